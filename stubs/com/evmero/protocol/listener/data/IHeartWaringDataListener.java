// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): heart-rate alarm.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.HeartWaringData;

public interface IHeartWaringDataListener extends IListener {
    void onHeartWaringDataChange(HeartWaringData data);
}
