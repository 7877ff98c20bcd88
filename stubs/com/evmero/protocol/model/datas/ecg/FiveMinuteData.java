// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): five minutes of the day history.
package com.evmero.protocol.model.datas.ecg;

import com.evmero.protocol.model.datas.TimeData;

public class FiveMinuteData {
    private TimeData timeBean;
    private SportFiveMinuteData sportFiveMinuteData;
    private int[] bp;
    private int[] heart;
    private int[] rate;
    private int[] breath;
    private int[] sleep;
    private int[] sleepSport;
    private int bloodGlucose;
    private Spo2hMinuteData spo2HMinuteData;
    private HRVFiveMinuteData hrvFiveMinuteData;

    public FiveMinuteData() {
    }
    public TimeData getTimeBean() {
        return timeBean;
    }
    public SportFiveMinuteData getSportFiveMinuteData() {
        return sportFiveMinuteData;
    }
    public int[] getBp() {
        return bp;
    }
    public int[] getHeart() {
        return heart;
    }
    public int[] getRate() {
        return rate;
    }
    public int[] getBreath() {
        return breath;
    }
    public int[] getSleep() {
        return sleep;
    }
    public int[] getSleepSport() {
        return sleepSport;
    }
    public int getBloodGlucose() {
        return bloodGlucose;
    }
    public Spo2hMinuteData getSpo2HMinuteData() {
        return spo2HMinuteData;
    }
    public HRVFiveMinuteData getHrvFiveMinuteData() {
        return hrvFiveMinuteData;
    }
    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }
    public void setSportFiveMinuteData(SportFiveMinuteData sportFiveMinuteData) {
        this.sportFiveMinuteData = sportFiveMinuteData;
    }
    public void setBp(int[] bp) {
        this.bp = bp;
    }
    public void setHeart(int[] heart) {
        this.heart = heart;
    }
    public void setRate(int[] rate) {
        this.rate = rate;
    }
    public void setBreath(int[] breath) {
        this.breath = breath;
    }
    public void setSleep(int[] sleep) {
        this.sleep = sleep;
    }
    public void setSleepSport(int[] sleepSport) {
        this.sleepSport = sleepSport;
    }
    public void setBloodGlucose(int bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }
    public void setSpo2HMinuteData(Spo2hMinuteData spo2HMinuteData) {
        this.spo2HMinuteData = spo2HMinuteData;
    }
    public void setHrvFiveMinuteData(HRVFiveMinuteData hrvFiveMinuteData) {
        this.hrvFiveMinuteData = hrvFiveMinuteData;
    }
}
