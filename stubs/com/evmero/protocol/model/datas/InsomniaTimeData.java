// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one period awake in the night.
package com.evmero.protocol.model.datas;

public class InsomniaTimeData {
    private TimeData startTime;
    private TimeData endTime;

    public InsomniaTimeData(TimeData startTime, TimeData endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
