/*
 * Mutable holder for a user's profile and display preferences. It stores sex, age, height, weight,
 * a goal type with its value, unit choices for time, distance, weight and temperature, a sleep
 * window as start and end hour and minute, and screen-wake settings. Every field is an int with an
 * unchecked getter and setter, so a fresh instance holds 0 everywhere and any value is stored as
 * given.
 */
package com.melderel.zhifei.entities;

public class UserInfo {
    private int sex;   //性别
    private int age;  //年龄
    /**
     * Height and weight are bare ints. weightUnit below is stored separately, and no conversion of
     * these values happens here when it changes.
     */
    private int height;   //身高
    private int weight; //体重
    /**
     * targetValue only has meaning together with targetType, but this class does not link or check
     * the two.
     */
    private int targetType; //目标设置
    private int targetValue; //目标值
    private int timeUnit;   //时间制
    private int disUnit;  //距离单位
    private int weightUnit;   //体重单位
    private int tempUnit;   //体温单位
    /**
     * An overnight window, with the end earlier than the start, is stored as is; no wrap or range
     * check happens here.
     */
    private int sleepStartHour;  //睡眠开始时间-小时
    private int sleepStartMin;  //睡眠开始时间-分钟
    private int sleepEndHour;   //睡眠结束时间-小时
    private int sleepEndMin;    //睡眠结束时间-分钟
    /**
     * Shares its name with the field in MessageReminderInfo, but the two classes share no state,
     * so each instance keeps its own copy.
     */
    private int brightScreen;  //亮屏开关
    /**
     * The unit of screenTime is not defined in this class; the getter returns the raw int.
     */
    private int screenTime;  //亮屏时间



    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getTargetType() {
        return targetType;
    }

    /**
     * Changing the type leaves targetValue as it was, so callers must update both together.
     */
    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getDisUnit() {
        return disUnit;
    }

    public void setDisUnit(int disUnit) {
        this.disUnit = disUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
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

    public int getBrightScreen() {
        return brightScreen;
    }

    public void setBrightScreen(int brightScreen) {
        this.brightScreen = brightScreen;
    }

    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int screenTime) {
        this.screenTime = screenTime;
    }
}
