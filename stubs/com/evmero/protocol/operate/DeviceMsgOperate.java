// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): notifications shown on the watch ([0xC1, 0x01, ESocailMsg order, count, index from 1, 15 bytes of the UTF-8 text "title\\ncontent"]; [0xB9, 0x01] the call was answered or ended; the watch reports its message types as [0xC1, 0x02, phone, message, other], 1 = shown).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import java.nio.charset.StandardCharsets;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.settings.ContentSetting;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class DeviceMsgOperate extends BleOperateBase {
    @Override
    public void setContent(BluetoothClient client, String mac, BleWriteResponse response, ContentSetting content) {
        byte[] text = (content.getTitle() + "\n" + content.getContent()).getBytes(StandardCharsets.UTF_8);
        int count = Math.max(1, (text.length + 14) / 15);
        for (int i = 0; i < count; i++) {
            byte[] frame = new byte[20];
            frame[0] = (byte) CommandCodes.CONTENT;
            frame[1] = CommandCodes.SET;
            frame[2] = (byte) content.getType().ordinal();
            frame[3] = (byte) count;
            frame[4] = (byte) (i + 1);
            System.arraycopy(text, i * 15, frame, 5, Math.min(15, text.length - i * 15));
            send(frame, client, mac, response);
        }
    }

    @Override
    public void stopOperate(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.PHONE_STATE, CommandCodes.SET}, client, mac, response);
    }

    private static EFunctionStatus status(byte b) {
        return b == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT;
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 5 || res[1] != 0x02) return;
        ((ISocialMsgDataListener) listener).onSocialMsgSupportDataChange(new FunctionSocailMsgData(status(res[2]), status(res[3]), status(res[4])));
    }
}
