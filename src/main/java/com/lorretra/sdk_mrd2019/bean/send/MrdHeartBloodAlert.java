/*
 * Alert switches and thresholds.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Heart-rate and blood-pressure alerts: switches and thresholds.
 */
public class MrdHeartBloodAlert extends MrdBean {
    public boolean hr_onOff;
    public boolean bp_onOff;
    public int hr_value;
    public int bp_value;

    public MrdHeartBloodAlert() {
    }

    /**
     * Argument order is both switches, then both values, each pair with heart rate first. Mixing
     * up the two booleans or the two ints compiles without error.
     */
    public MrdHeartBloodAlert(boolean hr_onOff, boolean bp_onOff, int hr_value, int bp_value) {
        this.hr_onOff = hr_onOff;
        this.bp_onOff = bp_onOff;
        this.hr_value = hr_value;
        this.bp_value = bp_value;
    }

    public boolean isHr_onOff() {
        return hr_onOff;
    }

    public boolean isBp_onOff() {
        return bp_onOff;
    }

    public int getHr_value() {
        return hr_value;
    }

    public int getBp_value() {
        return bp_value;
    }
}
