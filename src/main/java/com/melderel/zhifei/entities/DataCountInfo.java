package com.melderel.zhifei.entities;

/**
 * Number of history records the band holds for one day (time is that day's midnight).
 */
public class DataCountInfo {

    private long time;
    private int count;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
