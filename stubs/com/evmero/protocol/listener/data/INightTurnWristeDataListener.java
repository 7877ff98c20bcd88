// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): raise-to-wake setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.NightTurnWristeData;

public interface INightTurnWristeDataListener extends IListener {
    void onNightTurnWristeDataChange(NightTurnWristeData data);
}
