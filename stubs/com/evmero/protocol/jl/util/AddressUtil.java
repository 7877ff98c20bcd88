// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): MAC text to device.
package com.evmero.protocol.jl.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class AddressUtil {
    private AddressUtil() {
    }

    public static BluetoothDevice convertMac(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac) ? null : adapter.getRemoteDevice(mac);
    }
}
