/*
 * One temperature reading as a float, paired with a date held as a long.
 */
package com.melderel.com.band

data class TempHistory(
    val temp: Float,
    val date: Long
)
