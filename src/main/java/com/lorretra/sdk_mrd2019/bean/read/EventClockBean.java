/*
 * Filled field by field after the no-arg constructor; the setters store hour and minute as given,
 * with no range check.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * One event alarm: id, hour and minute.
 */
public class EventClockBean extends MrdBean {
    public int id;
    public int hour;
    public int minute;

    public EventClockBean() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
