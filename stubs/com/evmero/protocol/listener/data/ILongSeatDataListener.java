// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): sedentary reminder.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.LongSeatData;

public interface ILongSeatDataListener extends IListener {
    void onLongSeatDataChange(LongSeatData data);
}
