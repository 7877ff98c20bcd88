/*
 * Defines a DBFlow table in BandDatabase with an autoincrement id, user and device identifiers, a
 * date string and five nullable Integer columns. Extending BaseModel lets an instance save, update
 * or delete itself. equals and hashCode compare records by content, not by id.
 */
package com.melderel.factory_band.model.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

@Table(database = BandDatabase.class)
public class RecordIndex extends BaseModel {

    /**
     * Both annotations apply to the id field below, which is null until a save assigns the
     * generated key.
     */
    @PrimaryKey(autoincrement = true)

    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    @Column
    private String date;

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

    public Integer getWalk() {
        return walk;
    }

    public void setWalk(Integer walk) {
        this.walk = walk;
    }

    public Integer getRun() {
        return run;
    }

    public void setRun(Integer run) {
        this.run = run;
    }

    public Integer getSleep() {
        return sleep;
    }

    public void setSleep(Integer sleep) {
        this.sleep = sleep;
    }

    public Integer getHeart() {
        return heart;
    }

    public void setHeart(Integer heart) {
        this.heart = heart;
    }

    public Integer getTws() {
        return tws;
    }

    public void setTws(Integer tws) {
        this.tws = tws;
    }

    /**
     * DBFlow uses this no-argument constructor to create instances when loading rows.
     */
    public RecordIndex() {
    }

    /**
     * Declared after the accessors but persisted like the columns above. Being Integer, each may
     * hold null.
     */
    @Column
    private Integer walk;
    @Column
    private Integer run;
    @Column
    private Integer sleep;
    @Column
    private Integer heart;
    @Column
    private Integer tws;


    @Override
    public String toString() {
        return "RecordIndex{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", date='" + date + '\'' +
                ", walk=" + walk +
                ", run=" + run +
                ", sleep=" + sleep +
                ", heart=" + heart +
                ", tws=" + tws +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordIndex that = (RecordIndex) o;
        return Objects.equals(userId, that.userId) &&
                Objects.equals(deviceMac, that.deviceMac) &&
                Objects.equals(date, that.date) &&
                Objects.equals(walk, that.walk) &&
                Objects.equals(run, that.run) &&
                Objects.equals(sleep, that.sleep) &&
                Objects.equals(heart, that.heart) &&
                Objects.equals(tws, that.tws);
    }

    @Override
    public int hashCode() {
        // Hashes only userId, deviceMac and date, which equals also compares, so equal records
        // always share a hash. Records that differ only in walk or heart hash alike but stay
        // unequal.
        return Objects.hash(userId, deviceMac, date);
    }
}
