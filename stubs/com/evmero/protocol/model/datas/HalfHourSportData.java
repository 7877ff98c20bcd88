// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): activity of a half hour.
package com.evmero.protocol.model.datas;

/**
 * Immutable half-hour sample of date, time, stepValue, calValue, disValue and sportValue, set once
 * by the constructor.
 */
public class HalfHourSportData {
    private String date;
    private TimeData time;
    private int stepValue;
    private double calValue;
    private double disValue;
    private int sportValue;

    public HalfHourSportData(String date, TimeData time, int stepValue, double calValue, double disValue, int sportValue) {
        this.date = date;
        this.time = time;
        this.stepValue = stepValue;
        this.calValue = calValue;
        this.disValue = disValue;
        this.sportValue = sportValue;
    }
    public String getDate() {
        return date;
    }
    public TimeData getTime() {
        return time;
    }
    public int getStepValue() {
        return stepValue;
    }
    public double getCalValue() {
        return calValue;
    }
    public double getDisValue() {
        return disValue;
    }
    public int getSportValue() {
        return sportValue;
    }
}
