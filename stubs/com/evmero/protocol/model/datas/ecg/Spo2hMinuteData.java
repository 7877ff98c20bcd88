// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): blood oxygen of five minutes, one value a minute.
package com.evmero.protocol.model.datas.ecg;

public class Spo2hMinuteData {
    private int[] spo2hValue;
    private int[] apneaCount;
    private int[] hypoxiaTime;
    private int[] apneaResult;
    private int[] cardiacLoad;
    private int[] checkFlag;

    public Spo2hMinuteData(int[] spo2hValue, int[] apneaCount, int[] hypoxiaTime, int[] apneaResult, int[] cardiacLoad, int[] checkFlag) {
        this.spo2hValue = spo2hValue;
        this.apneaCount = apneaCount;
        this.hypoxiaTime = hypoxiaTime;
        this.apneaResult = apneaResult;
        this.cardiacLoad = cardiacLoad;
        this.checkFlag = checkFlag;
    }
    public int[] getSpo2hValue() {
        return spo2hValue;
    }
    public int[] getApneaCount() {
        return apneaCount;
    }
    public int[] getHypoxiaTime() {
        return hypoxiaTime;
    }
    public int[] getApneaResult() {
        return apneaResult;
    }
    public int[] getCardiacLoad() {
        return cardiacLoad;
    }
    public int[] getCheckFlag() {
        return checkFlag;
    }
}
