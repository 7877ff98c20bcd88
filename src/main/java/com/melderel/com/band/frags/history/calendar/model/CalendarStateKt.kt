/*
 * Counts how many calendar rows a month spans under the given week rules.
 */
@file:JvmName("CalendarStateKt")

package com.melderel.com.band.frags.history.calendar.model

import com.melderel.com.band.frags.history.calendar.CALENDAR_STARTS_ON
import java.time.YearMonth
import java.time.temporal.WeekFields

fun YearMonth.getNumberWeeks(
    weekFields: WeekFields = CALENDAR_STARTS_ON
): Int {
    val firstDayOfWeek = atDay(1).get(weekFields.weekOfMonth())
    val lastDayOfWeek = atEndOfMonth().get(weekFields.weekOfMonth())
    // If day 1 falls in week 1 and the last day in week 5, this gives 5.
    return lastDayOfWeek - firstDayOfWeek + 1
}
