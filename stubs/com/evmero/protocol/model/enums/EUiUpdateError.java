// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face transfer failure.
package com.evmero.protocol.model.enums;

public enum EUiUpdateError {
    FILE_LENGTH_NOT_4_POWER, CHECK_CRC_FAIL, INTO_UPDATE_MODE_FAIL, LOW_BATTERY, LISTENTER_IS_NULL, FILE_UNEXIST, NEED_READ_BASE_INFO, APP_CRC_SAME_DEVICE_CRC
}
