/*
 * Mutable record for one stored training session: an index, a type, a timestamp with its date
 * text, a duration, three totals and three heart-rate figures, each with a plain getter and
 * setter. Nothing is computed or checked here; every value is kept exactly as the code that fills
 * it supplies.
 */
package com.melderel.zhifei.entities;

/**
 * One high-intensity training record as the band stores it.
 */
public class TrainingInfo {

    private int recordIndex;
    private int trainingType;
    /**
     * The long time and the String date are not linked. Setting one leaves the other unchanged,
     * and date stays null until set.
     */
    private long time;
    private String date;
    /**
     * Duration and the three totals take any int, negatives included. No unit conversion happens
     * in this class.
     */
    private int duration;
    private int totalStep;
    private int totalKal;
    private int totalDis;
    /**
     * The min, max and average rates are stored independently, so nothing guarantees min ≤ avg ≤
     * max. A record with only the average set reads min and max as zero.
     */
    private int minHeartRate;
    private int maxHeartRate;
    private int avgHeartRate;

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public int getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(int trainingType) {
        this.trainingType = trainingType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public int getTotalKal() {
        return totalKal;
    }

    public void setTotalKal(int totalKal) {
        this.totalKal = totalKal;
    }

    public int getTotalDis() {
        return totalDis;
    }

    public void setTotalDis(int totalDis) {
        this.totalDis = totalDis;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }
}
