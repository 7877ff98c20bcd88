// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): sedentary reminder.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EOprateStauts;

/**
 * Holds status, start and end hour and minute, threshold and an open flag, set only by the
 * seven-argument constructor in that order.
 */
public class LongSeatData {
    private EOprateStauts status;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int threshold;
    private boolean isOpen;

    public LongSeatData() {
    }
    public LongSeatData(EOprateStauts status, int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean isOpen) {
        this.status = status;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.isOpen = isOpen;
    }
    public EOprateStauts getStatus() {
        return status;
    }
    public int getStartHour() {
        return startHour;
    }
    public int getStartMinute() {
        return startMinute;
    }
    public int getEndHour() {
        return endHour;
    }
    public int getEndMinute() {
        return endMinute;
    }
    public int getThreshold() {
        return threshold;
    }
    public boolean isOpen() {
        return isOpen;
    }
}
