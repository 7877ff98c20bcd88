// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): classic Bluetooth settings of the watch.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.BTInfo;

public interface IDeviceBTInfoListener extends IListener {
    void onDeviceBTFunctionNotSupport();
    void onDeviceBTInfoSettingSuccess(BTInfo info);
    void onDeviceBTInfoSettingFailed();
    void onDeviceBTInfoReadSuccess(BTInfo info);
    void onDeviceBTInfoReadFailed();
    void onDeviceBTInfoReport(BTInfo info);
}
