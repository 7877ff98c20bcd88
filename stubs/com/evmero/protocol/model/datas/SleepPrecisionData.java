// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one night of precise sleep.
package com.evmero.protocol.model.datas;

import java.util.List;

public class SleepPrecisionData extends SleepData {
    private List<InsomniaTimeData> insomniaBeanList;
    private int sleepTag;
    private int getUpScore;
    private int deepScore;
    private int sleepEfficiencyScore;
    private int fallAsleepScore;
    private int sleepTimeScore;
    private int exitSleepMode;
    private int deepAndLightMode;
    private int otherDuration;
    private int firstDeepDuration;
    private int getUpDuration;
    private int getUpToDeepAve;
    private int onePointDuration;
    private int accurateType;
    private int insomniaTag;
    private int insomniaScore;
    private int insomniaTimes;
    private int insomniaLength;
    private String sleepSourceStr;
    private int insomniaDuration;
    private int laster;
    private int next;

    public SleepPrecisionData() {
    }
    public List<InsomniaTimeData> getInsomniaBeanList() {
        return insomniaBeanList;
    }
    public int getOnePointDuration() {
        return onePointDuration;
    }
    public void setInsomniaBeanList(List<InsomniaTimeData> insomniaBeanList) {
        this.insomniaBeanList = insomniaBeanList;
    }
    public void setSleepTag(int sleepTag) {
        this.sleepTag = sleepTag;
    }
    public void setGetUpScore(int getUpScore) {
        this.getUpScore = getUpScore;
    }
    public void setDeepScore(int deepScore) {
        this.deepScore = deepScore;
    }
    public void setSleepEfficiencyScore(int sleepEfficiencyScore) {
        this.sleepEfficiencyScore = sleepEfficiencyScore;
    }
    public void setFallAsleepScore(int fallAsleepScore) {
        this.fallAsleepScore = fallAsleepScore;
    }
    public void setSleepTimeScore(int sleepTimeScore) {
        this.sleepTimeScore = sleepTimeScore;
    }
    public void setExitSleepMode(int exitSleepMode) {
        this.exitSleepMode = exitSleepMode;
    }
    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }
    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }
    public void setFirstDeepDuration(int firstDeepDuration) {
        this.firstDeepDuration = firstDeepDuration;
    }
    public void setGetUpDuration(int getUpDuration) {
        this.getUpDuration = getUpDuration;
    }
    public void setGetUpToDeepAve(int getUpToDeepAve) {
        this.getUpToDeepAve = getUpToDeepAve;
    }
    public void setOnePointDuration(int onePointDuration) {
        this.onePointDuration = onePointDuration;
    }
    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }
    public void setInsomniaTag(int insomniaTag) {
        this.insomniaTag = insomniaTag;
    }
    public void setInsomniaScore(int insomniaScore) {
        this.insomniaScore = insomniaScore;
    }
    public void setInsomniaTimes(int insomniaTimes) {
        this.insomniaTimes = insomniaTimes;
    }
    public void setInsomniaLength(int insomniaLength) {
        this.insomniaLength = insomniaLength;
    }
    public void setSleepSourceStr(String sleepSourceStr) {
        this.sleepSourceStr = sleepSourceStr;
    }
    public void setInsomniaDuration(int insomniaDuration) {
        this.insomniaDuration = insomniaDuration;
    }
    public void setLaster(int laster) {
        this.laster = laster;
    }
    public void setNext(int next) {
        this.next = next;
    }
}
