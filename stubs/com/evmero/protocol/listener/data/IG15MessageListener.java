// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): message send result.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IG15MessageListener extends IListener {
    void onG15MessageSendSuccess();
    void onG15MessageSendFailed();
}
