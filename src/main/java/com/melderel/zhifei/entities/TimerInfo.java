/*
 * Mutable bean holding three int timer values with plain getters and setters. No unit or range is
 * enforced, and each value starts at zero.
 */
package com.melderel.zhifei.entities;

/**
 * The band's three timers.
 */
public class TimerInfo {

    private int time1;
    private int time2;
    private int time3;

    public int getTime1() {
        return time1;
    }

    public void setTime1(int time1) {
        this.time1 = time1;
    }

    public int getTime2() {
        return time2;
    }

    public void setTime2(int time2) {
        this.time2 = time2;
    }

    public int getTime3() {
        return time3;
    }

    public void setTime3(int time3) {
        this.time3 = time3;
    }
}
