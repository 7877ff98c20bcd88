// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): watch system events.
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;

public abstract class OnWatchCallback {
    public void onRcspInit(BluetoothDevice device, boolean isInit) {
    }

    public void onWatchSystemInit(int result) {
    }

    public void onWatchSystemException(BluetoothDevice device, int type) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onNetworkModuleException(BluetoothDevice device, NetworkInfo info) {
    }

    public void onResourceUpdateUnfinished(BluetoothDevice device) {
    }
}
