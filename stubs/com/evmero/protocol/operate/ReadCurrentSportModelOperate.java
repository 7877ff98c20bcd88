// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): training history ([0xB6, 0x02]; reply one frame a record: [0xB6, count, index from 1, type, year-2000, month, day, hour, minute, minutes 2 bytes LE, steps 2 bytes LE, 0.1 kcal 2 bytes LE, metres 2 bytes LE, average heart rate], or [0xB6, 0] when empty).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import java.util.Calendar;
import com.evmero.protocol.listener.data.ISportModelOriginListener;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.TimeData;

public class ReadCurrentSportModelOperate extends BleOperateBase {
    @Override
    public void readSportModel(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.SPORT_MODEL_ORIGIN, CommandCodes.READ}, client, mac, response);
    }

    private static int u16(byte[] r, int i) {
        return (r[i] & 0xff) | (r[i + 1] & 0xff) << 8;
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        ISportModelOriginListener l = (ISportModelOriginListener) listener;
        int count = res.length > 1 ? res[1] & 0xff : 0;
        if (count > 0 && res.length >= 18) {
            int index = res[2] & 0xff;
            TimeData start = new TimeData(2000 + (res[4] & 0xff), res[5] & 0xff, res[6] & 0xff, res[7] & 0xff, res[8] & 0xff, 0);
            Calendar c = Calendar.getInstance();
            c.set(start.getYear(), start.getMonth() - 1, start.getDay(), start.getHour(), start.getMinute(), 0);
            c.add(Calendar.MINUTE, u16(res, 9));
            TimeData stop = new TimeData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
            l.onReadOriginProgressDetail(0, start.getDateForDb(), count, index);
            l.onHeadChangeListListener(new SportModelOriginHeadData(start.getDateForDb(), res[3] & 0xff, start, stop, u16(res, 11), u16(res, 13) / 10.0,
                    u16(res, 15) / 1000.0, res[17] & 0xff));
            l.onReadOriginProgress(index / (float) count);
            if (index < count) return;
        }
        l.onReadOriginComplete();
    }
}
