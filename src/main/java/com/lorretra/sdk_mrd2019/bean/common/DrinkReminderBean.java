/*
 * Plain data holder for a drink reminder setting, pairing a reminder window with an ignore window
 * and a repeat interval, shared as an MrdBean command object.
 */
package com.lorretra.sdk_mrd2019.bean.common;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * 指令对象：
 * MrdBean的子类 共用对象
 * @see MrdBean
 */
public class DrinkReminderBean extends MrdBean {
    public boolean isBootDrink;
    /**
     * The times are kept as Strings and are never parsed or checked here, so callers own the time
     * format.
     */
    public String startDrinkTime;
    public String endDrinkTime;
    public boolean isBootIgnore;
    /**
     * The ignore window has its own on/off flag, isBootIgnore, which is independent of
     * isBootDrink, so either window can be set without the other.
     */
    public String startIngoreTime;
    public String endIngoreTime;
    /**
     * No unit or range is enforced, so zero or negative values are stored exactly as given.
     */
    public int interval;

    /**
     * Leaves both flags false, the interval at 0 and all four times null until the setters run.
     */
    public DrinkReminderBean() {
    }

    public String getEndDrinkTime() {
        return endDrinkTime;
    }

    public String getEndIngoreTime() {
        return endIngoreTime;
    }

    public int getInterval() {
        return interval;
    }

    public String getStartDrinkTime() {
        return startDrinkTime;
    }

    public String getStartIngoreTime() {
        return startIngoreTime;
    }

    public boolean isBootDrink() {
        return isBootDrink;
    }

    public boolean isBootIgnore() {
        return isBootIgnore;
    }

    public void setBootDrink(boolean bootDrink) {
        isBootDrink = bootDrink;
    }

    public void setBootIgnore(boolean bootIgnore) {
        isBootIgnore = bootIgnore;
    }

    public void setEndDrinkTime(String endDrinkTime) {
        this.endDrinkTime = endDrinkTime;
    }

    public void setEndIngoreTime(String endIngoreTime) {
        this.endIngoreTime = endIngoreTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStartDrinkTime(String startDrinkTime) {
        this.startDrinkTime = startDrinkTime;
    }

    public void setStartIngoreTime(String startIngoreTime) {
        this.startIngoreTime = startIngoreTime;
    }

    /**
     * Arguments come in field order, and none is checked, so null times are stored as they are.
     */
    public DrinkReminderBean(boolean isBootDrink, String startDrinkTime, String endDrinkTime, boolean isBootIgnore, String startIngoreTime, String endIngoreTime, int interval) {
        this.isBootDrink = isBootDrink;
        this.startDrinkTime = startDrinkTime;
        this.endDrinkTime = endDrinkTime;
        this.isBootIgnore = isBootIgnore;
        this.startIngoreTime = startIngoreTime;
        this.endIngoreTime = endIngoreTime;
        this.interval = interval;
    }
}
