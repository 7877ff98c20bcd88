/*
 * Response model for one sport session with GPS detail. The outer object holds session-level
 * totals and times, plus four lists of child rows. Each row type is a nested static class linked
 * back to the session through sportGpsId. Every member is a plain field with a getter and setter:
 * there are no argument constructors, no checks and no derived values, so whatever fills the
 * object decides what is null or empty. List getters return the stored reference, so changes made
 * through them show in the model.
 */
package com.melderel.factory_band.model.api;

import java.util.List;

public class SportWithGPSDetailsRspModel {


    /**
     * id : 2
     * createdBy : null
     * createdDate : 1563608642000
     * updatedBy : null
     * updateDate : 1563608642000
     * spType : 1
     * spStartTime : 1561881600000
     * spEndTime : 1561882200000
     * spTotalTime : 20
     * spTotalDis : 50
     * spTotalCal : 30
     * spMaxSpeed : 15
     * spAverageSpeed : 13
     * spHalfTime : 30
     * spWholeTime : 30
     * spOxygen : 90
     * spThumbnail : /uploads/september047.png
     * smartGpsRecords : [{"id":13,"createdBy":null,"createdDate":1563778317000,"updatedBy":null,"updateDate":1563778317000,"sportGpsId":2,"grTime":1561887000000,"grLatitude":888,"grLongitude":999,"grAltitude":885,"grDis":50,"grAccuracy":95,"grType":0},{"id":11,"createdBy":null,"createdDate":1563608813000,"updatedBy":null,"updateDate":1563608813000,"sportGpsId":2,"grTime":1561887000000,"grLatitude":13,"grLongitude":12,"grAltitude":11,"grDis":10,"grAccuracy":0,"grType":0},{"id":10,"createdBy":null,"createdDate":1563608805000,"updatedBy":null,"updateDate":1563608805000,"sportGpsId":2,"grTime":1561886700000,"grLatitude":33,"grLongitude":32,"grAltitude":31,"grDis":30,"grAccuracy":0,"grType":0},{"id":9,"createdBy":null,"createdDate":1563608796000,"updatedBy":null,"updateDate":1563608796000,"sportGpsId":2,"grTime":1561886400000,"grLatitude":23,"grLongitude":22,"grAltitude":21,"grDis":20,"grAccuracy":0,"grType":0}]
     * smartGpsDises : [{"id":13,"createdBy":null,"createdDate":1563778317000,"updatedBy":null,"updateDate":1563778317000,"sportGpsId":2,"gdTime":100,"gdLatitude":888,"gdLongitude":999},{"id":11,"createdBy":null,"createdDate":1563608813000,"updatedBy":null,"updateDate":1563608813000,"sportGpsId":2,"gdTime":11,"gdLatitude":12,"gdLongitude":13},{"id":10,"createdBy":null,"createdDate":1563608805000,"updatedBy":null,"updateDate":1563608805000,"sportGpsId":2,"gdTime":21,"gdLatitude":22,"gdLongitude":23},{"id":9,"createdBy":null,"createdDate":1563608796000,"updatedBy":null,"updateDate":1563608796000,"sportGpsId":2,"gdTime":31,"gdLatitude":32,"gdLongitude":33}]
     * smartGpsHrs : [{"id":13,"createdBy":null,"createdDate":1563778317000,"updatedBy":null,"updateDate":1563778317000,"sportGpsId":2,"ghTime":1561887000000,"ghValue":79},{"id":12,"createdBy":null,"createdDate":1563608928000,"updatedBy":null,"updateDate":1563608928000,"sportGpsId":2,"ghTime":1561887000000,"ghValue":79},{"id":11,"createdBy":null,"createdDate":1563608813000,"updatedBy":null,"updateDate":1563608813000,"sportGpsId":2,"ghTime":1561887000000,"ghValue":79},{"id":10,"createdBy":null,"createdDate":1563608805000,"updatedBy":null,"updateDate":1563608805000,"sportGpsId":2,"ghTime":1561886700000,"ghValue":79}]
     * smartGpsSteps : [{"id":13,"createdBy":null,"createdDate":1563778317000,"updatedBy":null,"updateDate":1563778317000,"sportGpsId":2,"gsTime":1561887000000,"gsStep":100,"gsDis":50},{"id":12,"createdBy":null,"createdDate":1563608928000,"updatedBy":null,"updateDate":1563608928000,"sportGpsId":2,"gsTime":1561887000000,"gsStep":100,"gsDis":50},{"id":11,"createdBy":null,"createdDate":1563608813000,"updatedBy":null,"updateDate":1563608813000,"sportGpsId":2,"gsTime":1561887000000,"gsStep":20,"gsDis":10},{"id":10,"createdBy":null,"createdDate":1563608805000,"updatedBy":null,"updateDate":1563608805000,"sportGpsId":2,"gsTime":1561886700000,"gsStep":40,"gsDis":30},{"id":9,"createdBy":null,"createdDate":1563608796000,"updatedBy":null,"updateDate":1563608796000,"sportGpsId":2,"gsTime":1561886400000,"gsStep":10,"gsDis":20}]
     */

