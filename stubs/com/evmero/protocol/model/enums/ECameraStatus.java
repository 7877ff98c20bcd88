// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): camera remote state, in wire order.
package com.evmero.protocol.model.enums;

public enum ECameraStatus {
    OPEN_SUCCESS, OPEN_FAIL, TAKEPHOTO_CAN, CLOSE_SUCCESS, CLOSE_FAIL
}
