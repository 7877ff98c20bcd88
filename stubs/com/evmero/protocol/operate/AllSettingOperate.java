// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): clearing the data of the watch ([0xB7, 0x01]; reply [0xB7, 1 = cleared]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;

public class AllSettingOperate extends BleOperateBase {
    @Override
    public void setDefault(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.CLEAR_DATA, CommandCodes.SET}, client, mac, response);
    }
}
