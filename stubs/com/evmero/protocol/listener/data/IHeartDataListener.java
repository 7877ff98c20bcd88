// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): listener kept by ListenerDispatcher.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IHeartDataListener extends IListener {
}
