/*
 * Reads and writes the night wrist-turn setting and turns device replies into NightTurnWristeData
 * for an INightTurnWristeDataListener. setNightTurnWrist sends a seven-byte frame with enable
 * flag, start and end hour and minute, and level; setTimeRange sends the same frame without the
 * level. setBoolValueD and readR send fixed command codes. Replies come through setDataListener,
 * which stores the listener before calling handler. parseData treats a reply of three bytes or
 * fewer as a short form with a default 8:00 to 22:00 window and no level, and a longer reply as
 * carrying its own window, status and levels.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.model.datas.NightTurnWristeData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.ENightTurnWristeStatus;
import com.evmero.protocol.model.settings.NightTurnWristSetting;
import com.evmero.protocol.util.VpBleByteUtil;

public class NightTurnWristOperate extends BleOperateBase {

    INightTurnWristeDataListener listener;

    private boolean isNightTureWirsteStatusOpen(byte level) {
        // Only 1 returns true; 0 and every other value return false.
        if (level == 1 || level == 0) {
            if (level == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // 短数据取第三字节的状态，完整数据取第八字节的状态
    private boolean isNightTureWirsteStatusOpen(byte[] res) {
        // isAllDataReturn is true for the short form, so short replies need at least three bytes
        // for res[2] and long ones at least eight for res[7].
        if (isAllDataReturn(res)) {
            return isNightTureWirsteStatusOpen(res[2]);
        }
        return isDefaultNightTureWirsteStatusOpen(res[7]);
    }

    private boolean isDefaultNightTureWirsteStatusOpen(byte defaultStatus) {
        // In the long form the status byte uses 1 for open and 2 for closed; any other value also
        // gives false.
        if (defaultStatus == 1 || defaultStatus == 2) {
            if (defaultStatus == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private int[] getBindStartEndTime(byte[] res) {
        int[] ints = new int[4];
        // Converted before the length check but only read on the long path, which needs at least
        // seven bytes.
        int[] bytes = VpBleByteUtil.byte2HexToIntArr(res);
        // Short replies carry no window, so 8:00 to 22:00 is returned as start hour, start minute,
        // end hour and end minute.
        if (res.length <= 3) {//不包含时间，则为默认时间段
            ints[0] = 8;
            ints[1] = 0;
            ints[2] = 22;
            ints[3] = 0;
        } else {
            ints[0] = bytes[3];
            ints[1] = bytes[4];
            ints[2] = bytes[5];
            ints[3] = bytes[6];
        }
        return ints;
    }

    private boolean isAllDataReturn(byte[] res) {
        // Decides the form by length alone: a three-byte reply is short and a four-byte one is
        // long.
        return res.length <= 3;
    }

    /**
     * 第一字节：aa命令
     * 第二字节：01 enable
     * 第三字节：startHour
     * 第四字节：startMinute
     * 第五字节：endHour
     * 第六字节：endMinute
     * 第七字节：level
     */
    @Override
    public void setNightTurnWrist(BluetoothClient client, String deviceAddress, BleWriteResponse writeResponse, NightTurnWristSetting setting) {
        super.setNightTurnWrist(client, deviceAddress, writeResponse, setting);
        NightTurnWristSetting nightTurnWristSetting = setting;
        // Layout follows the javadoc above; each numeric field is element 3 of the array
        // VpBleByteUtil.intToBytes returns.
        byte[] rawDataBlockRead = new byte[7];
        rawDataBlockRead[0] = (byte) CommandCodes.NIGHT_TURN;
        if (nightTurnWristSetting.isOpen()) {
            rawDataBlockRead[1] = (byte) 0x01;
        } else {
            rawDataBlockRead[1] = (byte) 0x00;
        }
        //start
        rawDataBlockRead[2] = VpBleByteUtil.intToBytes(nightTurnWristSetting.getStartTime().getHour())[3];
        rawDataBlockRead[3] = VpBleByteUtil.intToBytes(nightTurnWristSetting.getStartTime().getMinute())[3];
        //end
        rawDataBlockRead[4] = VpBleByteUtil.intToBytes(nightTurnWristSetting.getEndTime().getHour())[3];
        rawDataBlockRead[5] = VpBleByteUtil.intToBytes(nightTurnWristSetting.getEndTime().getMinute())[3];

        rawDataBlockRead[6] = VpBleByteUtil.intToBytes(nightTurnWristSetting.getLevel())[3];
        super.send(rawDataBlockRead, client, deviceAddress, writeResponse);
    }

    /**
     * 第一字节：aa命令
     * 第二字节：01 enable
     * 第三字节：startHour
     * 第四字节：startMinute
     * 第五字节：endHour
     * 第六字节：endMinute
     */
    @Override
    public void setTimeRange(BluetoothClient client, String deviceAddress, BleWriteResponse writeResponse, boolean enable, TimeData startTime, TimeData endTime) {
        super.setTimeRange(client, deviceAddress, writeResponse, enable, startTime, endTime);
        // Same layout as setNightTurnWrist minus the trailing level byte, so this frame is six
        // bytes.
        byte[] rawDataBlockRead = new byte[6];
        rawDataBlockRead[0] = (byte) CommandCodes.NIGHT_TURN;
        if (enable) {
            rawDataBlockRead[1] = (byte) 0x01;
        } else {
            rawDataBlockRead[1] = (byte) 0x00;
        }
        //start
        rawDataBlockRead[2] = VpBleByteUtil.intToBytes(startTime.getHour())[3];
        rawDataBlockRead[3] = VpBleByteUtil.intToBytes(startTime.getMinute())[3];
        //end
        rawDataBlockRead[4] = VpBleByteUtil.intToBytes(endTime.getHour())[3];
        rawDataBlockRead[5] = VpBleByteUtil.intToBytes(endTime.getMinute())[3];
        super.send(rawDataBlockRead, client, deviceAddress, writeResponse);
    }

    private NightTurnWristeData parseData(byte[] res) {
        NightTurnWristeData nightTurnWristeData = new NightTurnWristeData();

        boolean isSupportLevelTime = false;
        // Only the long form carries a custom window, so the support flag is the inverse of the
        // short-form test.
        isSupportLevelTime = !isAllDataReturn(res);
        nightTurnWristeData.setSupportCustomSettingTime(isSupportLevelTime);
        nightTurnWristeData.setOprateStauts(parseOperateStatus(res));
        //True: Enable/Open the automatic tracking,false: Disabled /close the automatic tracking
        nightTurnWristeData.setNightTureWirsteStatusOpen(isNightTureWirsteStatusOpen(res));
        int[] ints = getBindStartEndTime(res);
        nightTurnWristeData.setStartTime(new TimeData(ints[0], ints[1]));
        nightTurnWristeData.setEndTime(new TimeData(ints[2], ints[3]));

        int[] resInt = VpBleByteUtil.byte2HexToIntArr(res);
        // Levels are read only from long replies of at least eleven bytes: byte 8 is the level and
        // byte 9 the default level. Otherwise they stay as NightTurnWristeData leaves them.
        if (isSupportLevelTime) {
            if (resInt.length > 10) {
                nightTurnWristeData.setLevel(resInt[8]);
                nightTurnWristeData.setDefaultLevel(resInt[9]);
            }
        }
        return nightTurnWristeData;
    }

    public ENightTurnWristeStatus parseOperateStatus(byte[] res) {

        // Byte 1 is the operation result: 1 gives SUCCESS and 0 gives FAIL. Any other value, or a
        // reply shorter than two bytes, gives UNKONW.
        if (res.length < 2) return ENightTurnWristeStatus.UNKONW;

        byte level = res[1];
        if (level != 1 && level != 0) return ENightTurnWristeStatus.UNKONW;
        return level == 1 ? ENightTurnWristeStatus.SUCCESS : ENightTurnWristeStatus.FAIL;

    }

    /**
     * 打开或关闭夜间转腕
     *
     * @param toggle boolean
     */
    @Override
    public void setBoolValueD(BluetoothClient client, String deviceAddress, BleWriteResponse writeResponse, boolean toggle) {
        super.setBoolValueD(client, deviceAddress, writeResponse, toggle);
        // true sends the open command and false the close command; neither carries the time window
        // or level.
        if (toggle) {
            super.send(CommandCodes.NIGHT_TURN_WRIST_OPEN, client, deviceAddress, writeResponse);
        } else {
            super.send(CommandCodes.NIGHT_TURN_WRIST_CLOSE, client, deviceAddress, writeResponse);
        }
    }

    @Override
    public void handler(byte[] res) {
        // Calls the listener for every reply, so setDataListener must have stored it first.
        NightTurnWristeData nightTurnWristeData = parseData(res);
        listener.onNightTurnWristeDataChange(nightTurnWristeData);
    }

    @Override
    public void setDataListener(byte[] res,com.evmero.protocol.listener.base.IListener listener) {
        this.listener = (INightTurnWristeDataListener) listener;
        handler(res);
    }

    @Override
    public void readR(BluetoothClient client, String deviceAddress, BleWriteResponse writeResponse) {
        super.readR(client, deviceAddress, writeResponse);
        // Sends only the read command; the reply is parsed when it is passed to setDataListener.
        super.send(CommandCodes.NIGHT_TURN_WRIST_READ, client, deviceAddress, writeResponse);
    }
}
