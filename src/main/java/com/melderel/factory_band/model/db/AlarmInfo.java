/*
 * Stores a watch alarm as a DBFlow row in BandDatabase, with one plain column per alarm property
 * and getters and setters around them. The BaseModel parent supplies the save, update and delete
 * calls. Unlike BandSportInfo and the other tables beside it, the key is not autoincremented, so a
 * caller sets id before saving.
 */
package com.melderel.factory_band.model.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An alarm clock of the watch, one row per user, device and alarm slot.
 */
@Table(database = BandDatabase.class)
public class AlarmInfo extends BaseModel {

    /**
     * A primitive long with no autoincrement, so it starts at 0 and the database never fills it
     * in. DBFlow matches rows by this key, so two AlarmInfo objects saved with the same id end up
     * as one row.
     */
    @PrimaryKey
    @Column
    private long id;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    @Column
    private int alarmId;
    @Column
    private int alarmType;
    @Column
    private int alarmGroupId;
    /**
     * alarmHour and alarmMin are stored as given; nothing here checks their ranges.
     */
    @Column
    private int alarmHour;
    @Column
    private int alarmMin;
    @Column
    private int alarmCycle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmGroupId() {
        return alarmGroupId;
    }

    public void setAlarmGroupId(int alarmGroupId) {
        this.alarmGroupId = alarmGroupId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMin() {
        return alarmMin;
    }

    public void setAlarmMin(int alarmMin) {
        this.alarmMin = alarmMin;
    }

    public int getAlarmCycle() {
        return alarmCycle;
    }

    public void setAlarmCycle(int alarmCycle) {
        this.alarmCycle = alarmCycle;
    }
}
