// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): timer ([0xAE, 0x02] read, [0xAE, 0x01, seconds 4 bytes LE, on, standard] set; reply [0xAE, op, 1 = ok, the same values]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.model.settings.CountDownSetting;

public class CountDownOperate extends BleOperateBase {
    @Override
    public void readCountDown(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.COUNT_DOWN, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setCountDown(BluetoothClient client, String mac, BleWriteResponse response, CountDownSetting s) {
        int t = s.getCountDown();
        send(new byte[]{(byte) CommandCodes.COUNT_DOWN, CommandCodes.SET, (byte) t, (byte) (t >> 8), (byte) (t >> 16), (byte) (t >> 24), (byte) (s.isOpen() ? 1 : 0),
                (byte) (s.isStandard() ? 1 : 0)}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 9) return;
        int t = (res[3] & 0xff) | (res[4] & 0xff) << 8 | (res[5] & 0xff) << 16 | (res[6] & 0xff) << 24;
        ((ICountDownListener) listener).OnCountDownDataChange(new CountDownSetting(t, res[7] == 1, res[8] == 1));
    }
}
