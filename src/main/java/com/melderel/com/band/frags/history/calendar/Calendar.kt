package com.melderel.com.band.frags.history.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melderel.com.band.frags.history.calendar.model.CalendarState
import com.melderel.com.band.frags.history.calendar.model.Month
import com.melderel.com.band.frags.history.calendar.model.Week
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Weeks start on Sunday, as the week row of the history page does.
 */
val CALENDAR_STARTS_ON: WeekFields = WeekFields.SUNDAY_START

/**
 * Width of one day cell.
 */
val CELL_SIZE: Dp = 48.dp

/**
 * The months of the state, one under the other (the current month shown first), each a header,
 * the weekday names and its weeks of days.
 */
@Composable
fun Calendar(
    state: CalendarState,
    onCalendarDayClick: (java.time.LocalDate) -> Unit,
    modifier: Modifier = Modifier
) {
    val uiState = state.calendarUiState.value
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = state.listMonths.lastIndex)
    LazyColumn(modifier = modifier, state = listState) {
        items(state.listMonths) { month ->
            Column(Modifier.padding(vertical = 8.dp)) {
                MonthHeader(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    month = month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault()),
                    year = month.yearMonth.year.toString()
                )
                Row(Modifier.fillMaxWidth().height(CELL_SIZE / 2)) {
                    for (i in 0L until 7L) {
                        DayOfWeekHeading(
                            CALENDAR_STARTS_ON.firstDayOfWeek.plus(i)
                                .getDisplayName(TextStyle.SHORT, Locale.getDefault())
                        )
                    }
                }
                month.weeks.forEach { week ->
                    Week(week, month, uiState, onCalendarDayClick)
                }
            }
        }
    }
}

@Composable
private fun Week(
    week: Week,
    month: Month,
    uiState: com.melderel.com.band.frags.history.calendar.model.CalendarUiState,
    onDayClicked: (java.time.LocalDate) -> Unit
) {
    val firstOfRow = month.yearMonth.atDay(1)
        .with(CALENDAR_STARTS_ON.dayOfWeek(), 1)
        .plusWeeks(week.number.toLong())
    Row(Modifier.fillMaxWidth()) {
        for (i in 0L until 7L) {
            val day = firstOfRow.plusDays(i)
            Box(Modifier.weight(1f)) {
                if (day.month == month.yearMonth.month) {
                    Day(day, uiState, onDayClicked, month.yearMonth)
                }
            }
        }
    }
}
