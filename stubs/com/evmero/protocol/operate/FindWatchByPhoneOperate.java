// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): disconnect alert ([0xB1, 0x02] read, [0xB1, 0x01, on] set; reply [0xB1, EFindDeviceStatus order]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IFindDeviceDatalistener;
import com.evmero.protocol.model.datas.FindDeviceData;
import com.evmero.protocol.model.enums.EFindDeviceStatus;

public class FindWatchByPhoneOperate extends BleOperateBase {
    @Override
    public void readFindPhone(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.FIND_DEVICE, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setOpen(BluetoothClient client, String mac, BleWriteResponse response, boolean open) {
        send(new byte[]{(byte) CommandCodes.FIND_DEVICE, CommandCodes.SET, (byte) (open ? 1 : 0)}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 2 || res[1] < 0 || res[1] >= EFindDeviceStatus.values().length) return;
        ((IFindDeviceDatalistener) listener).onFindDevice(new FindDeviceData(EFindDeviceStatus.values()[res[1]]));
    }
}
