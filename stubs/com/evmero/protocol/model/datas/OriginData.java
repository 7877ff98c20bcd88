// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): five minutes of a day.
package com.evmero.protocol.model.datas;

/**
 * Mutable five-minute sample with a setter and getter for each value, except calcType,
 * drinkPartOne and drinkPartTwo, which have getters only and are protected, so only subclasses or
 * package code can change them from zero.
 */
public class OriginData {
    private String date;
    private TimeData mTime;
    private int rateValue;
    private int sportValue;
    private int stepValue;
    private int highValue;
    private int lowValue;
    protected double disValue;
    protected double calValue;
    protected int calcType;
    protected int drinkPartOne;
    protected int drinkPartTwo;

    public OriginData() {
    }
    public String getDate() {
        return date;
    }
    public TimeData getmTime() {
        return mTime;
    }
    public int getRateValue() {
        return rateValue;
    }
    public int getSportValue() {
        return sportValue;
    }
    public int getStepValue() {
        return stepValue;
    }
    public int getHighValue() {
        return highValue;
    }
    public int getLowValue() {
        return lowValue;
    }
    public double getDisValue() {
        return disValue;
    }
    public double getCalValue() {
        return calValue;
    }
    public int getCalcType() {
        return calcType;
    }
    public int getDrinkPartOne() {
        return drinkPartOne;
    }
    public int getDrinkPartTwo() {
        return drinkPartTwo;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setmTime(TimeData mTime) {
        this.mTime = mTime;
    }
    public void setRateValue(int rateValue) {
        this.rateValue = rateValue;
    }
    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }
    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }
    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }
    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }
    public void setDisValue(double disValue) {
        this.disValue = disValue;
    }
    public void setCalValue(double calValue) {
        this.calValue = calValue;
    }
}
