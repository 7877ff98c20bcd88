// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): screen shape of a watch.
package com.evmero.protocol.model.enums;

public enum EWatchUIType {
    RECT_80_160, RECT_135_240_QFN, RECT_167_240_QFN, RECT_172_320_QFN, RECT_240_240, RECT_240_280, RECT_240_284_QFN, RECT_240_286_QFN, RECT_240_295, RECT_320_380_QFN, ROUND_240_240, ROUND_360_360
}
