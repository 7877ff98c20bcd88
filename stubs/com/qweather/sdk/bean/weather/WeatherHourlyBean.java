// Stand-in for the QWeather Android SDK (vendor AAR, not served): only the members this project
// calls, written from its callers.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;

import java.util.List;

/** An hourly forecast reply (/v7/weather/24h). */
public class WeatherHourlyBean {
    private Code code;
    private List<HourlyBean> hourly;

    public Code getCode() {
        return code;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public static class HourlyBean {
        private String fxTime;
        private String temp;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }
    }
}
