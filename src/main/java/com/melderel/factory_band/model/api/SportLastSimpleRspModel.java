/*
 * Holds the latest value of one feature, given as a type code, a unit, a numeric value and a date,
 * with value equality over all four fields.
 */
package com.melderel.factory_band.model.api;

import java.util.Objects;

public class SportLastSimpleRspModel {

    private int featureType;
    private String lastUnit;
    /**
     * This is a boxed Float and may be null. equals compares it through Float.equals, so NaN
     * matches NaN, but 0.0f and -0.0f do not match.
     */
    private Float lastData;
    private String lastDate;


    public int getFeatureType() {
        return featureType;
    }

    public void setFeatureType(int featureType) {
        this.featureType = featureType;
    }

    public String getLastUnit() {
        return lastUnit;
    }

    public void setLastUnit(String lastUnit) {
        this.lastUnit = lastUnit;
    }

    public Float getLastData() {
        return lastData;
    }

    public void setLastData(Float lastData) {
        this.lastData = lastData;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() test means an instance of a subclass never equals this class, even when
        // all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        SportLastSimpleRspModel that = (SportLastSimpleRspModel) o;
        return featureType == that.featureType &&
                Objects.equals(lastData, that.lastData) &&
                Objects.equals(lastUnit, that.lastUnit) &&
                Objects.equals(lastDate, that.lastDate);
    }

    @Override
    public int hashCode() {
        // Hashes featureType alone. Objects that are equal under equals always share featureType,
        // so the hash contract holds. Entries with the same type but different data get the same
        // hash.
        return Objects.hash(featureType);
    }
}
