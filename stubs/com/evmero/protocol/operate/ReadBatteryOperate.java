// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): battery read ([0xA5, 0x02]; reply [0xA5, level 0-4, percent]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.model.datas.BatteryData;

public class ReadBatteryOperate extends BleOperateBase {
    @Override
    public void readBattery(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.BATTERY, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 3) return;
        ((IBatteryDataListener) listener).onDataChange(new BatteryData(res[1] & 0xff, res[2] & 0xff));
    }
}
