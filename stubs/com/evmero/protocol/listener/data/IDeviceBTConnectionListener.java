// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): classic Bluetooth link of the watch.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IDeviceBTConnectionListener extends IListener {
    void onDeviceBTConnectTimeout();
    void onDeviceBTConnected();
    void onDeviceBTDisconnected();
    void onDeviceBTConnecting();
}
