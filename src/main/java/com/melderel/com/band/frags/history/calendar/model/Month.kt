/*
 * Pairs a year-month with the week rows it is drawn as.
 */
package com.melderel.com.band.frags.history.calendar.model

import java.time.YearMonth

data class Month(
    val yearMonth: YearMonth,
    val weeks: List<Week>
)
