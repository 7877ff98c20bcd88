/*
 * Plain holder for one sleep record: day label, mode code, start and end times.
 */
package com.galtenia.litesdk.model

data class SleepBeanForW20L(
    val id: Int,
    val sleepDay: String,
    val sleepMode: Int,
    val sleepStartTime: Long,
    val sleepEndTime: Long,
)
