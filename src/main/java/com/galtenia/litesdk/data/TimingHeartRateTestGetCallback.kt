/*
 * Reads the timed heart-rate test map from data[5] and reports enable, interval and HH:mm start
 * and end times as a TimingHeartRateTest.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.TimingHeartRateTest
import java.util.Locale

internal class TimingHeartRateTestGetCallback(
    private val result: (TimingHeartRateTest) -> Unit
) {

    operator fun invoke(data: MutableList<Any>) {
        val hashMap = data[5] as Map<*, *>
        // Hours and minutes are each padded to two digits, so 8 and 5 give 08:05; every value must
        // parse as an Int.
        val start = hashMap["startHour"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        } + ":" + hashMap["startMin"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        val end = hashMap["endHour"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        } + ":" + hashMap["endMin"].toString().toInt().let {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        val timingHeart = TimingHeartRateTest(
            hashMap["enable"].toString().toBoolean(),
            hashMap["interval"].toString().toInt(),
            start,
            end
        )

        result(timingHeart)
    }
}
