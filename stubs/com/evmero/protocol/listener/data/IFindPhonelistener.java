// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the watch looks for the phone.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IFindPhonelistener extends IListener {
    void findPhone();
}
