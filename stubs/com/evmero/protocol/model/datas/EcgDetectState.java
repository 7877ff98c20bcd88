// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): live ECG state.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EDeviceStatus;

/**
 * Read-only snapshot of power, wear, detect and device status, resRate, result1 to result8, hr and
 * progress, set only through the fifteen-argument constructor in that order; the empty constructor
 * leaves zeros and a null device status.
 */
public class EcgDetectState {
    private int power;
    private int wearStatus;
    private int detectStatus;
    private EDeviceStatus deviceStatus;
    private int resRate;
    private int result1;
    private int result2;
    private int result3;
    private int result4;
    private int result5;
    private int result6;
    private int result7;
    private int result8;
    private int hr;
    private int progress;

    public EcgDetectState() {
    }
    public EcgDetectState(int power, int wearStatus, int detectStatus, EDeviceStatus deviceStatus, int resRate, int result1, int result2, int result3, int result4, int result5, int result6, int result7, int result8, int hr, int progress) {
        this.power = power;
        this.wearStatus = wearStatus;
        this.detectStatus = detectStatus;
        this.deviceStatus = deviceStatus;
        this.resRate = resRate;
        this.result1 = result1;
        this.result2 = result2;
        this.result3 = result3;
        this.result4 = result4;
        this.result5 = result5;
        this.result6 = result6;
        this.result7 = result7;
        this.result8 = result8;
        this.hr = hr;
        this.progress = progress;
    }
    public int getPower() {
        return power;
    }
    public int getWearStatus() {
        return wearStatus;
    }
    public int getDetectStatus() {
        return detectStatus;
    }
    public EDeviceStatus getDeviceStatus() {
        return deviceStatus;
    }
    public int getResRate() {
        return resRate;
    }
    public int getResult1() {
        return result1;
    }
    public int getResult2() {
        return result2;
    }
    public int getResult3() {
        return result3;
    }
    public int getResult4() {
        return result4;
    }
    public int getResult5() {
        return result5;
    }
    public int getResult6() {
        return result6;
    }
    public int getResult7() {
        return result7;
    }
    public int getResult8() {
        return result8;
    }
    public int getHr() {
        return hr;
    }
    public int getProgress() {
        return progress;
    }
}
