// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): sedentary reminder ([0xAD, 0x02] read, [0xAD, 0x01, start h, m, end h, m, minutes, on] set; reply [0xAD, op, 1 = ok, the same six values]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.model.datas.LongSeatData;
import com.evmero.protocol.model.settings.LongSeatSetting;
import com.evmero.protocol.model.enums.EOprateStauts;

public class LongSeatOperate extends BleOperateBase {
    @Override
    public void readLongSeat(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.LONG_SEAT, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setLongSeat(BluetoothClient client, String mac, BleWriteResponse response, LongSeatSetting s) {
        send(new byte[]{(byte) CommandCodes.LONG_SEAT, CommandCodes.SET, (byte) s.getStartHour(), (byte) s.getStartMinute(), (byte) s.getEndHour(), (byte) s.getEndMinute(),
                (byte) s.getThreshold(), (byte) (s.isOpen() ? 1 : 0)}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 9) return;
        ((ILongSeatDataListener) listener).onLongSeatDataChange(new LongSeatData((res.length > 2 && res[2] == 1 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL), res[3] & 0xff, res[4] & 0xff, res[5] & 0xff, res[6] & 0xff,
                res[7] & 0xff, res[8] == 1));
    }
}
