// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): weather setting.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.enums.EWeatherType;

public class WeatherStatusData {
    private EWeatherOprateStatus oprate;
    private int crc;
    private boolean isOpen;
    private EWeatherType weatherType;

    public WeatherStatusData() {
    }
    public EWeatherOprateStatus getOprate() {
        return oprate;
    }
    public int getCrc() {
        return crc;
    }
    public boolean isOpen() {
        return isOpen;
    }
    public EWeatherType getWeatherType() {
        return weatherType;
    }
    public void setOprate(EWeatherOprateStatus oprate) {
        this.oprate = oprate;
    }
    public void setCrc(int crc) {
        this.crc = crc;
    }
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
    public void setWeatherType(EWeatherType weatherType) {
        this.weatherType = weatherType;
    }
}
