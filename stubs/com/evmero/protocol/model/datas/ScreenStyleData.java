// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch face index.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EOprateStauts;

public class ScreenStyleData {
    private EOprateStauts status;
    private int screenIndex;

    public ScreenStyleData() {
    }
    public ScreenStyleData(EOprateStauts status, int screenIndex) {
        this.status = status;
        this.screenIndex = screenIndex;
    }
    public EOprateStauts getStatus() {
        return status;
    }
    public int getScreenIndex() {
        return screenIndex;
    }
}
