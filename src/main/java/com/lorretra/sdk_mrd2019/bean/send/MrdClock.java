/*
 * Describes one alarm clock as a bean extending MrdBean: hour, minute, an on/off flag, a
 * repeat-day bitmask, an id and a title. Constructors take the time as numbers or as an
 * "hour:minute" string, and getTime turns it back into zero-padded "HH:MM".
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

public class MrdClock extends MrdBean {

    public int clockHour;
    public int clockMin;
    public boolean clockOnOFF;
    public int cycle;
    public int id;
    public String title;

    public MrdClock() {
    }

    public MrdClock(int hour, int min) {
        this.clockHour = hour;
        this.clockMin = min;
    }

    public MrdClock(String time, boolean isEnable) {
        // Expects "hour:minute", e.g. "08:30" gives 8 and 30; a string with no colon throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = time.split(":");
        this.clockHour = Integer.parseInt(split[0]);
        this.clockMin = Integer.parseInt(split[1]);
        this.clockOnOFF = isEnable;
    }

    public MrdClock(int hour, int min, boolean isEnable) {
        this.clockHour = hour;
        this.clockMin = min;
        this.clockOnOFF = isEnable;
    }

    private String addZeroToInt(int i) {
        // Pads only single digits: 7 gives "07", while 12 stays "12".
        return (i > 9 ? "" : "0") + i;
    }

    public int getClockHour() {
        return clockHour;
    }

    public int getClockMin() {
        return clockMin;
    }

    public int getCycle() {
        return cycle;
    }

    public int getId() {
        return id;
    }

    public boolean getOnOff() {
        return clockOnOFF;
    }

    public String getTime() {
        return addZeroToInt(clockHour) + ":" + addZeroToInt(clockMin);
    }

    public String getTitle() {
        return title;
    }

    public boolean isClockOnOFF() {
        return clockOnOFF;
    }

    public void setClockHour(int clockHour) {
        this.clockHour = clockHour;
    }

    public void setClockMin(int clockMin) {
        this.clockMin = clockMin;
    }

    public void setClockOnOFF(boolean clockOnOFF) {
        this.clockOnOFF = clockOnOFF;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    //周一为第一位 0000 0001
    public void setCycle(boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat, boolean sun) {
        // Reset first so bits from an earlier call are cleared; each day then adds its own bit
        // with Monday lowest, e.g. Monday and Friday give 1 + 16 = 17.
        cycle = 0;
        cycle = cycle + (mon ? 1 : 0);
        cycle = cycle + (tue ? 2 : 0);
        cycle = cycle + (wed ? 4 : 0);
        cycle = cycle + (thu ? 8 : 0);
        cycle = cycle + (fri ? 16 : 0);
        cycle = cycle + (sat ? 32 : 0);
        cycle = cycle + (sun ? 64 : 0);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
