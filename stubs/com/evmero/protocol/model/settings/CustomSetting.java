// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): unit, clock and auto-measure switches to set.
package com.evmero.protocol.model.settings;

public class CustomSetting {
    private boolean isHaveMetricSystem;
    private boolean isMetric;
    private boolean is24Hour;
    private boolean isOpenAutoHeartDetect;
    private boolean isOpenAutoBpDetect;

    public CustomSetting(boolean isHaveMetricSystem, boolean isMetric, boolean is24Hour, boolean isOpenAutoHeartDetect, boolean isOpenAutoBpDetect) {
        this.isHaveMetricSystem = isHaveMetricSystem;
        this.isMetric = isMetric;
        this.is24Hour = is24Hour;
        this.isOpenAutoHeartDetect = isOpenAutoHeartDetect;
        this.isOpenAutoBpDetect = isOpenAutoBpDetect;
    }
    public boolean isHaveMetricSystem() {
        return isHaveMetricSystem;
    }
    public boolean isMetric() {
        return isMetric;
    }
    public boolean is24Hour() {
        return is24Hour;
    }
    public boolean isOpenAutoHeartDetect() {
        return isOpenAutoHeartDetect;
    }
    public boolean isOpenAutoBpDetect() {
        return isOpenAutoBpDetect;
    }
}
