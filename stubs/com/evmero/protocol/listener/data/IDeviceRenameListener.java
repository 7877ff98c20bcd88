// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): rename result.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.enums.ERenameError;

public interface IDeviceRenameListener extends IListener {
    void onDeviceRenameSuccess(String name);
    void onDeviceRenameFail(ERenameError error, String name);
}
