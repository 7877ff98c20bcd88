// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): raise-to-wake setting.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ENightTurnWristeStatus;

/**
 * Mutable setting of an operation status, two flags, start and end times, level and defaultLevel,
 * each with a getter and a setter.
 */
public class NightTurnWristeData {
    private ENightTurnWristeStatus oprateStauts;
    private boolean isSupportCustomSettingTime;
    private boolean isNightTureWirsteStatusOpen;
    private TimeData startTime;
    private TimeData endTime;
    private int level;
    private int defaultLevel;

    public NightTurnWristeData() {
    }
    public ENightTurnWristeStatus getOprateStauts() {
        return oprateStauts;
    }
    public boolean isSupportCustomSettingTime() {
        return isSupportCustomSettingTime;
    }
    public boolean isNightTureWirsteStatusOpen() {
        return isNightTureWirsteStatusOpen;
    }
    public TimeData getStartTime() {
        return startTime;
    }
    public TimeData getEndTime() {
        return endTime;
    }
    public int getLevel() {
        return level;
    }
    public int getDefaultLevel() {
        return defaultLevel;
    }
    public void setOprateStauts(ENightTurnWristeStatus oprateStauts) {
        this.oprateStauts = oprateStauts;
    }
    public void setSupportCustomSettingTime(boolean isSupportCustomSettingTime) {
        this.isSupportCustomSettingTime = isSupportCustomSettingTime;
    }
    public void setNightTureWirsteStatusOpen(boolean isNightTureWirsteStatusOpen) {
        this.isNightTureWirsteStatusOpen = isNightTureWirsteStatusOpen;
    }
    public void setStartTime(TimeData startTime) {
        this.startTime = startTime;
    }
    public void setEndTime(TimeData endTime) {
        this.endTime = endTime;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }
}
