// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): battery level 0-4 and percent.
package com.evmero.protocol.model.datas;

public class BatteryData {
    private int batteryLevel;
    private int batteryPercent;

    public BatteryData() {
    }
    public BatteryData(int batteryLevel, int batteryPercent) {
        this.batteryLevel = batteryLevel;
        this.batteryPercent = batteryPercent;
    }
    public int getBatteryLevel() {
        return batteryLevel;
    }
    public int getBatteryPercent() {
        return batteryPercent;
    }
}
