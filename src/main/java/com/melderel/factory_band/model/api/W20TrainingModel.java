/*
 * Holds one training session read from a device, with its summary figures and a list of HeartRate
 * samples. Its equality and hash use only deviceMac, recordIndex, exerciseType and startDate, so
 * two sessions with the same key but different totals or samples are equal and collapse into one
 * entry of a hash set. The nested HeartRate sample likewise compares by time stamp alone.
 */
package com.melderel.factory_band.model.api;

import java.util.List;
import java.util.Objects;

/**
 * 训练信息，关键字[deviceMac，recordIndex，exerciseType，startDate]
 */
public class W20TrainingModel {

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
    private List<HeartRate> smartHeartRateRecordList;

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
     * The list is returned by reference and is null until set.
     */
    public List<HeartRate> getSmartHeartRateRecordList() {
        return smartHeartRateRecordList;
    }

    public void setSmartHeartRateRecordList(List<HeartRate> smartHeartRateRecordList) {
        this.smartHeartRateRecordList = smartHeartRateRecordList;
    }

    /**
     * One heart rate sample: a time stamp and the value read at it.
     */
    public static class HeartRate {
        private long timeIndex;

        private int hrValue;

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
         * Two samples with the same timeIndex are equal even when their hrValue differs, so adding
         * samples to a HashSet keeps the first value seen for each time stamp; for example samples
         * (100, 72) and (100, 80) leave only (100, 72).
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HeartRate heartRate = (HeartRate) o;
            return timeIndex == heartRate.timeIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hash(timeIndex);
        }
    }



    /**
     * Duration, steps, calories, distance and the sample list take no part in equality, and
     * hashCode uses exactly the same four fields, which keeps equal objects on equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        W20TrainingModel that = (W20TrainingModel) o;
        return recordIndex == that.recordIndex &&
                exerciseType == that.exerciseType &&
                startDate == that.startDate &&
                Objects.equals(deviceMac, that.deviceMac);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceMac, recordIndex, exerciseType, startDate);
    }
}
