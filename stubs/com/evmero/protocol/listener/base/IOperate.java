// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one device operation.
package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public interface IOperate {
    int send(byte[] action, BluetoothClient client, String mac, BleWriteResponse response);
    void handler(byte[] value);
}
