package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * One sleep segment: the day it counts for, packet count and index, start and end, type (1 deep, 2 awake, 3 light, 4 day total) and minutes per type.
 */
public class SleepModel extends MrdBean {
    public String sleepDay = "";
    public int sleepLength;
    public int sleepNum;
    public String sleepStartTime = "";
    public String sleepEndTime = "";
    public int sleepDataType;
    public int sleepDeep;
    public int sleepAwake;
    public int sleepLight;

    public SleepModel(String sleepDay, int sleepLength, int sleepNum, String sleepStartTime, String sleepEndTime, int sleepDataType, int sleepDeep, int sleepAwake, int sleepLight) {
        this.sleepDay = sleepDay;
        this.sleepLength = sleepLength;
        this.sleepNum = sleepNum;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.sleepDataType = sleepDataType;
        this.sleepDeep = sleepDeep;
        this.sleepAwake = sleepAwake;
        this.sleepLight = sleepLight;
    }
}
