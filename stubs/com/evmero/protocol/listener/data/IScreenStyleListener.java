// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch face index.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.ScreenStyleData;

public interface IScreenStyleListener extends IListener {
    void onScreenStyleDataChange(ScreenStyleData data);
}
