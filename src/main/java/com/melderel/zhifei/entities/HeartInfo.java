/*
 * Holds three numbered pairs, each a long time value and an int reading, in a plain mutable bean.
 * Each pair is set and read on its own, and only the shared number 1, 2 or 3 ties a reading to its
 * time value.
 */
package com.melderel.zhifei.entities;

public class HeartInfo {
    /**
     * All six fields default to 0, so a pair that was never set is indistinguishable from one set
     * to zero.
     */
    private long timeTemp1;
    private int hr1;
    private long timeTemp2;
    private int hr2;
    private long timeTemp3;
    private int hr3;

    public long getTimeTemp1() {
        return timeTemp1;
    }

    public void setTimeTemp1(long timeTemp1) {
        this.timeTemp1 = timeTemp1;
    }

    public int getHr1() {
        return hr1;
    }

    public void setHr1(int hr1) {
        this.hr1 = hr1;
    }

    public long getTimeTemp2() {
        return timeTemp2;
    }

    public void setTimeTemp2(long timeTemp2) {
        this.timeTemp2 = timeTemp2;
    }

    public int getHr2() {
        return hr2;
    }

    public void setHr2(int hr2) {
        this.hr2 = hr2;
    }

    public long getTimeTemp3() {
        return timeTemp3;
    }

    public void setTimeTemp3(long timeTemp3) {
        this.timeTemp3 = timeTemp3;
    }

    public int getHr3() {
        return hr3;
    }

    public void setHr3(int hr3) {
        this.hr3 = hr3;
    }
}
