// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): password check result.
package com.evmero.protocol.model.enums;

public enum EPwdStatus {
    CHECK_AND_TIME_SUCCESS, CHECK_FAIL
}
