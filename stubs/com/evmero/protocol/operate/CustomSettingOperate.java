// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): unit, clock and auto-measure switches ([0xB2, 0x02] read, [0xB2, 0x01, has metric, metric, 24 h, auto heart, auto BP] set; reply [0xB2, op, 1 = ok, has metric, metric, 24 h, auto heart, auto BP], auto values 0 = none, 1 = on, 2 = off).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.CustomSettingData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EOprateStauts;

public class CustomSettingOperate extends BleOperateBase {
    @Override
    public void readCustomSetting(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.CUSTOM_SETTING, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setCustom(BluetoothClient client, String mac, BleWriteResponse response, CustomSetting s) {
        send(new byte[]{(byte) CommandCodes.CUSTOM_SETTING, CommandCodes.SET, flag(s.isHaveMetricSystem()), flag(s.isMetric()), flag(s.is24Hour()),
                flag(s.isOpenAutoHeartDetect()), flag(s.isOpenAutoBpDetect())}, client, mac, response);
    }

    private static byte flag(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    private static EFunctionStatus status(byte b) {
        return b == 1 ? EFunctionStatus.SUPPORT_OPEN : b == 2 ? EFunctionStatus.SUPPORT_CLOSE : EFunctionStatus.UNSUPPORT;
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 8 || listener == null) return;
        ((ICustomSettingDataListener) listener).OnSettingDataChange(new CustomSettingData((res.length > 2 && res[2] == 1 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL), res[3] == 1, res[4] == 1, res[5] == 1,
                status(res[6]), status(res[7])));
    }
}
