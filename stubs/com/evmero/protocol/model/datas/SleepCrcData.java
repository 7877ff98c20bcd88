// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): checksums of a precise sleep record.
package com.evmero.protocol.model.datas;

public class SleepCrcData {
    private int baseSleepCrc;
    private int insomniaCrc;
    private int sleepCurveCrc;
    private int allSleepCrc;

    public SleepCrcData() {
    }
    public void setBaseSleepCrc(int baseSleepCrc) {
        this.baseSleepCrc = baseSleepCrc;
    }
    public void setInsomniaCrc(int insomniaCrc) {
        this.insomniaCrc = insomniaCrc;
    }
    public void setSleepCurveCrc(int sleepCurveCrc) {
        this.sleepCurveCrc = sleepCurveCrc;
    }
    public void setAllSleepCrc(int allSleepCrc) {
        this.allSleepCrc = allSleepCrc;
    }
}
