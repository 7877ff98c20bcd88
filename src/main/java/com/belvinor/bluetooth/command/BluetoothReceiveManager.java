/*
 * Decodes reply frames from a Bluetooth wearable into callbacks on an IReceiveListener, or into
 * media key presses sent to the system. The public entry point passes the raw bytes to
 * command_Parse. That method takes a payload from CommandFrame.extractPayload and dispatches on
 * byte 0 (command group), mostly then on byte 2 (command). Several commands read a 16-bit length
 * from bytes 3 and 4 and values from offset 5 onward. Decoded items are gathered in the shared
 * records list, and swim data is built up across several packets in instance fields, so frames
 * must be fed in arrival order.
 */
package com.belvinor.bluetooth.command;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BluetoothReceiveManager {
    public static final int mediaPlayPause = 85;   ///< 播放\暂停
    public static final int mediaNext = 87;    ///< 播放下一首
    public static final int mediaPrevious = 88;    ///< 播放上一首
    /**
     * Holds the lazily created instance that getInstance returns, so every caller shares records
     * and the swim continuation fields below.
     */
    private static BluetoothReceiveManager instance;
    /**
     * Scratch list of per-item maps reused by the alarm, sleep, hourly, heart, sport and
     * blood-pressure decoders. The same list object is passed to the listener, and for most
     * commands it is cleared right after onReceive returns, so a listener that keeps the data must
     * copy it during the callback.
     */
    private ArrayList<HashMap<String, Object>> records = new ArrayList<>();
    private StringBuffer inputBuffer = new StringBuffer();
    private StringBuffer outputBuffer = new StringBuffer();
    private StringBuffer logBuffer = new StringBuffer();

    private boolean ready = false;

    private int sportIndex = 0;
    private int sportTotal = 0;

    private boolean swimPending = false; // 游泳数据未收完，等待续包
    /**
     * postureIndex and numberIndex count the entries decoded so far over all packets of one swim
     * session. The session is complete when each index equals its total, and all four counters are
     * reset only when a new first packet arrives.
     */
    private int postureIndex = 0; //游泳姿态 总索引
    private int postureTotal = 0; //游泳姿态 总数

    private int numberIndex = 0; // 游泳次数数据 已收数量
    private int numberTotal = 0; // 游泳次数数据 总数

    /**
     * Holds the swim session assembled from one or more 0xB6 packets. This map object is handed to
     * the listener and is emptied when the next session's first packet arrives, so a listener sees
     * that change unless it copies the map.
     */
    private HashMap<String, Object> swimData = new HashMap();
    private ArrayList<String> stringList = new ArrayList<>();
    HashMap<String, Object> cachedData = null;


    /**
     * Creates the instance on the first call and returns the same object on every later call; the
     * whole method is synchronized on the class.
     */
    public static synchronized BluetoothReceiveManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothReceiveManager.class) {
                if (instance == null) {
                    instance = new BluetoothReceiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public entry point that only forwards to command_Parse. The context is needed for stored
     * height and weight lookups and for media key dispatch, and mListener receives every decoded
     * result.
     */
    public void d2a_command_Parse(Context context, byte[] recv, IReceiveListener mListener) {
        command_Parse(context, recv, mListener);
    }

    /**
     * 手环返回数据处理
     *
     * @param context
     * @param recv      字节数组数据
     * @param mListener 接口监听
     */

    private void command_Parse(Context context, byte[] recv, IReceiveListener mListener) {
        // A frame for which CommandFrame.extractPayload returns null is dropped with no callback.
        // Every later read indexes into this payload, and byte 2 is echoed back to the listener as
        // the command code.
        byte[] data = CommandFrame.extractPayload(recv);
        if (data == null) {
            return;
        }
        // Byte 0 selects the command group; groups not listed fall to the default branch, which
        // forwards the raw bytes after offset 5.
        switch (data[0]) {
            case 0x01:// 查询状态信息
                switch (data[2]) {
                    case 0x11:// 电量
                        // A payload shorter than six bytes has no value byte at offset 5, so an
                        // empty string is reported instead.
                        if (data.length >= 6) {
                            mListener.onReceive(data[2], true, (int) data[5]);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x13:// 手环信息
                        // Thirty bytes cover the last field read, the firmware version ending at
                        // offset 29; shorter replies get an empty string.
                        if (data.length >= 30) {
                            // The ten bytes at offsets 5 to 14 become a hex string, which
                            // BleUtils.decodeName then turns into the name passed to the listener.
                            String deviceName = BleUtils.bytesToHex(new byte[]{data[5], data[6], data[7],
                                    data[8], data[9], data[10], data[11], data[12], data[13], data[14]});
                            deviceName = BleUtils.decodeName(deviceName);
                            int functions = data[15] & 0xFF;

                            byte[] macBs = new byte[]{data[16], data[17], data[18], data[19], data[20], data[21]};
                            String mac = BleUtils.bytesToHex(macBs);
                            // The hex text of the six address bytes at offsets 16 to 21 is cut
                            // into two-character groups joined by colons, for example
                            // "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6". This needs the hex
                            // string to have at least twelve characters.
                            String mac_addr = mac.substring(0, 2) + ":";
                            mac_addr += mac.substring(2, 4) + ":";
                            mac_addr += mac.substring(4, 6) + ":";
                            mac_addr += mac.substring(6, 8) + ":";
                            mac_addr += mac.substring(8, 10) + ":";
                            mac_addr += mac.substring(10, 12);
                            // Three bytes combine big-endian into an unsigned 24-bit value, and
                            // the masks drop sign extension. Bytes 0x01, 0x02 and 0x03 give 65536
                            // + 512 + 3 = 66051.
                            int userID = (data[22] << 16) & 0x00ff0000 | (data[23] << 8) & 0x0000ff00 | data[24] & 0x000000ff;

                            // Version parts are the raw bytes joined as decimal text, so bytes 2
                            // and 5 give "2.5", and bytes 1, 0 and 7 give "1.0.7".
                            String hardwareVersion = data[25] + "." + data[26];
                            String firmwareVersion = data[27] + "." + data[28] + "." + data[29];
                            mListener.onReceive(data[2], true, deviceName, functions, mac_addr, userID, hardwareVersion, firmwareVersion);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                }
                break;
            case 0x02:// 配置信息
                switch (data[2]) {
                    case 0x2f:// get
                        // One buffer per configuration block. Their sizes match the copies below,
                        // which lay the blocks end to end from offset 5 through offset 78, plus
                        // two optional trailing blocks.
                        byte[] byteTime = new byte[25], byteSleep = new byte[8], byteUserInfo = new byte[8],
                                byteLanguage = new byte[1], byteLongSit = new byte[5], byteWaterClock = new byte[6],
                                byteSystemConfig = new byte[4], byteHeartCheck = new byte[8],
                                byteReconected = new byte[2], byteSportCheck = new byte[4], byteBloodPressure = new byte[3],
                                byteReviceTime = new byte[1], byteSwimAType = new byte[6];
                        // Offset 78 is the last byte of the fixed blocks, so at least 79 bytes are
                        // needed before any copy; a shorter reply gets an empty string and no
                        // configuration maps.
                        if (data.length < 79) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // Twenty-five bytes hold five alarms of five bytes each (hour, minute,
                        // repeat mask, type, enable), decoded by the loop further down.
                        System.arraycopy(data, 5, byteTime, 0, 25);                // ID1 - ID8 time
                        System.arraycopy(data, 30, byteSleep, 0, 8);            // ID9 sleep
                        System.arraycopy(data, 38, byteUserInfo, 0, 8);            // ID10 user info
                        System.arraycopy(data, 46, byteLanguage, 0, 1);            // ID11 language
                        System.arraycopy(data, 47, byteLongSit, 0, 5);            // ID12 long sit
                        System.arraycopy(data, 52, byteWaterClock, 0, 6);        // ID13 water clock
                        System.arraycopy(data, 58, byteSystemConfig, 0, 4);        // ID14 system config
                        System.arraycopy(data, 62, byteHeartCheck, 0, 8);        // ID15 heart clock
                        System.arraycopy(data, 70, byteReconected, 0, 2);        //ID16
                        System.arraycopy(data, 72, byteSportCheck, 0, 4);        //ID17
                        System.arraycopy(data, 76, byteBloodPressure, 0, 3);        //ID18
                        HashMap bp = new HashMap();
                        // The range check holds only for a payload of exactly 81 bytes. Only then
                        // is the one-byte value at offset 79 stored under "mins"; otherwise bp
                        // stays empty.
                        if (data.length > 80 && data.length <= 81) {
                            System.arraycopy(data, 79, byteReviceTime, 0, 1);        //ID19
                            bp.put("mins", byteReviceTime[0] & 0xFF);
                        }
                        HashMap swiA = new HashMap();

                        // Each range matches a single length. An 87-byte payload reads the six
                        // start and end time bytes from offset 81, an 86-byte payload reads them
                        // from offset 80, and any other length leaves swiA empty.
                        if (data.length > 86 && data.length <= 87) {
                            System.arraycopy(data, 81, byteSwimAType, 0, 6);        //ID32
                            // 分别为： 小时 分钟 秒
                            swiA.put("spStartHour", byteSwimAType[0] & 0xFF);    //开始，
                            swiA.put("spStartMin", byteSwimAType[1] & 0xFF);
                            swiA.put("spStartSec", byteSwimAType[2] & 0xFF);

                            swiA.put("spEndHour", byteSwimAType[3] & 0xFF);   //结束
                            swiA.put("spEndMin", byteSwimAType[4] & 0xFF);
                            swiA.put("spEndSec", byteSwimAType[5] & 0xFF);
                        }else if (data.length > 85 && data.length <= 86) {
                            System.arraycopy(data, 80, byteSwimAType, 0, 6);
                            swiA.put("spStartHour", byteSwimAType[0] & 0xFF);    //开始，
                            swiA.put("spStartMin", byteSwimAType[1] & 0xFF);
                            swiA.put("spStartSec", byteSwimAType[2] & 0xFF);

                            swiA.put("spEndHour", byteSwimAType[3] & 0xFF);   //结束
                            swiA.put("spEndMin", byteSwimAType[4] & 0xFF);
                            swiA.put("spEndSec", byteSwimAType[5] & 0xFF);
                        }

                        // Alarm i starts at byteTime[i * 5]; for i = 2 its fields are bytes 10 to
                        // 14. Each map is appended to records, so the listener receives the five
                        // alarms in order.
                        for (int i = 0; i < 5; i++) {
                            HashMap<String, Object> map = new HashMap();
                            map.put("hour", byteTime[i * 5] & 0xFF);
                            map.put("minute", byteTime[i * 5 + 1] & 0xFF);
                            map.put("repeat", BleUtils.repeatDays(byteTime[i * 5 + 2]));
                            map.put("type", byteTime[i * 5 + 3] & 0xFF);
                            map.put("enable", byteTime[i * 5 + 4] == 0X01);
                            records.add(map);
                        }
                        HashMap<String, Object> hmSleep = new HashMap<String, Object>();
                        hmSleep.put("enable", byteSleep[0] == 0X01);
                        hmSleep.put("start", byteSleep[1] & 0xFF);
                        hmSleep.put("end", byteSleep[2] & 0xFF);
                        hmSleep.put("repeat", BleUtils.repeatDays(byteSleep[3]));
                        // Two bytes form an unsigned big-endian 16-bit value, so bytes 0x01 and
                        // 0x2C give 256 + 44 = 300. The threshold and the heart check interval use
                        // the same pattern.
                        hmSleep.put("time", (byteSleep[4] << 8) & 0XFF00 | byteSleep[5] & 0x00FF);
                        hmSleep.put("threshold", (byteSleep[6] << 8) & 0XFF00 | byteSleep[7] & 0x00FF);

                        HashMap<String, Object> hmUserInfo = new HashMap<String, Object>();
                        hmUserInfo.put("sex", byteUserInfo[0] & 0xFF);
                        hmUserInfo.put("age", byteUserInfo[1] & 0xFF);
                        hmUserInfo.put("height", byteUserInfo[2] & 0xFF);
                        hmUserInfo.put("weight", byteUserInfo[3] & 0xFF);
                        // The goal is the int that BleUtils.readInt decodes from the last four
                        // user-info bytes, offsets 4 to 7 of byteUserInfo.
                        hmUserInfo.put("goal", BleUtils.readInt(byteUserInfo, 4));

                        int language = byteLanguage[0];

                        HashMap<String, Object> hmLongSit = new HashMap<String, Object>();
                        hmLongSit.put("enable", byteLongSit[0] == 0X01);
                        hmLongSit.put("startHour", byteLongSit[1] & 0xFF);
                        hmLongSit.put("startMin", byteLongSit[2] & 0xFF);
                        hmLongSit.put("endHour", byteLongSit[3] & 0xFF);
                        hmLongSit.put("endMin", byteLongSit[4] & 0xFF);

                        HashMap<String, Object> hmWaterClock = new HashMap<String, Object>();
                        hmWaterClock.put("enable", byteWaterClock[0] == 0X01);
                        hmWaterClock.put("startHour", byteWaterClock[1] & 0xFF);
                        hmWaterClock.put("startMin", byteWaterClock[2] & 0xFF);
                        hmWaterClock.put("endHour", byteWaterClock[3] & 0xFF);
                        hmWaterClock.put("endMin", byteWaterClock[4] & 0xFF);
                        hmWaterClock.put("interval", byteWaterClock[5] & 0xFF);

                        HashMap<String, Object> sysConfig = new HashMap<String, Object>();
                        sysConfig.put("language", byteSystemConfig[0] & 0XFF);
                        sysConfig.put("hour", byteSystemConfig[1] & 0xFF);
                        sysConfig.put("screen", byteSystemConfig[2] & 0xFF);
                        sysConfig.put("pair", byteSystemConfig[3] & 0xFF);


                        HashMap<String, Object> hmHeartCheck = new HashMap<String, Object>();
                        hmHeartCheck.put("enable", byteHeartCheck[0] == 0X01);
                        hmHeartCheck.put("startHour", byteHeartCheck[1] & 0xFF);
                        hmHeartCheck.put("startMin", byteHeartCheck[2] & 0xFF);
                        hmHeartCheck.put("endHour", byteHeartCheck[3] & 0xFF);
                        hmHeartCheck.put("endMin", byteHeartCheck[4] & 0xFF);
                        hmHeartCheck.put("repeat", BleUtils.repeatDays(byteHeartCheck[5]));
                        hmHeartCheck.put("interval", (byteHeartCheck[6] << 8) & 0XFF00 | byteHeartCheck[7] & 0x00FF);
                        // The four bytes at offsets 72 to 75 form one big-endian int, so 0x00 0x00
                        // 0x01 0x02 gives 258. The 0xFF000000 mask keeps the top byte, so a first
                        // byte of 0x80 or more yields a negative int.
                        int rollInvert = (byteSportCheck[0] << 24) & 0xFF000000 | (byteSportCheck[1] << 16)
                                & 0x00FF0000 | (byteSportCheck[2] << 8) & 0x0000FF00 | byteSportCheck[3] & 0x000000FF;
                        // hmSport is filled from the three bytes at offsets 76 to 78: "hand" as a
                        // number, and "raise" and "wrist" as true only when their byte equals 1.
                        HashMap<String, Object> hmSport = new HashMap();
                        hmSport.put("hand", byteBloodPressure[0] & 0xFF);
                        hmSport.put("raise", (byteBloodPressure[1] & 0xFF) == 1);
                        hmSport.put("wrist", (byteBloodPressure[2] & 0xFF) == 1);

                        // The onReceive overload depends on which optional blocks were found:
                        // neither, both, only bp, or only swiA. The trailing map arguments are
                        // passed only when they are non-empty.
                        if (bp.size() == 0 && swiA.size() == 0) {
                            mListener.onReceive(data[2], true, records, hmSleep, hmUserInfo, language, hmLongSit, hmWaterClock, sysConfig, hmHeartCheck, rollInvert, hmSport);
                        } else if (bp.size() > 0 && swiA.size() > 0) {
                            mListener.onReceive(data[2], true, records, hmSleep, hmUserInfo, language, hmLongSit, hmWaterClock, sysConfig, hmHeartCheck, rollInvert, hmSport, bp, swiA);
                        } else if (bp.size() > 0) {
                            mListener.onReceive(data[2], true, records, hmSleep, hmUserInfo, language, hmLongSit, hmWaterClock, sysConfig, hmHeartCheck, rollInvert, hmSport, bp);
                        } else {
                            mListener.onReceive(data[2], true, records, hmSleep, hmUserInfo, language, hmLongSit, hmWaterClock, sysConfig, hmHeartCheck, rollInvert, hmSport, swiA);
                        }
                        // The alarm maps are dropped only after the callback returns, so the next
                        // command starts with records empty.
                        records.clear();
                        break;
                    default:
                        if (data[2] == 0x2C) {
                            mListener.onReceive(data[2], true, "");
                        } else if (data[2] == 0x22) {
                            mListener.onReceive(data[2], true, "目标设置返回");
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                }
                // 无 break，继续按 0x03 处理


            case 0x03:// 闹钟提醒
                // Reached for group 0x03 and, after the 0x02 block finishes, for group 0x02 too.
                // Only a command byte of 0x30 produces a callback here; any other byte passes
                // silently.
                if (data[2] == 0x30) {
                    mListener.onReceive(data[2], true, "");
                }
                break;
            case 0x04:// 校准手机时间
                switch (data[2]) {
                    case 0x41:// 头环信息(电量和跟踪信息)
                        // Command 0x41 reports two values, at offsets 5 and 6, hence the
                        // seven-byte minimum.
                        if (data.length >= 7) {
                            mListener.onReceive(data[2], true, (int) data[5], (int) data[6]);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x43:// 头环信息(返回息屏时间长度)
                        if (data.length >= 6) {
                            mListener.onReceive(data[2], true, data[5] & 0xFF);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x45:// 获取设置密码
                        if (data.length >= 6) {
                            mListener.onReceive(data[2], true, data[5] & 0xFF);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x46:// 获取密码开关
                        // Only the values 0, 1 and 2 at offset 5 produce a callback, sent as the
                        // strings "0", "1" and "2"; any other byte gives no callback.
                        if (data[5] == 0x01) {
                            mListener.onReceive(data[2], true, "1");
                        } else if (data[5] == 0x00) {
                            mListener.onReceive(data[2], true, "0");
                        } else if (data[5] == 0x02) {
                            mListener.onReceive(data[2], true, "2");
                        }
                        break;
                    case 0x47:// 获取密码开关点击次数
                        // Here only 0 and 1 are reported; any other value gives no callback.
                        if (data[5] == 0x01) {
                            mListener.onReceive(data[2], true, "1");
                        } else if (data[5] == 0x00) {
                            mListener.onReceive(data[2], true, "0");
                        }
                        break;
                    case 0x48: // 获取是否支持手机电量
                        mListener.onReceive(data[2], true, "");
                        break;
                    default:
                        mListener.onReceive(data[2], true, "");
                        break;
                }
                break;
            case 0x05://关应用
                // Commands in this group other than 0x51 and 0x50 produce no callback.
                switch (data[2]) {
                    case 0x51:// 电量
                        // The value byte at offset 5 is masked to the range 0 to 255.
                        if (data.length >= 6) {
                            mListener.onReceive(data[2], true, (int) data[5] & 0xFF);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x50:
                        mListener.onReceive(data[2], true, "");
                        break;
                }
                break;
            case 0x06://请求校准手机时间
                // Groups 0x06 to 0x09 only acknowledge: each sends the command byte with an empty
                // string, whatever the payload holds.
                mListener.onReceive(data[2], true, "");
                break;

            case 0x07://请求头环信息
                mListener.onReceive(data[2], true, "");
                break;
            case 0x08://请求头环信息
                mListener.onReceive(data[2], true, "");
                break;
            case 0x09://获取配置信息
                mListener.onReceive(data[2], true, "");
                break;

            case 0x0A:
                switch (data[2]) {
                    case (byte) 0xA2:// 睡眠数据
                        // In the sleep payload, bytes 3 and 4 count the value bytes. Those bytes
                        // are a three-byte date followed by three-byte entries (mode, hour,
                        // minute).
                        int index = 5;
                        if (data.length <= index) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // A zero count means there is no stored sleep data, and it is reported as
                        // an empty string.
                        int count = (data[3] << 8 & 0xFF00) | (data[4] & 0xFF);
                        if (count == 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        index = 5;
                        // The date occupies offsets 5 to 7, so at least eight bytes are required.
                        if (data.length < index + 3) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // Formatting with "20%02d" and parsing back yields 2000 plus the byte for
                        // values 0 to 99. The "%02d" round trips for month and day leave the value
                        // unchanged.
                        int sYear = Integer.parseInt(String.format("20%02d", (data[index++] & 0xFF)));
                        int sMonth = Integer.parseInt(String.format("%02d", (data[index++] & 0xFF)));
                        int sDay = Integer.parseInt(String.format("%02d", (data[index++] & 0xFF)));

                        // size is the count minus the three date bytes. A count of 9 gives size 6,
                        // so two entries are read from offsets 8 to 13, and a count of 3 gives an
                        // empty records list. A size not divisible by three, or one reaching past
                        // the payload end (8 + size > length), is answered with an empty string.
                        int size = ((data[3] << 8 & 0xFF00) | (data[4] & 0xFF)) - 3;
                        int i_item = 3, i_count = size / i_item;
                        if (size % i_item != 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        if (index + size > data.length) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }

                        for (int i = 0; i < i_count; i++) {

                            HashMap<String, Object> map = new HashMap();

                            map.put("sleepMode", data[index++] & 0xFF);
                            map.put("sleepHour", data[index++] & 0xFF);
                            map.put("sleepMinute", data[index++] & 0xFF);
                            records.add(map);
                        }


                        // The date and the entries go out in one callback, and records is cleared
                        // afterwards for the next command.
                        mListener.onReceive(data[2], true, sYear, sMonth, sDay, records);
                        records.clear();
                        break;

                    case (byte) 0xA3:// 小时数据
                        index = 5;
                        if (data.length <= index) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        count = (data[3] << 8 & 0xFF00) | (data[4] & 0xFF);
                        if (count == 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // In hourly data, bytes 5 to 7 hold the date and the step values start at
                        // offset 9, one per 12-byte item. numData removes the four header bytes,
                        // offsets 5 to 8, from the count.
                        index = 9;
                        int numData = count - 4;
                        int itemCount = numData / 12;
                        if (numData % 12 != 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // Only the last item's four step bytes must fit. For a count of 292,
                        // numData is 288, giving 24 items, and the last step is read at 9 + 23 *
                        // 12 = 285, so the payload needs at least 289 bytes. The other eight bytes
                        // of each item are skipped.
                        if (itemCount > 0 && index + (itemCount - 1) * 12 + 4 > data.length) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }

                        for (int i = 0; i < itemCount; i++) {
                            HashMap<String, Object> map = new HashMap();
                            int step = BleUtils.readInt(data, index);
                            index = index + 12;
                            // Height and weight come from stored configuration, defaulting to 170
                            // and 60 when nothing is stored, and they are looked up again for
                            // every item.
                            int height = BleUtils.getConfig(context, "height") == null ? 170 : (int) BleUtils.getConfig(context, "height");
                            int weight = BleUtils.getConfig(context, "weight") == null ? 60 : (int) BleUtils.getConfig(context, "weight");
                            // With weight 60 the factor is 45 * 0.000693 + 0.005895 = 0.03708, so
                            // 2000 steps give 74.16. The value is rounded to two decimals through
                            // text, and Locale.ENGLISH keeps a dot as the decimal separator so
                            // Double.parseDouble can read it back.
                            Double calorie = Double.parseDouble(String.format(Locale.ENGLISH, "%1$.2f", ((weight - (float) 15) * 0.000693 + 0.005895) * step));
                            // The distance is step * height * 0.415 / 100000. With height 170 and
                            // 2000 steps that is 2000 * 70.55 / 100000 = 1.411, stored as 1.41.
                            Double distance = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", step * ((float) height * 0.415) / 100000.0));
                            map.put("year", Integer.parseInt(String.format("20%02d", (data[5] & 0xFF))));
                            map.put("month", Integer.parseInt(String.format("%02d", (data[6] & 0xFF))));
                            map.put("day", Integer.parseInt(String.format("%02d", (data[7] & 0xFF))));
                            // The hour is the item's position modulo 24, so item 0 is hour 0, item
                            // 23 is hour 23, and a 25th item would wrap back to 0.
                            map.put("hour", i % 24);
                            map.put("step", step);
                            map.put("calorie", calorie);//计算公式为：（（（体重-15）*0.000693+0.005895）*步数）单位kcal
                            map.put("distance", distance);//公里
                            records.add(map);
                        }

                        mListener.onReceive(data[2], true, records);
                        records.clear();
                        break;

                    case (byte) 0xA4:// 心率数据

                        index = 5;
                        if (data.length <= index) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        count = (data[3] << 8 & 0xFF00) | (data[4] & 0xFF);
                        if (count == 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }

                        // The count must be a whole number of 7-byte entries (year, month, day,
                        // hour, minute, second, rate) starting at offset 5. A count of 14 gives
                        // two entries at offsets 5 to 18, which need 19 payload bytes.
                        itemCount = count / 7;
                        if (count % 7 != 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        if (index + count > data.length) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }

                        for (int i = 0; i < itemCount; i++) {
                            HashMap<String, Object> map = new HashMap();
                            map.put("year", Integer.parseInt(String.format("20%02d", data[index++])));
                            map.put("month", Integer.parseInt(String.format("%02d", data[index++])));
                            map.put("day", Integer.parseInt(String.format("%02d", data[index++])));
                            map.put("hour", Integer.parseInt(String.format("%02d", data[index++])));
                            map.put("minute", Integer.parseInt(String.format("%02d", data[index++])));
                            map.put("second", Integer.parseInt(String.format("%02d", data[index++])));
                            map.put("heart", (data[index++] & 0xFF));
                            records.add(map);
                        }

                        mListener.onReceive(data[2], true, records);
                        records.clear();
                        break;


                    case (byte) 0xB2:
                        if (data.length >= 6) {
                            int heart_rate = data[5] & 0xFF;
                            mListener.onReceive(data[2], true, heart_rate);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case (byte) 0xAC:
                        mListener.onReceive(data[2], true, "");
                        break;
                    case (byte) 0xA5://运动10项数据
                        // A declared length of zero ends this case with no callback at all,
                        // whereas most commands report an empty string.
                        int length = data[3] << 8 & 0xFF00 | data[4] & 0xFF;
                        if (length <= 0) {
                            break;
                        }
                        // The record needs a 0xAA marker at offset 5 and a 61-byte payload,
                        // because heartNumber, read at offset 57, is the last field. A record
                        // failing either check is not reported.
                        if (data.length >= 61 && data[5] == (byte) 0xAA) {
                            // 运动类型
                            byte sport_type = data[6];
                            // 测试类型
                            int testType = data[7] & 0xFF;
                            // 开始时间
                            int sportYear = 2000 + (data[8] & 0xFF);
                            // The start-time fields are single unsigned bytes at offsets 9 to 13,
                            // following the year byte at offset 8, which gets 2000 added.
                            int sportMonth = data[9] & 0xFF;
                            int sportDay = data[10] & 0xFF;
                            int sportHour = data[11] & 0xFF;
                            int sportMinute = data[12] & 0xFF;
                            int sportSecond = data[13] & 0xFF;

                            // 时长
                            int duration = BleUtils.readInt(data, 14);
                            // 距离
                            int distance = BleUtils.readInt(data, 18);
                            // 卡路里
                            int calorie = BleUtils.readInt(data, 22);
                            // 跑步历史:步数
                            int step = BleUtils.readInt(data, 26);
                            //最大心率
                            int maxHeart = data[30] & 0xFF;
                            //平均心率
                            int avgHeart = data[31] & 0xFF;
                            //最小心率
                            int minHeart = data[32] & 0xFF;
                            //最大频率
                            int maxFrequency = ((data[33] << 8) & 0xff00) | (data[34] & 0xff);
                            //最小频率
                            int minFrequency = ((data[37] << 8) & 0xff00) | (data[38] & 0xff);
                            //平均频率
                            int avgFrequency = ((data[35] << 8) & 0xff00) | (data[36] & 0xff);
                            //最大配速
                            int maxPace = ((data[39] << 8) & 0xff00) | (data[40] & 0xff);
                            //最小配速
                            int minPace = ((data[43] << 8) & 0xff00) | (data[44] & 0xff);
                            //平均配速
                            int avgPace = ((data[41] << 8) & 0xff00) | (data[42] & 0xff);
                            //起始海拔
                            int startAltitude = ((data[45] << 8) & 0xff00) | (data[46] & 0xff);
                            //结束海拔
                            int endAltitude = ((data[47] << 8) & 0xff00) | (data[48] & 0xff);
                            //GPS点数
                            int gpsNumber = BleUtils.readInt(data, 49);
                            //每公里所用时间----量
                            int kmNumber = ((data[53] << 8) & 0xff00) | (data[54] & 0xff);
                            //每公里步数------量
                            int stepNumber = ((data[55] << 8) & 0xff00) | (data[56] & 0xff);
                            //每公里心率-------量
                            int heartNumber = BleUtils.readInt(data, 57);

                            // All values go into one map, so the listener gets a one-element
                            // records list that is cleared once the callback returns.
                            HashMap<String, Object> map = new HashMap();

                            // The value stored as "sportType" is the byte at offset 6.
                            map.put("sportType", sport_type & 0xFF);
                            map.put("year", sportYear);
                            map.put("month", sportMonth);
                            map.put("day", sportDay);
                            map.put("hour", sportHour);
                            map.put("minute", sportMinute);
                            map.put("second", sportSecond);
                            map.put("duration", duration);
                            map.put("distance", distance);
                            map.put("calorie", calorie);
                            map.put("step", step);

                            map.put("maxHeart", maxHeart);
                            map.put("avgHeart", avgHeart);
                            map.put("minHeart", minHeart);

                            // In the payload the frequency pairs run maximum (33-34), average
                            // (35-36), minimum (37-38), and the pace pairs follow the same order
                            // at 39 to 44. That is why the reads above are not in offset order.
                            map.put("maxFrequency", maxFrequency);
                            map.put("minFrequency", minFrequency);
                            map.put("avgFrequency", avgFrequency);

                            map.put("maxPace", maxPace);
                            map.put("minPace", minPace);
                            map.put("avgPace", avgPace);

                            map.put("startAltitude", startAltitude);
                            map.put("endAltitude", endAltitude);
                            map.put("gpsNumber", gpsNumber);
                            map.put("kmNumber", kmNumber);
                            map.put("stepNumber", stepNumber);


                            map.put("heartNumber", heartNumber);


                            records.add(map);

                            mListener.onReceive(data[2], true, records);
                            records.clear();
                        }

                        break;

                    case (byte) 0xA7: {//血压
                        // The whole payload is logged as hex before decoding, and only the byte at
                        // offset 5 is reported.
                        String array = BleUtils.bytesToHex(data);
                        Log.e("devlog20190129", "xueya = " + BleUtils.bytesToHex(data));

                        if (data.length >= 6) {
                            int bp = data[5] & 0xFF;
                            mListener.onReceive(data[2], true, bp);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    }
                    case (byte) 0xAB://天气
                        if (data.length >= 6) {
                            int weatherType = data[5] & 0xFF;
                            mListener.onReceive(data[2], true, weatherType);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case (byte) 0xB1://体温范围值
                        // The maximum and minimum are the unsigned bytes at offsets 5 and 6.
                        if (data.length >= 7) {
                            int max = data[5] & 0xFF;
                            int min = data[6] & 0xFF;
                            mListener.onReceive(data[2], true, max, min);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case (byte) 0xB4://体温实时数值
                        if (data.length >= 7) {
                            // The two unsigned bytes at offsets 5 and 6 are passed as separate
                            // values without being combined.
                            int byte5 = data[5] & 0xFF;
                            int byte6 = data[6] & 0xFF;
                            mListener.onReceive(data[2], true, byte5, byte6);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case (byte) 0xB3:
                        if (data.length >= 17) {
                            // Needs 17 bytes: a four-byte timestamp at offset 5, then two floats
                            // starting at offsets 9 and 13 that BleUtils decodes.
                            int timestamp = BleUtils.readInt(data, 5);
                            float latitude = BleUtils.readFloat(data, 9);
                            float longitude = BleUtils.readFloat(data, 13);
                            mListener.onReceive(data[2], true, timestamp, latitude, longitude);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;

                    case (byte) 0xB6: {// 游泳数据
                        // Swim data arrives as a first packet carrying the header and as many
                        // posture and stroke entries as fit. Continuation packets follow while
                        // swimPending is set. A payload of five bytes or less, or one with a zero
                        // declared length, is answered with an empty string and leaves the pending
                        // state untouched.
                        if (data.length <= 5) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        if ((data[3] << 8 & 0xFF00 | data[4] & 0xFF) == 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // While swimPending is true, every 0xB6 packet with a nonzero length is
                        // read as a continuation: it has no header, and its entries start right at
                        // offset 5.
                        if (swimPending) {
                            // 续包：补齐上一包未收完的姿态和次数数据
                            if (numberIndex == numberTotal && postureIndex == postureTotal) {
                                mListener.onReceive(data[2], true, swimData);
                                swimPending = false;
                                break;
                            }
                            int postureRemain;
                            // Remaining postures are read as three-byte entries (posture, then a
                            // two-byte stroke count) at offset 5 + 3 * i, so two remaining entries
                            // occupy offsets 5 to 10. New entries are appended to the list already
                            // held in swimData, so entries from earlier packets stay first.
                            if (postureIndex < postureTotal) {
                                postureRemain = postureTotal - postureIndex;
                                List postureList = new ArrayList<>();
                                if (swimData.containsKey("swimPostureList")) {
                                    postureList = (List) swimData.get("swimPostureList");
                                }
                                for (int i = 0; i < postureRemain; i++) {
                                    int offset = i * 3;
                                    // An entry is taken only if its last byte, offset + 7, lies
                                    // inside the payload. Otherwise swimPending stays set and the
                                    // counter is not advanced.
                                    if (offset + 7 < data.length) {
                                        HashMap posture = new HashMap<>();
                                        posture.put("posture", data[offset + 5] & 0xFF);
                                        posture.put("paddlingNumber", (data[offset + 6] << 8) & 0xFF00 | data[offset + 7] & 0xFF);
                                        postureList.add(posture);
                                        swimData.put("swimPostureList", postureList);
                                        postureIndex++;
                                    } else {
                                        swimPending = true;
                                    }
                                }
                            } else {
                                postureRemain = 0;
                            }
                            if (numberIndex < numberTotal) {
                                int numberRemain = numberTotal - numberIndex;
                                List numberList = new ArrayList<>();
                                if (swimData.containsKey("swimNumberList")) {
                                    numberList = (List) swimData.get("swimNumberList");
                                }
                                for (int i = 0; i < numberRemain; i++) {
                                    // Stroke values follow the remaining postures. With three
                                    // postures remaining, the first four-byte value is read at 3 *
                                    // 3 + 5 = 14 and the next at 18.
                                    int offset = postureRemain * 3 + 5 + i * 4;
                                    if (offset + 3 < data.length) {
                                        numberList.add(BleUtils.readInt(data, offset));
                                        swimData.put("swimNumberList", numberList);
                                        numberIndex++;
                                    } else {
                                        swimPending = true;
                                    }
                                }
                            }
                            // The session is delivered only when both counters match their totals;
                            // otherwise swimPending stays true and the next 0xB6 packet continues
                            // from here.
                            if (numberIndex == numberTotal && postureIndex == postureTotal) {
                                mListener.onReceive(data[2], true, swimData);
                                swimPending = false;
                            }
                            break;
                        }
                        // A first packet needs 35 bytes, covering the fixed header up to the
                        // posture count at offset 34.
                        if (data.length < 35) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        // Starting a session clears the previous map and both counter pairs, so
                        // nothing from an earlier session carries over.
                        swimData.clear();
                        postureTotal = 0;
                        numberTotal = 0;
                        postureIndex = 0;
                        numberIndex = 0;
                        swimData.put("swimType", data[5] & 0xFF);
                        swimData.put("swimYear", data[6] & 0xFF);
                        swimData.put("swimMonth", data[7] & 0xFF);
                        swimData.put("swimDay", data[8] & 0xFF);
                        swimData.put("swimHour", data[9] & 0xFF);
                        swimData.put("swimMinute", data[10] & 0xFF);
                        swimData.put("swimSecond", data[11] & 0xFF);
                        swimData.put("swimTime", BleUtils.readInt(data, 12));
                        swimData.put("swimCalorie", BleUtils.readInt(data, 16));
                        // Two-byte fields use the same masked big-endian combination, so bytes
                        // 0x00 and 0x19 give 25.
                        swimData.put("swimLength", data[20] << 8 & 0xFF00 | data[21] & 0xFF);
                        int swimNumber = data[22] << 8 & 0xFF00 | data[23] & 0xFF;
                        swimData.put("swimNumber", swimNumber);
                        // The stroke count sets how many four-byte values follow the posture
                        // entries. numberTotal and postureTotal are the targets the counters must
                        // reach before the session is delivered.
                        numberTotal = swimNumber;
                        swimData.put("swimSwolf", BleUtils.readInt(data, 24));
                        swimData.put("swimMaxPace", data[28] << 8 & 0xFF00 | data[29] & 0xFF);
                        swimData.put("swimAvgPace", data[30] << 8 & 0xFF00 | data[31] & 0xFF);
                        swimData.put("swimMinPace", data[32] << 8 & 0xFF00 | data[33] & 0xFF);
                        int swimPosture = data[34] & 0xFF;
                        swimData.put("swimPosture", swimPosture);
                        postureTotal = swimPosture;
                        List postureList = new ArrayList<>();
                        // In the first packet, posture entries start at offset 39 and take three
                        // bytes each. For swimPosture 2 they occupy offsets 39 to 44, and offsets
                        // 35 to 38 are not read.
                        for (int i = 0; i < swimPosture; i++) {
                            HashMap posture = new HashMap<>();
                            int offset = i * 3;
                            // Each entry needs its last byte, offset + 41, inside the payload. An
                            // entry that does not fit marks the session pending and leaves
                            // postureIndex below postureTotal.
                            if (offset + 41 < data.length) {
                                posture.put("posture", (int) data[offset + 39]);
                                posture.put("paddlingNumber", data[offset + 40] << 8 & 0xFF00 | data[offset + 41] & 0xFF);
                                postureList.add(posture);
                                swimData.put("swimPostureList", postureList);
                                postureIndex++;
                            } else {
                                swimPending = true;
                            }
                        }
                        List numberList = new ArrayList<>();
                        for (int i = 0; i < swimNumber; i++) {
                            // Stroke values start right after the posture entries. With 2 postures
                            // and 3 values they are read at offsets 45, 49 and 53, so the session
                            // fits in one packet only if the payload has at least 57 bytes.
                            int offset = swimPosture * 3 + 39 + i * 4;
                            if (offset + 3 < data.length) {
                                numberList.add(BleUtils.readInt(data, offset));
                                swimData.put("swimNumberList", numberList);
                                numberIndex++;
                            } else {
                                swimPending = true;
                            }
                        }
                        // With zero postures and zero values both loops are skipped and the
                        // session is delivered at once. Otherwise it is delivered here only if
                        // every entry fit.
                        if (numberIndex == numberTotal && postureIndex == postureTotal) {
                            mListener.onReceive(data[2], true, swimData);
                            swimPending = false;
                        }
                        break;
                    }
                    case (byte) 0xAD://血压记录
                        // The declared length is split into 8-byte blood-pressure entries starting
                        // at offset 5: six date and time bytes, then the high and low values.
                        if (data.length <= 5) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        int lenOfValue = data[3] << 8 & 0xFF00 | data[4] & 0xFF;
                        if ( lenOfValue  == 0) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        int len6 = lenOfValue;
                        // Integer division drops a partial entry. A length of 20 gives two
                        // entries, at offsets 5 to 12 and 13 to 20, which need at least 21 payload
                        // bytes. A length below 8 gives no entries and an empty string.
                        int pointLen=len6/8;
                        index = 5;
                        if (index + pointLen * 8 > data.length) {
                            mListener.onReceive(data[2], true, "");
                            break;
                        }
                        if (pointLen > 0) {
                            for (int i = 0; i < pointLen; i++) {
                                HashMap<String, Object> map = new HashMap();
                                map.put("year", Integer.parseInt(String.format("20%02d", (data[index++] & 0xFF))));
                                map.put("month", Integer.parseInt(String.format("%02d", (data[index++] & 0xFF))));
                                map.put("day", Integer.parseInt(String.format("%02d", (data[index++] & 0xFF))));
                                map.put("hour", Integer.parseInt(String.format("%02d", (data[index++] & 0xFF))));
                                map.put("minute", Integer.parseInt(String.format("%02d", (data[index++] & 0xFF))));
                                map.put("second", Integer.parseInt(String.format("%02d", (data[index++] & 0xFF))));
                                // The "" + value round trip through Integer.parseInt returns the
                                // same unsigned byte value, 0 to 255.
                                int  heightBlood=Integer.parseInt(""+ (data[index++] & 0xFF));
                                int  minBlood=Integer.parseInt(""+(data[index++] & 0xFF));

                                map.put("heightBlood",  heightBlood);
                                map.put("minBlood",  minBlood);
                                records.add(map);
                            }
                            if(records.size()>0){
                                mListener.onReceive(data[2], true, records);
                            } else {
                                mListener.onReceive(data[2], true, "");
                            }
                            break;
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    default:
                        break;
                }

                break;

            case 0x0B:
                switch (data[2]) {
                    // Group 0x0B carries a range reply and a single-value reply. Unlike the
                    // matching group 0x0A commands, a payload too short here produces no callback.
                    case (byte) 0xB1:
                        if (data.length >= 7) {
                            int max = data[5] & 0xFF;
                            int min = data[6] & 0xFF;
                            mListener.onReceive(data[2], true, max, min);
                        }
                        break;
                    case (byte) 0xB2:
                        if (data.length >= 6) {
                            mListener.onReceive(data[2], true, data[5] & 0xFF);
                        }
                        break;
                    default:
                        // Any other command in this group is acknowledged with an empty string.
                        mListener.onReceive(data[2], true, "");
                        break;
                }

                break;

            case 0x0C: // 头环运行轨迹
                mListener.onReceive(data[2], true, "");

                break;

            case 0x0D:// 电话、媒体控制
                switch (data[2]) {
                    // Call and volume commands are forwarded to the listener as action strings.
                    // Commands 0x04 to 0x07 become system media key presses with no listener
                    // callback. Unlisted commands do nothing.
                    case 0x03:// 接听电话(ANDROID)
                        mListener.onReceive(data[2], true, "answerCall");
                        break;
                    case 0x02:// 拒接(ANDROID)
                        mListener.onReceive(data[2], true, "rejectCall");
                        break;
                    case 0x05:// 接听来电(iOS)
                        sendMediaKey(context, mediaPlayPause);
                        break;
                    case 0x04:// 接听来电(iOS)
                        sendMediaKey(context, mediaPlayPause);
                        break;
                    case 0x07:
                        sendMediaKey(context, mediaNext);
                        break;
                    case 0x06:
                        sendMediaKey(context, mediaPrevious);
                        break;
                    case 0x09:
                        mListener.onReceive(data[2], true, "volume-");
                        break;
                    case 0x08:
                        mListener.onReceive(data[2], true, "volume+");
                        break;
                }

                break;

            case 0x0E:// 消息提醒
                mListener.onReceive(data[2], true, "");

                break;

            case 0x0F:// 格式化通讯录
                mListener.onReceive(data[2], true, "");

                break;

            case 0x13:
                switch (data[2]) {
                    case 0x02:
                        if (data.length >= 11) {
                            int type = data[5];
                            // The four bytes at offsets 6 to 9 combine big-endian into one int, so
                            // 0x00 0x00 0x27 0x10 gives 10000. type is the signed byte at offset
                            // 5, and enabled is true only when the byte at offset 10 is 0x01.
                            int value = (data[6] << 24) & 0xFF000000 | (data[7] << 16) & 0x00FF0000
                                    | (data[8] << 8) & 0x0000FF00 | data[9] & 0x000000FF;
                            boolean enabled = data[10] == 0x01;
                            mListener.onReceive(data[2], true, type, value, enabled);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x04:
                        if (data.length >= 10) {
                            // Two unsigned 16-bit values at offsets 5-6 and 7-8 plus a flag byte
                            // at offset 9 require at least 10 bytes.
                            int firstValue = (data[5] << 8) & 0xFF00 | data[6] & 0xFF;
                            int secondValue = (data[7] << 8) & 0xFF00 | data[8] & 0xFF;
                            boolean enabled = data[9] == 0x01;
                            mListener.onReceive(data[2], true, firstValue, secondValue, enabled);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                    case 0x06:
                        if (data.length >= 10) {
                            int type = data[5];
                            int value = (data[6] << 24) & 0xFF000000 | (data[7] << 16) & 0x00FF0000
                                    | (data[8] << 8) & 0x0000FF00 | data[9] & 0x000000FF;
                            mListener.onReceive(data[2], true, type, value);
                        } else {
                            mListener.onReceive(data[2], true, "");
                        }
                        break;
                }

                break;

            case 0x14:
                switch (data[2]) {
                    // In group 0x14, command 0x01 is acknowledged, 0x02 is only logged with no
                    // callback, and 0x06 reports type and version as one text such as
                    // "type=1,version=3".
                    case 0x01:
                        mListener.onReceive(data[2], true, "");
                        break;
                    case 0x02: {
                        if (data.length < 11) {
                            break;
                        }
                        int type = data[5];
                        byte[] versionBytes = new byte[4];
                        // The version is the int BleUtils.bytesToInt makes from the four bytes at
                        // offsets 6 to 9.
                        System.arraycopy(data, 6, versionBytes, 0, 4);
                        Log.e("TAG", "type2=" + type + ",v=" + BleUtils.bytesToInt(versionBytes) + ",suc=" + data[10]);
                        break;
                    }
                    case 0x06: {
                        if (data.length < 10) {
                            break;
                        }
                        int type = data[5];
                        byte[] versionBytes = new byte[4];
                        System.arraycopy(data, 6, versionBytes, 0, 4);
                        int version = BleUtils.bytesToInt(versionBytes);
                        mListener.onReceive(data[2], true, "type=" + type + ",version=" + version);
                        Log.e("TAG", "type=" + type + ",version=" + version);
                        break;
                    }
                }
                break;
            default:
                // Unknown groups get the bytes after offset 5 as a new array, so a 9-byte payload
                // yields a 4-byte array holding offsets 5 to 8. A payload of five bytes or fewer
                // gets an empty string.
                if (data.length > 5) {
                    byte[] values = new byte[data.length - 5];
                    System.arraycopy(data, 5, values, 0, values.length);
                    mListener.onReceive(data[2], true, values);
                } else {
                    mListener.onReceive(data[2], true, "");
                }
                break;
        }
    }

    /**
     * Simulates one press of a media key: a key-down event, then a key-up event with the same
     * times, both sent through dispatchKeyEvent. The codes 85, 87 and 88 that callers pass are the
     * Android key codes for play-pause, next and previous.
     */
    private void sendMediaKey(Context context, int key) {
        long eventtime = SystemClock.uptimeMillis();
        // Action 0 is KeyEvent.ACTION_DOWN and the final 0 is the repeat count; the down time and
        // event time are both the current uptime.
        KeyEvent keyEvent = new KeyEvent(eventtime, eventtime, 0, key, 0);
        dispatchKeyEvent(context, keyEvent);
        // changeAction copies the down event with ACTION_UP, which gives the press its matching
        // release.
        KeyEvent keyEventUp = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP);
        dispatchKeyEvent(context, keyEventUp);
    }

    /**
     * Sends the event to the current media session through AudioManager. If the audio service is
     * unavailable nothing is sent, and any exception is printed instead of reaching the parser.
     */
    private void dispatchKeyEvent(Context context, KeyEvent keyEvent) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.dispatchMediaKeyEvent(keyEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
