// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one weather entry of the list form.
package com.evmero.protocol.model.datas;

public class WeatherData2 {
    private TimeData timeBean;
    private int tempF;
    private int tempC;
    private int weathStatus;
    private int uvintensityYellow;
    private int crc;

    public WeatherData2() {
    }
    public TimeData getTimeBean() {
        return timeBean;
    }
    public int getTempF() {
        return tempF;
    }
    public int getTempC() {
        return tempC;
    }
    public int getWeathStatus() {
        return weathStatus;
    }
    public int getUvintensityYellow() {
        return uvintensityYellow;
    }
    public int getCrc() {
        return crc;
    }
}
