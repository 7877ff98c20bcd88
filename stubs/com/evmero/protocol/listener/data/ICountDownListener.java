// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): timer setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.settings.CountDownSetting;

public interface ICountDownListener extends IListener {
    void OnCountDownDataChange(CountDownSetting data);
}
