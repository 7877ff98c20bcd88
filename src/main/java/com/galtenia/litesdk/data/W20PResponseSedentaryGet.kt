/*
 * Turns the sedentary-reminder map at index 1 of the parsed list into a Sedentary, with start and
 * end hours written as "HH:00", so that 9 becomes "09:00".
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.Sedentary
import java.util.Locale

//久坐提醒查询
internal class W20PResponseSedentaryGet(private val result: ((Sedentary) -> Unit)):
    (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        (data.get(1) as Map<String, Any>).let {
            // A "time" value whose text is not an integer throws NumberFormatException.
            result.invoke(Sedentary(it["enable"].toString().toBoolean(),
                "${String.format(Locale.ENGLISH,"%02d",it["start"].toString().toInt())}:00",
                "${String.format(Locale.ENGLISH,"%02d",it["end"].toString().toInt())}:00",
                it["time"].toString().toInt()))

        }

    }
}
