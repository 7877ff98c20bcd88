// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): password check reply with the firmware identity.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EPwdStatus;

public class PwdData {
    private EPwdStatus mStatus;
    private int deviceNumber;
    private String deviceVersion;
    private String deviceTestVersion;

    public PwdData() {
    }
    public PwdData(EPwdStatus mStatus, int deviceNumber, String deviceVersion, String deviceTestVersion) {
        this.mStatus = mStatus;
        this.deviceNumber = deviceNumber;
        this.deviceVersion = deviceVersion;
        this.deviceTestVersion = deviceTestVersion;
    }
    public EPwdStatus getmStatus() {
        return mStatus;
    }
    public int getDeviceNumber() {
        return deviceNumber;
    }
    public String getDeviceVersion() {
        return deviceVersion;
    }
    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }
}
