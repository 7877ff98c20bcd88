// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): authentication of the JieLi watch channel.
package com.evmero.protocol.jl;

import android.bluetooth.BluetoothDevice;
import com.jieli.jl_rcsp.impl.RcspAuth;
import com.evmero.protocol.jl.dial.JlWatchOperator;

public class DeviceAuthenticator {
    private static DeviceAuthenticator instance;
    private final RcspAuth auth;
    private boolean authenticated;

    private DeviceAuthenticator() {
        auth = new RcspAuth((device, data) -> JlWatchOperator.getInstance().sendDataToDevice(device, data), new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean isSuccess) {
            }

            @Override
            public void onAuthSuccess(BluetoothDevice device) {
                authenticated = true;
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String message) {
                authenticated = false;
            }
        });
    }

    public static synchronized DeviceAuthenticator getInstance() {
        if (instance == null) instance = new DeviceAuthenticator();
        return instance;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void handleAuthData(BluetoothDevice device, byte[] data) {
        auth.handleAuthData(device, data);
    }
}
