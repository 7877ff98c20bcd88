/*
 * Carries one snapshot of eight int fields through plain getters and setters, with no validation,
 * no units and no derived values; every field starts at 0 until set.
 */
package com.melderel.zhifei.entities;

public class RealTimeSportInfo {

    /**
     * sportType and sleepStatus are raw ints with no set of allowed values enforced here, so any
     * int is stored as given.
     */
    private int sportType;
    /**
     * The counters accept any int, including negative values, and none is computed from another.
     */
    private int step;
    private int kal;
    private int dis;
    private int sportTime;
    private int floor;
    private int sleepStatus;
    private int hr;

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getKal() {
        return kal;
    }

    public void setKal(int kal) {
        this.kal = kal;
    }

    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }
}
