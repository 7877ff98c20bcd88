/*
 * Callback receiving each notified characteristic's device, UUID and value bytes.
 */
package com.calsafen.blesdk.ble;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface BleDataReceive {
    void onDataReceive(BluetoothDevice device, UUID uuid, byte[] data);
}
