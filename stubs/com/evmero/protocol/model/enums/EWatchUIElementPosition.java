// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): where the custom face shows its time.
package com.evmero.protocol.model.enums;

public enum EWatchUIElementPosition {
    LEFT_TOP, CENTER_TOP, RIGHT_TOP, CENTER_CENTER, LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM;

    public int getValue() {
        return ordinal();
    }
}
