/*
 * Ignores the reply data and reports the sleep period last stored in SaveData.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.SleepPeriod

internal class SleepPeriodGetCallback(
    private val result: (SleepPeriod) -> Unit,
) {

    operator fun invoke(data: MutableList<Any>) {
        result(SaveData.sleepPeriod)
    }
}
