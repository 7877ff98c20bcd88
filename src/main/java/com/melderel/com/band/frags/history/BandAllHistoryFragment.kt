/*
 * Shows one week of band activity history: a row of seven day rings, three hourly charts for the
 * selected day, and a collapsible calendar card drawn over them. The date from the arguments
 * starts BandHistoryViewModel. Its flows dataList, currentSelectData and currentSelectDay feed
 * WeekData and ChartList, while CalendarViewModel.oneYearData feeds the calendar. The goal states
 * are read from BandSetting for the current device address and shared by the rings, charts and
 * calendar. The calendarViewShow flag is toggled by the top bar, the date row, back, an outside
 * tap and scrolling, and it drives every calendar animation.
 */
package com.melderel.com.band.frags.history

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.melderel.com.band.frags.history.calendar.model.CalendarState
import com.melderel.com.band.widget.ActivityDataShow
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.sport.BandHistoryViewModel
import com.melderel.factory_band.presenter.sport.CalendarViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale

class BandAllHistoryFragment : ComposeFragment() {
    internal val viewModel by viewModels<BandHistoryViewModel>()
    private val calendarViewModel by viewModels<CalendarViewModel>()
    /**
     * Defaults to today as yyyy-MM-dd, is replaced in initArgs, and is the text shown on the
     * calendar card.
     */
    var date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
    /**
     * Index 0 is the step goal, 1 the calorie goal and 2 the distance goal formatted to two
     * decimals. This order matches the parallel lists in ChartList and the goal arguments in
     * WeekData. The values are kept as strings, so WeekData parses them with toInt and toFloat.
     */
    val goal = listOf(
        mutableStateOf(BandSetting.getStepTarget(Factory.app().address).toString()),
        mutableStateOf(BandSetting.getCalTarget(Factory.app().address).toString()),
        mutableStateOf(
            BandSetting.disFormatTwoDecimalPlaces(
                BandSetting.getDisTarget(Factory.app().address)
            )
        )
    )
    /**
     * Compose state, so every reader recomposes when it flips: elevation, arrow rotation,
     * AnimatedContent, the outside-tap Spacer and the back handler.
     */
    internal var calendarViewShow by mutableStateOf(false)

    @Composable
    override fun InitView() {
        Content()
    }

    /**
     * Loads the week around the given yyyy-MM-dd date into viewModel's flows.
     */
    internal fun updateViewModel(date: String) {
        viewModel.start(date)
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        // Falls back to today when the bundle is null or has no "date" key, then loads that week
        // at once.
        date = bundle?.getString("date")
            ?: TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        updateViewModel(date)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Starts the year of data that feeds the calendar; this runs only on the first init.
        calendarViewModel.start()
    }
    override fun initData() {
        // Re-reads the three targets so a goal changed elsewhere shows on return, using the same
        // formatting as the field initializers.
        super.initData()
        goal[0].value = BandSetting.getStepTarget(Factory.app().address).toString()
        goal[1].value = BandSetting.getCalTarget(Factory.app().address).toString()
        goal[2].value = BandSetting.disFormatTwoDecimalPlaces(
            BandSetting.getDisTarget(Factory.app().address)
        )
    }

