/*
 * Both strings start as "", so a bean with no setter call reads as empty rather than null.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Firmware version and type.
 */
public class FirmwareBean extends MrdBean {
    public String firmwareVersion = "";
    public String firmwareType = "";

    public FirmwareBean() {
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }
}
