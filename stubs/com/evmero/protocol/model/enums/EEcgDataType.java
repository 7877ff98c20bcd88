// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): an enum named only in operation hooks.
package com.evmero.protocol.model.enums;

public enum EEcgDataType {
}
