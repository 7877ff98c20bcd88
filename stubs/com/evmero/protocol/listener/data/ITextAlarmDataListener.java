// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): text alarm list.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.TextAlarmData;

public interface ITextAlarmDataListener extends IListener {
    void onAlarmDataChangeListListener(TextAlarmData data);
}
