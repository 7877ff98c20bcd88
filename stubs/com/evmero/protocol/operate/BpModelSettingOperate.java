// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): blood-pressure read ([0xB8, 0x02]; reply [0xB8, 1 = ok, systolic, diastolic, private mode on]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.model.datas.BpSettingData;
import com.evmero.protocol.model.enums.EOprateStauts;

public class BpModelSettingOperate extends BleOperateBase {
    @Override
    public void readBloodPressure(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.BP, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 5) return;
        ((IBPSettingDataListener) listener).onDataChange(new BpSettingData((res.length > 1 && res[1] == 1 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL), res[2] & 0xff, res[3] & 0xff, res[4] == 1));
    }
}
