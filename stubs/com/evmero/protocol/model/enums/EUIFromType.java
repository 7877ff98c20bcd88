// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face slot kind, in wire order.
package com.evmero.protocol.model.enums;

public enum EUIFromType {
    DEFAULT, SERVER, CUSTOM, A_GPS, G15_IMG_QR_CODE_APP_DOWNLOAD, G15_IMG_PROFILE, G15_IMG_THEME_1, G15_IMG_THEME_2
}
