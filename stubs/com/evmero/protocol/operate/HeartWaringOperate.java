// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): heart-rate alarm ([0xAC, 0x02] read, [0xAC, 0x01, high, low, on] set; reply [0xAC, op, 1 = ok, high, low, on]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.model.datas.HeartWaringData;
import com.evmero.protocol.model.settings.HeartWaringSetting;
import com.evmero.protocol.model.enums.EOprateStauts;

public class HeartWaringOperate extends BleOperateBase {
    @Override
    public void readHeartWaring(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.HEART_WARNING, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setHeartWaring(BluetoothClient client, String mac, BleWriteResponse response, HeartWaringSetting s) {
        send(new byte[]{(byte) CommandCodes.HEART_WARNING, CommandCodes.SET, (byte) s.getHeartHigh(), (byte) s.getHeartLow(), (byte) (s.isOpen() ? 1 : 0)}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 6) return;
        ((IHeartWaringDataListener) listener).onHeartWaringDataChange(new HeartWaringData((res.length > 2 && res[2] == 1 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL), res[3] & 0xff, res[4] & 0xff, res[5] == 1));
    }
}
