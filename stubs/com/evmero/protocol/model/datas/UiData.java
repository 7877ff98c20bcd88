// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face transfer mode result, 1 = ready.
package com.evmero.protocol.model.datas;

public class UiData {
    private int status;

    public UiData() {
    }
    public UiData(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }
}
