// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): sedentary reminder to set.
package com.evmero.protocol.model.settings;

public class LongSeatSetting {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int threshold;
    private boolean isOpen;

    public LongSeatSetting(int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean isOpen) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.isOpen = isOpen;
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
