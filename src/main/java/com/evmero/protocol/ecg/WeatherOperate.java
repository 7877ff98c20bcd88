/*
 * Builds and decodes the 20-byte BLE frames for the device's weather feature, all starting with
 * header byte 200. It builds a status read request, a status setting command and one packet per
 * forecast entry. Each overridden operation first calls the base implementation, then sends its
 * frames through send; setWeather gets its frames from WeatherPacketBuilder, while setWeatherList
 * encodes WeatherData2 entries itself. setDataListener is the receive path: it decodes a reply and
 * passes it, or null, to the listener. The command-code fields serve both for building requests
 * and for classifying replies in parseOperateStatus.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.weather.WeatherPacketBuilder;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.WeatherData2;
import com.evmero.protocol.model.datas.WeatherStatusData;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.enums.EWeatherType;
import com.evmero.protocol.model.settings.WeatherStatusSetting;
import com.evmero.protocol.util.VpBleByteUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherOperate extends BleOperateBase {
    IWeatherStatusDataListener weatherListener;
    /**
     * Written as byte 1 of outgoing frames and compared with byte 1 of replies.
     */
    byte readStatusCmd = 0x02;
    byte setStatusCmd = 0x03;

    /**
     * Seen only in replies, where they mark content-setting acknowledgements.
     */
    byte contentCmdA = 0x01;
    byte contentCmdB = 0x04;

    private WeatherPacketBuilder weatherEncoder = new WeatherPacketBuilder();

    @Override
    public void readDeviceStatus(BluetoothClient mClient, String mMac, BleWriteResponse mResponse) {
        super.readDeviceStatus(mClient, mMac, mResponse);

        byte[] cmd = this.buildReadStatusCommand();
        super.send(cmd, mClient, mMac, mResponse);
    }

    @Override
    public void setWeather(BluetoothClient mClient, String mMac, BleWriteResponse mResponse, WeatherData weatherData) {
        super.setWeather(mClient, mMac, mResponse, weatherData);

        List<byte[]> frames = weatherEncoder.buildFrames(weatherData);
        // Frames go out one after another in list order, sharing one response callback; a null or
        // empty list sends nothing.
        if (frames != null && !frames.isEmpty()) {
            for (byte[] frameBytes : frames) {
                super.send(frameBytes, mClient, mMac, mResponse);
            }
        }
    }

    @Override
    public void setWeatherList(BluetoothClient mClient, String mMac, BleWriteResponse mResponse, List<WeatherData2> list) {
        super.setWeatherList(mClient, mMac, mResponse, list);

        List<byte[]> packets = encodeWeatherList(list);
        if (packets != null && !packets.isEmpty()) {
            for (byte[] packet : packets) {
                super.send(packet, mClient, mMac, mResponse);
            }
        }
    }

    @Override
    public void setWeatherStatus(BluetoothClient mClient, String mMac, BleWriteResponse mResponse, WeatherStatusSetting settings) {
        super.setWeatherStatus(mClient, mMac, mResponse, settings);

        byte[] cmd = this.buildSettingCommand(settings);
        super.send(cmd, mClient, mMac, mResponse);
    }

    @Override
    public void setDataListener(byte[] value, IListener mDataChangeListener) {
        super.setDataListener(value, mDataChangeListener);

        // The cast throws ClassCastException for any other listener type.
        weatherListener = (IWeatherStatusDataListener) mDataChangeListener;
        WeatherStatusData data = null;
        // Frames that are null or shorter than 20 bytes still notify the listener, with null.
        if (value != null && value.length >= 20) {
            data = parseWeatherStatus(value);
        }
        weatherListener.onWeatherDataChange(data);
    }

    public byte[] buildReadStatusCommand() {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 200;
        cmd[1] = readStatusCmd;
        return cmd;
    }

    public byte[] buildSettingCommand(WeatherStatusSetting weatherSetting) {
        byte[] cmd = new byte[20];
        // A null setting yields an all-zero frame without even the header, and setWeatherStatus
        // sends it as is.
        if (weatherSetting == null) {
            return cmd;
        }

        int weatherValue = weatherSetting.geteWeather().getValue();
        boolean isOpenWeather = weatherSetting.isOpen();

        int openValue = isOpenWeather ? 1 : 0;

        cmd[0] = (byte) 200;
        cmd[1] = setStatusCmd;
        cmd[2] = (byte) openValue;
        // Only the low byte of the weather type value is sent.
        cmd[3] = VpBleByteUtil.loUint16((short) weatherValue);

        return cmd;
    }

    /**
     * Layout: type 1, low bytes of total and index, year minus 2000, month, day, hour and minute.
     * Then a sign flag and magnitude for °F, weather status, UV value, and a sign flag and
     * magnitude for °C. Bytes 15–17 stay zero, and bytes 18–19 hold the CRC low byte first. A null
     * entry or time leaves only the header set.
     */
    public byte[] buildWeatherPacket(WeatherData2 wd, int index, int total) {
        byte[] value = new byte[20];
        value[0] = (byte) 200;
        if (wd == null) {
            return value;
        }

        TimeData timeBean = wd.getTimeBean();
        if (timeBean == null) {
            return value;
        }

        int year = timeBean.getYear();
        int type = 1;

        value[1] = (byte) type;
        value[2] = VpBleByteUtil.loUint16((short) total);
        value[3] = VpBleByteUtil.loUint16((short) index);

        // Only years 2000–2254 are encoded, so 2024 gives 24; others leave byte 4 zero.
        if (year > 1999 && year < 2255) {
            year = year - 2000;
            value[4] = VpBleByteUtil.loUint16((short) year);
        }

        int month = timeBean.getMonth();
        int day = timeBean.getDay();
        int hour = timeBean.getHour();
        int min = timeBean.getMinute();

        value[5] = VpBleByteUtil.loUint16((short) month);
        value[6] = VpBleByteUtil.loUint16((short) day);
        value[7] = VpBleByteUtil.loUint16((short) hour);
        value[8] = VpBleByteUtil.loUint16((short) min);

        int tmpF = wd.getTempF();
        // The flag is 1 only for positive values: −5 gives flag 0 and magnitude 5, and 0 gives 0
        // and 0.
        if (tmpF > 0) {
            value[9] = 1;
        } else {
            value[9] = 0;
        }
        value[10] = VpBleByteUtil.loUint16((short) Math.abs(tmpF));

        int weather = wd.getWeathStatus();
        value[11] = VpBleByteUtil.loUint16((short) weather);

        int uvintensityYellow = wd.getUvintensityYellow();
        value[12] = VpBleByteUtil.loUint16((short) uvintensityYellow);

        int tmpC = wd.getTempC();
        if (tmpC > 0) {
            value[13] = 1;
        } else {
            value[13] = 0;
        }
        value[14] = VpBleByteUtil.loUint16((short) Math.abs(tmpC));

        int crc = wd.getCrc();
        value[18] = VpBleByteUtil.loUint16((short) crc);
        value[19] = VpBleByteUtil.hiUint16((short) crc);

        return value;
    }

    private List<byte[]> encodeWeatherList(List<WeatherData2> list) {
        List<byte[]> encodeList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return encodeList;
        }

        // Indexes are 1-based, so three entries give indexes 1, 2 and 3, each with total 3.
        int total = list.size();
        for (int i = 0; i < list.size(); i++) {
            WeatherData2 wd = list.get(i);
            byte[] packetData = buildWeatherPacket(wd, i + 1, total);
            encodeList.add(packetData);
        }

        return encodeList;
    }

    /**
     * The CRC comes from byte 4 (high) and byte 3 (low) as base-16 text; any nonzero byte 6 maps
     * to type value 1.
     */
    private WeatherStatusData parseWeatherStatus(byte[] value) {
        WeatherStatusData weatherStatusData = new WeatherStatusData();
        EWeatherOprateStatus oprate = parseOperateStatus(value);
        String[] strArr = VpBleByteUtil.byte2HexToStrArr(value);

        String stH = strArr[4];
        String stL = strArr[3];
        String crcStr = stH + stL;

        int crc = Integer.valueOf(crcStr, 16);
        boolean isOpen = value[5] == 0 ? false : true;
        int type = value[6] == 0 ? 0 : 1;

        EWeatherType weatherType = EWeatherType.getWeatherTypeByValue(type);

        weatherStatusData.setOprate(oprate);
        weatherStatusData.setCrc(crc);
        weatherStatusData.setOpen(isOpen);
        weatherStatusData.setWeatherType(weatherType);

        return weatherStatusData;
    }

    /**
     * The command codes 2, 1, 4 and 3 are distinct, so at most one branch matches. A status byte
     * of 0 means failure and any other value success, and an unknown command stays UNKONW.
     */
    public EWeatherOprateStatus parseOperateStatus(byte[] value) {
        EWeatherOprateStatus status = EWeatherOprateStatus.UNKONW;
        byte cmd = value[1];
        byte operateStatus = value[2];

        if (cmd == readStatusCmd) {
            if (operateStatus == 0) {
                status = EWeatherOprateStatus.READ_FAIL;
            } else {
                status = EWeatherOprateStatus.READ_SUCCESS;
            }
        }

        if (cmd == contentCmdA || cmd == contentCmdB) {
            if (operateStatus == 0) {
                status = EWeatherOprateStatus.SETTING_CONTENT_FAIL;
            } else {
                status = EWeatherOprateStatus.SETTING_CONTENT_SUCCESS;
            }
        }

        if (cmd == setStatusCmd) {
            if (operateStatus == 0) {
                status = EWeatherOprateStatus.SETTING_STATUS_FAIL;
            } else {
                status = EWeatherOprateStatus.SETTING_STATUS_SUCCESS;
            }
        }

        return status;
    }
}
