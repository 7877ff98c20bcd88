// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): password check ([0xA1, 0x01, four password digits, 24-hour flag, year-2000, month, day, hour, minute, second]; reply [0xA1, 1 = accepted, device number 2 bytes LE, firmware version 4 bytes, test version 5 bytes]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import java.util.Locale;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.model.datas.PwdData;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.util.VpBleByteUtil;

public class PwdConfirmOperate extends BleOperateBase {
    @Override
    public void setStringDeviceTime(BluetoothClient client, String mac, BleWriteResponse response, String pwd, boolean is24Hour, DeviceTimeSetting time) {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) CommandCodes.PWD;
        cmd[1] = CommandCodes.SET;
        for (int i = 0; i < 4; i++) cmd[2 + i] = (byte) (i < pwd.length() ? pwd.charAt(i) - '0' : 0);
        cmd[6] = (byte) (is24Hour ? 1 : 0);
        cmd[7] = (byte) (time.getYear() - 2000);
        cmd[8] = (byte) time.getMonth();
        cmd[9] = (byte) time.getDay();
        cmd[10] = (byte) time.getHour();
        cmd[11] = (byte) time.getMinute();
        cmd[12] = (byte) time.getSecond();
        send(cmd, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 13) return;
        int[] v = VpBleByteUtil.byte2HexToIntArr(res);
        String version = String.format(Locale.ENGLISH, "%02d.%02d.%02d.%02d", v[4], v[5], v[6], v[7]);
        // the firmware version follows a six-character prefix (the app reads it from there as a number: "00.00.1.05")
        String test = String.format(Locale.ENGLISH, "%02d.%02d.%d.%d%d", v[8], v[9], v[10], v[11], v[12]);
        ((IPwdDataListener) listener).onPwdDataChange(new PwdData(res[1] == 1 ? EPwdStatus.CHECK_AND_TIME_SUCCESS : EPwdStatus.CHECK_FAIL,
                VpBleByteUtil.twoByteToUnsignedInt(res[3], res[2]), version, test));
    }
}
