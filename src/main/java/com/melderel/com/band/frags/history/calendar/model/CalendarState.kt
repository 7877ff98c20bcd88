/*
 * Builds a fixed list of calendar months, from the month a year ago through the current one, each
 * split into numbered weeks. It also holds one Compose state object with the selected day, card
 * data and goals, and every update swaps in a copy so readers see a new value.
 */
package com.melderel.com.band.frags.history.calendar.model

import androidx.compose.runtime.mutableStateOf
import com.melderel.factory_band.model.card.BandSportCard
import java.time.LocalDate
import java.time.Period
import java.time.YearMonth

class CalendarState {

    val calendarUiState = mutableStateOf(CalendarUiState())

    private val calendarStartDate: LocalDate = LocalDate
        .now()
        .plusYears(-1)
        .withDayOfMonth(1)

    private val calendarEndDate: LocalDate = LocalDate
        .now()
        .withDayOfMonth(LocalDate.now().lengthOfMonth())

    private val periodBetweenCalendarStartEnd = Period.between(calendarStartDate, calendarEndDate)

    val listMonths: List<Month> = mutableListOf<Month>().apply {
        var yearMonth = YearMonth.from(calendarStartDate)
        // toTotalMonths ignores leftover days, so a span of 1 year and 30 days gives 12, and the
        // inclusive loop adds 13 months.
        for (
        i in 0L..periodBetweenCalendarStartEnd.toTotalMonths()
        ) {
            // for each month, create a Month object that contains a list of Week objects
            add(
                Month(
                    yearMonth = yearMonth,
                    weeks = mutableListOf<Week>().apply {
                        for (i in 0 until yearMonth.getNumberWeeks()) {
                            // Week numbers are 0-based indices within the month.
                            add(Week(number = i, yearMonth = yearMonth))
                        }
                    }
                )
            )
            yearMonth = yearMonth.plusMonths(1)
        }
    }.toList()

    fun updateData(data: List<BandSportCard>, goal: List<String>) {
        calendarUiState.value = calendarUiState.value.copy(data = data, goal = goal)
    }
    /**
     * Reads and writes both go through the state object.
     */
    var selectedDay: LocalDate
        get() = calendarUiState.value.selectedStartDate
        set(newDate) {
            calendarUiState.value = calendarUiState.value.copy(selectedStartDate = newDate)
        }
}
