package com.jieli.jlsdk.watch.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Link changes of the watch; status 0 disconnected, 1 connected, 2 failed, 3 connecting.
 */
public interface BluetoothEventListener {
    void onConnection(BluetoothDevice device, int status);
}
