/*
 * Holds one alarm's settings and message; modify defaults to false when omitted.
 */
package com.melderel.com.band

data class AlarmClock(
    val id: Long,
    val open: Boolean,
    val hour: Int,
    val min: Int,
    val repeat: Int,
    val message: String,
    val ringDate: Long,
    val modify: Boolean = false
)
