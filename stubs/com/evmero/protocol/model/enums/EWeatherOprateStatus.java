// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): weather operation result.
package com.evmero.protocol.model.enums;

public enum EWeatherOprateStatus {
    READ_SUCCESS, READ_FAIL, SETTING_CONTENT_SUCCESS, SETTING_CONTENT_FAIL, SETTING_STATUS_SUCCESS, SETTING_STATUS_FAIL, UNKONW
}
