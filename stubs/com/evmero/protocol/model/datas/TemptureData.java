// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one body temperature sample.
package com.evmero.protocol.model.datas;

public class TemptureData {
    private int fat;
    private int protein;
    private TimeData time;
    private boolean isOrigin;
    private float bodyTemperature;
    private float envTemperature;

    public TemptureData(int fat, int protein, TimeData time, boolean isOrigin, float bodyTemperature, float envTemperature) {
        this.fat = fat;
        this.protein = protein;
        this.time = time;
        this.isOrigin = isOrigin;
        this.bodyTemperature = bodyTemperature;
        this.envTemperature = envTemperature;
    }
}
