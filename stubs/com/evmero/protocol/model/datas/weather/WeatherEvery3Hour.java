// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a three-hour forecast.
package com.evmero.protocol.model.datas.weather;

import com.evmero.protocol.model.datas.TimeData;

public class WeatherEvery3Hour {
    private TimeData timeBean;
    private int temperatureF;
    private int temperatureC;
    private int yellowLevel;
    private int weatherState;
    private String windLevel;
    private double canSeeWay;

    public WeatherEvery3Hour(TimeData timeBean, int temperatureF, int temperatureC, int yellowLevel, int weatherState, String windLevel, double canSeeWay) {
        this.timeBean = timeBean;
        this.temperatureF = temperatureF;
        this.temperatureC = temperatureC;
        this.yellowLevel = yellowLevel;
        this.weatherState = weatherState;
        this.windLevel = windLevel;
        this.canSeeWay = canSeeWay;
    }
    public TimeData getTimeBean() {
        return timeBean;
    }
    public int getTemperatureF() {
        return temperatureF;
    }
    public int getTemperatureC() {
        return temperatureC;
    }
    public int getYellowLevel() {
        return yellowLevel;
    }
    public int getWeatherState() {
        return weatherState;
    }
    public String getWindLevel() {
        return windLevel;
    }
    public double getCanSeeWay() {
        return canSeeWay;
    }
}
