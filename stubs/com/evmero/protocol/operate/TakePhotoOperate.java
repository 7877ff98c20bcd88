// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): camera remote ([0xB0, 0x01] start, [0xB0, 0x02] stop; the watch sends [0xB0, ECameraStatus order]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.model.enums.ECameraStatus;

public class TakePhotoOperate extends BleOperateBase {
    @Override
    public void startOperate(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.CAMERA, 0x01}, client, mac, response);
    }

    @Override
    public void stopOperate(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.CAMERA, 0x02}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 2 || res[1] < 0 || res[1] >= ECameraStatus.values().length) return;
        ((ICameraDataListener) listener).OnCameraDataChange(ECameraStatus.values()[res[1]]);
    }
}
