// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): unit, clock and auto-measure switches of the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class CustomSettingData {
    private EOprateStauts status;
    private boolean isHaveMetricSystem;
    private boolean isMetricSystemValue;
    private boolean is24Hour;
    private EFunctionStatus autoHeartDetect = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus autoBpDetect = EFunctionStatus.UNSUPPORT;

    public CustomSettingData() {
    }
    public CustomSettingData(EOprateStauts status, boolean isHaveMetricSystem, boolean isMetricSystemValue, boolean is24Hour, EFunctionStatus autoHeartDetect, EFunctionStatus autoBpDetect) {
        this.status = status;
        this.isHaveMetricSystem = isHaveMetricSystem;
        this.isMetricSystemValue = isMetricSystemValue;
        this.is24Hour = is24Hour;
        this.autoHeartDetect = autoHeartDetect;
        this.autoBpDetect = autoBpDetect;
    }
    public EOprateStauts getStatus() {
        return status;
    }
    public boolean isHaveMetricSystem() {
        return isHaveMetricSystem;
    }
    public boolean isMetricSystemValue() {
        return isMetricSystemValue;
    }
    public boolean is24Hour() {
        return is24Hour;
    }
    public EFunctionStatus getAutoHeartDetect() {
        return autoHeartDetect;
    }
    public EFunctionStatus getAutoBpDetect() {
        return autoBpDetect;
    }
    public void setAutoHeartDetect(EFunctionStatus autoHeartDetect) {
        this.autoHeartDetect = autoHeartDetect;
    }
    public void setAutoBpDetect(EFunctionStatus autoBpDetect) {
        this.autoBpDetect = autoBpDetect;
    }
}
