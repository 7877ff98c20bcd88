// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one health reminder.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.HealthRemindType;

/**
 * Immutable reminder of type, start, end, byte interval and status; toString gives
 * HealthRemind(type, start-end, every interval, status).
 */
public class HealthRemind {
    private HealthRemindType remindType;
    private TimeData startTime;
    private TimeData endTime;
    private byte interval;
    private boolean status;

    public HealthRemind(HealthRemindType remindType, TimeData startTime, TimeData endTime, byte interval, boolean status) {
        this.remindType = remindType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.status = status;
    }
    public HealthRemindType getRemindType() {
        return remindType;
    }
    public TimeData getStartTime() {
        return startTime;
    }
    public TimeData getEndTime() {
        return endTime;
    }
    public byte getInterval() {
        return interval;
    }
    public boolean getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "HealthRemind(" + remindType + ", " + startTime + "-" + endTime + ", every " + interval + ", " + status + ")";
    }
}
