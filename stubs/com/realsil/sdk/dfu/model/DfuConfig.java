/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.model;

/** Settings of one OTA run. */
public class DfuConfig {
    private int channelType;
    private String address = "";
    private String localName = "";
    private boolean mtuUpdateEnabled;
    private boolean bufferCheckMtuUpdateEnabled;
    private boolean automaticActiveEnabled;
    private boolean flowControlEnabled;
    private int flowControlInterval;
    private int flowControlIntervalUnit;
    private int protocolType;
    private BinParameters binParameters;
    private boolean versionCheckEnabled;
    private int otaWorkMode;
    private boolean waitDisconnectWhenEnterOtaMode;
    private byte[] secretKey;

    public int getChannelType() { return channelType; }
    public void setChannelType(int channelType) { this.channelType = channelType; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLocalName() { return localName; }
    public void setLocalName(String localName) { this.localName = localName; }
    public boolean isMtuUpdateEnabled() { return mtuUpdateEnabled; }
    public void setMtuUpdateEnabled(boolean enabled) { this.mtuUpdateEnabled = enabled; }
    public boolean isBufferCheckMtuUpdateEnabled() { return bufferCheckMtuUpdateEnabled; }
    public void setBufferCheckMtuUpdateEnabled(boolean enabled) { this.bufferCheckMtuUpdateEnabled = enabled; }
    public boolean isAutomaticActiveEnabled() { return automaticActiveEnabled; }
    public void setAutomaticActiveEnabled(boolean enabled) { this.automaticActiveEnabled = enabled; }
    public boolean isFlowControlEnabled() { return flowControlEnabled; }
    public void setFlowControlEnabled(boolean enabled) { this.flowControlEnabled = enabled; }
    public int getFlowControlInterval() { return flowControlInterval; }
    public void setFlowControlInterval(int interval) { this.flowControlInterval = interval; }
    public int getFlowControlIntervalUnit() { return flowControlIntervalUnit; }
    public void setFlowControlIntervalUnit(int unit) { this.flowControlIntervalUnit = unit; }
    public int getProtocolType() { return protocolType; }
    public void setProtocolType(int protocolType) { this.protocolType = protocolType; }
    public BinParameters getBinParameters() { return binParameters; }
    public void setBinParameters(BinParameters binParameters) { this.binParameters = binParameters; }
    public boolean isVersionCheckEnabled() { return versionCheckEnabled; }
    public void setVersionCheckEnabled(boolean enabled) { this.versionCheckEnabled = enabled; }
    public int getOtaWorkMode() { return otaWorkMode; }
    public void setOtaWorkMode(int otaWorkMode) { this.otaWorkMode = otaWorkMode; }
    public boolean isWaitDisconnectWhenEnterOtaMode() { return waitDisconnectWhenEnterOtaMode; }
    public void setWaitDisconnectWhenEnterOtaMode(boolean wait) { this.waitDisconnectWhenEnterOtaMode = wait; }
    public byte[] getSecretKey() { return secretKey; }
    public void setSecretKey(byte[] secretKey) { this.secretKey = secretKey; }
}
