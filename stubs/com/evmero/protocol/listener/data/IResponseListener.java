// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one status byte of a reply.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IResponseListener extends IListener {
    void response(int state);
}
