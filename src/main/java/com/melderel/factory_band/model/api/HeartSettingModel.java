/*
 * Holds heart-rate settings for one device MAC: three on/off switches and a warning value. All
 * fields are boxed Boolean or Integer with no constructor logic, so each stays null until set and
 * a null switch is distinct from false.
 */
package com.melderel.factory_band.model.api;

public class HeartSettingModel {
    private String deviceMac;
    private Boolean hrSwitch;
    private Boolean warnSwitch;
    private Integer warnValue;
    private Boolean daySwitch;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Boolean getHrSwitch() {
        return hrSwitch;
    }

    public void setHrSwitch(Boolean hrSwitch) {
        this.hrSwitch = hrSwitch;
    }

    public Boolean getWarnSwitch() {
        return warnSwitch;
    }

    public void setWarnSwitch(Boolean warnSwitch) {
        this.warnSwitch = warnSwitch;
    }

    public Integer getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(Integer warnValue) {
        this.warnValue = warnValue;
    }

    public Boolean getDaySwitch() {
        return daySwitch;
    }

    public void setDaySwitch(Boolean daySwitch) {
        this.daySwitch = daySwitch;
    }
}
