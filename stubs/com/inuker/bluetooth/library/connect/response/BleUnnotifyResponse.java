// Stand-in for inuker BluetoothKit (not served): result of turning notifications off, 0 = success.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
