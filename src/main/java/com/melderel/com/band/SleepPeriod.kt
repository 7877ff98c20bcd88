/*
 * Holds a sleep period as start and end times stored as strings.
 */
package com.melderel.com.band

data class SleepPeriod(
    val startTime: String,
    val endTime: String,
)
