// Stand-in for inuker BluetoothKit (not served): link state changes (BluetoothClient.STATUS_*).
package com.inuker.bluetooth.library.connect.response;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
