// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): watch-face slots ([0xC3, 0x02, EUIFromType order] read a slot; [0xC3, 0x01, kind, file CRC 2 bytes LE, file length 4 bytes LE] ready it for a file; [0xC3, 0x04, default background, EWatchUIElementPosition, upper and lower EWatchUIElementType, colour R, G, B] lay out the custom face. Replies: [0xC3, 0x01, 1 = ready]; [0xC3, 0x02, kind, slot address 4 bytes LE, file CRC 2 bytes LE, then for a custom face the layout bytes as sent, for a server face its bin protocol and shape]).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IUIOprateListener;
import com.evmero.protocol.model.datas.UiData;
import com.evmero.protocol.model.datas.UICustomSetData;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.model.datas.UIDataAGPS;
import com.evmero.protocol.model.datas.UIDataG15Img;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;

public class BigDataTarnOperate extends BleOperateBase {
    @Override
    public void setUiFromType(BluetoothClient client, String mac, BleWriteResponse response, EUIFromType type) {
        send(new byte[]{(byte) CommandCodes.UI, CommandCodes.READ, (byte) type.ordinal()}, client, mac, response);
    }

    public void enterUpdateMode(BluetoothClient client, String mac, BleWriteResponse response, EUIFromType type, int crc, long length) {
        send(new byte[]{(byte) CommandCodes.UI, CommandCodes.SET, (byte) type.ordinal(), (byte) crc, (byte) (crc >> 8), (byte) length, (byte) (length >> 8),
                (byte) (length >> 16), (byte) (length >> 24)}, client, mac, response);
    }

    @Override
    public void setUiCustom(BluetoothClient client, String mac, BleWriteResponse response, UICustomSetData d) {
        int c = d.getColor();
        send(new byte[]{(byte) CommandCodes.UI, 0x04, (byte) (d.isDefaultBg() ? 1 : 0), (byte) d.getPosition().ordinal(), (byte) d.getUpperType().ordinal(),
                (byte) d.getLowerType().ordinal(), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, client, mac, response);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length >= 3 && res[1] == 0x01) {
            ((IUIOprateListener) listener).onUIOprateCallckback(new UiData(res[2] & 0xff));
            return;
        }
        if (res.length < 9 || res[2] < 0 || res[2] >= EUIFromType.values().length) return;
        int address = (res[3] & 0xff) | (res[4] & 0xff) << 8 | (res[5] & 0xff) << 16 | (res[6] & 0xff) << 24;
        int crc = (res[7] & 0xff) | (res[8] & 0xff) << 8;
        Object data;
        switch (EUIFromType.values()[res[2]]) {
            case CUSTOM:
                if (res.length < 16) return;
                int color = (res[13] & 0xff) << 16 | (res[14] & 0xff) << 8 | (res[15] & 0xff);
                data = new UIDataCustom(address, crc, new UICustomSetData(res[9] == 1, EWatchUIElementPosition.values()[res[10]],
                        EWatchUIElementType.values()[res[11]], EWatchUIElementType.values()[res[12]], color));
                break;
            case SERVER:
                data = new UIDataServer(address, crc, res.length > 9 ? res[9] & 0xff : 0, res.length > 10 ? res[10] & 0xff : 0);
                break;
            case A_GPS:
                data = new UIDataAGPS(address, crc);
                break;
            default:
                data = new UIDataG15Img(address, crc);
                break;
        }
        ((IUIBaseInfoListener) listener).onBaseUiInfo(data);
    }
}
