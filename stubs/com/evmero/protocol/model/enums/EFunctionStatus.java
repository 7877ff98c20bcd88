// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): whether a function exists and is on.
package com.evmero.protocol.model.enums;

public enum EFunctionStatus {
    UNSUPPORT, SUPPORT, SUPPORT_OPEN, SUPPORT_CLOSE
}
