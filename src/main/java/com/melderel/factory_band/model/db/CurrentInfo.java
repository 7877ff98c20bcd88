/*
 * Stores one day's reading of one kind for a user and device as a DBFlow row, keyed by an
 * autoincremented id. The type column says which kind it is, and the three float columns and the
 * json text hold its values. createDate records when the row was made. build() copies all of this
 * except id into a CurrentCard.
 */
package com.melderel.factory_band.model.db;

import com.melderel.factory_band.model.card.CurrentCard;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A day's value of one kind (type 1 steps, 2 distance, 3 floors, 4 time, 5 calories, 6 heart, ... 15 temperature) for one device.
 */
@Table(database = BandDatabase.class)
public class CurrentInfo extends BaseModel {

    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    /**
     * Kept as text, so queries match the exact string the writer used; its format is not enforced
     * here.
     */
    @Column
    private String date;
    @Column
    private int type;
    /**
     * value1 to value3 are three numeric slots read according to type; a slot that was never set
     * reads 0f.
     */
    @Column
    private float value1;
    @Column
    private float value2;
    @Column
    private float value3;
    /**
     * Free text beside the floats; it is null when never set, and build() passes null on
     * unchanged.
     */
    @Column
    private String json;
    @Column
    private long createDate;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getValue1() {
        return value1;
    }

    public void setValue1(float value1) {
        this.value1 = value1;
    }

    public float getValue2() {
        return value2;
    }

    public void setValue2(float value2) {
        this.value2 = value2;
    }

    public float getValue3() {
        return value3;
    }

    public void setValue3(float value3) {
        this.value3 = value3;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Makes a new card on each call; the card has no id, so it cannot be tied back to its row by
     * key.
     */
    public CurrentCard build() {
        CurrentCard card = new CurrentCard();
        card.setUserId(userId);
        card.setDeviceMac(deviceMac);
        card.setDate(date);
        card.setType(type);
        card.setValue1(value1);
        card.setValue2(value2);
        card.setValue3(value3);
        card.setJson(json);
        card.setCreateDate(createDate);
        return card;
    }
}
