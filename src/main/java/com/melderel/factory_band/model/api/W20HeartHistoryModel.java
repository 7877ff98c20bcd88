/*
 * Holds one heart rate reading from a device as a plain mutable bean whose equality and hash cover
 * all three fields, so two readings match only when device MAC, time stamp and heart rate value
 * all agree, and exact duplicates collapse into one entry of a HashSet.
 */
package com.melderel.factory_band.model.api;

import java.util.Objects;

/**
 * 记录W20历史心率信息，关键字[deviceMac，timeIndex，hrValue]
 */
public class W20HeartHistoryModel {

    //设备MAC
    private String deviceMac;

    //记录心率的时间戳
    private long timeIndex;

    //记录心率值
    private int hrValue;


    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public long getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(long timeIndex) {
        this.timeIndex = timeIndex;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }


    /**
     * A null deviceMac equals another null deviceMac through Objects.equals, and a subclass
     * instance never equals this class because getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        W20HeartHistoryModel that = (W20HeartHistoryModel) o;
        return timeIndex == that.timeIndex &&
                hrValue == that.hrValue &&
                Objects.equals(deviceMac, that.deviceMac);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceMac, timeIndex, hrValue);
    }
}
