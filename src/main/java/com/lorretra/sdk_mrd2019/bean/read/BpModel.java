/*
 * Holds one blood-pressure reading in public fields. It can be filled either by the full
 * constructor or by the no-arg constructor plus setters. Date and day start as "".
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Blood-pressure record: time, day, record index, record count, high, low and heart rate.
 */
public class BpModel extends MrdBean {
    public String bpDate = "";
    public String bpDay = "";
    /**
     * bpNum and bpLength show where this record sits in a transfer; for example, 3 of 10 is bpNum
     * 3 with bpLength 10.
     */
    public int bpNum;
    public int bpLength;
    public int bpHp;
    public int bpLp;
    public int bpHr;

    public BpModel() {
    }

    /**
     * After the two Strings come five ints in the order index, count, high, low, heart rate.
     * Swapping any of them still compiles, so the order must match exactly.
     */
    public BpModel(String bpDate, String bpDay, int bpNum, int bpLength, int bpHp, int bpLp, int bpHr) {
        this.bpDate = bpDate;
        this.bpDay = bpDay;
        this.bpNum = bpNum;
        this.bpLength = bpLength;
        this.bpHp = bpHp;
        this.bpLp = bpLp;
        this.bpHr = bpHr;
    }

    public void setBpDate(String bpDate) {
        this.bpDate = bpDate;
    }

    public void setBpDay(String bpDay) {
        this.bpDay = bpDay;
    }

    public void setBpNum(int bpNum) {
        this.bpNum = bpNum;
    }

    public void setBpLength(int bpLength) {
        this.bpLength = bpLength;
    }

    public void setBpHp(int bpHp) {
        this.bpHp = bpHp;
    }

    public void setBpLp(int bpLp) {
        this.bpLp = bpLp;
    }

    public void setBpHr(int bpHr) {
        this.bpHr = bpHr;
    }
}
