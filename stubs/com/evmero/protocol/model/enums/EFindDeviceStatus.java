// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): disconnect alert state, in wire order.
package com.evmero.protocol.model.enums;

public enum EFindDeviceStatus {
    OPEN_SUCCESS, OPEN_FAIL, CLOSE_SUCCESS, CLOSE_FAIL
}
