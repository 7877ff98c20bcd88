/*
 * Packs a message kind and a side into one int. The low digits hold the kind, and the value
 * divided by 100000000 gives the side: 1 for left, 2 for right. The getters reduce the kind by
 * modulo, and the side checks divide.
 */
package com.calsafen.ai.view.module;

public class MsgType {

    public static final int /*文本消息*/ MSG_TEXT = 1;
    public static final int /*图片消息*/ MSG_IMAGE = 10;
    public static final int /*视频消息*/ MSG_VIDEO = 100;
    public static final int /*语音消息*/ MSG_VOICE = 1000;
    public static final int /*空类型消息*/ MSG_EMPT = 2;
    public static final int /*用户在左*/ USER_LEFT = 100000000;
    public static final int /*用户在右*/ USER_RIGHT = 200000000;

    public static int getMsgTextType(int type) {
        return type % 10;
    }

    public static int getMsgImageType(int type) {
        return type % 100;
    }

    public static int getMsgVideoType(int type) {
        return type % 1000;
    }

    public static int getMsgVoiceType(int type) {
        return type % 10000;
    }

    public static boolean isLeftMsg(int type) {
        return type / 100000000 == 1;
    }

    public static boolean isRightMsg(int type) {
        return type / 100000000 == 2;
    }

    /**
     * Adds the side offset to a kind. For example, a sender with MSG_IMAGE gives 100000010;
     * isLeftMsg reports that as left, and getMsgImageType reduces it to 10.
     */
    public static long getMsgType(boolean isSender, int msgType) {
        return isSender ? msgType + MsgType.USER_LEFT : msgType + MsgType.USER_RIGHT;
    }
}
