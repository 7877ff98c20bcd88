// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): disconnect alert setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.FindDeviceData;

public interface IFindDeviceDatalistener extends IListener {
    void onFindDevice(FindDeviceData data);
}
