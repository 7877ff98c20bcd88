/*
 * Answers a sleep-period query with the value held in SaveData.sleepPeriod, ignoring the parsed
 * data.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.SleepPeriod

//查询睡眠时段
internal class W20PResponseSleepPeriodGet(
    private val result: ((SleepPeriod) -> Unit)
):
    (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        result.invoke(SaveData.sleepPeriod)
    }
}
