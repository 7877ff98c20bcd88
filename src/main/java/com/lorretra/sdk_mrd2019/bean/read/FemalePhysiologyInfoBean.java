/*
 * Filled through setters after the no-arg constructor. Every setter stores its value unchecked.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Menstrual settings: pregnancy flag, last period date, period length and cycle.
 */
public class FemalePhysiologyInfoBean extends MrdBean {
    public boolean pregnancy;
    /**
     * The last period date is kept as three separate ints rather than a date object, so a month of
     * 13 is kept as given.
     */
    public int year;
    public int month;
    public int day;
    /**
     * These two counts are in days.
     */
    public int dayOfMenstrual;
    public int dayOfMenstrualPeriod;

    public FemalePhysiologyInfoBean() {
    }

    public void setPregnancy(boolean pregnancy) {
        this.pregnancy = pregnancy;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDayOfMenstrual(int dayOfMenstrual) {
        this.dayOfMenstrual = dayOfMenstrual;
    }

    public void setDayOfMenstrualPeriod(int dayOfMenstrualPeriod) {
        this.dayOfMenstrualPeriod = dayOfMenstrualPeriod;
    }
}
