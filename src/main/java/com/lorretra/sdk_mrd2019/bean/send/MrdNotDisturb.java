/*
 * Do-not-disturb settings, built either empty or with all three values. Both times start as "".
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Do-not-disturb switch and period ("HH:mm").
 */
public class MrdNotDisturb extends MrdBean {
    public boolean OnOff;
    public String startTime = "";
    public String endTime = "";

    public MrdNotDisturb() {
    }

    /**
     * The time strings are stored unchecked; a malformed value is kept as given.
     */
    public MrdNotDisturb(boolean OnOff, String startTime, String endTime) {
        this.OnOff = OnOff;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isOnOff() {
        return OnOff;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
