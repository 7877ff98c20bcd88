/*
 * Plain holder for one alarm's four int values, read and written through getters and setters with
 * no checks. Each field starts at 0 until it is set. Any limits on hour, minute, group or period
 * are left to whoever fills or reads them.
 */
package com.melderel.zhifei.entities;

/**
 * One W20 alarm: group, hour, minute and the weekday period byte.
 */
public class AlarmClockInfo {

    private int clockGroup;
    private int clockHour;
    private int clockMin;
    private int clockPeriod;

    public int getClockGroup() {
        return clockGroup;
    }

    public void setClockGroup(int clockGroup) {
        this.clockGroup = clockGroup;
    }

    public int getClockHour() {
        return clockHour;
    }

    public void setClockHour(int clockHour) {
        this.clockHour = clockHour;
    }

    public int getClockMin() {
        return clockMin;
    }

    public void setClockMin(int clockMin) {
        this.clockMin = clockMin;
    }

    public int getClockPeriod() {
        return clockPeriod;
    }

    public void setClockPeriod(int clockPeriod) {
        this.clockPeriod = clockPeriod;
    }
}
