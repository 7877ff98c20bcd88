// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): text alarm event with the list.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import java.util.List;

public class TextAlarmData {
    private EMultiAlarmOprate oprate;
    private List<TextAlarm2Setting> textAlarm2SettingList;

    public TextAlarmData(EMultiAlarmOprate oprate, List<TextAlarm2Setting> textAlarm2SettingList) {
        this.oprate = oprate;
        this.textAlarm2SettingList = textAlarm2SettingList;
    }
    public EMultiAlarmOprate getOprate() {
        return oprate;
    }
    public List<TextAlarm2Setting> getTextAlarm2SettingList() {
        return textAlarm2SettingList;
    }
}
