// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): today's steps ([0xA6, 0x02]; reply [0xA6, steps, metres, 0.1 kcal], 4 bytes LE each).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.evmero.protocol.listener.data.ISportDataListener;
import com.evmero.protocol.model.datas.SportData;

public class ReadCurrentSportOperate extends BleOperateBase {
    @Override
    public void readSportData(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.SPORT, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 13) return;
        ByteBuffer b = ByteBuffer.wrap(res, 1, 12).order(ByteOrder.LITTLE_ENDIAN);
        int step = b.getInt();
        int metres = b.getInt();
        int kcal10 = b.getInt();
        ((ISportDataListener) listener).onSportDataChange(new SportData(step, metres / 1000.0, kcal10 / 10.0));
    }
}
