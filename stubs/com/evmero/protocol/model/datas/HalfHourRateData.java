// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): heart rate of a half hour.
package com.evmero.protocol.model.datas;

public class HalfHourRateData {
    private TimeData time;
    private int rateValue;

    public HalfHourRateData(TimeData time, int rateValue) {
        this.time = time;
        this.rateValue = rateValue;
    }
    public TimeData getTime() {
        return time;
    }
    public int getRateValue() {
        return rateValue;
    }
}
