// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): time to set on the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ETimeMode;

public class DeviceTimeSetting {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private ETimeMode timeMode;

    public DeviceTimeSetting(int year, int month, int day, int hour, int minute, int second, ETimeMode timeMode) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.timeMode = timeMode;
    }
    public int getYear() {
        return year;
    }
    public int getMonth() {
        return month;
    }
    public int getDay() {
        return day;
    }
    public int getHour() {
        return hour;
    }
    public int getMinute() {
        return minute;
    }
    public int getSecond() {
        return second;
    }
    public ETimeMode getTimeMode() {
        return timeMode;
    }
}
