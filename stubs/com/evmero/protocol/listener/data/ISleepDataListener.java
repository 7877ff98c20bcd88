// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): sleep read.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.SleepData;

public interface ISleepDataListener extends IListener {
    void onSleepProgressDetail(String day, int packageNumber);
    void onSleepProgress(float progress);
    void onSleepDataChange(String day, SleepData data);
    void onReadSleepComplete();
}
