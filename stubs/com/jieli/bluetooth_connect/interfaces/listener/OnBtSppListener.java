// Stand-in for JieLi's bluetooth_connect library (not served): SPP events.
package com.jieli.bluetooth_connect.interfaces.listener;

import android.bluetooth.BluetoothDevice;
import java.util.UUID;

public interface OnBtSppListener {
    void onSppConnection(BluetoothDevice device, UUID sppUUID, int status);
    void onSppDataNotify(BluetoothDevice device, UUID sppUUID, byte[] data);
    void onSwitchSppDevice(BluetoothDevice device);
}
