/*
 * Has only the full constructor and no setters, so each record is built in one call. The argument
 * order is date, day, index, count, rate.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Heart-rate record: time, day, record index, record count and rate.
 */
public class HeartModel extends MrdBean {
    public String heartDate = "";
    public String heartDay = "";
    public int heartNum;
    public int heartLength;
    public int heartRate;

    public HeartModel(String heartDate, String heartDay, int heartNum, int heartLength, int heartRate) {
        this.heartDate = heartDate;
        this.heartDay = heartDay;
        this.heartNum = heartNum;
        this.heartLength = heartLength;
        this.heartRate = heartRate;
    }
}
