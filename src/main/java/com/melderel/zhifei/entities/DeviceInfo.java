/*
 * Plain holder for a device's type code, version string and MAC string, with unchecked getters and
 * setters. The strings stay null and the type stays 0 until set.
 */
package com.melderel.zhifei.entities;

/**
 * W20 device info: type byte, firmware version text and MAC address.
 */
public class DeviceInfo {

    private int type;
    private String version;
    private String mac;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
