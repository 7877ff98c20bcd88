// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): link state listener (status 0x10 connected, 0x20 disconnected).
package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.connect.response.BleConnectStatusListener;

public abstract class IABleConnectStatusListener extends BleConnectStatusListener {
}