    private int id;
    /**
     * createdBy and updatedBy are Strings and are null in the sample. createdDate and updateDate
     * are longs, which stay 0 when no value is set.
     */
    private String createdBy;
    private long createdDate;
    private String updatedBy;
    private long updateDate;
    /**
     * userId and deviceMac have no key in the sample payload, so a response shaped like it leaves
     * both null.
     */
    private String userId;
    private String deviceMac;
    /**
     * spType is an int code. This class gives it no meaning and accepts any value.
     */
    private int spType;
    /**
     * spStartTime and spEndTime are longs because the sample values exceed the int range. Nothing
     * checks that the end is not before the start.
     */
    private long spStartTime;
    private long spEndTime;
    /**
     * The totals, speeds, half and whole times and oxygen are ints set as received. None is
     * computed from the GPS lists here, so they need not agree with sums over those rows.
     */
    private int spTotalTime;
    private int spTotalDis;
    private int spTotalCal;
    private int spMaxSpeed;
    private int spAverageSpeed;
    private int spHalfTime;
    private int spWholeTime;
    private int spOxygen;
    /**
     * Held as the string the payload gives, a path in the sample. This class neither resolves nor
     * checks it.
     */
    private String spThumbnail;
    /**
     * All four lists stay null until set, so a caller must check for null before iterating. In the
     * sample, each list's rows carry the session id 2 in sportGpsId and come in descending row id
     * order. Nothing here sorts, filters or checks them.
     */
    private List<SmartGpsRecordsBean> smartGpsRecords;
    private List<SmartGpsDisesBean> smartGpsDises;
    private List<SmartGpsHrsBean> smartGpsHrs;
    private List<SmartGpsStepsBean> smartGpsSteps;

    /**
     * This is the session's row id. Nested rows refer to it through sportGpsId, as the sample's id
     * 2 shows.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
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

    public int getSpType() {
        return spType;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    public long getSpStartTime() {
        return spStartTime;
    }

    public void setSpStartTime(long spStartTime) {
        this.spStartTime = spStartTime;
    }

    public long getSpEndTime() {
        return spEndTime;
    }

    public void setSpEndTime(long spEndTime) {
        this.spEndTime = spEndTime;
    }

    public int getSpTotalTime() {
        return spTotalTime;
    }

    public void setSpTotalTime(int spTotalTime) {
        this.spTotalTime = spTotalTime;
    }

    public int getSpTotalDis() {
        return spTotalDis;
    }

    public void setSpTotalDis(int spTotalDis) {
        this.spTotalDis = spTotalDis;
    }

    public int getSpTotalCal() {
        return spTotalCal;
    }

    public void setSpTotalCal(int spTotalCal) {
        this.spTotalCal = spTotalCal;
    }

    public int getSpMaxSpeed() {
        return spMaxSpeed;
    }

    public void setSpMaxSpeed(int spMaxSpeed) {
        this.spMaxSpeed = spMaxSpeed;
    }

    public int getSpAverageSpeed() {
        return spAverageSpeed;
    }

    public void setSpAverageSpeed(int spAverageSpeed) {
        this.spAverageSpeed = spAverageSpeed;
    }

    public int getSpHalfTime() {
        return spHalfTime;
    }

    public void setSpHalfTime(int spHalfTime) {
        this.spHalfTime = spHalfTime;
    }

    public int getSpWholeTime() {
        return spWholeTime;
    }

    public void setSpWholeTime(int spWholeTime) {
        this.spWholeTime = spWholeTime;
    }

    public int getSpOxygen() {
        return spOxygen;
    }

    public void setSpOxygen(int spOxygen) {
        this.spOxygen = spOxygen;
    }

    public String getSpThumbnail() {
        return spThumbnail;
    }

    public void setSpThumbnail(String spThumbnail) {
        this.spThumbnail = spThumbnail;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * model. It is null if setSmartGpsRecords was never called.
     */
    public List<SmartGpsRecordsBean> getSmartGpsRecords() {
        return smartGpsRecords;
    }

