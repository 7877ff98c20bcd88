// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): weather switch and unit to set.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.EWeatherType;

public class WeatherStatusSetting {
    private final int crc;
    private final boolean isOpen;
    private final EWeatherType eWeather;

    public WeatherStatusSetting(int crc, boolean isOpen, EWeatherType eWeather) {
        this.crc = crc;
        this.isOpen = isOpen;
        this.eWeather = eWeather;
    }

    public int getCrc() {
        return crc;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public EWeatherType geteWeather() {
        return eWeather;
    }
}
