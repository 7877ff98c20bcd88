/*
 * Holds one record that combines walk totals, run totals, riding time and floor under a record
 * index, time index, long time and date string, the same key fields used by WalkInfo and RunInfo.
 * Its walk fields match WalkInfo and its run, riding and floor fields match RunInfo, so one object
 * can carry both. Nothing here splits or merges it into those classes, and no total is computed
 * from the walk and run parts. All fields are plain mutable values with no validation.
 */
package com.melderel.zhifei.entities;

public class StepInfo {

    private int recordIndex;// 数据的索引
    private int timeIndex;// 时间戳
    /**
     * A long while timeIndex is an int; the two are set separately and not converted here.
     */
    private long time;//基于00:00:00的时间戳
    /**
     * Null until setDate is called, and its format is not checked.
     */
    private String date;
    /**
     * Walk and run values stay in separate fields. For example, a record with walkStep 300 and
     * runStep 200 holds no combined 500 anywhere, so any sum must be made outside this class.
     */
    private int walkStep;/// <<步数
    private int walkCalorie;/// <<热量
    private int walkTime;/// <<时间
    private int walkDis;/// <<距离
    private int runStep;/// <<跑步步数
    private int runCalorie;/// <<跑步热量
    private int runTime;/// <<跑步时间
    private int runDis;/// <<跑步距离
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

    public int getWalkStep() {
        return walkStep;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    public int getWalkCalorie() {
        return walkCalorie;
    }

    public void setWalkCalorie(int walkCalorie) {
        this.walkCalorie = walkCalorie;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public int getWalkDis() {
        return walkDis;
    }

    public void setWalkDis(int walkDis) {
        this.walkDis = walkDis;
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
