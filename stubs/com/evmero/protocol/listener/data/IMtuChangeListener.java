// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): negotiated packet length.
package com.evmero.protocol.listener.data;

public interface IMtuChangeListener {
    void onChangeMtuLength(int cmdLength);
}
