/*
 * Holds one sport record as the server sends it: audit fields, owner, device and the sp-prefixed
 * metrics, exposed through plain getters and setters. build turns it into a TrainSimpleInfo
 * database entity by copying fields one by one. It caches that entity, so later calls return the
 * same object.
 */
package com.melderel.factory_band.model.api;

import com.melderel.factory_band.model.db.TrainSimpleInfo;

public class SportWithGPSListRspModel {

    private int id;
    private String createdBy;
    private long createdDate;
    private String updatedBy;
    private long updateDate;
    private String userId;
    private String deviceMac;
    private int spType;
    private long spStartTime;
    private long spEndTime;
    private int spTotalTime;
    private int spTotalDis;
    private int spTotalCal;
    private int spMaxSpeed;
    private int spAverageSpeed;
    /**
     * spHalfTime and spWholeTime are stored and exposed here, but build does not copy them into
     * the entity.
     */
    private int spHalfTime;
    private int spWholeTime;
    private int spOxygen;
    private String spThumbnail;
    /**
     * Cache filled by the first build call. It is not one of the server fields and has no getter
     * or setter.
     */
    private TrainSimpleInfo trainSimpleInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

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

    public int getSpType() {
        return spType;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    public long getSpStartTime() {
        return spStartTime;
    }

    public void setSpStartTime(long spStartTime) {
        this.spStartTime = spStartTime;
    }

    public long getSpEndTime() {
        return spEndTime;
    }

    public void setSpEndTime(long spEndTime) {
        this.spEndTime = spEndTime;
    }

    public int getSpTotalTime() {
        return spTotalTime;
    }

    public void setSpTotalTime(int spTotalTime) {
        this.spTotalTime = spTotalTime;
    }

    public int getSpTotalDis() {
        return spTotalDis;
    }

    public void setSpTotalDis(int spTotalDis) {
        this.spTotalDis = spTotalDis;
    }

    public int getSpTotalCal() {
        return spTotalCal;
    }

    public void setSpTotalCal(int spTotalCal) {
        this.spTotalCal = spTotalCal;
    }

    public int getSpMaxSpeed() {
        return spMaxSpeed;
    }

    public void setSpMaxSpeed(int spMaxSpeed) {
        this.spMaxSpeed = spMaxSpeed;
    }

    public int getSpAverageSpeed() {
        return spAverageSpeed;
    }

    public void setSpAverageSpeed(int spAverageSpeed) {
        this.spAverageSpeed = spAverageSpeed;
    }

    public int getSpHalfTime() {
        return spHalfTime;
    }

    public void setSpHalfTime(int spHalfTime) {
        this.spHalfTime = spHalfTime;
    }

    public int getSpWholeTime() {
        return spWholeTime;
    }

    public void setSpWholeTime(int spWholeTime) {
        this.spWholeTime = spWholeTime;
    }

    public int getSpOxygen() {
        return spOxygen;
    }

    public void setSpOxygen(int spOxygen) {
        this.spOxygen = spOxygen;
    }

    public String getSpThumbnail() {
        return spThumbnail;
    }

    public void setSpThumbnail(String spThumbnail) {
        this.spThumbnail = spThumbnail;
    }

    /**
     * The copy runs only while the cache is null, so setters called after the first build do not
     * change the result. Example: setSpTotalDis(500) then build() gives totalDis 500; a later
     * setSpTotalDis(800) and build() return the same entity, still at 500. The id, audit fields,
     * spHalfTime and spWholeTime are not copied, and each copied field drops its sp prefix on the
     * entity.
     */
    public TrainSimpleInfo build() {
        if (trainSimpleInfo == null) {
            trainSimpleInfo = new TrainSimpleInfo();
            trainSimpleInfo.setUserId(userId);
            trainSimpleInfo.setDeviceMac(deviceMac);
            trainSimpleInfo.setType(spType);
            trainSimpleInfo.setStartTime(spStartTime);
            trainSimpleInfo.setEndTime(spEndTime);
            trainSimpleInfo.setTotalTime(spTotalTime);
            trainSimpleInfo.setTotalDis(spTotalDis);
            trainSimpleInfo.setTotalCal(spTotalCal);
            trainSimpleInfo.setMaxSpeed(spMaxSpeed);
            trainSimpleInfo.setAverageSpeed(spAverageSpeed);
            trainSimpleInfo.setOxygen(spOxygen);
            trainSimpleInfo.setThumbnail(spThumbnail);
        }
        return trainSimpleInfo;
    }
}
