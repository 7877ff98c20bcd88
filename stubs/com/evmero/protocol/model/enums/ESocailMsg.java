// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): message source shown on the watch, in wire order.
package com.evmero.protocol.model.enums;

public enum ESocailMsg {
    PHONE, MESSENGER, GMAIL, WECHAT, QQ, FACEBOOK, TWITTER, WHATS, INSTAGRAM, LINE, KAKAO_TALK, OTHER
}
