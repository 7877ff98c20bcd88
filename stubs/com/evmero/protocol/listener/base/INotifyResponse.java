// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): result of enabling notifications, 0 = on.
package com.evmero.protocol.listener.base;

public interface INotifyResponse {
    void notifyState(int state);
}
