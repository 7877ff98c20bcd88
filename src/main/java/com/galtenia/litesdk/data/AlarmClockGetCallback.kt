/*
 * Converts the list of alarm maps in the reply's first element into AlarmClock objects, using each
 * entry's list position as its id. Entries whose enable, hour, minute and repeat are all zero are
 * left out of what the caller gets. The full list is saved in SaveData.alarmList after the caller
 * is told.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.AlarmClock
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

internal class AlarmClockGetCallback constructor(
    private val result: (List<AlarmClock>) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val list = data[0] as List<HashMap<String, Any>>
        val listData: MutableList<AlarmClock> = mutableListOf()
        for (index in list.indices) {
            val bean = list[index]
            // Only the first seven characters of the repeat text are kept, and shorter text makes
            // subSequence throw.
            val repeat: String = bean["repeat"].toString().subSequence(0, 7).toString()
            val hour: Int = bean["hour"].toString().toInt()
            val min: Int = bean["minute"].toString().toInt()
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = min
            calendar[Calendar.SECOND] = 0
            // A time already past today rings tomorrow: 07:30 read at 09:00 gets a ring date of
            // 07:30 the next day.
            if (calendar.timeInMillis < TimeUtils.getNowMills()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            listData.add(
                AlarmClock(
                    id = index.toLong(),
                    open = bean["enable"].toString().toBoolean(),
                    hour = hour,
                    min = min,
                    // The last repeat bit is moved to the front
                    repeat = ConvertUtilsFork.binary2Int(repeat.subSequence(6, 7).toString() + repeat.subSequence(0, 6).toString()),
                    message = "",
                    ringDate = calendar.timeInMillis
                )
            )

        }
        // Only alarms with some non-zero setting are reported
        val data: MutableList<AlarmClock> = ArrayList()
        for (i in listData.indices) {
            val alarmClock = listData[i]
            if ((if (alarmClock.open) 1 else 0) + alarmClock.hour + alarmClock.min + alarmClock.repeat > 0) {
                data.add(alarmClock)
            }
        }

        result.invoke(data)
        // The saved list keeps the dropped entries, so its ids still match positions in the reply.
        SaveData.alarmList = listData
    }
}
