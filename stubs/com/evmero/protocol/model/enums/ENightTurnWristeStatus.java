// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): raise-to-wake operation result.
package com.evmero.protocol.model.enums;

public enum ENightTurnWristeStatus {
    SUCCESS, FAIL, UNKONW
}
