/*
 * Renders the all-history screen body as a composable that takes scaffold padding. It shows a
 * scrolling column with the week strip, the totals card and the charts, and draws a calendar view
 * over that column in the same box. Its inputs are Compose State values read during composition,
 * so a change to the day or the card lists recomposes it. The fragment supplies the view model,
 * the goals and the child composables.
 */
package com.melderel.com.band.frags.history

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melderel.com.band.widget.HistoryTopCard
import com.melderel.factory_band.model.card.BandSportCard

internal class BandAllHistoryFragmentContent(
    private val state: ScrollState,
    private val fragment: BandAllHistoryFragment,
    private val disUnit: Int,
    private val currentDay: State<Long>,
    private val dataList: State<List<BandSportCard>>,
    private val currentData: State<List<BandSportCard>>,
    private val oneYearData: State<List<BandSportCard>>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The calendar view comes after the column, so the Box draws it on top of the scrolling
        // content.
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .verticalScroll(state)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(35.dp))
                // Reading currentDay.value here recomposes the week strip when the day changes,
                // and the strip gets only cards whose hour is 0.
                val weekDayByTime = fragment.viewModel.getWeekDayByTime(currentDay.value)
                fragment.WeekData(
                    weekDay = weekDayByTime,
                    data = dataList.value.filter { it.hour == 0 })
                // The goals come from fragment.goal indices 0 to 2, so that list needs at least
                // three entries. The summed distance is divided by 1000 when disUnit is 0 and by
                // 1609.344, the metres in a mile, otherwise; for example 3218.688 becomes 2.0 for
                // a non-zero disUnit.
                HistoryTopCard(
                    step = currentData.value.sumOf { it.walkStep + it.runStep },
                    goalStep = fragment.goal[0].value.toInt(),
                    cal = currentData.value.sumOf { it.walkCal + it.runCal } / 10,
                    goalCal = fragment.goal[1].value.toInt(),
                    distance = currentData.value.sumOf { it.walkDistance + it.runDistance } / if (disUnit == 0) 1000f else 1609.344f,
                    goalDistance = fragment.goal[2].value.toFloat(),
                    disUnit = disUnit
                )
                fragment.ChartList(disUnit = disUnit, data = currentData.value)

            }
            // lunarVisible is true only while the column sits at scroll offset 0, and reading
            // state.value here recomposes this call on every scroll change.
            fragment.CalendarView(
                boxC = this,
                currentTime = fragment.viewModel.getNowDateFormat(currentDay.value),
                lunarVisible = state.value == 0,
                oneYearData = oneYearData.value,
            ) {

            }
        }
    }


}
