// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): training start ([0xB4, 0x01, ESportType order]; the watch sends [0xB4, 1 = running / 0 = stopped, type]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.ISportModelStateListener;
import com.evmero.protocol.model.datas.SportModelStateData;
import com.evmero.protocol.model.enums.ESportType;

public class SportModelOpenCloseOperate extends BleOperateBase {
    @Override
    public void setSportType(BluetoothClient client, String mac, BleWriteResponse response, ESportType type) {
        send(new byte[]{(byte) CommandCodes.SPORT_MODEL, CommandCodes.SET, (byte) type.ordinal()}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 3) return;
        ISportModelStateListener l = (ISportModelStateListener) listener;
        int type = res[2] & 0xff;
        l.onSportModelStateChange(new SportModelStateData(type < ESportType.values().length ? ESportType.values()[type] : ESportType.NONE, res[1] == 1));
        if (res[1] == 0) l.onSportStopped();
    }
}
