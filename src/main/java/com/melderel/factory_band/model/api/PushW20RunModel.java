/*
 * A snapshot of one run record, copied from a RunInfo and tagged with a device MAC and a
 * timeFrequency. The constructor reads each RunInfo value it needs once, so later changes to that
 * RunInfo are not seen here. The getters and setters then only read or overwrite these copies.
 * timeFrequency is the one value not taken from RunInfo: it comes from global Setting state at the
 * moment of construction, so two instances built from the same RunInfo can differ if the stored
 * band model changed in between.
 */
package com.melderel.factory_band.model.api;

import com.melderel.com.band.RunInfo;
import com.melderel.com.common.DeviceModel;
import com.melderel.com.factory.persistence.Setting;

public class PushW20RunModel {
    private String deviceMac;
    private String date;
    private int timeIndex;
    private int runStep;
    private int runKal;
    private int runDis;
    private int runTime;
    private int ridingTime;
    private int climbFloor;
    private int timeFrequency;

    /**
     * runInfo must be non-null, because its getters are called without a check. Two names differ
     * from their source getters: runKal is filled from getRunCalorie and climbFloor from getFloor.
     * deviceMac is stored as given, with no format or null check.
     */
    public PushW20RunModel(String deviceMac, RunInfo runInfo) {
        this.deviceMac = deviceMac;
        date = runInfo.getDate();
        timeIndex = runInfo.getTimeIndex();
        runStep = runInfo.getRunStep();
        runKal = runInfo.getRunCalorie();
        runDis = runInfo.getRunDis();
        runTime = runInfo.getRunTime();
        ridingTime = runInfo.getRidingTime();
        climbFloor = runInfo.getFloor();
        // This is read from the Setting singleton once: 12 when the last stored band model is
        // W20PRO, and 6 for any other value, null included, since the == test is then false.
        // Existing instances keep their value after the setting changes, unless setTimeFrequency
        // overwrites it.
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

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public int getRunKal() {
        return runKal;
    }

    public void setRunKal(int runKal) {
        this.runKal = runKal;
    }

    public int getRunDis() {
        return runDis;
    }

    public void setRunDis(int runDis) {
        this.runDis = runDis;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getRidingTime() {
        return ridingTime;
    }

    public void setRidingTime(int ridingTime) {
        this.ridingTime = ridingTime;
    }

    public int getClimbFloor() {
        return climbFloor;
    }

    public void setClimbFloor(int climbFloor) {
        this.climbFloor = climbFloor;
    }

    public int getTimeFrequency() {
        return timeFrequency;
    }

    public void setTimeFrequency(int timeFrequency) {
        this.timeFrequency = timeFrequency;
    }
}
