/*
 * Mutable holder for one sedentary-reminder setting: seven int fields, each with a plain getter
 * and setter. Nothing is validated or derived, and every field reads zero on a new instance until
 * its setter runs.
 */
package com.melderel.zhifei.entities;

/**
 * Sedentary reminder: weekday period, step threshold, interval and the start and end times.
 */
public class SedentaryReminderInfo {

    private int period;
    /**
     * Stored as given. Any threshold meaning is applied by the code that reads it, not here.
     */
    private int sportValue;
    private int timeInterval;
    /**
     * Start and end are split into hour and minute fields. No range check and no start-before-end
     * check is made.
     */
    private int startTimeHour;
    private int startTimeMin;
    private int endTimeHour;
    private int endTimeMin;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(int startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public void setStartTimeMin(int startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public int getEndTimeHour() {
        return endTimeHour;
    }

    public void setEndTimeHour(int endTimeHour) {
        this.endTimeHour = endTimeHour;
    }

    public int getEndTimeMin() {
        return endTimeMin;
    }

    public void setEndTimeMin(int endTimeMin) {
        this.endTimeMin = endTimeMin;
    }
}
