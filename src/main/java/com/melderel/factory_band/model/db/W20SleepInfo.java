/*
 * Stores sleep segments as DBFlow rows in BandDatabase, one row per segment. Segments are grouped
 * by user, device and date string, and ordered within a date by index. build() turns a row into a
 * SleepCard, copying every column except the autoincremented id.
 */
package com.melderel.factory_band.model.db;

import com.melderel.factory_band.model.card.SleepCard;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One sleep segment of a day: its index, sleep status and start and end minute.
 */
@Table(database = BandDatabase.class)
public class W20SleepInfo extends BaseModel {

    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    /**
     * Kept as a string, so rows of one day match only when writers use exactly the same text.
     */
    @Column
    private String date;
    /**
     * Orders the segments of one date. Nothing here keeps indexes unique or free of gaps, and a
     * query that wants the segments in order has to sort by this column.
     */
    @Column
    private int index;
    @Column
    private int sleepStatus;
    /**
     * timeStart and timeEnd are kept as given; no check requires timeEnd to come after timeStart.
     */
    @Column
    private int timeStart;
    @Column
    private int timeEnd;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Makes a new card on each call; changes made to the row afterwards do not show in a card
     * already built.
     */
    public SleepCard build() {
        SleepCard card = new SleepCard();
        card.setUserId(userId);
        card.setDeviceMac(deviceMac);
        card.setDate(date);
        card.setIndex(index);
        card.setSleepStatus(sleepStatus);
        card.setTimeStart(timeStart);
        card.setTimeEnd(timeEnd);
        return card;
    }
}
