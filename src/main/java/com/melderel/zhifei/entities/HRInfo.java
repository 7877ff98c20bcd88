/*
 * Holds one record of twelve int readings with its record index, time index, long time and date
 * string, as a plain mutable bean with no constructor logic and no validation. Callers fill it
 * through the setters and read it back through the getters. Nothing here links the fields to each
 * other, so whoever sets them must keep time, timeIndex and date consistent. Every int and the
 * long start at 0, and date starts at null.
 */
package com.melderel.zhifei.entities;

public class HRInfo {

    private int recordIndex;// 数据的索引
    private int timeIndex;// 时间戳
    /**
     * Stored as a long while timeIndex is an int; the two are set separately, and neither is
     * converted into the other here.
     */
    private long time;//基于00:00:00的时间戳
    /**
     * Free-form text: no format is checked, and it stays null until setDate is called.
     */
    private String date;
    /**
     * The twelve slots are separate fields rather than an array, so code that walks them must call
     * each numbered accessor by name. None of them is range-checked, so negative values are
     * accepted too.
     */
    private int hrValue1;/// <<当前心率
    private int hrValue2;/// <<当前心率
    private int hrValue3;/// <<当前心率
    private int hrValue4;/// <<当前心率
    private int hrValue5;/// <<当前心率
    private int hrValue6;/// <<当前心率
    private int hrValue7;/// <<当前心率
    private int hrValue8;/// <<当前心率
    private int hrValue9;/// <<当前心率
    private int hrValue10;/// <<当前心率
    private int hrValue11;/// <<当前心率
    private int hrValue12;/// <<当前心率

    /**
     * Accessors run from slot 12 down to slot 1; this order has no effect on behaviour.
     */
    public int getHrValue12() {
        return hrValue12;
    }

    public void setHrValue12(int hrValue12) {
        this.hrValue12 = hrValue12;
    }

    public int getHrValue11() {
        return hrValue11;
    }

    public void setHrValue11(int hrValue11) {
        this.hrValue11 = hrValue11;
    }

    public int getHrValue10() {
        return hrValue10;
    }

    public void setHrValue10(int hrValue10) {
        this.hrValue10 = hrValue10;
    }

    public int getHrValue9() {
        return hrValue9;
    }

    public void setHrValue9(int hrValue9) {
        this.hrValue9 = hrValue9;
    }

    public int getHrValue8() {
        return hrValue8;
    }

    public void setHrValue8(int hrValue8) {
        this.hrValue8 = hrValue8;
    }

    public int getHrValue7() {
        return hrValue7;
    }

    public void setHrValue7(int hrValue7) {
        this.hrValue7 = hrValue7;
    }

    public int getHrValue6() {
        return hrValue6;
    }

    public void setHrValue6(int hrValue6) {
        this.hrValue6 = hrValue6;
    }

    public int getHrValue5() {
        return hrValue5;
    }

    public void setHrValue5(int hrValue5) {
        this.hrValue5 = hrValue5;
    }

    public int getHrValue4() {
        return hrValue4;
    }

    public void setHrValue4(int hrValue4) {
        this.hrValue4 = hrValue4;
    }

    public int getHrValue3() {
        return hrValue3;
    }

    public void setHrValue3(int hrValue3) {
        this.hrValue3 = hrValue3;
    }

    public int getHrValue2() {
        return hrValue2;
    }

    public void setHrValue2(int hrValue2) {
        this.hrValue2 = hrValue2;
    }

    public int getHrValue1() {
        return hrValue1;
    }

    public void setHrValue1(int hrValue1) {
        this.hrValue1 = hrValue1;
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


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
