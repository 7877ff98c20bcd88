// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): what a custom face shows.
package com.evmero.protocol.model.enums;

public enum EWatchUIElementType {
    STEP, KCAL, HEART, BLUETOOTH_BATTERY, DATE_STYLE_1, DATE_STYLE_2, DISTANCE, SLEEP
}
