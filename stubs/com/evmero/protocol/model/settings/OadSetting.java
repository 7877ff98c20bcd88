// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the watch to update.
package com.evmero.protocol.model.settings;

public class OadSetting {
    private String deviceAddress;
    private String deviceVersion;
    private String deviceTestVersion;
    private int deviceNumber;
    private boolean isOadModel;

    public OadSetting(String deviceAddress, String deviceVersion, String deviceTestVersion, int deviceNumber, boolean isOadModel) {
        this.deviceAddress = deviceAddress;
        this.deviceVersion = deviceVersion;
        this.deviceTestVersion = deviceTestVersion;
        this.deviceNumber = deviceNumber;
        this.isOadModel = isOadModel;
    }
    public String getDeviceAddress() {
        return deviceAddress;
    }
    public String getDeviceVersion() {
        return deviceVersion;
    }
    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }
    public int getDeviceNumber() {
        return deviceNumber;
    }
    public boolean isOadModel() {
        return isOadModel;
    }
}
