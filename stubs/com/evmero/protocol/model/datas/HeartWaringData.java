// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): heart-rate alarm.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EOprateStauts;

/**
 * Holds status, heartHigh, heartLow and an open flag, set only by the constructor.
 */
public class HeartWaringData {
    private EOprateStauts status;
    private int heartHigh;
    private int heartLow;
    private boolean isOpen;

    public HeartWaringData() {
    }
    public HeartWaringData(EOprateStauts status, int heartHigh, int heartLow, boolean isOpen) {
        this.status = status;
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        this.isOpen = isOpen;
    }
    public EOprateStauts getStatus() {
        return status;
    }
    public int getHeartHigh() {
        return heartHigh;
    }
    public int getHeartLow() {
        return heartLow;
    }
    public boolean isOpen() {
        return isOpen;
    }
}
