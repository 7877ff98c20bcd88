// Stand-in for inuker BluetoothKit (not served): MTU request result.
package com.inuker.bluetooth.library.connect.response;

public interface BleMtuResponse {
    void onResponse(int code, int mtu);
}
