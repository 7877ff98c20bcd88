package com.galtenia.litesdk.data

import com.melderel.com.band.DrinkWater
import java.util.Locale

class DrinkWaterGetHandler(private val result: (DrinkWater) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        // The drink settings map sits at slot seven.
        val ddd = data[7] as Map<String, Any>
        // Hours and minutes are zero-padded in English digits, so 7 and 5 give "07:05".
        val startHour = String.format(Locale.ENGLISH, "%02d", ddd["startHour"].toString().toInt())
        val startMin = String.format(Locale.ENGLISH, "%02d", ddd["startMin"].toString().toInt())
        val start = startHour + ":" + startMin
        val endHour = String.format(Locale.ENGLISH, "%02d", ddd["endHour"].toString().toInt())
        val endMin = String.format(Locale.ENGLISH, "%02d", ddd["endMin"].toString().toInt())
        val end = endHour + ":" + endMin
        result(
            DrinkWater(
                ddd["enable"].toString().toBoolean(),
                start,
                end,
                ddd["interval"].toString().toInt()
            )
        )
    }
}