    /**
     * Stores the given reference as is. Passing null clears the list, and later changes to the
     * caller's list show here. The other three list setters behave the same way.
     */
    public void setSmartGpsRecords(List<SmartGpsRecordsBean> smartGpsRecords) {
        this.smartGpsRecords = smartGpsRecords;
    }

    public List<SmartGpsDisesBean> getSmartGpsDises() {
        return smartGpsDises;
    }

    public void setSmartGpsDises(List<SmartGpsDisesBean> smartGpsDises) {
        this.smartGpsDises = smartGpsDises;
    }

    public List<SmartGpsHrsBean> getSmartGpsHrs() {
        return smartGpsHrs;
    }

    public void setSmartGpsHrs(List<SmartGpsHrsBean> smartGpsHrs) {
        this.smartGpsHrs = smartGpsHrs;
    }

    public List<SmartGpsStepsBean> getSmartGpsSteps() {
        return smartGpsSteps;
    }

    public void setSmartGpsSteps(List<SmartGpsStepsBean> smartGpsSteps) {
        this.smartGpsSteps = smartGpsSteps;
    }

    /**
     * One GPS track point of the session. grTime is a long, like the session times, while
     * latitude, longitude, altitude, distance, accuracy and type are all ints.
     */
    public static class SmartGpsRecordsBean {
        /**
         * id : 13
         * createdBy : null
         * createdDate : 1563778317000
         * updatedBy : null
         * updateDate : 1563778317000
         * sportGpsId : 2
         * grTime : 1561887000000
         * grLatitude : 888
         * grLongitude : 999
         * grAltitude : 885
         * grDis : 50
         * grAccuracy : 95
         * grType : 0
         */

        private int id;
        /**
         * These audit fields repeat in every nested row type, with the same types as on the outer
         * object: Strings that may be null and longs that default to 0.
         */
        private String createdBy;
        private long createdDate;
        private String updatedBy;
        private long updateDate;
        /**
         * Links this row to the outer session's id. Nothing here checks that the two match or that
         * the row sits in the right session's list.
         */
        private int sportGpsId;
        /**
         * A long, so the large sample value fits; the int fields below could not hold it.
         */
        private long grTime;
        /**
         * Coordinates are ints, so fractional values cannot be stored. In the sample they are
         * whole numbers such as 13 and 12.
         */
        private int grLatitude;
        private int grLongitude;
        private int grAltitude;
        private int grDis;
        /**
         * accuracy and type are plain ints with no range or meaning fixed here. The sample shows 0
         * for most rows.
         */
        private int grAccuracy;
        private int grType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public int getSportGpsId() {
            return sportGpsId;
        }

        public void setSportGpsId(int sportGpsId) {
            this.sportGpsId = sportGpsId;
        }

        public long getGrTime() {
            return grTime;
        }

        public void setGrTime(long grTime) {
            this.grTime = grTime;
        }

        public int getGrLatitude() {
            return grLatitude;
        }

        public void setGrLatitude(int grLatitude) {
            this.grLatitude = grLatitude;
        }

        public int getGrLongitude() {
            return grLongitude;
        }

        public void setGrLongitude(int grLongitude) {
            this.grLongitude = grLongitude;
        }

        public int getGrAltitude() {
            return grAltitude;
        }

        public void setGrAltitude(int grAltitude) {
            this.grAltitude = grAltitude;
        }

        public int getGrDis() {
            return grDis;
        }

        public void setGrDis(int grDis) {
            this.grDis = grDis;
        }

        public int getGrType() {
            return grType;
        }

        public void setGrType(int grType) {
            this.grType = grType;
        }

        public int getGrAccuracy() {
            return grAccuracy;
        }

        public void setGrAccuracy(int grAccuracy) {
            this.grAccuracy = grAccuracy;
        }
    }

    /**
     * One distance mark of the session, with only a time, a latitude and a longitude. It has no
     * altitude, accuracy or type, unlike SmartGpsRecordsBean.
     */
    public static class SmartGpsDisesBean {
        /**
         * id : 13
         * createdBy : null
         * createdDate : 1563778317000
         * updatedBy : null
         * updateDate : 1563778317000
         * sportGpsId : 2
         * gdTime : 100
         * gdLatitude : 888
         * gdLongitude : 999
         */

