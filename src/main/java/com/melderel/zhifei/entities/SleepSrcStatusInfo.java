/*
 * Pairs an int time index with an int status code in a plain mutable bean; no range or set of
 * status values is checked.
 */
package com.melderel.zhifei.entities;

public class SleepSrcStatusInfo {

    private int timeIndex;// 时间戳
    private int status;/// <<当前睡眠状态

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
