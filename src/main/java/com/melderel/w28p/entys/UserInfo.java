/*
 * Holds user profile and display settings as plain int fields, each with one getter and one
 * setter. They cover body measurements, a goal type and value, unit choices, a sleep window and
 * screen options. Values are stored unchecked and default to 0.
 */
package com.melderel.w28p.entys;

public class UserInfo {
    private int sex;
    private int age;//年龄
    /**
     * Height and weight are stored as given. No code here ties them to weightUnit or disUnit, and
     * nothing converts the values when a unit field changes.
     */
    private int height;//身高
    private int weight;//体重
    /**
     * Paired with targetValue below. Neither is interpreted in this class.
     */
    private int targetType;
    private int targetValue;//目标值
    private int timeUnit;//时间单位
    private int disUnit;//距离单位
    private int weightUnit;//体重单位
    private int tempUnit; //温度单位
    /**
     * The sleep window is kept as separate hour and minute ints, with no range or order check. A
     * night from 23:30 to 06:45 is stored as start 23/30 and end 6/45.
     */
    private int sleepStartHour;
    private int sleepStartMin;
    private int sleepEndHour;
    private int sleepEndMin;
    /**
     * Screen settings are stored as raw ints. Nothing here defines their units or allowed values.
     */
    private int brightScreen;
    private int screenTime;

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

    /**
     * Setters, this one included, overwrite the field with no side effects.
     */
    public void setScreenTime(int screenTime) {
        this.screenTime = screenTime;
    }
}
