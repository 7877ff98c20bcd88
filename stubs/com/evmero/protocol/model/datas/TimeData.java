// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a date and time of the watch.
package com.evmero.protocol.model.datas;

import java.util.Calendar;
import java.util.Locale;

public class TimeData {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public TimeData() {
    }

    public TimeData(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public TimeData(byte hour, byte minute) {
        this(hour & 0xff, minute & 0xff);
    }

    public TimeData(int year, int month, int day) {
        this(year, month, day, 0, 0, 0);
    }

    /** Month, day, hour and minute of the current year. */
    public TimeData(int month, int day, int hour, int minute) {
        this(getSysYear(), month, day, hour, minute, 0);
    }

    public TimeData(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public static int getSysYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setCurrentTime() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    public String getDateForDb() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }

    public String getColck() {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    public String getDateAndClockForDb() {
        return getDateForDb() + " " + getColck();
    }

    public String getDateAndClockForSleepSecond() {
        return getDateAndClockForDb() + String.format(Locale.ENGLISH, ":%02d", second);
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

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return getDateAndClockForSleepSecond();
    }
}
