/*
 * Carries one sleep record from a SleepInfo, together with the MAC of the device that produced it.
 * The constructor copies date, timeIndex, time, recordIndex and the six sleep values in one pass.
 * After that, the accessors only read or replace those copies. Nothing here derives, converts or
 * checks a value, so whatever SleepInfo reports is what getters return.
 */
package com.melderel.factory_band.model.api;

import com.melderel.com.band.SleepInfo;

public class PushW20SleepModel {

    /**
     * deviceMac : XX:XX:XX:XX:XX:XX
     * date : 1551658942
     * timeIndex : 25
     * sleep1 : 10
     * sleep2 : 0
     * sleep3 : 0
     * sleep4 : 0
     * sleep5 : 0
     * sleep6 : 0
     * time : 0
     * recordIndex : 0
     */

    private String deviceMac;
    /**
     * This is kept as a String even though the sample above shows a plain number for it, so it is
     * passed on exactly as SleepInfo returns it, with no parsing.
     */
    private String date;
    private int timeIndex;
    /**
     * sleep1 to sleep6 map one-to-one to getSleep1 to getSleep6 in the constructor; keep that
     * pairing if fields are added or reordered.
     */
    private int sleep1;
    private int sleep2;
    private int sleep3;
    private int sleep4;
    private int sleep5;
    private int sleep6;
    /**
     * This is the only long field. It is declared long so that SleepInfo.getTime() is stored
     * without narrowing to int.
     */
    private long time;
    private int recordIndex;


    /**
     * sleepInfo must be non-null, since each getter is called on it directly. mac is stored
     * unchanged, so a null or malformed address comes straight back from getDeviceMac.
     */
    public PushW20SleepModel(String mac, SleepInfo sleepInfo) {
        deviceMac = mac;
        date = sleepInfo.getDate();
        timeIndex = sleepInfo.getTimeIndex();
        time = sleepInfo.getTime();
        recordIndex = sleepInfo.getRecordIndex();
        sleep1 = sleepInfo.getSleep1();
        sleep2 = sleepInfo.getSleep2();
        sleep3 = sleepInfo.getSleep3();
        sleep4 = sleepInfo.getSleep4();
        sleep5 = sleepInfo.getSleep5();
        sleep6 = sleepInfo.getSleep6();
    }


    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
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

    public int getSleep1() {
        return sleep1;
    }

    public void setSleep1(int sleep1) {
        this.sleep1 = sleep1;
    }

    public int getSleep2() {
        return sleep2;
    }

    public void setSleep2(int sleep2) {
        this.sleep2 = sleep2;
    }

    public int getSleep3() {
        return sleep3;
    }

    public void setSleep3(int sleep3) {
        this.sleep3 = sleep3;
    }

    public int getSleep4() {
        return sleep4;
    }

    public void setSleep4(int sleep4) {
        this.sleep4 = sleep4;
    }

    public int getSleep5() {
        return sleep5;
    }

    public void setSleep5(int sleep5) {
        this.sleep5 = sleep5;
    }

    public int getSleep6() {
        return sleep6;
    }

    public void setSleep6(int sleep6) {
        this.sleep6 = sleep6;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }
}
