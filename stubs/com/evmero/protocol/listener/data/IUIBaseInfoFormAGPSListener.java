// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): A-GPS slot.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.UIDataAGPS;

public interface IUIBaseInfoFormAGPSListener {
    void onBaseUiInfoFormAgps(UIDataAGPS data);
}
