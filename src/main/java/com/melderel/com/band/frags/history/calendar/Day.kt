/*
 * Draws calendar cells for the activity history view: day-of-week headings and one cell per day.
 * Day finds the sport card for its date in the calendar state, adds the walk and run figures into
 * steps, calories and distance, and passes them with the goals to ActivityDataShow. Both kinds of
 * cell go through DayContainer, which fixes the width, sends taps to a callback and sets
 * accessibility semantics. Whether a day falls in the selected period decides its text colour, a
 * dot marker and a custom semantics flag.
 */
package com.melderel.com.band.frags.history.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melderel.com.band.R
import com.melderel.com.band.frags.history.calendar.model.CalendarUiState
import com.melderel.com.band.widget.ActivityDataShow
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.TimeUtils
import java.time.LocalDate
import java.time.YearMonth
import java.util.Locale

/**
 * Puts the day's selection state into the semantics tree; Day sets it through dayStatusProperty.
 */
val DayStatusKey = SemanticsPropertyKey<Boolean>("DayStatusKey")
var SemanticsPropertyReceiver.dayStatusProperty by DayStatusKey

@Composable
fun RowScope.DayOfWeekHeading(day: String) {
    DayContainer(
        modifier = Modifier.weight(1f)
    ) {
        // fillMaxSize with wrapContentHeight centres the label vertically in the cell, and
        // textAlign centres it horizontally.
        Text(
            text = day,
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(
                color = WearbudsTheme.colors.textPrimary.copy(alpha = 0.6f)
            )
        )
    }
}

@Composable
private fun DayContainer(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    onClickEnabled: Boolean = true,
    backgroundColor: Color = Color.Transparent,
    onClickLabel: String? = null,
    content: @Composable BoxScope.() -> Unit
) {

    // Used as the state description only when click semantics are enabled.
    val stateDescriptionLabel = if (selected) "selected" else "not_selected"

   // Taps are caught by pointerInput whatever onClickEnabled is. The key Any() is a new object on
   // each recomposition, so the gesture block restarts and always calls the latest onClick.
   val outermostModifier = modifier
        .width(CELL_SIZE)
        .pointerInput(Any()) { detectTapGestures(onTap = {
            onClick()
        }) }

    // When enabled, the semantics declare a click action labelled onClickLabel with no action
    // lambda, because real taps come from pointerInput. When disabled, clearAndSetSemantics
    // removes all semantics of the cell and its children.
    val semanticModifier = if(onClickEnabled) modifier.semantics(mergeDescendants = false) {
        stateDescription = stateDescriptionLabel
        onClick(label = onClickLabel, action = null)
    } else modifier.clearAndSetSemantics {  }

    Box(
        modifier = outermostModifier.then(semanticModifier).background(backgroundColor),
        contentAlignment = Alignment.Center,
        content = content
    )
}

@Composable
fun Day(
    day: LocalDate,
    calendarState: CalendarUiState,
    onDayClicked: (LocalDate) -> Unit,
    month: YearMonth,
    modifier: Modifier = Modifier
) {
    // Card years are stored without the century
    val dayCard = remember (calendarState.data) {
        // For example, a card year of 24 becomes "2024" and then 2024. If no card matches, an
        // empty BandSportCard is used so the cell still draws.
        calendarState.data.firstOrNull {
            "20${it.year}".toInt() == day.year
                    && it.month == day.monthValue
                    && it.day == day.dayOfMonth
        } ?: BandSportCard()
    }

    // Calories from walking and running are added and then divided by 10 before they are shown.
    val activityData = remember(dayCard) {
        listOf(
            dayCard.walkStep + dayCard.runStep,
            (dayCard.walkCal + dayCard.runCal)/10,
            dayCard.walkDistance + dayCard.runDistance,
        )
    }
    // The order is steps, calories, then distance, matching the listOf above.
    val (actSt, actCal, actDis) = activityData
    // Indexed below as [0] step goal, [1] calorie goal and [2] distance goal.
    val goalData = calendarState.goal
    val selectionState = calendarState.isDateInSelectedPeriod(day)
    // The pattern yyyy-M-d parses the date as midnight local time, so today is not counted as
    // future because its midnight has already passed.
    val isFuture =
        TimeUtils.string2Millis("${day.year}-${day.monthValue}-${day.dayOfMonth}", "yyyy-M-d") > TimeUtils.getNowMills()

    val finalModifier = modifier.semantics(mergeDescendants = false) {

        // For example, MARCH becomes "March", which gives "March 5 2024". The month name comes
        // from the displayed month, not from day.
        val date =
            "${month.month.name.lowercase(Locale.ROOT).capitalize(androidx.compose.ui.text.intl.Locale.current)} ${day.dayOfMonth} ${month.year}"

        text = AnnotatedString(date)
        dayStatusProperty = selectionState
    }

    DayContainer(
        modifier = finalModifier,
        selected = selectionState,
        onClick = {
            if (!isFuture) {
                // Future days ignore taps, but they still expose the click semantics.
                onDayClicked(day)
            }
        },
        backgroundColor = Color.Transparent,
        onClickLabel = "label_select"
    ) {

        Column(
            modifier = Modifier.fillMaxSize()
                .wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ActivityDataShow(modifier = Modifier
                .fillMaxWidth(0.8f)
                .aspectRatio(1f),
               true,
                false,
                stepGoal = goalData[0].toInt(),
                step = actSt,
                kcalGoal = goalData[1].toInt(),
                kcal = actCal,
                disGoal = (goalData[2]).toFloat(),
                dis = BandSetting.disFormatTwoDecimalPlaces(actDis / 1000f).toFloat()
            )

            // Future is checked first, so a future day in the selected period is still greyed out.
            val textColor = when {
                isFuture -> WearbudsTheme.colors.textABAB
                selectionState -> WearbudsTheme.colors.primary
                else -> WearbudsTheme.colors.textPrimary
            }

            // Clearing the number's semantics leaves the date text set on finalModifier as the
            // cell's description.
            Text(
                text = day.dayOfMonth.toString(),
                modifier = Modifier.clearAndSetSemantics { }, // to merge day semantics
                color = textColor,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontSize = 14.sp, fontWeight = FontWeight.Black
                )
            )

            // The fixed 6dp box keeps space for the dot, so selected and unselected cells have the
            // same height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp),
                contentAlignment = Alignment.Center
            ) {
                if (selectionState) {
                    Image(
                        painterResource(R.drawable.ic_point), null,
                        Modifier.size(6.dp)
                    )
                }
            }


        }
    }
}
