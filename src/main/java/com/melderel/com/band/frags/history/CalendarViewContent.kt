/*
 * Builds the content lambda for a Boolean-keyed animated calendar panel. On every composition it
 * converts the view model's selected day, held as epoch millis, into a LocalDate on the shared
 * CalendarState. The panel itself is drawn only when the target state is true. Tapping empty space
 * in the panel clears the fragment's show flag. Picking a day updates the state, the fragment's
 * date string and the view model, then clears the show flag.
 */
package com.melderel.com.band.frags.history

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melderel.com.band.frags.history.calendar.Calendar
import com.melderel.com.band.frags.history.calendar.model.CalendarState

import java.time.LocalDate
import java.util.Calendar

@RequiresApi(Build.VERSION_CODES.O)
fun calendarViewContent(
    state: CalendarState,
    fragment: BandAllHistoryFragment
): @Composable AnimatedContentScope.(Boolean) -> Unit = { targetState ->
    val c = Calendar.getInstance().apply {
        // The day is re-read from the view model on each recomposition, so it overrides any
        // selection held only in the state. java.util.Calendar months run 0 to 11, hence the +1
        // below: June gives 5 and becomes 6.
        timeInMillis = fragment.viewModel.currentSelectDay.value
    }
    state.selectedDay = LocalDate.of(
        c.get(Calendar.YEAR),
        c.get(Calendar.MONTH) + 1,
        c.get(Calendar.DAY_OF_MONTH)
    )
    if (targetState) {
        // The box fills 90% of the width and 80% of the height below a 10dp top gap. Its click has
        // a fresh interaction source and no indication, so taps show no ripple.
        Box(
            Modifier
                .fillMaxWidth(0.9f)
                .padding(top = 10.dp)
                .fillMaxHeight(0.8f)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) {
                    // A tap that the calendar inside does not consume lands here and hides the
                    // panel.
                    fragment.calendarViewShow = false
                },
            Alignment.TopStart
        ) {
            // The order of steps matters: fragment.date must be set before updateViewModel reads
            // it. Month and day are not zero-padded, so month 3, day 7 ends in "-3-7".
            Calendar(
                state = state,
                onCalendarDayClick = { day ->
                    state.selectedDay = day
                    fragment.date = "${day.year}-${day.month.value}-${day.dayOfMonth}"
                    fragment.updateViewModel(fragment.date)
                    fragment.calendarViewShow = false
                },
                modifier = Modifier.fillMaxSize()
            )

        }
    }

}
