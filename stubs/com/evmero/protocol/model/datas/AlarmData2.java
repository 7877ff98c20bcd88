// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the alarm list of the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.settings.Alarm2Setting;
import java.util.List;

public class AlarmData2 {
    private EOprateStauts status;
    private List<Alarm2Setting> alarm2SettingList;

    public AlarmData2() {
    }
    public AlarmData2(EOprateStauts status, List<Alarm2Setting> alarm2SettingList) {
        this.status = status;
        this.alarm2SettingList = alarm2SettingList;
    }
    public EOprateStauts getStatus() {
        return status;
    }
    public List<Alarm2Setting> getAlarm2SettingList() {
        return alarm2SettingList;
    }
}
