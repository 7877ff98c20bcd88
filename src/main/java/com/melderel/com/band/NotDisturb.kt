/*
 * Holds all-day and timed remind flags plus from and to times as strings.
 */
package com.melderel.com.band

data class NotDisturb(
    val allDayRemind: Boolean,
    val timeRemind: Boolean,
    val fromTime: String,
    val toTime: String
)
