// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch face index ([0xAB, 0x02] read, [0xAB, 0x01, index, slot kind] set; reply [0xAB, op, 1 = ok, index]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IScreenStyleListener;
import com.evmero.protocol.model.datas.ScreenStyleData;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EOprateStauts;

public class ScreenStyleOperate extends BleOperateBase {
    @Override
    public void readScreenSetting(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.SCREEN_STYLE, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setUiFromTypeWithId(BluetoothClient client, String mac, BleWriteResponse response, int index, EUIFromType type) {
        send(new byte[]{(byte) CommandCodes.SCREEN_STYLE, CommandCodes.SET, (byte) index, (byte) type.ordinal()}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 4) return;
        ((IScreenStyleListener) listener).onScreenStyleDataChange(new ScreenStyleData((res.length > 2 && res[2] == 1 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL), res[3] & 0xff));
    }
}
