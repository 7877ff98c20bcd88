// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one minute of blood oxygen.
package com.evmero.protocol.model.datas;

public class Spo2hOriginData {
    private String date;
    private TimeData mTime;
    private int oxygenValue;
    private int heartValue;
    private int sportValue;
    private int apneaResult;
    private int isHypoxia;
    private int hypoxiaTime;
    private int hypopnea;
    private int cardiacLoad;
    private int hRVariation;
    private int stepValue;
    private int respirationRate;
    private int temp1;

    public Spo2hOriginData() {
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setmTime(TimeData mTime) {
        this.mTime = mTime;
    }
    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }
    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }
    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }
    public void setApneaResult(int apneaResult) {
        this.apneaResult = apneaResult;
    }
    public void setIsHypoxia(int isHypoxia) {
        this.isHypoxia = isHypoxia;
    }
    public void setHypoxiaTime(int hypoxiaTime) {
        this.hypoxiaTime = hypoxiaTime;
    }
    public void setHypopnea(int hypopnea) {
        this.hypopnea = hypopnea;
    }
    public void setCardiacLoad(int cardiacLoad) {
        this.cardiacLoad = cardiacLoad;
    }
    public void sethRVariation(int hRVariation) {
        this.hRVariation = hRVariation;
    }
    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }
    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }
    public void setTemp1(int temp1) {
        this.temp1 = temp1;
    }
}
