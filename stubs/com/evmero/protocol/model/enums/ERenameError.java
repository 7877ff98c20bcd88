// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): rename failure.
package com.evmero.protocol.model.enums;

public enum ERenameError {
    LENGTH_1_18_ERROR, DEVICE_MODIFY_ERROR
}
