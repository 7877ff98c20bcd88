/*
 * Data holder for one device and its state: identifiers, model, name, reachability, brightness,
 * outlet power and use time. Three Extra slots each pair a mode string with a free-form payload.
 * equals compares every field except id, while hashCode uses only userId and deviceMac. Because
 * both of those also take part in equals, equal cards always share a hash code. Cards that differ
 * only in other fields share a bucket in hash-based collections.
 */
package com.melderel.com.factory.model.card;

import java.util.Objects;

public class DeviceCard {
    /**
     * id takes no part in equals or hashCode, so two cards that differ only in id are equal.
     */
    private long id;
    private String userId;
    private String sku;
    private String deviceMac;
    private String deviceModel;
    private String deviceName;
    private String deviceSn;
    private int funType;
    private String image;
    private String protuctType;
    private String thingName;
    private int isReachable;
    private int brightnessLevel;
    private int outletPowerState;
    private long useTime;
    /**
     * Each slot starts as an Extra whose mode is the four-letter text "null", not a null
     * reference, with a null payload. A getter returns null only after a setter has been passed
     * null.
     */
    private Extra value1 = new Extra("null",null);
    private Extra value2 = new Extra("null",null);
    private Extra value3 = new Extra("null",null);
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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThingName() {
        return thingName;
    }

    public void setThingName(String thingName) {
        this.thingName = thingName;
    }

    public int getIsReachable() {
        return isReachable;
    }

    public void setIsReachable(int isReachable) {
        this.isReachable = isReachable;
    }

    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public int getOutletPowerState() {
        return outletPowerState;
    }

    public void setOutletPowerState(int outletPowerState) {
        this.outletPowerState = outletPowerState;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public Extra getValue1() {
        return value1;
    }

    /**
     * Accepts null. equals still works then, because the slots are compared with Objects.equals.
     */
    public void setValue1(Extra value1) {
        this.value1 = value1;
    }

    public Extra getValue2() {
        return value2;
    }

    public void setValue2(Extra value2) {
        this.value2 = value2;
    }

    public Extra getValue3() {
        return value3;
    }

    public void setValue3(Extra value3) {
        this.value3 = value3;
    }

    public String getProtuctType() {
        return protuctType;
    }

    public void setProtuctType(String protuctType) {
        this.protuctType = protuctType;
    }

    @Override
    public boolean equals(Object o) {
        // Field-by-field comparison. Objects.equals lets a null field match only another null, and
        // the value slots are compared through Extra.equals.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceCard that = (DeviceCard) o;
        return funType == that.funType &&
                isReachable == that.isReachable &&
                brightnessLevel == that.brightnessLevel &&
                outletPowerState == that.outletPowerState &&
                useTime == that.useTime &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(sku, that.sku) &&
                Objects.equals(deviceMac, that.deviceMac) &&
                Objects.equals(deviceModel, that.deviceModel) &&
                Objects.equals(deviceName, that.deviceName) &&
                Objects.equals(deviceSn, that.deviceSn) &&
                Objects.equals(image, that.image) &&
                Objects.equals(protuctType, that.protuctType) &&
                Objects.equals(thingName, that.thingName) &&
                Objects.equals(value1, that.value1) &&
                Objects.equals(value2, that.value2) &&
                Objects.equals(value3, that.value3);
    }

    @Override
    public int hashCode() {
        // Changing userId or deviceMac while a card sits in a HashSet or HashMap leaves it in the
        // wrong bucket, so lookups for it fail.
        return Objects.hash(userId, deviceMac);
    }

    /**
     * Pairs a mode string with an arbitrary payload. Equality depends on the payload's own equals,
     * so payloads that don't override it compare by identity.
     */
    public static class Extra{
        /**
         * Stores both arguments as given, nulls included.
         */
        public Extra(String mode, Object extra) {
            this.mode = mode;
            this.extra = extra;
        }

        /**
         * Package-private, so classes in this package can change these fields without the setters.
         */
        String mode;
        Object extra;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass check means an instance of a subclass of Extra never equals a plain
            // Extra.
            if (o == null || getClass() != o.getClass()) return false;
            Extra extra1 = (Extra) o;
            return Objects.equals(mode, extra1.mode) &&
                    Objects.equals(extra, extra1.extra);
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals. Mutating mode or extra after the object is placed in
            // a hash-based collection changes its hash.
            return Objects.hash(mode, extra);
        }
    }

}
