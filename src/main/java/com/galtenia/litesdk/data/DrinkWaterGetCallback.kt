/*
 * Builds a DrinkWater reminder from the settings map at reply index 7, with its enable flag, start
 * and end times and interval.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.DrinkWater
import java.util.Locale

internal class DrinkWaterGetCallback constructor(
    private val result: (DrinkWater) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        // Hours and minutes are zero-padded to two digits and joined as HH:mm, so startHour 8 and
        // startMin 5 give "08:05"; Locale.ENGLISH keeps ASCII digits.
        val map = data[7] as Map<String, Any>
        result.invoke(
            DrinkWater(
                map["enable"].toString().toBoolean(),
                "${String.format(Locale.ENGLISH, "%02d", map["startHour"].toString().toInt())}:${
                    String.format(Locale.ENGLISH, "%02d", map["startMin"].toString().toInt())
                }",
                "${String.format(Locale.ENGLISH, "%02d", map["endHour"].toString().toInt())}:${
                    String.format(Locale.ENGLISH, "%02d", map["endMin"].toString().toInt())
                }",
                map["interval"].toString().toInt()
            )
        )
    }
}
