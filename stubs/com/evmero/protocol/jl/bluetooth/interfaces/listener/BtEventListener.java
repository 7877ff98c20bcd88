// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): events of the JieLi channel.
package com.evmero.protocol.jl.bluetooth.interfaces.listener;

import android.bluetooth.BluetoothDevice;
import java.util.UUID;

public interface BtEventListener {
    void onDeviceConnected(BluetoothDevice device);
    void onCharacteristicStatus(BluetoothDevice device, UUID uuid, int state);
    void onDataReceived(BluetoothDevice device, UUID uuid, byte[] data);
}
