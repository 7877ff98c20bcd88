// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): blood-pressure reading.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.BpSettingData;

public interface IBPSettingDataListener extends IListener {
    void onDataChange(BpSettingData data);
}
