/*
 * Reads the settings map at data[7] and reports a DrinkWater with its enable flag, its start and
 * end times as "HH:mm" strings, and its interval as an Int.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.DrinkWater
import java.util.Locale

class DrinkWaterGetHandler(private val result: (DrinkWater) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val settings = data[7] as Map<String, Any>
        // Each part is zero-padded to two digits using English-locale digits; for example,
        // startHour 8 and startMin 5 give "08:05".
        val startHour = String.format(Locale.ENGLISH, "%02d", settings["startHour"].toString().toInt())
        val startMin = String.format(Locale.ENGLISH, "%02d", settings["startMin"].toString().toInt())
        val start = startHour + ":" + startMin
        val endHour = String.format(Locale.ENGLISH, "%02d", settings["endHour"].toString().toInt())
        val endMin = String.format(Locale.ENGLISH, "%02d", settings["endMin"].toString().toInt())
        val end = endHour + ":" + endMin
        result(
            DrinkWater(
                settings["enable"].toString().toBoolean(),
                start,
                end,
                settings["interval"].toString().toInt()
            )
        )
    }
}
