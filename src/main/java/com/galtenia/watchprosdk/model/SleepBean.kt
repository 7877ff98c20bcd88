/*
 * Holds one sleep record: its day, an Int mode, and start and end times as Longs.
 */
package com.galtenia.watchprosdk.model

data class SleepBean(
    val sleepDay: String,
    val sleepMode: Int,
    val sleepStartTime: Long,
    val sleepEndTime: Long,
)
