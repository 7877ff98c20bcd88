// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): classic Bluetooth pairings of the watch.
package com.evmero.protocol.jl.bluetooth;

import android.bluetooth.BluetoothDevice;

public class JlDeviceManager {
    private static JlDeviceManager instance;

    public static synchronized JlDeviceManager getInstance() {
        if (instance == null) instance = new JlDeviceManager();
        return instance;
    }

    /** Forgets the pairing of the device, so the classic link is made again. */
    public boolean removeDevice(BluetoothDevice device) {
        if (device == null) return false;
        try {
            return (Boolean) BluetoothDevice.class.getMethod("removeBond").invoke(device);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
