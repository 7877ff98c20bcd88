// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch language ([0xAF, 0x01, ELanguage order]; reply [0xAF, 0x01, 1 = set, language]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.model.enums.ELanguage;

public class ChangeWatchLanguageOperate extends BleOperateBase {
    @Override
    public void setLanguage(BluetoothClient client, String mac, BleWriteResponse response, ELanguage language) {
        send(new byte[]{(byte) CommandCodes.LANGUAGE, CommandCodes.SET, (byte) language.ordinal()}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 4 || res[2] != 1 || res[3] < 0 || res[3] >= ELanguage.values().length) return;
        ((ILanguageDataListener) listener).onLanguageDataChange(ELanguage.values()[res[3]]);
    }
}
