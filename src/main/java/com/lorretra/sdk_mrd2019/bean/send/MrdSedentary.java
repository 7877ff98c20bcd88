/*
 * Sedentary reminder settings, built either through the full constructor or through setters.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Sedentary reminder: switch, nap pause and its period, active period ("HH:mm") and interval in minutes.
 */
public class MrdSedentary extends MrdBean {
    public boolean sedentaryOnOff;
    /**
     * When this flag is true, reminders are paused during the nap period.
     */
    public boolean sedentaryNap;
    public String napStartTime = "";
    public String napEndTime = "";
    public String startTime = "";
    public String endTime = "";
    /**
     * The reminder interval, stored as an int with no lower bound checked.
     */
    public int space;

    public MrdSedentary() {
    }

    /**
     * Argument order is the on/off switch, the nap flag, nap start, nap end, active start, active
     * end, then the interval. The four time strings share one type, so swapping any two of them
     * compiles without error.
     */
    public MrdSedentary(boolean sedentaryOnOff, boolean sedentaryNap, String napStartTime, String napEndTime, String startTime, String endTime, int space) {
        this.sedentaryOnOff = sedentaryOnOff;
        this.sedentaryNap = sedentaryNap;
        this.napStartTime = napStartTime;
        this.napEndTime = napEndTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.space = space;
    }

    public boolean isSedentaryOnOff() {
        return sedentaryOnOff;
    }

    public void setSedentaryOnOff(boolean sedentaryOnOff) {
        this.sedentaryOnOff = sedentaryOnOff;
    }

    public boolean isSedentaryNap() {
        return sedentaryNap;
    }

    public void setSedentaryNap(boolean sedentaryNap) {
        this.sedentaryNap = sedentaryNap;
    }

    public String getNapStartTime() {
        return napStartTime;
    }

    public void setNapStartTime(String napStartTime) {
        this.napStartTime = napStartTime;
    }

    public String getNapEndTime() {
        return napEndTime;
    }

    public void setNapEndTime(String napEndTime) {
        this.napEndTime = napEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }
}
