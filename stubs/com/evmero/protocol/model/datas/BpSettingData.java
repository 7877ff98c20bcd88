// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): blood-pressure reading.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EOprateStauts;

/**
 * Holds status, high and low pressure and an open flag, set only by the constructor and read by
 * getters.
 */
public class BpSettingData {
    private EOprateStauts status;
    private int highPressure;
    private int lowPressure;
    private boolean isOpen;

    public BpSettingData() {
    }
    public BpSettingData(EOprateStauts status, int highPressure, int lowPressure, boolean isOpen) {
        this.status = status;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
        this.isOpen = isOpen;
    }
    public EOprateStauts getStatus() {
        return status;
    }
    public int getHighPressure() {
        return highPressure;
    }
    public int getLowPressure() {
        return lowPressure;
    }
    public boolean isOpen() {
        return isOpen;
    }
}
