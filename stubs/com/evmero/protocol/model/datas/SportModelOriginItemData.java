// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one sample of a training record.
package com.evmero.protocol.model.datas;

public class SportModelOriginItemData {
    private TimeData time;
    private int heartRate;

    public SportModelOriginItemData() {
    }
    public TimeData getTime() {
        return time;
    }
    public int getHeartRate() {
        return heartRate;
    }
}