        private int id;
        private String createdBy;
        private long createdDate;
        private String updatedBy;
        private long updateDate;
        /**
         * As in the other row types, this should equal the outer session id; the sample uses 2
         * throughout.
         */
        private int sportGpsId;
        /**
         * Unlike the time fields of the other three row types, gdTime is an int, not a long, so it
         * holds at most 2147483647. The sample gives it small values such as 100 and 11.
         */
        private int gdTime;
        /**
         * In the sample, these coordinates are the track point values with latitude and longitude
         * swapped (for example 12 and 13 against 13 and 12 for id 11). This class copies nothing
         * between the lists, so each list is filled on its own.
         */
        private int gdLatitude;
        private int gdLongitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public int getSportGpsId() {
            return sportGpsId;
        }

        public void setSportGpsId(int sportGpsId) {
            this.sportGpsId = sportGpsId;
        }

        public int getGdTime() {
            return gdTime;
        }

        public void setGdTime(int gdTime) {
            this.gdTime = gdTime;
        }

        public int getGdLatitude() {
            return gdLatitude;
        }

        public void setGdLatitude(int gdLatitude) {
            this.gdLatitude = gdLatitude;
        }

        public int getGdLongitude() {
            return gdLongitude;
        }

        public void setGdLongitude(int gdLongitude) {
            this.gdLongitude = gdLongitude;
        }
    }

    /**
     * One heart-rate sample: a long ghTime and an int ghValue. In the sample, rows 13, 12 and 11
     * share the same ghTime and value. Nothing here merges duplicates, so each row stays a
     * separate entry.
     */
    public static class SmartGpsHrsBean {
        /**
         * id : 13
         * createdBy : null
         * createdDate : 1563778317000
         * updatedBy : null
         * updateDate : 1563778317000
         * sportGpsId : 2
         * ghTime : 1561887000000
         * ghValue : 79
         */

        private int id;
        private String createdBy;
        private long createdDate;
        private String updatedBy;
        private long updateDate;
        /**
         * Refers back to the session id, as in the other row types; no check enforces it.
         */
        private int sportGpsId;
        /**
         * Stored as a long, matching grTime and gsTime; only gdTime among the row times is an int.
         */
        private long ghTime;
        private int ghValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public int getSportGpsId() {
            return sportGpsId;
        }

        public void setSportGpsId(int sportGpsId) {
            this.sportGpsId = sportGpsId;
        }

        public long getGhTime() {
            return ghTime;
        }

        public void setGhTime(long ghTime) {
            this.ghTime = ghTime;
        }

        public int getGhValue() {
            return ghValue;
        }

        public void setGhValue(int ghValue) {
            this.ghValue = ghValue;
        }
    }

    /**
     * One step sample with a step count and a distance. Several rows can share a gsTime, as ids 13
     * and 12 do in the sample with identical values. Nothing here merges them, so each row counts
     * separately.
     */
    public static class SmartGpsStepsBean {
        /**
         * id : 13
         * createdBy : null
         * createdDate : 1563778317000
         * updatedBy : null
         * updateDate : 1563778317000
         * sportGpsId : 2
         * gsTime : 1561887000000
         * gsStep : 100
         * gsDis : 50
         */

        private int id;
        private String createdBy;
        private long createdDate;
        private String updatedBy;
        private long updateDate;
        /**
         * Refers back to the session id. The sample steps list has five rows against four in each
         * of the other lists, so the list sizes are independent.
         */
        private int sportGpsId;
        /**
         * gsTime is a long, like grTime and ghTime, so step rows can be matched with track points
         * or heart-rate rows by equal time values.
         */
        private long gsTime;
        /**
         * gsStep and gsDis are per-row ints. The session totals above are not derived from them
         * here.
         */
        private int gsStep;
        private int gsDis;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public int getSportGpsId() {
            return sportGpsId;
        }

        public void setSportGpsId(int sportGpsId) {
            this.sportGpsId = sportGpsId;
        }

        public long getGsTime() {
            return gsTime;
        }

        public void setGsTime(long gsTime) {
            this.gsTime = gsTime;
        }

        public int getGsStep() {
            return gsStep;
        }

        public void setGsStep(int gsStep) {
            this.gsStep = gsStep;
        }

        public int getGsDis() {
            return gsDis;
        }

        public void setGsDis(int gsDis) {
            this.gsDis = gsDis;
        }
    }
}
