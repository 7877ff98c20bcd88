/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.core.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/** Opens the GATT link the DFU runs over; the app may hand over a link it already holds. */
public class RtkGattBearInterface {
    public BluetoothGatt connect(Context context, BluetoothDevice device, boolean autoConnect, int transport, int phy,
                                 BluetoothGattCallback callback) {
        return device.connectGatt(context, autoConnect, callback, transport, phy);
    }
}
