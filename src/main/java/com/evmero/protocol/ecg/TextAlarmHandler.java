/*
 * Builds and sends text-alarm commands to a Bluetooth device and processes its replies, keeping a
 * stored copy of the alarm list in step with the device. Outgoing paths encode each alarm as an
 * A1/B1/B2 record and frame it behind a 0xB9 header with a CRC-16 of the list the device should
 * end up holding. They split it into MTU-sized packets when needed. Building a set, modify or
 * delete records the expected list and CRC in fields, and the matching reply handler saves that
 * list only on status 1 with the same CRC. Incoming notifications enter through init or
 * handleResponse and are routed by command byte, reassembled from numbered packets, parsed into
 * textAlarms, saved through TextAlarmSp and reported to the listener. After a change made on the
 * device, the handler writes the CRC of the updated stored list back.
 */
package com.evmero.protocol.ecg;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.data.ITextAlarmDataListener;
import com.evmero.protocol.model.datas.TextAlarmData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.Alarm2Util;
import com.evmero.protocol.util.DayIndexUtil;
import com.evmero.protocol.util.HexUtil;
import com.evmero.protocol.util.TextAlarmSp;
import com.evmero.protocol.util.VpBleByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextAlarmHandler extends BleOperateBase {

    /**
     * Receives every result as a TextAlarmData; each handler checks it for null first, so replies
     * are still parsed and stored when no listener is set.
     */
    ITextAlarmDataListener listener;

    /**
     * Connection target reused by syncLocalAlarms, which the device-initiated handlers call
     * without being passed a client; setup or any send method fills it, and isReady checks all
     * three fields.
     */
    private BluetoothClient client;

    /**
     * Also the storage key for every TextAlarmSp lookup and the prefix of each parsed alarm's
     * MAFlag, "address-id".
     */
    private String address;

    private BleWriteResponse writeResponse;

    /**
     * Set only by setTextAlarm2; after a confirmed delete, handleDeleteResponse removes its alarm
     * id from storage and then clears it.
     */
    private TextAlarm2Setting pendingSetting;

    /**
     * Raw packets of a read reply, headers included, collected from the packet numbered 1 up to
     * the last one; reset empties it.
     */
    private List<byte[]> readPackets = new ArrayList<>();

    /**
     * Raw packets of a device-side add, restarted whenever a packet numbered 1 arrives.
     */
    private List<byte[]> addPackets = new ArrayList<>();

    /**
     * Last record parsed from a device-side add; handleAddResponse nulls it before parsing, so
     * null afterwards means no record was accepted.
     */
    private TextAlarm2Setting addedSetting = null;

    /**
     * Stored list minus the alarm being deleted, built while the delete command is encoded; it
     * becomes the saved list only after the device confirms with a matching CRC.
     */
    private List<TextAlarm2Setting> deleteList = null;

    /**
     * CRC-16 of deleteList, low byte first, compared with bytes 7 and 8 of the delete reply.
     */
    private byte[] deleteCrc = null;

    /**
     * Packet size for split sends, taken from the stored MTU value. Each split packet is allocated
     * at exactly this size, and 4 bytes of it go to the header.
     */
    private int packetLength;

    /**
     * Expected list after an add (appended) or a modify (replaced by id); handleSetResponse saves
     * it on a confirmed reply.
     */
    private List<TextAlarm2Setting> settingList = null;

    /**
     * CRC-16 of settingList, low byte first, compared with bytes 7 and 8 of the set reply.
     */
    private byte[] settingCrc = null;

    /**
     * List passed to setTextAlarm2List; reported unchanged when the read reply's CRC equals
     * readCrc.
     */
    private List<TextAlarm2Setting> readList = null;

    /**
     * handleReadResponse reads it without a null check, so a read request must set it before a
     * read reply with an A0 03 header arrives.
     */
    private byte[] readCrc = null;

    /**
     * Bytes 7 and 8 of the first packet of an alarm report, overwritten at each report start.
     */
    private byte[] alarmCrc = new byte[2];

    /**
     * Raw packets of an alarm report, restarted at packet 1.
     */
    private List<byte[]> alarmPackets = new ArrayList<>();

    /**
     * True when the first packet of the current report had byte 6 other than 1; while it is set,
     * the finished report is not parsed.
     */
    private boolean unknownState = false;

    /**
     * Stores the connection target without sending anything, so syncLocalAlarms can write before
     * any app-initiated command has run.
     */
    public void setup(BluetoothClient client, String address, BleWriteResponse response) {
        this.client = client;
        this.address = address;
        this.writeResponse = response;
    }

    /**
     * Called when packet 1 of a read reply arrives; it drops any partial read and the previous
     * parse results held in textAlarms.
     */
    public void reset() {
        if (!readPackets.isEmpty()) {
            readPackets.clear();
        }
        textAlarms.clear();
    }

    /**
     * Records the alarm as pendingSetting and sends it with command byte 1, which buildCommand
     * treats as a delete: the alarm is removed from the list loaded from storage, and that list's
     * CRC becomes deleteCrc. A confirmed 0x01 reply then removes the alarm's id from storage.
     */
    @Override
    public void setTextAlarm2(BluetoothClient client, String address, BleWriteResponse writeResponse, TextAlarm2Setting alarmSetting) {
        super.setTextAlarm2(client, address, writeResponse, alarmSetting);
        pendingSetting = alarmSetting;
        this.client = client;
        this.address = address;
        this.writeResponse = writeResponse;
        setTextAlarm2WithFlag(client, address, writeResponse, alarmSetting, (byte) 1);
    }

    /**
     * Flag 0x02 adds, 0xFF modifies and 0x01 deletes. Either the whole command goes out in one
     * write, or the single-frame payload is cut into numbered packets. Both paths call
     * buildCommand, whose side effects set the expected list and CRC that the reply handlers
     * compare against.
     */
    @Override
    public void setTextAlarm2WithFlag(BluetoothClient client, String address, final BleWriteResponse writeResponse, TextAlarm2Setting alarmSetting, byte flag) {
        super.setTextAlarm2WithFlag(client, address, writeResponse, alarmSetting, flag);
        this.address = address;
        this.client = client;
        this.writeResponse = writeResponse;
        String s = "----- MTU = " + VpSpGetUtil.getVpSpVariInstance(context).getMtuValue();
        packetLength = VpSpGetUtil.getVpSpVariInstance(context).getMtuValue();
        // A stored value of -1 falls back to 20-byte packets.
        if (packetLength == -1) {
            packetLength = 20;
        }
        // At a packet size of 82 or more, the full buildCommand output goes out in one send and
        // the split path is skipped.
        if (packetLength >= (76 + 6)) {
            s = "文字闹钟-一包发送 packageLength = " + packetLength;
            byte[] data = buildCommand(alarmSetting, flag);
            send(data, this.client, address, writeResponse);
            return;
        }

        s = "文字闹钟-分包发送 packageLength = " + packetLength;
        // Called even when splitting: it updates settingList/settingCrc or deleteList/deleteCrc,
        // and its length minus 4 equals the buildSingleFrame length, so it sizes the packet count.
        // Example: 10 text bytes give a 24-byte record and a 32-byte command, so pack is 28. With
        // 20-byte packets each one carries 16, giving 2 packets, and the second holds 12 bytes
        // plus 4 zero bytes.
        byte[] data = buildCommand(alarmSetting, flag);
        s = "文字闹钟内容 data Length = " + data.length + " - - " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(data));
        // 数据长度需要减去写前面4个字节
        int pack = data.length - 4;
        // 最大发包数量 = 数据长度 / (最大包长度 - 写前面4个字节的长度)
        int no = pack / (packetLength - 4);
        // 判断余数，保证末包
        no = no + ((pack % (packetLength - 4)) == 0 ? 0 : 1);
        // Split payload: A0 02, the CRC of this one record, then the record. Here the list CRC
        // computed by buildCommand does not travel in the packets.
        byte content[] = buildSingleFrame(alarmSetting);
        // 发包
        for (int i = 0; i < no; i++) {
            // As in buildCommand, 0xFF goes into byte 1 as 0x02.
            data = buildPacket(no, i, content, flag == (byte) 0xFF ? (byte) 0x02 : flag);
            s = "文字闹钟-发送  => " + (i + 1) + "/" + no;
            send(data, this.client, address, writeResponse);
        }
    }

    /**
     * Sends a read request carrying the CRC of alarmSettings; the device answers with command
     * 0x03, which handleReadResponse handles.
     */
    @Override
    public void setTextAlarm2List(BluetoothClient client, String address, BleWriteResponse writeResponse, List<TextAlarm2Setting> alarmSettings) {
        super.setTextAlarm2List(client, address, writeResponse, alarmSettings);
        this.address = address;
        this.client = client;
        this.writeResponse = writeResponse;
        byte[] data = buildReadCommand(alarmSettings);
        send(data, client, address, writeResponse);
    }

    /**
     * Entry point for each incoming notification: refreshes context, listener and address on every
     * call, then dispatches the packet.
     */
    public void init(String address, Context context, ITextAlarmDataListener listener, byte[] value) {
        this.context = context;
        this.listener = listener;
        this.address = address;
        handleResponse(value);
    }

    /**
     * Routes on byte 1, the command code; unlisted codes are ignored. The packet needs at least
     * two bytes, and the handlers read further fixed offsets up to byte 8.
     */
    public void handleResponse(byte[] value) {
        switch (value[1]) {
            case (byte) 0x05:
                handleAddResponse(value);
                break;
            case (byte) 0x03:
                handleReadResponse(value);
                break;
            case (byte) 0x01:
                handleDeleteResponse(value);
                break;
            case (byte) 0x06:
                handleDeleteOneResponse(value);
                break;
            case (byte) 0x04:
                handleAlarmReport(value);
                break;
            case (byte) 0x07:
                handleSwitchResponse(value);
                break;
            case (byte) 0x02:
                handleSetResponse(value);
                break;
        }
    }

    public boolean isReady() {
        return client != null && address != null && writeResponse != null;
    }

    /**
     * Writes only the two CRC bytes of the list, low byte first, with no 0xB9 frame; the handlers
     * for device-side changes call it after storage has been updated.
     */
    public void syncLocalAlarms(List<TextAlarm2Setting> alarms) {
        byte[] data = calcListCrc(alarms);
        send(data, client, address, writeResponse);
    }

    /**
     * Decodes one record in the encodeSetting format, starting after its A1 and length bytes: B1,
     * size, id, open, repeat, hour, minute, year offset, month, day, then B2, text length and
     * UTF-8 text. Fewer than 11 bytes, or a first byte other than B1, yields null.
     */
    private TextAlarm2Setting parseSetting(byte[] value) {
        if (value == null || value.length < 11) return null;
        if (value[0] != (byte) 0xB1) return null;
        int offset = 0;
        byte type = value[offset++];
        byte size = value[offset++];
        byte id = value[offset++];
        boolean isOpen = value[offset++] == (byte) 0x00 ? false : true;
        // Read as a signed byte, so a repeat byte of 0x80 or more arrives negative; binaryString
        // then keeps its low seven bits.
        int rep = value[offset++];
        byte hour = value[offset++];
        byte minute = value[offset++];
        int year = value[offset++] + 2000;
        byte month = value[offset++];
        byte day = value[offset++];
        String content = "";
        byte tag = value[offset++];
        // Text is read only when the B2 tag follows. A record exactly 11 bytes long leaves content
        // empty, and a declared text length past the end is cut to the bytes present.
        if (tag == (byte) 0xB2 && offset < value.length) {
            int con_len = value[offset++] & 0xFF;
            con_len = Math.min(con_len, value.length - offset);
            byte con_arry[] = new byte[con_len];
            System.arraycopy(value, offset, con_arry, 0, con_len);
            try {
                content = new String(con_arry, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        TextAlarm2Setting alarm2Setting = new TextAlarm2Setting();
        alarm2Setting.setBluetoothAddress(address);
        alarm2Setting.setContent(content);
        alarm2Setting.setAlarmHour(hour);
        alarm2Setting.setAlarmMinute(minute);
        alarm2Setting.setAlarmId(id);
        alarm2Setting.setOpen(isOpen);
        // removeFromLocal matches alarms by this flag together with the text.
        alarm2Setting.setMAFlag(address + "-" + id);
        alarm2Setting.setRepeatStatus(binaryString(rep));
        // Month and day below 10 are zero-padded, so month 5 and day 9 give "-05-09".
        alarm2Setting.setUnRepeatDate((year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "")));
        return alarm2Setting;
    }

    /**
     * Turns the repeat value into a seven-character bit string: 5 gives "101", and the prefixed
     * "0000000101" is cut from index 3 to "0000101". Values above 127 give "0000000". A negative
     * value has a 32-digit form, which is cut to its last seven digits.
     */
    private String binaryString(int repStatus) {
        final String prefix = "0000000";
        if (repStatus > 127) {
            return prefix;
        }

        String binaryString = Integer.toBinaryString(repStatus);
        return (prefix + binaryString).substring(binaryString.length());
    }

    /**
     * Appends to the list loaded from storage without saving it; handleSetResponse saves the
     * result once the device confirms the CRC.
     */
    private List<TextAlarm2Setting> addToLocal(TextAlarm2Setting alarmSetting) {
        List<TextAlarm2Setting> alarmSettings = TextAlarmSp.getInstance(context).getTextAlarmSetting(address);
        alarmSettings.add(alarmSetting);
        return alarmSettings;
    }

    /**
     * Lays out one split packet: B9, command, packet total, 1-based index, then up to
     * packetLength-4 payload bytes from offset curr*(packetLength-4). The array is always
     * packetLength long, so a short final slice is followed by zero bytes.
     */
    private byte[] buildPacket(int no, int curr, byte[] content, byte cmd) {
        byte[] value = new byte[packetLength];
        value[0] = (byte) 0xB9;
        value[1] = cmd;
        value[2] = (byte) no;
        value[3] = (byte) (curr + 1);
        int data = packetLength - 4;
        System.arraycopy(content, curr * data, value, 4, Math.min(data, content.length - curr * data));
        return value;
    }

    /**
     * Single-write frame: B9, command, 1, 1, A0 02, two list-CRC bytes, then the record, 8 bytes
     * more than the record. The CRC covers the list the device should hold afterwards, and
     * computing it stores that list and CRC for the reply handler.
     */
    private byte[] buildCommand(TextAlarm2Setting alarmSetting, byte cmd) {
        byte[] content = encodeSetting(alarmSetting);
        int packageNum = 1;
        int packageTotal = 1;
        byte[] value = new byte[8 + content.length];
        value[0] = (byte) 0xB9;
        // 0xFF goes out as 0x02, so the device receives a modify as a set; the flag only chooses
        // how the expected local list is built.
        value[1] = cmd == (byte) 0xFF ? 0x02 : cmd;
        value[2] = (byte) packageNum;
        value[3] = (byte) packageTotal;
        value[4] = (byte) 0xA0;
        value[5] = 0x02;
        byte[] crc = new byte[]{0x00, 0x00};
        if (cmd == (byte) 0x02) {
            settingList = addToLocal(alarmSetting);
            crc = calcListCrc(settingList);
            settingCrc = crc;
            for (TextAlarm2Setting setting2 : settingList) {
                String s = "发送的设置闹钟：" + setting2.toString();
            }
            String s = "App下发添加闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(settingCrc));
        } else if (cmd == (byte) 0xFF) {
            settingList = replaceInLocal(alarmSetting);
            crc = calcListCrc(settingList);
            settingCrc = crc;
            String s = "App下发修改闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(settingCrc));
        } else if (cmd == (byte) 0x01) {
            deleteList = removeFromLocal(alarmSetting);
            crc = calcListCrc(deleteList);
            deleteCrc = crc;
            String s = "App下发删除闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(deleteCrc));
        }
        // A command byte other than 0x02, 0xFF or 0x01 leaves the CRC bytes at zero and records no
        // expected list.
        value[6] = crc[0];
        value[7] = crc[1];
        System.arraycopy(content, 0, value, 8, content.length);
        return value;
    }

    /**
     * Encodes each alarm with encodeSetting, joins the records in list order and takes
     * Alarm2Util's CRC-16 of the result, returned low byte first. List order is part of the hashed
     * bytes, and an empty list hashes an empty array.
     */
    private byte[] calcListCrc(List<TextAlarm2Setting> settingList) {
        List<byte[]> dataList = new ArrayList<>();
        int length = 0;
        for (int i = 0; i < settingList.size(); i++) {
            TextAlarm2Setting alarmSetting = settingList.get(i);
            byte[] a1Content = encodeSetting(alarmSetting);
            length += a1Content.length;
            dataList.add(a1Content);
            String s = "ID = " + alarmSetting.getAlarmId() + " size = " + a1Content.length + " => a1Content：" + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(a1Content));
        }
        int curr = 0;
        byte[] data = new byte[length];
        for (int i = 0; i < dataList.size(); i++) {
            byte[] content = dataList.get(i);
            // Each record starts where the previous one ended: with lengths 20 and 24 the offsets
            // are 0 and 20, and a third record would start at 44.
            int before = i == 0 ? 0 : dataList.get(i - 1).length;
            curr += before;
            System.arraycopy(content, 0, data, curr, content.length);
        }

        String s = " data.size = " + length + "计算CRC的内容：" + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(data));
        int crc = Alarm2Util.getAlarmCrc16(data);
        return new byte[]{(byte) VpBleByteUtil.loUint16((short) crc), (byte) (VpBleByteUtil.hiUint16((short) crc))};
    }

    /**
     * Removes the last stored alarm whose MAFlag and text both match; if none matches, the loaded
     * list is returned as it is. Nothing is saved here.
     */
    private List<TextAlarm2Setting> removeFromLocal(TextAlarm2Setting alarmSetting) {
        List<TextAlarm2Setting> settingList = TextAlarmSp.getInstance(context).getTextAlarmSetting(address);
        TextAlarm2Setting textAlarm2Setting = null;
        for (TextAlarm2Setting alarm2Setting : settingList) {
            if (alarmSetting.getMAFlag().equals(alarm2Setting.getMAFlag()) && alarmSetting.getContent().equals(alarm2Setting.getContent())) {
                textAlarm2Setting = alarm2Setting;
            }
        }
        if (textAlarm2Setting != null) {
            String s = "移除闹钟 =" + textAlarm2Setting.toString();
            settingList.remove(textAlarm2Setting);
        }
        return settingList;
    }

    /**
     * Matches by alarm id, and the last match wins. With no match, the setting is appended.
     */
    private List<TextAlarm2Setting> replaceInLocal(TextAlarm2Setting alarmSetting) {
        // The returned list is not saved here; handleSetResponse saves it after the device
        // confirms.
        List<TextAlarm2Setting> settingList = TextAlarmSp.getInstance(context).getTextAlarmSetting(address);
        int index = -1;
        for (int i = 0; i < settingList.size(); i++) {
            if (settingList.get(i).getAlarmId() == alarmSetting.getAlarmId()) {
                index = i;
            }
        }
        if (index >= 0) {
            settingList.set(index, alarmSetting);
        } else {
            settingList.add(alarmSetting);
        }
        return settingList;
    }

    /**
     * Strips the 4-byte header from each packet and joins the rest in arrival order; a packet of 4
     * bytes or fewer adds nothing. Zero padding at the end of a packet is kept, and the parsers
     * stop at the first byte that is not A1. An empty packet list gives null.
     */
    private byte[] joinPayloads(List<byte[]> packets) {
        if (packets.size() > 0) {
            // 每包前面4个字节为包头
            List<byte[]> payloads = new ArrayList<>();
            int total = 0;
            for (byte[] packet : packets) {
                int length = packet.length;
                int payloadLength = Math.max(0, length - 4);
                total += payloadLength;
                byte[] payload = new byte[payloadLength];
                if (payloadLength > 0) {
                    System.arraycopy(packet, 4, payload, 0, payloadLength);
                }
                payloads.add(payload);
            }
            byte[] value = new byte[total];
            int curr = 0;
            for (int i = 0; i < payloads.size(); i++) {
                byte[] payload = payloads.get(i);
                if (i > 0) {
                    // The offset advances by the previous payload's length, the same running sum
                    // as in calcListCrc.
                    curr += payloads.get(i - 1).length;
                }
                System.arraycopy(payload, 0, value, curr, payload.length);
            }
            return value;
        }
        return null;
    }

    /**
     * Fixed 20-byte request: B9 03, bytes 2 and 3 left zero, A0 02 and the list CRC, with the rest
     * zero. It stores the list and its CRC so the reply can be compared.
     */
    private byte[] buildReadCommand(List<TextAlarm2Setting> alarmSettings) {
        this.readList = alarmSettings;
        byte[] value = new byte[20];
        value[0] = (byte) 0xB9;
        value[1] = 0x03;
        byte[] crc = calcListCrc(alarmSettings);
        String s = "App下发读取闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(crc));
        readCrc = crc;
        value[4] = (byte) 0xA0;
        value[5] = 0x02;
        value[6] = crc[0];
        value[7] = crc[1];
        return value;
    }

    /**
     * Builds the payload that split sending spreads over packets: A0 02, the CRC-16 of this record
     * alone with the low byte first, then the record. Any exception returns null.
     */
    private byte[] buildSingleFrame(TextAlarm2Setting alarmSetting) {
        try {
            byte[] content = encodeSetting(alarmSetting);
            byte[] arry = new byte[4 + content.length];
            arry[0] = (byte) 0xA0;
            arry[1] = 0x02;
            int crc = Alarm2Util.getAlarmCrc16(content);
            arry[2] = (byte) VpBleByteUtil.loUint16((short) crc);
            arry[3] = (byte) VpBleByteUtil.hiUint16((short) crc);
            final int startIndex = 4;
            System.arraycopy(content, 0, arry, startIndex, content.length);

            return arry;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes one alarm as A1, length, B1, 08, id, open, repeat, hour, minute, year, month, day,
     * B2, text length and UTF-8 text. The length byte counts everything after it: 5 text bytes
     * give a 19-byte array and a length of 17. Only the low byte of each numeric field is kept.
     */
    private byte[] encodeSetting(TextAlarm2Setting alarmSetting) {
        String content = alarmSetting.getContent();
        byte[] contentBytes = new byte[0];
        try {
            contentBytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int length = contentBytes.length;
        byte[] value = new byte[14 + length];
        value[0] = (byte) 0xA1;
        value[1] = (byte) (length + 12);
        value[2] = (byte) 0xB1;
        value[3] = 0x08;
        value[4] = (byte) alarmSetting.getAlarmId();
        value[5] = (byte) (alarmSetting.isOpen ? 1 : 0);
        value[6] = VpBleByteUtil.loUint16((short) alarmSetting.getRepeatIntStatus());
        int hour = alarmSetting.getAlarmHour();
        int minute = alarmSetting.getAlarmMinute();
        value[7] = VpBleByteUtil.loUint16((short) hour);
        value[8] = VpBleByteUtil.loUint16((short) minute);
        String unRepeatDate = alarmSetting.getUnRepeatDate();
        int year;
        int month;
        int day;
        // 只有不重复的闹钟才带日期
        if (alarmSetting.getRepeatIntStatus() == 0 && !unRepeatDate.equals("0000-00-00")) {
            // A year above 2000 is sent as its offset from 2000, which parseSetting adds back.
            TimeData timeData = DayIndexUtil.getTimeData(unRepeatDate);
            year = timeData.getYear();
            if (year > 2000) {
                year -= 2000;
            }
            month = timeData.getMonth();
            day = timeData.getDay();
        } else {
            day = 0;
            year = 0;
            month = 0;
        }
        value[9] = VpBleByteUtil.loUint16((short) year);
        value[10] = VpBleByteUtil.loUint16((short) month);
        value[11] = VpBleByteUtil.loUint16((short) day);
        value[12] = (byte) 0xB2;
        value[13] = (byte) length;
        System.arraycopy(contentBytes, 0, value, 14, length);
        return value;
    }

    /**
     * Handles the device toggling one alarm: byte 4 is the id, and byte 5 equal to 1 means on.
     * Storage is updated first, so the listener and the CRC written back both see the new state.
     */
    private void handleSwitchResponse(byte[] value) {
        byte alarmId = value[4];
        boolean isOpen = value[5] == (byte) 0x01;
        TextAlarmSp.getInstance(context).changeTextAlarmSwitchState(address, alarmId, isOpen);
        String s = "-disposeDeviceOptOneCmd- 设备端操作了单条闹钟的开关状态 data = " + HexUtil.bytesToHexString(value) + "\n 闹钟id = " + alarmId + " , 开关状态 = " + (isOpen ? "开" : "关");

        //上传给设备端
        List<TextAlarm2Setting> alarmSettings = TextAlarmSp.getInstance(context).getTextAlarmSetting(address);
        //发送响应回调
        if (listener != null) {
            listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.DEVICE_TEXT_ALARM_SWITCH_CHANGED, alarmSettings));
        }
        syncLocalAlarms(alarmSettings);
    }

    /**
     * Handles the device deleting one alarm by the id in byte 4; the CRC of the stored list after
     * removal is written back before the listener is told.
     */
    private void handleDeleteOneResponse(byte[] value) {
        String s = "-disposeDeviceDelOneCmd- 设备端删除了单条闹钟 data = " + HexUtil.bytesToHexString(value);
        byte alarmId = value[4];
        TextAlarmSp.getInstance(context).deleteAlarmId(address, alarmId);
        //获取普上传给设备端
        List<TextAlarm2Setting> alarmSettings = TextAlarmSp.getInstance(context).getTextAlarmSetting(address);
        syncLocalAlarms(alarmSettings);
        if (listener != null) {
            listener.onAlarmDataChangeListListener(new TextAlarmData(
                    EMultiAlarmOprate.DEVICE_DELETE_ONE_TEXT_ALARM, alarmSettings));
        }
    }

    /**
     * Collects the packets of a device-side add. Packet 1 restarts the buffer, and its byte 6 flag
     * is only logged. At the last packet the stored list is loaded into textAlarms and the
     * payload's records are added, then the result is saved and reported and its CRC written back.
     * With no accepted record, nothing is saved or reported.
     */
    private void handleAddResponse(byte[] value) {
        byte no = value[2];
        byte curr = value[3];
        if (curr == (byte) 0x01) {
            addPackets.clear();
            boolean isCrcChanged = value[6] == 1 ? true : false;
            String s = "设备添加了一条文字闹钟  crc = " + HexUtil.bytesToHexString(new byte[]{value[7], value[8]}) + "  isCrcChanged = " + isCrcChanged;
        }
        addPackets.add(value);

        // Waits until the packet index equals the packet total.
        if (no != curr) return;
        addedSetting = null;
        byte content[] = joinPayloads(addPackets);

        if (content != null) {
            String s = "拼接的文字闹钟内容：" + HexUtil.bytesToHexString(content);
            textAlarms.clear();
            textAlarms.addAll(TextAlarmSp.getInstance(context).getTextAlarmSetting(address));
            parseAddedAlarms(content);

            if (addedSetting != null) {
                if (addedSetting.getContent() == null) {
                    addedSetting.setContent("");
                }

                // parseAddedAlarms appends to textAlarms without clearing it, so what is saved is
                // the stored list loaded above plus the new records.
                TextAlarmSp.getInstance(context).saveTextAlarmList(textAlarms);
                if (listener != null) {
                    listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.DEVICE_ADD_ONE_TEXT_ALARM, textAlarms));
                }
                syncLocalAlarms(textAlarms);
            } else {
                s = "设备添加了一条文字闹钟 出现错误 ERROR!!! data = " + HexUtil.bytesToHexString(value);
            }
        } else {
            String s = "Error -disposeDeviceAddOneCmd-  ：拼接的文字闹钟错误（content is null）" + HexUtil.bytesToHexString(value);
        }
    }


    /**
     * Acts only on A0 03 replies. Status 1 with bytes 7 and 8 equal to deleteCrc saves deleteList
     * and reports CLEAR_SUCCESS. Status 0, any other status, or a CRC mismatch reports CLEAR_FAIL
     * with the stored list and leaves storage untouched.
     */
    private void handleDeleteResponse(byte[] value) {
        if (isCrcResponse(value)) {
            String s;
            int status = value[6];
            s = "App收到删除闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(new byte[]{value[7], value[8]}));
            if (status == 0) {
                if (listener == null) {
                    return;
                }
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.CLEAR_FAIL, TextAlarmSp.getInstance(context).getTextAlarmSetting(address)));
                return;
            } else if (status == 1 && (deleteCrc != null && value[7] == deleteCrc[0] && value[8] == deleteCrc[1])) {
                // Only a delete started by setTextAlarm2 has a pendingSetting; its id is removed
                // from storage before deleteList is saved.
                if (pendingSetting != null) {
                    TextAlarmSp.getInstance(context).deleteAlarmId(address, pendingSetting.getAlarmId());
                    String log = "删除本地的闹钟数据：" + pendingSetting.toString();
                    pendingSetting = null;
                }
                TextAlarmSp.getInstance(context).saveTextAlarmList(deleteList);
                if (listener == null) {
                    return;
                }
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.CLEAR_SUCCESS, deleteList));
            } else {
                //删除失败
                if (listener == null) {
                    return;
                }
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.CLEAR_FAIL, TextAlarmSp.getInstance(context).getTextAlarmSetting(address)));
            }
        }
    }

    /**
     * Collects a read reply, and packet 1 clears the previous state. If packet 1 carries an A0 03
     * header whose CRC matches readCrc, this call reports and returns before any parsing. A packet
     * 1 without that header reports READ_FAIL, but collection continues. At the last packet, the
     * joined records replace textAlarms, which is saved and reported when it is not empty.
     */
    private void handleReadResponse(byte[] value) {
        byte no = value[2];
        byte curr = value[3];
        if (curr == (byte) 0x01) {
            reset();
        }

        readPackets.add(value);

        if (value[3] == (byte) 0x01) {
            if (isCrcResponse(value)) {
                String s = "App收到读取闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(new byte[]{value[7], value[8]}));

                // When the CRCs match, the device's list equals the list that was sent, so that
                // list is reported as-is and the reply is not parsed.
                if (readCrc[0] == value[7] && readCrc[1] == value[8]) {
                    if (listener == null) {
                        return;
                    }
                    if (value[0] == 0x0 && value[1] == 0x0) {
                        listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.READ_SUCCESS_NULL, null));
                    } else {
                        listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.READ_SUCCESS_SAME_CRC, readList));
                    }
                    return;
                }
            } else {
                if (listener != null) {
                    listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.READ_FAIL, null));
                }
            }
        }

        // Parsing waits for the last packet; other single-packet replies fall through at once.
        if (no != curr) return;

        byte[] content = joinPayloads(readPackets);
        parseReadAlarms(content);

        //保存本地
        if (textAlarms.size() > 0) {
            TextAlarmSp.getInstance(context).saveTextAlarmList(textAlarms);

            if (listener != null) {
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.READ_SUCCESS_SAVE, textAlarms));
            }
        } else {
            if (listener != null) {
                // With no records, READ_FAIL goes out when the content is missing or under four
                // bytes, or when its bytes 2 and 3 are both non-zero; otherwise no callback is
                // made.
                if (content == null || content.length < 4 || (content[2] != 0x0 && content[3] != 0x0)) {
                    listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.READ_FAIL, null));
                }
            }
        }
    }

    /**
     * Collects an alarm report. Packet 1 clears the buffer and keeps its CRC bytes, and a byte 6
     * other than 1 reports UNKONW and leaves the report unparsed. At the last packet, exactly one
     * parsed record copies its on/off state to every stored alarm with the same id, then saves and
     * reports ALARM_REPORT. Zero or several records report ALARM_REPORT_DATE_ERROR.
     */
    private void handleAlarmReport(byte[] value) {
        byte no = value[2];
        byte curr = value[3];
        boolean end = no == curr;
        boolean begin = curr == (byte) 0x01;

        if (begin) {
            alarmPackets.clear();
            unknownState = false;
            alarmCrc[0] = value[7];
            alarmCrc[1] = value[8];
            boolean b = value[6] == 1;
            if (!b) {
                // unknownState is cleared when the next report begins, so only this report is
                // buffered but never parsed.
                unknownState = true;
                if (listener != null) {
                    listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.UNKONW, null));
                }
            }

        }

        alarmPackets.add(value);

        if (end && !unknownState) {
            byte content[] = joinPayloads(alarmPackets);
            parseReadAlarms(content);

            if (textAlarms.size() == 1) {
                Alarm2Setting alarm2Setting = textAlarms.get(0);
                List<TextAlarm2Setting> settings = TextAlarmSp.getInstance(context).getTextAlarmSetting(address);
                for (TextAlarm2Setting setting : settings) {
                    if (setting.getAlarmId() == alarm2Setting.getAlarmId()) {
                        String s = "更新闹钟状态：Alarm(" + setting.getMAFlag() + ") state:" + setting.isOpen + " to " + alarm2Setting.isOpen;
                        setting.setOpen(alarm2Setting.isOpen);
                    }
                }

                TextAlarmSp.getInstance(context).saveTextAlarmList(settings);

                if (listener == null) return;

                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.ALARM_REPORT, textAlarms));
            } else {
                if (listener == null) return;

                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.ALARM_REPORT_DATE_ERROR, null));
            }
        }
    }

    /**
     * Acts only on A0 03 replies to an add or modify. Status 1 with bytes 7 and 8 equal to
     * settingCrc saves settingList and reports SETTING_SUCCESS. Status 0, any other status, or a
     * CRC mismatch reports SETTING_FAIL with the stored list and leaves it unchanged.
     */
    private void handleSetResponse(byte[] value) {
        //同步设备响应
        if (isCrcResponse(value)) {
            String s;
            s = "App收到设置闹钟的Crc = " + Arrays.toString(VpBleByteUtil.byte2HexToStrArr(new byte[]{value[7], value[8]}));
            int status = value[6];
            if (status == 0) {
                if (listener == null) {
                    return;
                }
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.SETTING_FAIL, TextAlarmSp.getInstance(context).getTextAlarmSetting(address)));
            } else if (status == 1 && (settingCrc != null && value[7] == settingCrc[0] && value[8] == settingCrc[1])) {
                TextAlarmSp.getInstance(context).saveTextAlarmList(settingList);
                for (TextAlarm2Setting setting : settingList) {
                    s = "设置成功保存闹钟：" + setting.toString();
                }
                if (listener == null) {
                    return;
                }
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.SETTING_SUCCESS, settingList));
            } else {
                //设置失败
                if (listener == null) {
                    return;
                }
                listener.onAlarmDataChangeListListener(new TextAlarmData(EMultiAlarmOprate.SETTING_FAIL, TextAlarmSp.getInstance(context).getTextAlarmSetting(address)));
            }
        }
    }

    /**
     * Packet bytes 4 and 5 are the first two payload bytes once joinPayloads drops the header; the
     * parsers skip this block using its length byte.
     */
    private boolean isCrcResponse(byte[] value) {
        return value[4] == (byte) 0xA0 && value[5] == 0x03;
    }

    /**
     * Shared result list: parseReadAlarms clears and refills it, parseAddedAlarms appends to it,
     * and reset clears it. The add, read and report handlers each save or report whatever the
     * latest parse left in it.
     */
    List<TextAlarm2Setting> textAlarms = new ArrayList<>();

    /**
     * Skips the leading header block using its length byte, so with A0 03 the first record starts
     * at index 5. Each record must start with A1 and fit in the remaining bytes, or the loop
     * stops; records that parseSetting rejects are skipped. Each accepted record is appended to
     * textAlarms and becomes addedSetting, so the last one wins.
     */
    private void parseAddedAlarms(byte[] value) {

        if (value != null && value.length > 1) {
            int index = (value[1] & 0xFF) + 2;
            while (index + 1 < value.length) {
                if (value[index] != (byte) 0xA1) break;
                byte type = value[index++];
                int len = value[index++] & 0xFF;
                if (len > value.length - index) break;
                byte content[] = new byte[len];
                System.arraycopy(value, index, content, 0, len);
                index += len;

                TextAlarm2Setting parsed = parseSetting(content);
                if (parsed == null) continue;
                addedSetting = parsed;
                textAlarms.add(addedSetting);
                String tip = "设备新增的文字闹钟 ： " + addedSetting.toString();
            }
        } else {
            addedSetting = null;
        }
    }

    /**
     * Same record walk as parseAddedAlarms, but textAlarms is cleared first, so it ends holding
     * exactly this payload's records; null or one-byte input leaves it empty.
     */
    private void parseReadAlarms(byte[] value) {
        textAlarms.clear();
        if (value != null && value.length > 1) {
            int index = (value[1] & 0xFF) + 2;
            while (index + 1 < value.length) {
                if (value[index] != (byte) 0xA1) break;
                byte type = value[index++];
                int len = value[index++] & 0xFF;
                if (len > value.length - index) break;
                byte content[] = new byte[len];
                System.arraycopy(value, index, content, 0, len);
                index += len;

                TextAlarm2Setting textAlarm2Setting = parseSetting(content);
                if (textAlarm2Setting == null) continue;
                String s = "从设备读文字闹钟 ： " + textAlarm2Setting.toString();
                textAlarms.add(textAlarm2Setting);
            }
        }
    }


}
