/*
 * Holds an on/off flag, an interval and a string time window whose start and end have defaults.
 */
package com.melderel.com.band

data class TimingHeartRateTest(
    val open: Boolean,
    val intervalTime: Int,
    val startTime: String="08:00",
    val endTime: String="21:00",
)
