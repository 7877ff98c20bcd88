/*
 * Holds one date's records of each kind; every list defaults to empty, so only the kinds present
 * need passing.
 */
package com.melderel.com.band

data class History(
    val date: String, //  date,数据归属的日期.
    val walkHistory: List<WalkInfo> = emptyList(),
    val runHistory: List<RunInfo> = emptyList(),
    val heartHistory: List<HeartRateInfo> = emptyList(),
    val sleepHistory: List<SleepInfo> = emptyList(),
    val twsHistory: List<TWSStateInfo> = emptyList(),
    val otherHistory: List<Any> = emptyList()
)
