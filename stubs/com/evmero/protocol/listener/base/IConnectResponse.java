// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): connect result, 0 = connected.
package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface IConnectResponse {
    void connectState(int code, BleGattProfile profile, boolean isOadModel);
}
