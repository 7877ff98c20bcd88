// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a day forecast.
package com.evmero.protocol.model.datas.weather;

import com.evmero.protocol.model.datas.TimeData;

public class WeatherEveryDay {
    private TimeData timeBean;
    private int temperatureMaxF;
    private int temperatureMinF;
    private int temperatureMaxC;
    private int temperatureMinC;
    private int yellowLevel;
    private int weatherStateWhiteDay;
    private int weatherStateNightDay;
    private String windLevel;
    private float canSeeWay;

    public WeatherEveryDay(TimeData timeBean, int temperatureMaxF, int temperatureMinF, int temperatureMaxC, int temperatureMinC, int yellowLevel, int weatherStateWhiteDay, int weatherStateNightDay, String windLevel, float canSeeWay) {
        this.timeBean = timeBean;
        this.temperatureMaxF = temperatureMaxF;
        this.temperatureMinF = temperatureMinF;
        this.temperatureMaxC = temperatureMaxC;
        this.temperatureMinC = temperatureMinC;
        this.yellowLevel = yellowLevel;
        this.weatherStateWhiteDay = weatherStateWhiteDay;
        this.weatherStateNightDay = weatherStateNightDay;
        this.windLevel = windLevel;
        this.canSeeWay = canSeeWay;
    }
    public TimeData getTimeBean() {
        return timeBean;
    }
    public int getTemperatureMaxF() {
        return temperatureMaxF;
    }
    public int getTemperatureMinF() {
        return temperatureMinF;
    }
    public int getTemperatureMaxC() {
        return temperatureMaxC;
    }
    public int getTemperatureMinC() {
        return temperatureMinC;
    }
    public int getYellowLevel() {
        return yellowLevel;
    }
    public int getWeatherStateWhiteDay() {
        return weatherStateWhiteDay;
    }
    public int getWeatherStateNightDay() {
        return weatherStateNightDay;
    }
    public String getWindLevel() {
        return windLevel;
    }
    public float getCanSeeWay() {
        return canSeeWay;
    }
}
