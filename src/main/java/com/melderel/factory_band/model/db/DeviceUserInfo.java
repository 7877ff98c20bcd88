/*
 * Holds one user's settings for a band device as a row type of BandDatabase through DBFlow's
 * @Table, with saving and loading inherited from BaseModel. The fields cover age, gender, height
 * and weight, a sleep window as start and end hour and minute, a sport target and time, and
 * several unit and time-system choices. Every field has a plain getter and setter that stores or
 * returns the value unchanged, with no range checks. Equality and hashing depend on userId alone.
 */
package com.melderel.factory_band.model.db;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

@Table(database = BandDatabase.class)
public class DeviceUserInfo extends BaseModel {
    /**
     * Numeric fields start at 0 and String and Object fields at null until set.
     */
    private int age;
    /**
     * These Object-typed fields accept values of any type, and nothing here converts or checks
     * them before they are stored or returned.
     */
    private Object createdBy;
    private Object createdDate;
    private String deviceMac;
    private int distanceUnit;
    private int gender;
    private double height;
    private Object id;
    private Object isDeleted;
    /**
     * The sleep window is kept as four separate ints, hour and minute for its end and start, with
     * nothing checking that they form valid clock times.
     */
    private int sleepEndHour;
    private int sleepEndMin;
    private int sleepStartHour;
    private int sleepStartMin;
    private int sportTarget;
    private int sportTime;
    private String sportUnit;
    private int temperatureUnit;
    private int timeSystem;
    private String timeUnit;
    private Object updateDate;
    private Object updatedBy;
    private String userId;
    private double weight;
    private int weightUnit;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public int getSportTarget() {
        return sportTarget;
    }

    public void setSportTarget(int sportTarget) {
        this.sportTarget = sportTarget;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public int getSleepEndHour() {
        return sleepEndHour;
    }

    public void setSleepEndHour(int sleepEndHour) {
        this.sleepEndHour = sleepEndHour;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getSleepEndMin() {
        return sleepEndMin;
    }

    public void setSleepEndMin(int sleepEndMin) {
        this.sleepEndMin = sleepEndMin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSleepStartMin() {
        return sleepStartMin;
    }

    public void setSleepStartMin(int sleepStartMin) {
        this.sleepStartMin = sleepStartMin;
    }

    public String getSportUnit() {
        return sportUnit;
    }

    public void setSportUnit(String sportUnit) {
        this.sportUnit = sportUnit;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public int getSleepStartHour() {
        return sleepStartHour;
    }

    public void setSleepStartHour(int sleepStartHour) {
        this.sleepStartHour = sleepStartHour;
    }

    public int getTimeSystem() {
        return timeSystem;
    }

    public void setTimeSystem(int timeSystem) {
        this.timeSystem = timeSystem;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        // The same-instance and exact-class checks run first, so an instance of a subclass is
        // never equal to a plain DeviceUserInfo.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceUserInfo that = (DeviceUserInfo) o;
        // Only userId is compared, so two records for different devices or with different settings
        // count as equal when their userId matches; two records with null userId are also equal,
        // since Objects.equals treats two nulls as equal.
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes only userId to stay consistent with equals; records with a null userId all share
        // one hash value, 31 from Objects.hash.
        return Objects.hash(userId);
    }
}
