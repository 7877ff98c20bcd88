/*
 * Stores heart rate history for one minute slot of one user on one device, with the slot split
 * into year, month, day, hour and minute fields and two readings, hrValue1 and hrValue2, per slot.
 * Equality and hash cover the user, device and five time fields only, so two cards for the same
 * slot with different readings are equal.
 */
package com.melderel.factory_band.model.card;

import java.util.Objects;

/**
 * 记录历史心率信息，按年月日时分保存
 *
 * 关键字[userId, deviceMac, hrYear, hrMonth, hrDay, hrHour, hrMin]
 *
 */
public class HeartCard {

    //用户ID
    private String userId;

    //设备MAC
    private String deviceMac;

    //心率年份
    private int hrYear;

    //心率月份
    private int hrMonth;

    //心率日期
    private int hrDay;

    //心率小时段
    private int hrHour;

    //心率分钟段
    private int hrMin;

    //记录的心率值1
    private int hrValue1;

    //记录的心率值2
    private int hrValue2;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getHrYear() {
        return hrYear;
    }

    public void setHrYear(int hrYear) {
        this.hrYear = hrYear;
    }

    public int getHrMonth() {
        return hrMonth;
    }

    public void setHrMonth(int hrMonth) {
        this.hrMonth = hrMonth;
    }

    public int getHrDay() {
        return hrDay;
    }

    public void setHrDay(int hrDay) {
        this.hrDay = hrDay;
    }

    public int getHrHour() {
        return hrHour;
    }

    public void setHrHour(int hrHour) {
        this.hrHour = hrHour;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getHrValue1() {
        return hrValue1;
    }

    public void setHrValue1(int hrValue1) {
        this.hrValue1 = hrValue1;
    }

    public int getHrValue2() {
        return hrValue2;
    }

    public void setHrValue2(int hrValue2) {
        this.hrValue2 = hrValue2;
    }


    /**
     * The integer time fields are compared first, then userId and deviceMac through
     * Objects.equals, where two nulls match; for example two cards for hour 8, minute 15 of the
     * same day, user and device are equal even if one holds hrValue1 70 and the other 75.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeartCard heartCard = (HeartCard) o;
        return hrYear == heartCard.hrYear &&
                hrMonth == heartCard.hrMonth &&
                hrDay == heartCard.hrDay &&
                hrHour == heartCard.hrHour &&
                hrMin == heartCard.hrMin &&
                Objects.equals(userId, heartCard.userId) &&
                Objects.equals(deviceMac, heartCard.deviceMac);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal cards always produce equal
        // hashes.
        return Objects.hash(userId, deviceMac, hrYear, hrMonth, hrDay, hrHour, hrMin);
    }
}
