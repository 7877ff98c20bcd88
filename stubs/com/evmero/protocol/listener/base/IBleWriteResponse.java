// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): write result, 0 = written.
package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public interface IBleWriteResponse extends BleWriteResponse {
}
