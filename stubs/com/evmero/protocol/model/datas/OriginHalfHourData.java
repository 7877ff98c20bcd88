// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): a day in half hours.
package com.evmero.protocol.model.datas;

import java.util.List;

/**
 * Immutable day summary of the half-hour rate, sport and bp lists plus allStep, kept as the list
 * objects passed in.
 */
public class OriginHalfHourData {
    private List<HalfHourRateData> halfHourRateDatas;
    private List<HalfHourSportData> halfHourSportDatas;
    private List<HalfHourBpData> halfHourBps;
    private int allStep;

    public OriginHalfHourData(List<HalfHourRateData> halfHourRateDatas, List<HalfHourSportData> halfHourSportDatas, List<HalfHourBpData> halfHourBps, int allStep) {
        this.halfHourRateDatas = halfHourRateDatas;
        this.halfHourSportDatas = halfHourSportDatas;
        this.halfHourBps = halfHourBps;
        this.allStep = allStep;
    }
    public List<HalfHourRateData> getHalfHourRateDatas() {
        return halfHourRateDatas;
    }
    public List<HalfHourSportData> getHalfHourSportDatas() {
        return halfHourSportDatas;
    }
    public List<HalfHourBpData> getHalfHourBps() {
        return halfHourBps;
    }
    public int getAllStep() {
        return allStep;
    }
}
