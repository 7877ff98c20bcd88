// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): alarm list ([0xB3, 0x02] read; [0xB3, 0x01] add or [0xB3, 0x03, id] change, then hour, minute, repeat bits, scene, on, year-2000, month, day; [0xB3, 0x04, id] delete; every one is answered with the list, one frame an alarm: [0xB3, op, count, index from 1, id, hour, minute, repeat bits, scene, on, year-2000, month, day], or [0xB3, op, 0] when empty, or [0xB3, op, 0xFF] when refused).
package com.evmero.protocol.operate;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.command.CommandCodes;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.evmero.protocol.listener.data.IAlarm2DataReadListener;
import com.evmero.protocol.model.datas.AlarmData2;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.enums.EOprateStauts;

public class AlarmOperate extends BleOperateBase {
    private final List<Alarm2Setting> collected = new ArrayList<>();

    @Override
    public void readAlarms(BluetoothClient client, String mac, BleWriteResponse response) {
        send(new byte[]{(byte) CommandCodes.ALARM2, CommandCodes.READ}, client, mac, response);
    }

    @Override
    public void setAlarm2(BluetoothClient client, String mac, BleWriteResponse response, Alarm2Setting s) {
        boolean add = s.getAlarmId() == 0;
        String[] date = s.getUnRepeatDate().split("-");
        int year = Integer.parseInt(date[0]);
        byte[] cmd = {(byte) CommandCodes.ALARM2, (byte) (add ? 0x01 : 0x03), (byte) s.getAlarmId(), (byte) s.getAlarmHour(), (byte) s.getAlarmMinute(),
                (byte) s.getRepeatIntStatus(), (byte) s.getScene(), (byte) (s.isOpen ? 1 : 0), (byte) (year == 0 ? 0 : year - 2000),
                (byte) Integer.parseInt(date[1]), (byte) Integer.parseInt(date[2])};
        send(cmd, client, mac, response);
    }

    @Override
    public void deleteAlarm2(BluetoothClient client, String mac, BleWriteResponse response, Alarm2Setting s) {
        send(new byte[]{(byte) CommandCodes.ALARM2, 0x04, (byte) s.getAlarmId()}, client, mac, response);
    }

    @Override
    public void setDataListener(byte[] res, IListener listener) {
        if (res.length < 3) return;
        int count = res[2] & 0xff;
        if (count == 0xFF) {
            collected.clear();
            ((IAlarm2DataReadListener) listener).onAlarmDataChangeListListener(new AlarmData2(EOprateStauts.OPRATE_FAIL, new ArrayList<>()));
            return;
        }
        if (count > 0 && res.length >= 13) {
            if ((res[3] & 0xff) == 1) collected.clear();
            StringBuilder bits = new StringBuilder(Integer.toBinaryString(res[7] & 0x7f));
            while (bits.length() < 7) bits.insert(0, '0');
            String date = res[10] == 0 ? "0000-00-00"
                    : String.format(Locale.ENGLISH, "%04d-%02d-%02d", 2000 + (res[10] & 0xff), res[11] & 0xff, res[12] & 0xff);
            collected.add(new Alarm2Setting(res[4] & 0xff, res[5] & 0xff, res[6] & 0xff, bits.toString(), res[8] & 0xff, date, res[9] == 1));
            if ((res[3] & 0xff) < count) return;
        }
        List<Alarm2Setting> list = new ArrayList<>(collected);
        collected.clear();
        ((IAlarm2DataReadListener) listener).onAlarmDataChangeListListener(new AlarmData2(EOprateStauts.OPRATE_SUCCESS, list));
    }
}