    @Composable
    private fun Content() {
        // The collectAsState defaults (empty lists, now for the selected day) are what the first
        // frame shows before the flows emit.
        val dataList by viewModel.dataList.collectAsState(emptyList())
        val currentSelectData by viewModel.currentSelectData.collectAsState(emptyList())
        val currentSelectDay by viewModel.currentSelectDay.collectAsState(TimeUtils.getNowMills())
        val oneYearData by calendarViewModel.oneYearData.collectAsState(emptyList())
        val w20DisUnit = Setting.w20DisUnit
        val scrollState = rememberScrollState()
        // Checked during composition, so any scroll in progress collapses the calendar.
        if (scrollState.isScrollInProgress)
            calendarViewShow = false

        BackHandler(true) {
            // Back closes an open calendar first and finishes the activity only when it is already
            // closed.
            if (calendarViewShow) calendarViewShow = false else requireActivity().finish()
        }

        Scaffold(modifier = Modifier.fillMaxSize(), containerColor = WearbudsTheme.colors.backgroundGary, topBar = {
            TopBar({ requireActivity().finish() }) {
                calendarViewShow = !calendarViewShow
            }
        }, content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                Column(modifier = Modifier.verticalScroll(scrollState)) {
                    // Passes Calendar.DAY_OF_WEEK of the selected day (1 = Sunday … 7 = Saturday),
                    // which matches the 1..7 loop index in WeekData.
                    WeekData(
                        TimeUtils.getValueByCalendarField(currentSelectDay, Calendar.DAY_OF_WEEK),
                        dataList
                    )
                    ChartList(w20DisUnit, currentSelectData)
                }
                // Placed after the Column in the Box so it draws on top of the scrolled content;
                // isScrollTop is true only at scroll offset 0.
                CalendarView(
                    date,
                    scrollState.value == 0,
                    oneYearData,
                ) {
                    calendarViewShow = !calendarViewShow
                }
            }
        })
    }

    @Composable
    internal fun BoxScope.CalendarView(
        dateStr: String,
        isScrollTop: Boolean = true,
        oneYearData: List<BandSportCard>,
        dateClick: () -> Unit = {}
    ) {
        // Kept across recompositions, but updateData runs on every recomposition with the latest
        // year data and goal strings.
        val calendarState = remember { CalendarState() }

        calendarState.updateData(oneYearData, goal.map { it.value })
        // Elevation is 12dp when open, 0 when closed at the top, and 2 when closed after
        // scrolling. The 600ms animation starts at once when opening but waits 400ms when closing.
        val aElevation by animateDpAsState(
            targetValue = (if (calendarViewShow) 12 else if (isScrollTop) 0 else 2).dp,
            animationSpec = tween(
                600,
                delayMillis = if (calendarViewShow) 0 else 400
            ),
            label = ""
        )

        // Turns the dropdown arrow upside down while the calendar is open.
        val aRotate by animateIntAsState(
            targetValue = if (calendarViewShow) 180 else 0,
            label = ""
        )

        // Tapping anywhere outside the expanded calendar collapses it
        if (calendarViewShow)
            // The null indication means no ripple shows. Because the card is declared after it in
            // the Box, taps on the card reach the card and not this Spacer.
            Spacer(Modifier.fillMaxSize().clickable(MutableInteractionSource(), null) {
                calendarViewShow = false
            })

        CardW(
            modifier = Modifier
                .padding(top = 5.dp)
                .align(Alignment.TopCenter),
            shape = MaterialTheme.shapes.large,
            elevation = aElevation,
        ) {
          Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The whole width of the date row is the tap target for dateClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { dateClick() }
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = dateStr,
                    style = MaterialTheme.typography.titleMedium
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.rotate(aRotate.toFloat())
                )
            }
            // The month calendar opens under the date while calendarViewShow is set.
            AnimatedContent(
                targetState = calendarViewShow,
                transitionSpec = CalendarViewTransitionSpec,
                label = "",
                content = calendarViewContent(calendarState, this@BandAllHistoryFragment)
            )
          }
        }
    }

    @Composable
    internal fun ChartList(
        disUnit: Int = 0, currentData: List<BandSportCard>
    ) {
        // The colors, icons, texts and units lists are parallel, indexed 0 = steps, 1 = calories,
        // 2 = distance, like goal.
        val colors = listOf(
            WearbudsTheme.colors.primary,
            Color(0xFFFBAC2D),
            Color(0xFF00ABFB),
        )
        val icons = listOf(
            com.melderel.com.band.R.drawable.home_ic_foot,
            com.melderel.com.band.R.drawable.home_ic_fire,
            com.melderel.com.band.R.drawable.home_ic_juli,
        )
        val texts = listOf(
            com.melderel.com.band.R.string.steps,
            com.melderel.com.band.R.string.calories,
            com.melderel.com.band.R.string.distance,
        )
        val units = listOf(
            com.melderel.com.band.R.string.step,
            com.melderel.com.band.R.string.kcal,
            if (disUnit == 0) com.melderel.com.band.R.string.km else com.melderel.com.band.R.string.mi,
        )
        // Each map is keyed by hour 1..24 as a Float. An hour with no card in currentData is
        // skipped, so it has no entry rather than a zero.
        val dataList = arrayListOf<Map<Float, Float>>()
        val mapSteps = mutableMapOf<Float, Float>()
        val mapCal = mutableMapOf<Float, Float>()
        val mapDis = mutableMapOf<Float, Float>()
        for (hour in 1..24) {
            val item = currentData.find { it.hour == hour } ?: continue
            // Steps are walk plus run; for example 300 + 120 gives 420f for that hour.
            mapSteps[hour.toFloat()] = (item.walkStep + item.runStep).toFloat()
            // The stored calories are divided by 10; for example walkCal 123 + runCal 27 = 150
            // gives 15.0.
            mapCal[hour.toFloat()] = (item.walkCal + item.runCal) / 10f
            // When disUnit is 0 the distance is divided by 1000 and shown with the km label; any
            // other value uses the 1609.344 divisor and the mi label.
            mapDis[hour.toFloat()] = (item.walkDistance + item.runDistance) / (if (disUnit == 0) 1000f else 1609.344f)
        }
        dataList.add(mapSteps)
        dataList.add(mapCal)
        dataList.add(mapDis)

        for (it in 0..2) {
            // The headline value is the sum of the hourly entries. Distance goes through
            // disFormatTwoDecimalPlaces, while steps and calories are truncated with toInt, so
            // calorie entries 15.0 and 2.5 show as 17.
            HistoryChartItem(
                icons[it],
                colors[it],
                texts[it],
                units[it],
                "${if(it == 2) BandSetting.disFormatTwoDecimalPlaces(dataList[it].values.sum()) else dataList[it].values.sum().toInt()}",
                goal[it].value,
                dataList[it]
            )
        }

    }

    @Composable
    internal fun WeekData(weekDay: Int, dataList: List<BandSportCard>) {
        // Sunday comes first, so index it - 1 for it in 1..7 lines up with Calendar.DAY_OF_WEEK.
        val weeks = arrayOf(
            StringUtils.getString(com.melderel.com.band.R.string.sun),
            StringUtils.getString(com.melderel.com.band.R.string.mon),
            StringUtils.getString(com.melderel.com.band.R.string.tues),
            StringUtils.getString(com.melderel.com.band.R.string.wed),
            StringUtils.getString(com.melderel.com.band.R.string.thur),
            StringUtils.getString(com.melderel.com.band.R.string.fri),
            StringUtils.getString(com.melderel.com.band.R.string.sat)
        )
        Row(
            Modifier.padding(14.dp, 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for (it in 1..7) {
                // The returned string is parsed with yyyy-MM-dd, so getDateByWeekDay is expected
                // to return that format for the given weekday.
                val day = viewModel.getDateByWeekDay(it)
                val dayStamp = TimeUtils.string2Millis(day, "yyyy-MM-dd")
                // A future day cannot be tapped and gets the grey label colour.
                val isFuture = dayStamp > TimeUtils.getNowMills()
                // A card matches when "20" plus its two-digit year, month and day equals day; for
                // example year 24, month 3, day 7 gives "2024-03-07". A day with no card uses an
                // empty BandSportCard.
                val item =
                    dataList.find { "20${String.format(Locale.ENGLISH, "%02d", it.year)}-${String.format(Locale.ENGLISH, "%02d", it.month)}-${String.format(Locale.ENGLISH, "%02d", it.day)}" == day }
                        ?: BandSportCard()

                Column(modifier = Modifier
                    .weight(1f)
                    .clip(MaterialTheme.shapes.large)
                    .clickable(enabled = !isFuture) {
                        // Selecting a day re-emits currentSelectData and currentSelectDay, which
                        // redraws the charts and the highlight.
                        viewModel.changeDay(dayStamp)
                    }
                    .padding(5.dp), verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The ring always divides distance by 1000, whatever disUnit is, and compares
                    // it against the parsed distance goal string.
                    ActivityDataShow(
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f),
                        true,
                        stepGoal = goal[0].value.toInt(),
                        step = item.walkStep + item.runStep,
                        kcalGoal = goal[1].value.toInt(),
                        kcal = (item.walkCal + item.runCal) / 10,
                        disGoal = goal[2].value.toFloat(),
                        dis = (item.walkDistance + item.runDistance) / 1000f
                    )

                    // coerceIn keeps the index within the seven names. The grey future colour wins
                    // over the highlight; otherwise the selected weekday is primary and bold.
                    Text(
                        text = weeks[(it - 1).coerceIn(0, 6)],
                        color = if (isFuture) WearbudsTheme.colors.textABAB else if (weekDay == it) WearbudsTheme.colors.primary else WearbudsTheme.colors.text999,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontWeight = if (weekDay == it) FontWeight.Bold else FontWeight.Light
                        )
                    )
                }
            }
        }
    }
}
