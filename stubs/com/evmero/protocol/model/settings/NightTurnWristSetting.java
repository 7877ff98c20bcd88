// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): raise-to-wake setting to set.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.datas.TimeData;

public class NightTurnWristSetting {
    private boolean isOpen;
    private TimeData startTime;
    private TimeData endTime;
    private int level;

    public NightTurnWristSetting(boolean isOpen, TimeData startTime, TimeData endTime, int level) {
        this.isOpen = isOpen;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }
    public boolean isOpen() {
        return isOpen;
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
}
