// Stand-in for inuker BluetoothKit (com.inuker.bluetooth:library, not served): write result, 0 = success.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
