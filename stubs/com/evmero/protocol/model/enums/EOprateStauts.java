// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): operation result.
package com.evmero.protocol.model.enums;

public enum EOprateStauts {
    OPRATE_SUCCESS, OPRATE_FAIL, UNKNOW
}
