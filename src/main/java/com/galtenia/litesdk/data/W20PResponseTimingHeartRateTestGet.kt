/*
 * Reads the timed heart-rate test map at index 5 of the parsed list and passes a
 * TimingHeartRateTest to the callback. Hours and minutes are combined into zero-padded "HH:mm"
 * strings, so that 7 and 5 give "07:05".
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.TimingHeartRateTest
import java.util.Locale

//定时心率检测查询
internal class W20PResponseTimingHeartRateTestGet(private val result: ((TimingHeartRateTest) -> Unit)):
    (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        (data[5] as Map<String, Any>).let {
            val start = "${String.format(Locale.ENGLISH,"%02d",it["startHour"].toString().toInt())}:${String.format(Locale.ENGLISH,"%02d",it["startMin"].toString().toInt())}"
            val end = "${String.format(Locale.ENGLISH,"%02d",it["endHour"].toString().toInt())}:${String.format(Locale.ENGLISH,"%02d",it["endMin"].toString().toInt())}"
            // Enable is true only when its text equals "true", ignoring case. An interval that is
            // not an integer string throws NumberFormatException.
            result.invoke(
                TimingHeartRateTest(
                    it["enable"].toString().toBoolean(),
                    it["interval"].toString().toInt(),
                    start,
                    end)
            )

        }

    }
}
