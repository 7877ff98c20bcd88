/*
 * Filled by setters after the no-arg constructor. Each time of day is stored as a separate hour
 * and minute int, and nothing here checks their ranges.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Sedentary reminder: switch, interval, quiet period, active period and step threshold.
 */
public class SedentaryInfoBean extends MrdBean {
    public boolean turn;
    /**
     * The unit of the interval is not defined in this class.
     */
    public int interval;
    /**
     * These four fields are the quiet period. A start later than the end, such as 22:00 to 07:00,
     * is stored as given.
     */
    public int startHourDisturb;
    public int startMinuteDisturb;
    public int endHourDisturb;
    public int endMinuteDisturb;
    /**
     * These four fields are the active period, split into hours and minutes like the quiet period.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Step threshold; the trailing v is part of the field name as the setter spells it.
     */
    public int stepThresholdv;

    public SedentaryInfoBean() {
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStartHourDisturb(int startHourDisturb) {
        this.startHourDisturb = startHourDisturb;
    }

    public void setStartMinuteDisturb(int startMinuteDisturb) {
        this.startMinuteDisturb = startMinuteDisturb;
    }

    public void setEndHourDisturb(int endHourDisturb) {
        this.endHourDisturb = endHourDisturb;
    }

    public void setEndMinuteDisturb(int endMinuteDisturb) {
        this.endMinuteDisturb = endMinuteDisturb;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setStepThresholdv(int stepThresholdv) {
        this.stepThresholdv = stepThresholdv;
    }
}
