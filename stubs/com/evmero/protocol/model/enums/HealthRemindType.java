// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): kind of health reminder, carried as its wire flag.
package com.evmero.protocol.model.enums;

public final class HealthRemindType {
    private final byte flag;

    private HealthRemindType(byte flag) {
        this.flag = flag;
    }

    public byte getFlag() {
        return flag;
    }

    public static HealthRemindType getHealthRemindTypeByFlag(byte flag) {
        return new HealthRemindType(flag);
    }

    @Override
    public String toString() {
        return "HealthRemindType(" + flag + ")";
    }
}
