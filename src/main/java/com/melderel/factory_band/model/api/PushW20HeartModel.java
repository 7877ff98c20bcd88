/*
 * Built from a HeartRateInfo record plus a device MAC, it carries the record's date, time index
 * and twelve heart-rate readings. The constructor is the only place where readings are normalised:
 * any reading equal to 0 becomes null, so zero never appears in a freshly built model. The getters
 * and setters afterwards pass values through unchanged.
 */
package com.melderel.factory_band.model.api;

import com.melderel.com.band.HeartRateInfo;

/**
 * 手表心率数据实体
 */
public class PushW20HeartModel {
    private String deviceMac;
    private String date;
    private Integer timeIndex;
    private Integer hrValue1;
    private Integer hrValue2;
    private Integer hrValue3;
    private Integer hrValue4;
    private Integer hrValue5;
    private Integer hrValue6;
    private Integer hrValue7;
    private Integer hrValue8;
    private Integer hrValue9;
    private Integer hrValue10;
    private Integer hrValue11;
    private Integer hrValue12;

    /**
     * There is no no-arg constructor, so every instance starts from a HeartRateInfo; a null
     * heartRateInfo fails on its first getter call.
     */
    public PushW20HeartModel(String mac, HeartRateInfo heartRateInfo) {
        this.deviceMac = mac;
        this.date = heartRateInfo.getDate();
        this.timeIndex = heartRateInfo.getTimeIndex();
        // Each slot reads its reading twice, once for the test and once for the value; for example
        // a reading of 0 stores null and a reading of 72 stores 72.
        this.hrValue1 = heartRateInfo.getHrValue1() == 0 ? null : heartRateInfo.getHrValue1();
        this.hrValue2 = heartRateInfo.getHrValue2() == 0 ? null : heartRateInfo.getHrValue2();
        this.hrValue3 = heartRateInfo.getHrValue3() == 0 ? null : heartRateInfo.getHrValue3();
        this.hrValue4 = heartRateInfo.getHrValue4() == 0 ? null : heartRateInfo.getHrValue4();
        this.hrValue5 = heartRateInfo.getHrValue5() == 0 ? null : heartRateInfo.getHrValue5();
        this.hrValue6 = heartRateInfo.getHrValue6() == 0 ? null : heartRateInfo.getHrValue6();
        this.hrValue7 = heartRateInfo.getHrValue7() == 0 ? null : heartRateInfo.getHrValue7();
        this.hrValue8 = heartRateInfo.getHrValue8() == 0 ? null : heartRateInfo.getHrValue8();
        this.hrValue9 = heartRateInfo.getHrValue9() == 0 ? null : heartRateInfo.getHrValue9();
        this.hrValue10 = heartRateInfo.getHrValue10() == 0 ? null : heartRateInfo.getHrValue10();
        this.hrValue11 = heartRateInfo.getHrValue11() == 0 ? null : heartRateInfo.getHrValue11();
        this.hrValue12 = heartRateInfo.getHrValue12() == 0 ? null : heartRateInfo.getHrValue12();
    }

    /**
     * The MAC comes from the constructor's mac argument, not from the HeartRateInfo.
     */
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

    /**
     * timeIndex is copied as given, with no range check.
     */
    public Integer getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(Integer timeIndex) {
        this.timeIndex = timeIndex;
    }

    /**
     * Returns null where the source reading was 0, so callers must handle null before unboxing.
     */
    public Integer getHrValue1() {
        return hrValue1;
    }

    /**
     * Stores the value as given; unlike the constructor, a 0 set here stays 0 rather than becoming
     * null.
     */
    public void setHrValue1(Integer hrValue1) {
        this.hrValue1 = hrValue1;
    }

    public Integer getHrValue2() {
        return hrValue2;
    }

    public void setHrValue2(Integer hrValue2) {
        this.hrValue2 = hrValue2;
    }

    public Integer getHrValue3() {
        return hrValue3;
    }

    public void setHrValue3(Integer hrValue3) {
        this.hrValue3 = hrValue3;
    }

    public Integer getHrValue4() {
        return hrValue4;
    }

    public void setHrValue4(Integer hrValue4) {
        this.hrValue4 = hrValue4;
    }

    public Integer getHrValue5() {
        return hrValue5;
    }

    public void setHrValue5(Integer hrValue5) {
        this.hrValue5 = hrValue5;
    }

    public Integer getHrValue6() {
        return hrValue6;
    }

    public void setHrValue6(Integer hrValue6) {
        this.hrValue6 = hrValue6;
    }

    public Integer getHrValue7() {
        return hrValue7;
    }

    public void setHrValue7(Integer hrValue7) {
        this.hrValue7 = hrValue7;
    }

    public Integer getHrValue8() {
        return hrValue8;
    }

    public void setHrValue8(Integer hrValue8) {
        this.hrValue8 = hrValue8;
    }

    public Integer getHrValue9() {
        return hrValue9;
    }

    public void setHrValue9(Integer hrValue9) {
        this.hrValue9 = hrValue9;
    }

    public Integer getHrValue10() {
        return hrValue10;
    }

    public void setHrValue10(Integer hrValue10) {
        this.hrValue10 = hrValue10;
    }

    public Integer getHrValue11() {
        return hrValue11;
    }

    public void setHrValue11(Integer hrValue11) {
        this.hrValue11 = hrValue11;
    }

    public Integer getHrValue12() {
        return hrValue12;
    }

    public void setHrValue12(Integer hrValue12) {
        this.hrValue12 = hrValue12;
    }
}
