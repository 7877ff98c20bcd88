// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the phone looks for the watch.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IFindDevicelistener extends IListener {
    void findingDevice();
    void unSupportFindDeviceByPhone();
    void findedDevice();
    void unFindDevice();
}
