// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): temperature unit of the weather.
package com.evmero.protocol.model.enums;

public enum EWeatherType {
    C(0), F(1);

    private final int value;

    EWeatherType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EWeatherType getWeatherTypeByValue(int value) {
        return value == 0 ? C : F;
    }
}
