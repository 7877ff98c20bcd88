// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): server watch-face slot.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.UIDataServer;

public interface IUIBaseInfoFormServerListener {
    void onBaseUiInfoFormServer(UIDataServer data);
}
