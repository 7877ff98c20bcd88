/*
 * Holds one record of walk totals under a record index, time index, long time and date string, as
 * a plain mutable bean. Its fields match the walk and key fields of StepInfo. No field is derived
 * from another and none is validated, so callers must keep the time, time index and date
 * consistent.
 */
package com.melderel.zhifei.entities;

public class WalkInfo {

    private int recordIndex;// 数据的索引
    private int timeIndex;// 时间戳
    /**
     * A long while timeIndex is an int; each is set on its own.
     */
    private long time;//基于00:00:00的时间戳
    /**
     * Null until setDate is called; no format is enforced.
     */
    private String date;
    private int walkStep;/// <<步数
    private int walkCalorie;/// <<热量
    private int walkTime;/// <<时间
    private int walkDis;/// <<距离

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
}
