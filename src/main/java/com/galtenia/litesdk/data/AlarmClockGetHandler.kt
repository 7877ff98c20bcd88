/*
 * Turns the alarm slot maps in data[0] into AlarmClock objects. It passes the slots that are not
 * all zero to the callback, then caches every slot in SaveData.alarmList. Each slot's list
 * position becomes its alarm id.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.AlarmClock
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class AlarmClockGetHandler(
    private val result: (List<AlarmClock>) -> Unit
) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        // Each map must hold the keys repeat, hour, minute and enable; repeat needs at least seven
        // characters.
        val alarms = data[0] as List<HashMap<String, Any>>
        val list = mutableListOf<AlarmClock>()
        alarms.forEachIndexed { index, map ->
            val repeat = map["repeat"].toString().subSequence(0, 7)
            val hour = map["hour"].toString().toInt()
            val min = map["minute"].toString().toInt()
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, min)
            calendar.set(Calendar.SECOND, 0)
            // The time is today at hour:minute:00; if that has already passed, it moves to the
            // next day. For example, at 09:00 an alarm set for 07:30 gets tomorrow's 07:30.
            if (calendar.timeInMillis < TimeUtils.getNowMills()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // The repeat characters are reordered as 6,0,1,2,3,4,5 before binary2Int, moving the
            // last one first; for example "1000001" becomes "1100000".
            val alarmClock: AlarmClock =
                AlarmClock(
                    index.toLong(),
                    map["enable"].toString().toBoolean(),
                    hour,
                    min,
                    ConvertUtilsFork.binary2Int(repeat[6].toString() + repeat[0] + repeat[1] + repeat[2] + repeat[3] + repeat[4] + repeat[5]),
                    "",
                    calendar.timeInMillis
                )
            list += alarmClock
        }
        // Slots with enable, hour, minute and repeat all zero are unused and not reported
        result(list.filter { (if (it.open) 1 else 0) + it.hour + it.min + it.repeat > 0 })
        // The cache, all slots, is updated only after the callback has run.
        SaveData.alarmList = list
    }

}
