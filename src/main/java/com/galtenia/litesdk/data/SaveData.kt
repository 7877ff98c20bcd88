/*
 * Stores band settings in one named SPUtils store, as Gson JSON strings or ints, with every key
 * built at call time from a prefix and deviceMac. Each getter rereads the store and, when the key
 * is absent, decodes a serialized default; each setter writes at once. Set deviceMac before any
 * read or write so values go to that device's keys.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BandTime
import com.melderel.com.band.BandUnit
import com.melderel.com.band.SleepPeriod
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

/*
 * Band settings kept in SharedPreferences, with each key suffixed by the current device MAC.
 */
object SaveData {
    private val sp: SPUtils
        get() = SPUtils.getInstance(SaveData::class.java.name)

    /**
     * While this is empty, keys end in a bare dash, such as "bandUnit-", so values written then
     * are not found after a MAC is set.
     */
    var deviceMac = ""

    var bandUnit: BandUnit
        get() = GsonUtils.fromJson(
            sp.getString("bandUnit-$deviceMac", GsonUtils.toJson(BandUnit(0, 0))),
            BandUnit::class.java
        )
        set(value) {
            sp.put("bandUnit-$deviceMac", GsonUtils.toJson(value))
        }

    /**
     * When the key is absent, this yields a one-element list, never an empty one.
     */
    var alarmList: List<AlarmClock>
        get() = GsonUtils.fromJson(
            sp.getString(
                "alarm-$deviceMac",
                GsonUtils.toJson(listOf(AlarmClock(0, false, 8, 0, 0, "", 0L)))
            ),
            GsonUtils.getListType(AlarmClock::class.java)
        )
        set(value) {
            sp.put("alarm-$deviceMac", GsonUtils.toJson(value))
        }
    var bandTime: BandTime
        get() = GsonUtils.fromJson(
            sp.getString(
                "bandTime-$deviceMac",
                GsonUtils.toJson(BandTime(0, 0, true))
            ), BandTime::class.java
        )
        set(value) {
            sp.put("bandTime-$deviceMac", GsonUtils.toJson(value))
        }

    /**
     * The default period runs from "21:00" to "09:00", crossing midnight.
     */
    var sleepPeriod: SleepPeriod
        get() = GsonUtils.fromJson(
            sp.getString(
                "sleepPeriod-$deviceMac",
                GsonUtils.toJson(SleepPeriod("21:00", "09:00"))
            ), SleepPeriod::class.java
        )
        set(value) {
            sp.put("sleepPeriod-$deviceMac", GsonUtils.toJson(value))
        }

    /**
     * Plain ints are stored without JSON and read back as 0 when missing.
     */
    var alertMode: Int
        get() = sp.getInt("alertMode-$deviceMac", 0)
        set(value) {
            sp.put("alertMode-$deviceMac", value)
        }

    var lastHeartValue: Int
        get() = sp.getInt("lastHeartValue-$deviceMac", 0)
        set(value) {
            sp.put("lastHeartValue-$deviceMac", value)
        }

}
