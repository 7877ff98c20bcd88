// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): ECG sample rate and accuracy.
package com.evmero.protocol.model.datas;

public class EcgDetectInfo {
    private int frequency;
    private int accuracy;

    public EcgDetectInfo() {
    }
    public EcgDetectInfo(int frequency, int accuracy) {
        this.frequency = frequency;
        this.accuracy = accuracy;
    }
    public int getFrequency() {
        return frequency;
    }
    public int getAccuracy() {
        return accuracy;
    }
}
