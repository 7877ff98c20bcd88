// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): training on the watch.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.SportModelStateData;

public interface ISportModelStateListener extends IListener {
    void onSportModelStateChange(SportModelStateData data);
    void onSportStopped();
}
