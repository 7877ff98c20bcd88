// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the watch chip family.
package com.evmero.protocol.model.enums;

public enum ECPUPlatform {
    UNKNOW, GOODIX;

    public static ECPUPlatform of(int value) {
        return value == 0 ? UNKNOW : GOODIX;
    }
}
