/*
 * Stores a training session's totals as a DBFlow row in BandDatabase, keyed by an autoincremented
 * id and owned by a user and device. The session is also named by uniqueId, and its kind by the
 * int type. Start and end times, totals, speeds, oxygen and a thumbnail string follow as plain
 * columns. build() copies every column except id into a TrainSimpleCard for display.
 */
package com.melderel.factory_band.model.db;

import com.melderel.factory_band.model.card.TrainSimpleCard;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The summary of one training session.
 */
@Table(database = BandDatabase.class)
public class TrainSimpleInfo extends BaseModel {

    /**
     * Null until the first insert, when the database fills in the next autoincrement value.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    /**
     * A second identifier beside the database id. Nothing in this class makes it unique, so any
     * such rule lives with whoever writes the rows.
     */
    @Column
    private String uniqueId;
    @Column
    private int type;
    /**
     * startTime and endTime are longs while totalTime is an int. totalTime is stored on its own
     * and is not computed from the other two.
     */
    @Column
    private long startTime;
    @Column
    private long endTime;
    @Column
    private int totalTime;
    @Column
    private int totalDis;
    @Column
    private int totalCal;
    @Column
    private int maxSpeed;
    @Column
    private int averageSpeed;
    @Column
    private int oxygen;
    /**
     * Kept as a string and copied to the card unchanged; it is null when no thumbnail was set.
     */
    @Column
    private String thumbnail;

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

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalDis() {
        return totalDis;
    }

    public void setTotalDis(int totalDis) {
        this.totalDis = totalDis;
    }

    public int getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns a new TrainSimpleCard on each call. The card carries no id, so uniqueId is the only
     * identifier that goes along with it.
     */
    public TrainSimpleCard build() {
        TrainSimpleCard card = new TrainSimpleCard();
        card.setUserId(userId);
        card.setDeviceMac(deviceMac);
        card.setUniqueId(uniqueId);
        card.setType(type);
        card.setStartTime(startTime);
        card.setEndTime(endTime);
        card.setTotalTime(totalTime);
        card.setTotalDis(totalDis);
        card.setTotalCal(totalCal);
        card.setMaxSpeed(maxSpeed);
        card.setAverageSpeed(averageSpeed);
        card.setOxygen(oxygen);
        card.setThumbnail(thumbnail);
        return card;
    }
}
