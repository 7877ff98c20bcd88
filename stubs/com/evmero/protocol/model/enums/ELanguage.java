// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch language, in wire order.
package com.evmero.protocol.model.enums;

public enum ELanguage {
    CHINA, CHINA_TRADITIONAL, ENGLISH, JAPAN, KOREA, DEUTSCH, FRENCH, SPANISH, ITALIA
}
