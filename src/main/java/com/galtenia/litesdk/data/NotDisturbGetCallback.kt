/*
 * Reads the do-not-disturb map from data[4] and reports it as a NotDisturb with zero-padded HH:mm
 * start and end times.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.NotDisturb
import java.util.Locale

internal class NotDisturbGetCallback(
    private val result: (NotDisturb) -> Unit,
) {

    operator fun invoke(data: MutableList<Any>) {
        val hashMap = data[4] as Map<*, *>
        // Each value goes through toString().toInt(), so it may arrive as a number or as numeric
        // text; any other text throws.
        val startHour = hashMap["startHour"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        val startMin = hashMap["startMin"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        val disturbStart = "$startHour:$startMin"
        val endHour = hashMap["endHour"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        val endMin = hashMap["endMin"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        val disturbEnd = "$endHour:$endMin"

        // The first flag is true only for exactly 00:00 to 23:59, and enable is true only when its
        // text is "true", ignoring case.
        val disturb = NotDisturb(
            (disturbStart == "00:00" && disturbEnd == "23:59"),
            hashMap["enable"].toString().toBoolean(),
            disturbStart,
            disturbEnd
        )

        result(disturb)
    }
}
