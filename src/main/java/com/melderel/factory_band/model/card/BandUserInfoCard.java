/*
 * Collects a user's band settings, body data, target, display units and sleep window, filled from
 * a UserInfo by the only constructor. With no no-argument constructor, every instance starts from
 * a UserInfo; the constructor leaves userId, sportTime, timeUnit and sportUnit at their defaults,
 * so callers set them through their setters. All fields can be changed afterwards through plain
 * setters.
 */
package com.melderel.factory_band.model.card;

import com.melderel.zhifei.entities.UserInfo;

/**
 * 手环个人信息，关键字[userId]
 *
 */
public class BandUserInfoCard {

    //用户ID
    private String userId;

    //目标值
    private int sportTarget;

    /**
     * True when the source UserInfo target type is 1, as set in the constructor.
     */
    private boolean targetSwitch;

    //性别
    private int gender;

    //运动时长
    private int sportTime;

    //体重
    private int weight;

    //身高
    private int height;

    //时系统
    private int timeSystem;

    //距离单位
    private int distanceUnit;

    //体重单位
    private int weightUnit;

    //温度单位
    private int temperatureUnit;

    //年龄
    private int age;

    //时间单位
    private String timeUnit;

    //运动单位
    private String sportUnit;

    //睡眠开始时间
    private int sleepStartHour;

    /**
     * Minute part of the sleep start time, paired with sleepStartHour.
     */
    private int sleepStartMin;

    //睡眠结束时间
    private int sleepEndHour;

    /**
     * Minute part of the sleep end time, paired with sleepEndHour.
     */
    private int sleepEndMin;


    /**
     * Copies fields one to one from userInfo, which must not be null since its getters are called
     * at once. No value is range checked here, so whatever UserInfo holds reaches the card as it
     * is.
     */
    public BandUserInfoCard(UserInfo userInfo) {
        this.age = userInfo.getAge();
        this.gender = userInfo.getSex();
        this.weight = userInfo.getWeight();
        this.height = userInfo.getHeight();
        this.sportTarget = userInfo.getTargetValue();
        // Only a target type of exactly 1 turns the switch on; 0, 2 or any other value leave it
        // false.
        this.targetSwitch = (userInfo.getTargetType() == 1);
        // timeSystem takes the UserInfo time unit, while the String field timeUnit is left null.
        this.timeSystem = userInfo.getTimeUnit();
        this.distanceUnit = userInfo.getDisUnit();
        this.weightUnit = userInfo.getWeightUnit();
        this.temperatureUnit = userInfo.getTempUnit();
        this.weightUnit = userInfo.getWeightUnit();
        // Sleep start and end are copied as separate hour and minute pairs with no check that the
        // end follows the start, so a window such as 22:30 to 7:00 is stored as it crosses
        // midnight.
        this.sleepStartHour = userInfo.getSleepStartHour();
        this.sleepStartMin  = userInfo.getSleepStartMin();
        this.sleepEndHour   = userInfo.getSleepEndHour();
        this.sleepEndMin    = userInfo.getSleepEndMin();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSportTarget() {
        return sportTarget;
    }

    public void setSportTarget(int sportTarget) {
        this.sportTarget = sportTarget;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSleepStartHour() {
        return sleepStartHour;
    }

    public void setSleepStartHour(int sleepStartHour) {
        this.sleepStartHour = sleepStartHour;
    }

    public int getSleepStartMin() {
        return sleepStartMin;
    }

    public void setSleepStartMin(int sleepStartMin) {
        this.sleepStartMin = sleepStartMin;
    }

    public int getSleepEndHour() {
        return sleepEndHour;
    }

    public void setSleepEndHour(int sleepEndHour) {
        this.sleepEndHour = sleepEndHour;
    }

    public int getSleepEndMin() {
        return sleepEndMin;
    }

    public void setSleepEndMin(int sleepEndMin) {
        this.sleepEndMin = sleepEndMin;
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

    public String getSportUnit() {
        return sportUnit;
    }

    public void setSportUnit(String sportUnit) {
        this.sportUnit = sportUnit;
    }

    public int getTimeSystem() {
        return timeSystem;
    }

    public void setTimeSystem(int timeSystem) {
        this.timeSystem = timeSystem;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Reflects the constructor's target type test unless changed later with setTargetSwitch.
     */
    public boolean isTargetSwitch() {
        return targetSwitch;
    }

    public void setTargetSwitch(boolean targetSwitch) {
        this.targetSwitch = targetSwitch;
    }
}
