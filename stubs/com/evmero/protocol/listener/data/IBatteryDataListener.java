// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): battery level.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.BatteryData;

public interface IBatteryDataListener extends IListener {
    void onDataChange(BatteryData data);
}
