// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face slot information.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IUIBaseInfoListener<T> extends IListener {
    void onBaseUiInfo(T data);
}
