// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): what the watch is doing.
package com.evmero.protocol.model.enums;

public enum EDeviceStatus {
    FREE, BUSY, DETECT_PPG, CHARGING, CHARG_LOW, UNPASS_WEAR
}
