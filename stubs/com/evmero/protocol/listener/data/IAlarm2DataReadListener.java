// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): alarm list.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.AlarmData2;

public interface IAlarm2DataReadListener extends IAlarmDataListener {
    void onAlarmDataChangeListListener(AlarmData2 data);
}
