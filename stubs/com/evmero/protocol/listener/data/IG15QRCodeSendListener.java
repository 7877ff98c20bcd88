// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): QR code send result.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

public interface IG15QRCodeSendListener extends IListener {
    void onG15QRCodeSendSuccess();
    void onG15QRCodeSendFailed();
}
