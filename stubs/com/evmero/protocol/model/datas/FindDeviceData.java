// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): disconnect alert state.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EFindDeviceStatus;

public class FindDeviceData {
    private EFindDeviceStatus status;

    public FindDeviceData() {
    }
    public FindDeviceData(EFindDeviceStatus status) {
        this.status = status;
    }
    public EFindDeviceStatus getStatus() {
        return status;
    }
}
