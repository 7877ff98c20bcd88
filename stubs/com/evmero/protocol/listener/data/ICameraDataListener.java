// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): camera remote state.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.enums.ECameraStatus;

public interface ICameraDataListener extends IListener {
    void OnCameraDataChange(ECameraStatus status);
}
