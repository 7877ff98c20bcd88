// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): training state on the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ESportType;

public class SportModelStateData {
    private ESportType sportType;
    private boolean isRunning;

    public SportModelStateData() {
    }
    public SportModelStateData(ESportType sportType, boolean isRunning) {
        this.sportType = sportType;
        this.isRunning = isRunning;
    }
    public ESportType getSportType() {
        return sportType;
    }
    public boolean isRunning() {
        return isRunning;
    }
}
