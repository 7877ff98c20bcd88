/*
 * Identifies one week row by its 0-based index within a year-month.
 */
package com.melderel.com.band.frags.history.calendar.model

import java.time.YearMonth

data class Week(
    val number: Int,
    val yearMonth: YearMonth
)
