// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the command bytes of its protocol.
package com.evmero.protocol.command;

public final class CommandCodes {
    private CommandCodes() {
    }

    // First byte of every frame on the main channel (write BleProfile.WRITE_UUID, notify BleProfile.NOTIFY_UUID).
    // A reply starts with the byte of its command; the layouts are described by the operation that
    // sends or parses them.
    public static final int RENAME = 0x84;
    public static final int MUSIC = 0x99;
    public static final int PWD = 0xA1;
    public static final int SYNC_TIME = 0xA2;
    public static final int PERSON_INFO = 0xA3;
    public static final int BATTERY = 0xA5;
    public static final int SPORT = 0xA6;
    public static final int DEVICE_FUNCTION = 0xA7;
    public static final int NIGHT_TURN = 0xAA;
    public static final int SCREEN_STYLE = 0xAB;
    public static final int HEART_WARNING = 0xAC;
    public static final int LONG_SEAT = 0xAD;
    public static final int COUNT_DOWN = 0xAE;
    public static final int LANGUAGE = 0xAF;
    public static final int CAMERA = 0xB0;
    public static final int FIND_DEVICE = 0xB1;
    public static final int CUSTOM_SETTING = 0xB2;
    public static final int ALARM2 = 0xB3;
    public static final int SPORT_MODEL = 0xB4;
    public static final int FIND_PHONE = 0xB5;
    public static final int SPORT_MODEL_ORIGIN = 0xB6;
    public static final int CLEAR_DATA = 0xB7;
    public static final int BP = 0xB8;
    public static final int PHONE_STATE = 0xB9;
    public static final int CONTROL_PHONE = 0xBA;
    public static final int BT_INFO = 0xBD;
    public static final int DRINK = 0xBE;
    public static final int CONTENT = 0xC1;
    public static final int UI = 0xC3;
    public static final int WEATHER = 0xC8;
    public static final int SLEEP = 0xD1;
    public static final int ORIGIN = 0xDF;
    public static final int OAD = 0xF1;

    // Second byte of a main-channel command: 0x01 sets, 0x02 reads.
    public static final byte SET = 0x01;
    public static final byte READ = 0x02;

    // First byte on the watch-face channel (write BleProfile.UI_WRITE_UUID, notify BleProfile.UI_NOTIFY_UUID);
    // the file blocks themselves go to BleProfile.UI_WRITE_NO_RSP_UUID.
    public static final byte UI_START = 0x01;
    public static final byte UI_CLEAR = 0x02;
    public static final byte UI_END = 0x03;
    public static final byte UI_CRC = 0x04;

    public static final byte[] NIGHT_TURN_WRIST_OPEN = {(byte) NIGHT_TURN, 0x01};
    public static final byte[] NIGHT_TURN_WRIST_CLOSE = {(byte) NIGHT_TURN, 0x00};
    public static final byte[] NIGHT_TURN_WRIST_READ = {(byte) NIGHT_TURN, READ};
    public static final byte[] DRINK_READ = {(byte) DRINK, READ};
    public static final byte[] READ_BT_INFO = {(byte) BT_INFO, READ};
}
