/*
 * Holds a long timestamp and two int format codes as plain fields with unchecked setters. All
 * three start at 0 until set, and their meaning comes from the code that fills them.
 */
package com.melderel.zhifei.entities;

/**
 * Band time: UTC millis plus the band's date and time format flags.
 */
public class BandTimeInfo {

    private long time;
    private int dateFormat;
    private int timeFormat;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
}
