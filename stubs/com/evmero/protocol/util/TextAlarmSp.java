// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): store of the text alarms of each watch.
package com.evmero.protocol.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.evmero.protocol.model.settings.TextAlarm2Setting;

public class TextAlarmSp {
    private static TextAlarmSp instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private TextAlarmSp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("vp_text_alarm", Context.MODE_PRIVATE);
    }

    public static synchronized TextAlarmSp getInstance(Context context) {
        if (instance == null) instance = new TextAlarmSp(context);
        return instance;
    }

    public List<TextAlarm2Setting> getTextAlarmSetting(String address) {
        List<TextAlarm2Setting> list = gson.fromJson(sp.getString(address, "[]"), new TypeToken<List<TextAlarm2Setting>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Replaces the stored list of the watch the alarms belong to. */
    public void saveTextAlarmList(List<TextAlarm2Setting> list) {
        if (list == null || list.isEmpty()) return;
        String flag = list.get(0).getMAFlag();
        String address = flag == null || !flag.contains("-") ? "" : flag.substring(0, flag.lastIndexOf('-'));
        sp.edit().putString(address, gson.toJson(list)).apply();
    }

    public void deleteAlarmId(String address, int alarmId) {
        List<TextAlarm2Setting> list = getTextAlarmSetting(address);
        for (Iterator<TextAlarm2Setting> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getAlarmId() == alarmId) it.remove();
        }
        sp.edit().putString(address, gson.toJson(list)).apply();
    }

    public void changeTextAlarmSwitchState(String address, int alarmId, boolean isOpen) {
        List<TextAlarm2Setting> list = getTextAlarmSetting(address);
        for (TextAlarm2Setting s : list) if (s.getAlarmId() == alarmId) s.setOpen(isOpen);
        sp.edit().putString(address, gson.toJson(list)).apply();
    }
}
