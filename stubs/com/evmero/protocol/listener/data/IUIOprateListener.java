// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face transfer mode result.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.UiData;

public interface IUIOprateListener extends IListener {
    void onUIOprateCallckback(UiData data);
}
