/*
 * Holds one record of run totals plus riding time and floor, under a record index, time index,
 * long time and date string, as a plain mutable bean. Its fields repeat the run, riding, floor and
 * key fields of StepInfo. Nothing here converts between the two classes, so moving data from one
 * to the other means copying field by field.
 */
package com.melderel.zhifei.entities;

public class RunInfo {

    private int recordIndex;// 数据的索引
    private int timeIndex;// 时间戳
    /**
     * A long here while timeIndex is an int; both are set separately and never derived from each
     * other.
     */
    private long time;//基于00:00:00的时间戳
    /**
     * Stays null until setDate is called; no date format is checked.
     */
    private String date;
    private int runStep;/// <<跑步步数
    private int runCalorie;/// <<跑步热量
    private int runTime;/// <<跑步时间
    private int runDis;/// <<跑步距离
    /**
     * Kept alongside the run totals in the same record, but nothing here adds it into runTime or
     * any other field.
     */
    private int ridingTime;/// <<骑行时间
    private int floor;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public int getRunCalorie() {
        return runCalorie;
    }

    public void setRunCalorie(int runCalorie) {
        this.runCalorie = runCalorie;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getRunDis() {
        return runDis;
    }

    public void setRunDis(int runDis) {
        this.runDis = runDis;
    }

    public int getRidingTime() {
        return ridingTime;
    }

    public void setRidingTime(int ridingTime) {
        this.ridingTime = ridingTime;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
