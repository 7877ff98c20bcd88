/*
 * Carries the detail of one training session: the device, record index, exercise type, start time
 * stamp, duration, steps, calories, distance and the heart rate samples taken during it. It is a
 * plain mutable bean with no equals or hashCode of its own, so two instances compare by identity.
 * The heart rate samples reuse the nested HeartRate type of W20TrainingModel, whose equality looks
 * only at the sample time stamp.
 */
package com.melderel.factory_band.model.api;

import java.util.List;

/**
 * 训练详情
 */
public class W20TrainDetailRspModel {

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

    //心率信息
    private List<W20TrainingModel.HeartRate> smartHeartRateRecordList;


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

    /**
     * Returns the stored list reference itself, so a caller that changes it changes this model. It
     * stays null until the setter is called.
     */
    public List<W20TrainingModel.HeartRate> getSmartHeartRateRecordList() {
        return smartHeartRateRecordList;
    }

    public void setSmartHeartRateRecordList(List<W20TrainingModel.HeartRate> smartHeartRateRecordList) {
        this.smartHeartRateRecordList = smartHeartRateRecordList;
    }
}
