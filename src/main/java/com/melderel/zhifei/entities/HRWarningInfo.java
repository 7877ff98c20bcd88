/*
 * Mutable bean for heart-rate warning settings: one boolean switch and three ints, each with a
 * plain getter and setter and no checks.
 */
package com.melderel.zhifei.entities;

/**
 * Heart-rate warning switch and value, plus the timed measuring mode and interval.
 */
public class HRWarningInfo {

    /**
     * Defaults to false, so the warning reads as off until set. warningValue is stored as given
     * whether or not the switch is on.
     */
    private boolean warningSwitch;
    private int warningValue;
    private int mode;
    private int interval;

    public boolean isWarningSwitch() {
        return warningSwitch;
    }

    public void setWarningSwitch(boolean warningSwitch) {
        this.warningSwitch = warningSwitch;
    }

    public int getWarningValue() {
        return warningValue;
    }

    public void setWarningValue(int warningValue) {
        this.warningValue = warningValue;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
