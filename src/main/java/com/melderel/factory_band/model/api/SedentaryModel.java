/*
 * A plain holder for one device's sedentary settings: timing and threshold numbers, a start and
 * end time of day split into hour and minute, and an on/off switch. There is no constructor logic
 * and no validation, so callers fill it through the setters and must supply sensible values
 * themselves.
 */
package com.melderel.factory_band.model.api;

public class SedentaryModel {
    private String deviceMac;
    /**
     * The numeric settings are boxed Integers, so any that were never set stay null. Unboxing one
     * of them into an int then throws a NullPointerException. No setter checks a range.
     */
    private Integer sedentaryCycle;
    private Integer sportsThreshold;
    private Integer sedentaryTime;
    /**
     * Start and end are split into separate hour and minute fields. Nothing here ties them
     * together or checks that the start comes before the end.
     */
    private Integer startTimeHour;
    private Integer startTimeMin;
    private Integer endTimeHour;
    private Integer endTimeMin;
    /**
     * Unlike the boxed fields, the switch is a primitive boolean and reads false until it is set.
     */
    private boolean sedentarySwitch;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Integer getSedentaryCycle() {
        return sedentaryCycle;
    }

    public void setSedentaryCycle(Integer sedentaryCycle) {
        this.sedentaryCycle = sedentaryCycle;
    }

    public Integer getSportsThreshold() {
        return sportsThreshold;
    }

    public void setSportsThreshold(Integer sportsThreshold) {
        this.sportsThreshold = sportsThreshold;
    }

    public Integer getSedentaryTime() {
        return sedentaryTime;
    }

    public void setSedentaryTime(Integer sedentaryTime) {
        this.sedentaryTime = sedentaryTime;
    }

    public Integer getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(Integer startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public Integer getStartTimeMin() {
        return startTimeMin;
    }

    public void setStartTimeMin(Integer startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public Integer getEndTimeHour() {
        return endTimeHour;
    }

    public void setEndTimeHour(Integer endTimeHour) {
        this.endTimeHour = endTimeHour;
    }

    public Integer getEndTimeMin() {
        return endTimeMin;
    }

    public void setEndTimeMin(Integer endTimeMin) {
        this.endTimeMin = endTimeMin;
    }

    public boolean isSedentarySwitch() {
        return sedentarySwitch;
    }

    public void setSedentarySwitch(boolean sedentarySwitch) {
        this.sedentarySwitch = sedentarySwitch;
    }
}
