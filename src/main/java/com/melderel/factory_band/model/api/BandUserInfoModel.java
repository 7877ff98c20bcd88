/*
 * Carries the band user settings for one device: a sport target, unit choices and a sleep window,
 * plus the device MAC. The second constructor copies them from a UserInfo, and the no-arg one
 * leaves every field null; all fields are boxed, so null stays distinct from 0.
 */
package com.melderel.factory_band.model.api;

import com.melderel.zhifei.entities.UserInfo;

/**
 * 上传手表用户信息
 */
public class BandUserInfoModel {
    private String deviceMac;
    private Integer sportTarget;
    private Integer timeSystem;
    private Integer distanceUnit;
    private Integer weightUnit;
    private Integer temperatureUnit;
    private Integer sleepStartHour;
    private Integer sleepStartMin;
    private Integer sleepEndHour;
    private Integer sleepEndMin;

    public BandUserInfoModel() {
    }

    /**
     * Several names differ from their source: timeSystem comes from getTimeUnit, distanceUnit from
     * getDisUnit, temperatureUnit from getTempUnit and sportTarget from getTargetValue; keep this
     * mapping in step when either side changes.
     */
    public BandUserInfoModel(UserInfo userInfo, String deviceMac) {
        this.sportTarget = userInfo.getTargetValue();
        this.timeSystem = userInfo.getTimeUnit();
        this.distanceUnit = userInfo.getDisUnit();
        this.weightUnit = userInfo.getWeightUnit();
        this.temperatureUnit = userInfo.getTempUnit();
        // The sleep window is split into separate hour and minute values for its start and end,
        // copied one to one without range checks.
        this.sleepStartHour = userInfo.getSleepStartHour();
        this.sleepStartMin = userInfo.getSleepStartMin();
        this.sleepEndHour = userInfo.getSleepEndHour();
        this.sleepEndMin = userInfo.getSleepEndMin();
        // The MAC is passed in separately, not read from UserInfo; a null userInfo fails on the
        // first getter call above.
        this.deviceMac = deviceMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Integer getSportTarget() {
        return sportTarget;
    }

    public void setSportTarget(Integer sportTarget) {
        this.sportTarget = sportTarget;
    }

    public Integer getTimeSystem() {
        return timeSystem;
    }

    public void setTimeSystem(Integer timeSystem) {
        this.timeSystem = timeSystem;
    }

    public Integer getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(Integer temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public Integer getSleepStartHour() {
        return sleepStartHour;
    }

    public void setSleepStartHour(Integer sleepStartHour) {
        this.sleepStartHour = sleepStartHour;
    }

    public Integer getSleepStartMin() {
        return sleepStartMin;
    }

    public void setSleepStartMin(Integer sleepStartMin) {
        this.sleepStartMin = sleepStartMin;
    }

    public Integer getSleepEndHour() {
        return sleepEndHour;
    }

    public void setSleepEndHour(Integer sleepEndHour) {
        this.sleepEndHour = sleepEndHour;
    }

    public Integer getSleepEndMin() {
        return sleepEndMin;
    }

    public void setSleepEndMin(Integer sleepEndMin) {
        this.sleepEndMin = sleepEndMin;
    }
}
