/*
 * Keeps one hour of the watch's sport totals as a DBFlow row in BandDatabase. Each row holds its
 * owner (userId, deviceMac), the hour it covers (year, month, day, hour) and separate counters for
 * walking, running, riding and climbing. Rows are written and read through the BaseModel calls,
 * and build() then copies a row into a BandSportCard for display, field for field. No field is
 * checked or derived here, so the counters are whatever the caller stored.
 */
package com.melderel.factory_band.model.db;

import com.melderel.factory_band.model.card.BandSportCard;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One hour of sport data from the watch: walking, running, riding and floors climbed.
 */
@Table(database = BandDatabase.class)
public class BandSportInfo extends BaseModel {

    /**
     * A boxed Long that stays null until the row is first inserted, when the database assigns the
     * next autoincrement value. build() leaves it out, so a card does not carry the row's key.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    /**
     * Together with month, day and hour this names the hour of the row. Nothing here stops two
     * rows for the same user, device and hour, so any one-row-per-hour rule is kept by the code
     * that saves them.
     */
    @Column
    private int year;
    @Column
    private int month;
    @Column
    private int day;
    @Column
    private int hour;
    /**
     * Walking and running each carry step, calorie, distance and time counters as ints. Ints
     * default to 0, so a counter that was never set reads as 0 rather than as missing.
     */
    @Column
    private int walkStep;
    @Column
    private int walkCal;
    @Column
    private int walkDistance;
    @Column
    private int walkTime;
    @Column
    private int runStep;
    @Column
    private int runCal;
    @Column
    private int runDistance;
    @Column
    private int runTime;
    @Column
    private int ridingTime;
    @Column
    private int climbFloor;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getWalkStep() {
        return walkStep;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    public int getWalkCal() {
        return walkCal;
    }

    public void setWalkCal(int walkCal) {
        this.walkCal = walkCal;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(int walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public int getRunCal() {
        return runCal;
    }

    public void setRunCal(int runCal) {
        this.runCal = runCal;
    }

    public int getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(int runDistance) {
        this.runDistance = runDistance;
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

    /**
     * Builds a new card on each call, copying every column except id. Later changes to the row do
     * not reach a card already built; the two strings are shared, but a String cannot change.
     */
    public BandSportCard build() {
        BandSportCard card = new BandSportCard();
        card.setUserId(userId);
        card.setDeviceMac(deviceMac);
        card.setYear(year);
        card.setMonth(month);
        card.setDay(day);
        card.setHour(hour);
        card.setWalkStep(walkStep);
        card.setWalkCal(walkCal);
        card.setWalkDistance(walkDistance);
        card.setWalkTime(walkTime);
        card.setRunStep(runStep);
        card.setRunCal(runCal);
        card.setRunDistance(runDistance);
        card.setRunTime(runTime);
        card.setRidingTime(ridingTime);
        card.setClimbFloor(climbFloor);
        return card;
    }
}
