/*
 * Reads the do-not-disturb map at index 4 of the parsed list and reports it as a NotDisturb with
 * zero-padded "HH:mm" start and end times.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.NotDisturb
import java.util.Locale

internal class W20PResponseNotDisturbGet(private val result: ((NotDisturb) -> Unit)):
    (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        (data[4] as Map<String, Any>).let {
            val start = "${String.format(Locale.ENGLISH,"%02d",it["startHour"].toString().toInt())}:${String.format(Locale.ENGLISH,"%02d",it["startMin"].toString().toInt())}"
            val end = "${String.format(Locale.ENGLISH,"%02d",it["endHour"].toString().toInt())}:${String.format(Locale.ENGLISH,"%02d",it["endMin"].toString().toInt())}"
            // The first argument is true only for the exact window from 00:00 to 23:59. Enable is
            // true only when its text equals "true", ignoring case.
            result.invoke(NotDisturb(
               (start == "00:00" && end=="23:59"), it["enable"].toString().toBoolean(), start,end))
        }
    }
}
