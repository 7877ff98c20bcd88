/*
 * Describes one training record as listed for a user, with fields for who created and updated it,
 * and converts itself into a TrainSimpleInfo through build. build maps the record fields onto a
 * new object once and caches it, so setters called afterwards no longer reach the returned object.
 * Equality is identity based, as the class defines no equals or hashCode.
 */
package com.melderel.factory_band.model.api;

import com.melderel.factory_band.model.db.TrainSimpleInfo;

/**
 * 训练信息，关键字[deviceMac，userId]
 */
public class W20TrainingListRspModel {

    //创建人
    private String createdBy;

    //创建时间戳
    private long createdDate;

    //更新人
    private String updatedBy;

    //更新时间戳
    private long updateDate;

    //用户ID
    private String userId;

    //设备MAC
    private String deviceMac;

    //记录索引
    private int recordIndex;

    //运动类型
    private int exerciseType;

    //开始时间戳
    private long startDate;

    //运动时长
    private int exerciseTime;

    //步数
    private int totalStep;

    //运动消耗的卡路里
    private int exerciseKal;

    //里程
    private int exerciseDis;

    //训练记录ID
    private String wearbudsExerciseId;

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

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public int getExerciseKal() {
        return exerciseKal;
    }

    public void setExerciseKal(int exerciseKal) {
        this.exerciseKal = exerciseKal;
    }

    public int getExerciseDis() {
        return exerciseDis;
    }

    public void setExerciseDis(int exerciseDis) {
        this.exerciseDis = exerciseDis;
    }

    public String getWearbudsExerciseId() {
        return wearbudsExerciseId;
    }

    public void setWearbudsExerciseId(String wearbudsExerciseId) {
        this.wearbudsExerciseId = wearbudsExerciseId;
    }

    /**
     * Cache of the converted object; it is null until the first call to build, and no setter
     * resets it.
     */
    private TrainSimpleInfo trainSimpleInfo;
    
    /**
     * Every call after the first returns the same TrainSimpleInfo, so changes a caller makes to
     * that object are seen by later callers too.
     */
    public TrainSimpleInfo build() {
        if (trainSimpleInfo != null) {
            return trainSimpleInfo;
        }
        // The record's string id becomes the unique id, and userId and deviceMac are copied as
        // they are, null included.
        trainSimpleInfo = new TrainSimpleInfo();
        trainSimpleInfo.setUniqueId(wearbudsExerciseId);
        trainSimpleInfo.setDeviceMac(deviceMac);
        trainSimpleInfo.setUserId(userId);
        trainSimpleInfo.setStartTime(startDate);
        // End time is start plus duration, added in long arithmetic because startDate is a long;
        // for example startDate 1000 and exerciseTime 600 give an end time of 1600, in whatever
        // unit the two fields share.
        trainSimpleInfo.setEndTime(startDate+exerciseTime);
        trainSimpleInfo.setTotalTime(exerciseTime);
        trainSimpleInfo.setType(exerciseType);
        trainSimpleInfo.setTotalDis(exerciseDis);
        trainSimpleInfo.setTotalCal(exerciseKal);
        // totalStep is passed to setAverageSpeed as it stands; createdBy, createdDate, updatedBy,
        // updateDate and recordIndex are not carried over to the result.
        trainSimpleInfo.setAverageSpeed(totalStep);
        return trainSimpleInfo;
    }
}
