/*
 * Holds one walking record copied from a WalkInfo, plus the device MAC and a timeFrequency chosen
 * from the stored last band model. It follows the same pattern as the run model, with walk fields
 * only. The constructor does all the copying once, and the accessors then read or overwrite those
 * values without any checks.
 */
package com.melderel.factory_band.model.api;

import com.melderel.com.band.WalkInfo;
import com.melderel.com.common.DeviceModel;
import com.melderel.com.factory.persistence.Setting;

public class PushW20WalkModel {
    private String deviceMac;
    private String date;

    private int timeIndex;
    private int walkStep;
    private int walkKal;
    private int walkDis;
    private int walkTime;
    private int timeFrequency;

    /**
     * walkInfo must be non-null. walkKal is filled from getWalkCalorie; the other walk fields come
     * from getters with the same stem.
     */
    public PushW20WalkModel(String deviceMac, WalkInfo walkInfo) {
        this.deviceMac = deviceMac;
        date = walkInfo.getDate();
        timeIndex = walkInfo.getTimeIndex();
        walkStep = walkInfo.getWalkStep();
        walkKal = walkInfo.getWalkCalorie();
        walkDis = walkInfo.getWalkDis();
        walkTime = walkInfo.getWalkTime();
        // The value is fixed at construction: 12 if Setting reports W20PRO as the last band model,
        // otherwise 6. A later change to the setting needs setTimeFrequency to reach this object.
        timeFrequency =
                Setting.INSTANCE.getBandLastDeviceModel() == DeviceModel.All.W20PRO ? 12 : 6;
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

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getWalkStep() {
        return walkStep;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    public int getWalkKal() {
        return walkKal;
    }

    public void setWalkKal(int walkKal) {
        this.walkKal = walkKal;
    }

    public int getWalkDis() {
        return walkDis;
    }

    public void setWalkDis(int walkDis) {
        this.walkDis = walkDis;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public int getTimeFrequency() {
        return timeFrequency;
    }

    public void setTimeFrequency(int timeFrequency) {
        this.timeFrequency = timeFrequency;
    }
}
