// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): weather setting.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.WeatherStatusData;

public interface IWeatherStatusDataListener extends IListener {
    void onWeatherDataChange(WeatherStatusData data);
}
