package com.melderel.zhifei.entities;

/**
 * One sleep segment after filtering: status (0 awake, 1 light, 2 deep) and its first and last slot index.
 */
public class SleepFilterInfo {

    private int sleepStatus;
    private int timeStart;
    private int timeEnd;

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }
}
