// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): blood pressure of a half hour.
package com.evmero.protocol.model.datas;

public class HalfHourBpData {
    private TimeData time;
    private int highValue;
    private int lowValue;

    public HalfHourBpData(TimeData time, int highValue, int lowValue) {
        this.time = time;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }
    public TimeData getTime() {
        return time;
    }
    public int getHighValue() {
        return highValue;
    }
    public int getLowValue() {
        return lowValue;
    }
}
