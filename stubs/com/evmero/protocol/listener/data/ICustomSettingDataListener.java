// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): unit, clock and auto-measure switches.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.settings.CustomSettingData;

public interface ICustomSettingDataListener extends IListener {
    void OnSettingDataChange(CustomSettingData data);
}
