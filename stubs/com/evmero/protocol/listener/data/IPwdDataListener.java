// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): password check result.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.PwdData;

public interface IPwdDataListener extends IListener {
    void onPwdDataChange(PwdData data);
}
