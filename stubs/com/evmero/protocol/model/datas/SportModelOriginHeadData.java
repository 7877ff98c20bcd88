// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one training record.
package com.evmero.protocol.model.datas;

public class SportModelOriginHeadData {
    private String date;
    private int sportType;
    private TimeData startTime;
    private TimeData stopTime;
    private int stepCount;
    private double kcals;
    private double distance;
    private int averRate;

    public SportModelOriginHeadData(String date, int sportType, TimeData startTime, TimeData stopTime, int stepCount, double kcals, double distance, int averRate) {
        this.date = date;
        this.sportType = sportType;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.stepCount = stepCount;
        this.kcals = kcals;
        this.distance = distance;
        this.averRate = averRate;
    }
    public String getDate() {
        return date;
    }
    public int getSportType() {
        return sportType;
    }
    public TimeData getStartTime() {
        return startTime;
    }
    public TimeData getStopTime() {
        return stopTime;
    }
    public int getStepCount() {
        return stepCount;
    }
    public double getKcals() {
        return kcals;
    }
    public double getDistance() {
        return distance;
    }
    public int getAverRate() {
        return averRate;
    }
}
