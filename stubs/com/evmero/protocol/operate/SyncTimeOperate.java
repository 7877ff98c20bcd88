// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): clock setting ([0xA2, 0x01, year-2000, month, day, hour, minute, second, 1 = 12 h / 2 = 24 h]; reply [0xA2, 1 = set]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.model.enums.ETimeMode;

public class SyncTimeOperate extends BleOperateBase {
    @Override
    public void setDeviceTime(BluetoothClient client, String mac, BleWriteResponse response, DeviceTimeSetting t) {
        send(new byte[]{(byte) CommandCodes.SYNC_TIME, CommandCodes.SET, (byte) (t.getYear() - 2000), (byte) t.getMonth(), (byte) t.getDay(), (byte) t.getHour(),
                (byte) t.getMinute(), (byte) t.getSecond(), (byte) (t.getTimeMode() == ETimeMode.MODE_24 ? 2 : 1)}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        ((IResponseListener) listener).response(res.length > 1 ? res[1] : 0);
    }
}
