/*
 * Reads the sedentary reminder map from data[1] and reports enable, start, end and time as a
 * Sedentary.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.Sedentary
import java.util.Locale

internal class SedentaryGetCallback(
    private val result: (Sedentary) -> Unit,
) {

    operator fun invoke(data: MutableList<Any>) {
        val hashMap = data[1] as Map<*, *>
        // Only the hour is read, so the minutes are always 00; for example, 9 becomes 09:00.
        val start = hashMap["start"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        } + ":00"
        val end = hashMap["end"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        } + ":00"
        val sedentary = Sedentary(
            hashMap["enable"].toString().toBoolean(),
            start,
            end,
            hashMap["time"].toString().toInt()
        )

        result(sedentary)
    }
}
