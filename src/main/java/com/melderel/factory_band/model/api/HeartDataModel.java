/*
 * One heart-rate point: an index as float, the rate value and an optional date string, which stays
 * null when the two-argument constructor is used; there is no no-arg constructor.
 */
package com.melderel.factory_band.model.api;

/**
 * @描述 心率数据
 */
public class HeartDataModel {
    private float index;
    private String date;
    private int hrValue;

    public HeartDataModel(float index, int hrValue) {
        this.index = index;
        this.hrValue = hrValue;
    }

    public HeartDataModel(float index, int hrValue, String date) {
        this.index = index;
        this.hrValue = hrValue;
        this.date = date;
    }

    public float getIndex() {
        return index;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIndex(float index) {
        this.index = index;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }
}
