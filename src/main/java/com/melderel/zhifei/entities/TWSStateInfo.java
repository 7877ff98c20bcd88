/*
 * Mutable record for one earbud connection-state history entry: a timestamp, its date text, two
 * indexes and six state ints, each with a plain getter and setter. The six states are separate
 * fields rather than an array, so code that walks them must call each getter in turn.
 */
package com.melderel.zhifei.entities;

/**
 * Earbud connection-state record: six state slots of one history packet.
 */
public class TWSStateInfo {

    /**
     * time and date are independent fields. Setting one never updates the other, so whoever fills
     * the record must set both to keep them in step.
     */
    private long time;
    /**
     * Unlike the numeric fields, which start at zero, date is null on a new instance until setDate
     * runs.
     */
    private String date;
    private int timeIndex;
    private int recordIndex;
    /**
     * state1 through state6 take any int with no check, in the order of the six slots.
     */
    private int state1;
    private int state2;
    private int state3;
    private int state4;
    private int state5;
    private int state6;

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

    public int getState1() {
        return state1;
    }

    public void setState1(int state1) {
        this.state1 = state1;
    }

    public int getState2() {
        return state2;
    }

    public void setState2(int state2) {
        this.state2 = state2;
    }

    public int getState3() {
        return state3;
    }

    public void setState3(int state3) {
        this.state3 = state3;
    }

    public int getState4() {
        return state4;
    }

    public void setState4(int state4) {
        this.state4 = state4;
    }

    public int getState5() {
        return state5;
    }

    public void setState5(int state5) {
        this.state5 = state5;
    }

    public int getState6() {
        return state6;
    }

    public void setState6(int state6) {
        this.state6 = state6;
    }
}
