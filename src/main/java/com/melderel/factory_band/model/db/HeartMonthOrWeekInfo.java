/*
 * Holds heart-rate records as DBFlow rows in BandDatabase, one per user, device and calendar day.
 * The day is split into year, month and day int columns, so week or month ranges can be selected
 * by number. There is no build() method, so callers read these rows through their getters
 * directly.
 */
package com.melderel.factory_band.model.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A heart-rate range of one day (start, end and time), used by the week and month heart history.
 */
@Table(database = BandDatabase.class)
public class HeartMonthOrWeekInfo extends BaseModel {

    /**
     * Null until the first insert, when the database assigns the autoincrement value.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    /**
     * Year, month and day are plain ints with no range check, so a row whose day was never set
     * reads 0/0/0.
     */
    @Column
    private int hrYear;
    @Column
    private int hrMonth;
    @Column
    private int hrDay;
    /**
     * hrStart, hrEnd and hrTime are stored as given; nothing here relates them, for example by
     * requiring hrEnd to follow hrStart.
     */
    @Column
    private int hrStart;
    @Column
    private int hrEnd;
    @Column
    private int hrTime;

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

    public int getHrYear() {
        return hrYear;
    }

    public void setHrYear(int hrYear) {
        this.hrYear = hrYear;
    }

    public int getHrMonth() {
        return hrMonth;
    }

    public void setHrMonth(int hrMonth) {
        this.hrMonth = hrMonth;
    }

    public int getHrDay() {
        return hrDay;
    }

    public void setHrDay(int hrDay) {
        this.hrDay = hrDay;
    }

    public int getHrStart() {
        return hrStart;
    }

    public void setHrStart(int hrStart) {
        this.hrStart = hrStart;
    }

    public int getHrEnd() {
        return hrEnd;
    }

    public void setHrEnd(int hrEnd) {
        this.hrEnd = hrEnd;
    }

    public int getHrTime() {
        return hrTime;
    }

    public void setHrTime(int hrTime) {
        this.hrTime = hrTime;
    }
}
