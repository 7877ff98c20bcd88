// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the watch chip (0 unknown, else the one W28Update flashes).
package com.evmero.protocol.model.enums;

public enum ECpuType {
    UNKNOW, GOODIX;

    public static ECpuType of(int value) {
        return value == 0 ? UNKNOW : GOODIX;
    }
}
