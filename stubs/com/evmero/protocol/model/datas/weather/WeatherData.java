// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the weather forecast sent to the watch.
package com.evmero.protocol.model.datas.weather;

import com.evmero.protocol.model.datas.TimeData;
import java.util.List;

public class WeatherData {
    private int crc;
    private String cityName;
    private int source;
    private TimeData timeBean;
    private List<WeatherEvery3Hour> weatherEvery3HourList;
    private List<WeatherEveryDay> weatherEverdayList;

    public WeatherData(int crc, String cityName, int source, TimeData timeBean, List<WeatherEvery3Hour> weatherEvery3HourList, List<WeatherEveryDay> weatherEverdayList) {
        this.crc = crc;
        this.cityName = cityName;
        this.source = source;
        this.timeBean = timeBean;
        this.weatherEvery3HourList = weatherEvery3HourList;
        this.weatherEverdayList = weatherEverdayList;
    }
    public int getCrc() {
        return crc;
    }
    public String getCityName() {
        return cityName;
    }
    public int getSource() {
        return source;
    }
    public TimeData getTimeBean() {
        return timeBean;
    }
    public List<WeatherEvery3Hour> getWeatherEvery3HourList() {
        return weatherEvery3HourList;
    }
    public List<WeatherEveryDay> getWeatherEverdayList() {
        return weatherEverdayList;
    }
}
