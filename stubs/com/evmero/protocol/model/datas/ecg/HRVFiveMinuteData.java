// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): heart-rate variability of five minutes.
package com.evmero.protocol.model.datas.ecg;

public class HRVFiveMinuteData {
    private int hrvType;
    private int[] hrv5;
    private int[] rr50;

    public HRVFiveMinuteData(int hrvType, int[] hrv5, int[] rr50) {
        this.hrvType = hrvType;
        this.hrv5 = hrv5;
        this.rr50 = rr50;
    }
    public int getHrvType() {
        return hrvType;
    }
    public int[] getHrv5() {
        return hrv5;
    }
    public int[] getRr50() {
        return rr50;
    }
}
