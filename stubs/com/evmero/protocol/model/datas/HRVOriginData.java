// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one minute of heart-rate variability.
package com.evmero.protocol.model.datas;

/**
 * Mutable record of a date, time, tempOne, hrvValue, a rate string, two pack numbers and hrvType,
 * filled only through setters.
 */
public class HRVOriginData {
    private String date;
    private TimeData mTime;
    private int tempOne;
    private int hrvValue;
    private String rate;
    private int currentPackNumber;
    private int allCurrentPackNumber;
    private int hrvType;

    public HRVOriginData() {
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setmTime(TimeData mTime) {
        this.mTime = mTime;
    }
    public void setTempOne(int tempOne) {
        this.tempOne = tempOne;
    }
    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }
    public void setRate(String rate) {
        this.rate = rate;
    }
    public void setCurrentPackNumber(int currentPackNumber) {
        this.currentPackNumber = currentPackNumber;
    }
    public void setAllCurrentPackNumber(int allCurrentPackNumber) {
        this.allCurrentPackNumber = allCurrentPackNumber;
    }
    public void setHrvType(int hrvType) {
        this.hrvType = hrvType;
    }
}
