/*
 * Builds the band home screen as a Compose fragment. It shows a scrolling two-column grid of cards
 * for today's activity, heart rate, sleep and, depending on the device model, floors, duration,
 * blood oxygen, temperature and blood pressure, under a top bar with the device title, a sync
 * animation and a share button. The composables collect the data from ActivityMainViewModel flows.
 * The fragment asks the view model to refresh in initData, and again when a heart-history event
 * arrives or the watch reaches CONNECTED. A click on any card sends its title resource to
 * openFragment, which maps it to a history page, a "type" integer and a date.
 */
package com.melderel.com.band.frags.main

import android.os.Bundle
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.frags.history.BandAllHistoryFragment
import com.melderel.com.band.frags.history.BandHistoryFragment
import com.melderel.com.band.frags.share.CreateShareBitmap
import com.melderel.com.band.frags.simple_history.bo.BandBOHistoryFragment
import com.melderel.com.band.frags.simple_history.temp.BandTempHistoryFragment
import com.melderel.com.band.widget.shaderBackground
import com.melderel.com.common.Common
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.Server
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.common.ui.view.TextButtonW
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.model.card.SimpleHistory
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.current.ActivityMainViewModel
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.reflect.KClass

/**
 * The screen is supplied through InitView, which ComposeFragment calls. Event observers are
 * registered in onFirstInit, and data is reloaded in initData.
 */
class BandActivityMainFragment : ComposeFragment() {

    /**
     * The view model is scoped to this fragment, so its flows survive recompositions but not the
     * fragment.
     */
    private val viewModel: ActivityMainViewModel by viewModels(factoryProducer = ActivityMainFactoryProducer)
    /**
     * Holds the step, calorie and distance targets for the current device address as text in
     * Compose state. The distance is passed through BandSetting.disFormatTwoDecimalPlaces, and
     * initData overwrites all three with fresh reads.
     */
    private val goal = listOf(
        mutableStateOf(BandSetting.getStepTarget(Factory.app().address).toString()),
        mutableStateOf(BandSetting.getCalTarget(Factory.app().address).toString()),
        mutableStateOf(
            BandSetting.disFormatTwoDecimalPlaces(BandSetting.getDisTarget(Factory.app().address))
        )
    )

    /**
     * This is Compose state, so when the sync event sets it, TopBar recomposes and shows the
     * looping sync animation only while it is true.
     */
    private var isSync by mutableStateOf(false)

    @Composable
    override fun InitView() {
        // Fills the screen with the tinted shader background, which shows through because the
        // Scaffold inside uses a transparent container colour.
        Box(
            modifier = Modifier.fillMaxSize().shaderBackground(Color(0xff8b9aff)),
            contentAlignment = Alignment.TopStart,
        ) {
            Content()
        }
    }


    override fun onFirstInit() {
        super.onFirstInit()
        // The observers are tied to this fragment as lifecycle owner, so LiveEventBus stops
        // delivering to them once the fragment is destroyed.
        LiveEventBus.get("BAND_HISTORY_SYNC_STATE", Boolean::class.java)
            .observe(this) {
                isSync = it
            }
        // the watch's heart history reached the server after the first fetch: fetch again
        LiveEventBus.get("W20_HEAR_HISTORY_UPDATE", Any::class.java).observe(this) { viewModel.update() }
        // the watch connected after the first update (the home screen connects it once the page shows): read it now
        Factory.bluetoothManager.connectState.drop(1).onEach { if (it == BleState.CONNECTED) viewModel.update() }.launchIn(lifecycleScope)
    }

    override fun initData() {
        super.initData()
        // A blank address means no device is bound, so no refresh is requested; the goal targets
        // below are still re-read either way.
        if (Factory.app().address.isNotEmpty()) {
            viewModel.update()
        }
        goal[0].value = BandSetting.getStepTarget(Factory.app().address).toString()
        goal[1].value = BandSetting.getCalTarget(Factory.app().address).toString()
        goal[2].value =
            BandSetting.disFormatTwoDecimalPlaces(BandSetting.getDisTarget(Factory.app().address))
    }


    // Returns a click handler that opens the history page matching the clicked title resource.
    private fun openFragment(
        date: String = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
    ): (Int) -> Unit = { i: Int ->
        if (Factory.app().address.isEmpty()) {
            // Without a bound device, every card click ends here with a short toast and no
            // navigation.
            ToastUtils.showShort("未添加设备，请先添加设备后再试。")
        } else {
            // Matches on the clicked card's title resource. Each title becomes a page class plus,
            // for BandHistoryFragment, a "type" integer and a date; for example, R.string.calories
            // opens BandHistoryFragment with type 5. Titles not listed do nothing.
            when (i) {
                R.string.records -> {
                    BaseActivity.show(
                        requireContext(),
                        BandAllHistoryFragment::class.java,
                        Bundle(),
                        true
                    )
                }
                R.string.steps -> {
                    // The steps, calories, distance, floors, duration and heart rate branches each
                    // build today's date here, so the date argument of openFragment reaches only
                    // the sleep and blood pressure pages.
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandHistoryFragment::class.java, Bundle().apply {
                        putInt("type", 1)
                        putString("date", date)
                    }, true)
                }
                R.string.calories -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandHistoryFragment::class.java, Bundle().apply {
                        putInt("type", 5)
                        putString("date", date)
                    }, true)
                }
                R.string.distance -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandHistoryFragment::class.java, Bundle().apply {
                        putInt("type", 2)
                        putString("date", date)
                    }, true)
                }
                R.string.floors -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandHistoryFragment::class.java, Bundle().apply {
                        putInt("type", 3)
                        putString("date", date)
                    }, true)
                }
                R.string.duration -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandHistoryFragment::class.java, Bundle().apply {
                        putInt("type", 4)
                        putString("date", date)
                    }, true)
                }
                R.string.heart_rate -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandHistoryFragment::class.java, Bundle().apply {
                        putInt("type", 7)
                        putString("date", date)
                    }, true)
                }
                // Uses the outer date parameter, so a sleep card click carries the date that
                // MoreHistory passed in with that card.
                R.string.sleep -> {
                    BaseActivity.show(
                        requireContext(),
                        BandHistoryFragment::class.java,
                        Bundle().apply {
                            putInt("type", 6)
                            putString("date", date)
                        },
                        true
                    )
                }
                // Uses the outer date parameter; BpHistory supplies the type 13 card's createDate,
                // or now when there are no readings.
                R.string.blood_pressure -> {
                    BaseActivity.show(
                        requireContext(),
                        BandHistoryFragment::class.java,
                        Bundle().apply {
                            putInt("type", 8)
                            putString("date", date)
                        },
                        true
                    )
                }
                // Blood oxygen and body temperature open their own page classes with an empty
                // bundle, so no type or date is sent.
                R.string.blood_oxygen -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandBOHistoryFragment::class.java, Bundle(), true)
                }
                R.string.body_temperature -> {
                    val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    BaseActivity.show(requireContext(), BandTempHistoryFragment::class.java, Bundle(), true)
                }
            }
        }
    }

    /**
     * Type and date are added together and only when type is non-null; a null type sends an empty
     * bundle.
     */
    private fun showFragment(
        kc: KClass<out Fragment>,
        type: Int? = null,
        date: String = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
    ) {
        BaseActivity.show(requireContext(), kc.java, Bundle().apply {
            if (type != null) {
                putInt("type", type)
                putString("date", date)
            }
        }, true)
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Content() {
        // Starts as an empty list until the view model emits, so the cards and the share figures
        // first use their fallbacks.
        val currentData by viewModel.currentDataList.collectAsState(initial = emptyList())
        val w20DisUnit = Setting.w20DisUnit
        // Insets are zero because TopBar applies statusBarsPadding itself.
        Scaffold(
            topBar = { TopBar { share(currentData) } },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            FlowRow(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each openFragment() call builds a new handler whose default date is today at the
                // time of the call; MoreHistory instead passes a date with every click.
                OtherHistory(openFragment())
                HeartHistory(openFragment())
                MoreHistory(currentData) { type, date -> openFragment(date)(type) }
            }
        }
    }

    /**
     * Reads value1 of the first card with the given type as a non-negative Int. A missing card
     * gives 0, and a value of -5 is raised to 0.
     */
    private fun type(list: List<CurrentCard>, type: Int): Int {
        return list.firstOrNull { it.type == type }?.value1?.toInt()?.coerceAtLeast(0) ?: 0
    }

    /**
     * Shares an image built from a bitmap of this fragment's view, today's date, the user name
     * (empty when absent) and figures from card types 1, 2, 5, 3 and 4. The last figure uses
     * integer division by 60, so 125 becomes 2.
     */
    private fun share(currentList: List<CurrentCard>) {
        CreateShareBitmap.shareImage(
            requireContext(),
            R.drawable.ic_new_record_sel,
            Account.getUserName() ?: "",
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),
            listOf(view).map { ConvertUtils.view2Bitmap(it) },
            type(currentList, 1),
            type(currentList, 2).toDouble(),
            type(currentList, 5),
            type(currentList, 3),
            type(currentList, 4) / 60
        )
    }

    @Composable
    private fun OtherHistory(
        onClick: (Int) -> Unit = {}
    ) {
        // Until the flow emits, this is empty, so the card shows a default BandSportCard and
        // charts with no points.
        val list by viewModel.thisDayHistoryList.collectAsState(initial = emptyList())
        // Hour 0 holds the totals of the whole day.
        val thisDay = list.firstOrNull { it.hour == 0 } ?: BandSportCard()
        val totalSteps = thisDay.walkStep + thisDay.runStep
        val totalCal = thisDay.walkCal + thisDay.runCal
        val totalDis = thisDay.walkDistance + thisDay.runDistance
        val w20DisUnit = Setting.w20DisUnit
        val summaryList = mutableListOf<String>()
        summaryList.add(totalSteps.toString())
        // Calories are divided by 10 and truncated: walkCal 1200 plus runCal 345 gives 154.5,
        // which shows as 154.
        summaryList.add((totalCal / 10f).toInt().toString())
        // Distance is divided by 1000 when w20DisUnit is 0 and by 1609.344 otherwise before
        // formatting; for example, 3218.688 gives 2.0 when w20DisUnit is 1.
        summaryList.add(
            BandSetting.disFormatTwoDecimalPlaces(
                totalDis / (if (w20DisUnit == 0) 1000f else 1609.344f)
            )
        )
        val chartList = mutableListOf<Map<Float, Float>>()

        val step = mutableMapOf<Float, Float>()
        val cal = mutableMapOf<Float, Float>()
        val dis = mutableMapOf<Float, Float>()
        // Only hours 1 to 24 that have a record get a chart point. Missing hours are left out
        // rather than set to 0, and points are inserted in ascending hour order.
        for (i in 1..24) {
            list.firstOrNull { it.hour == i }?.run {
                val index = i.toFloat()
                step[index] = (walkStep + runStep).toFloat()
                cal[index] = (walkCal + runCal) / 10f
                dis[index] = (walkDistance + runDistance) / 1000f
            }
        }
        // chartList, summaryList, iconList, itemList, unitList and colorList are parallel lists.
        // Index 0 is steps, 1 is calories, 2 is distance, and any extras follow in the order the
        // device model lists them.
        chartList.add(step)
        chartList.add(cal)
        chartList.add(dis)
        val iconList = mutableListOf(
            R.drawable.home_ic_foot,
            R.drawable.home_ic_fire,
            R.drawable.home_ic_juli,
        )
        val itemList = mutableListOf(
            R.string.steps,
            R.string.calories,
            R.string.distance,
        )
        val unitList = mutableListOf(
            R.string.step,
            R.string.kcal,
            if (w20DisUnit == 0) R.string.km else R.string.mi,
        )
        val colorList = mutableListOf(
            WearbudsTheme.colors.primary,
            Color(0xfffbac2d),
            Color(0xff00abfb)
        )

        // Adds extra cards for the last used band model. A model missing from the map adds none,
        // and titles other than floors and duration are ignored. Each branch appends to all six
        // lists, because the loop below indexes every list by iconList's indices.
        DeviceModel.mainTopShowItem[Setting.bandLastDeviceModel]?.forEach {
            if (it == R.string.floors) {
                iconList.add(R.drawable.ic_home_louti)
                itemList.add(R.string.floors)
                unitList.add(R.string.f)
                colorList.add(Color(0xff607d8b))
                // The chart plots each hour's climbFloor, while the summary uses the day total
                // from hour 0.
                val sel: (BandSportCard) -> Float = { it.climbFloor.toFloat() }
                chartList.add(
                    LinkedHashMap<Float, Float>().apply {
                        for (i in 1..24) {
                            list.firstOrNull { it.hour == i }?.run {
                                val index = i.toFloat()
                                this@apply[index] = sel(this)
                            }
                        }
                    }
                )
                summaryList.add(thisDay.climbFloor.toString())
            } else if (it == R.string.duration) {
                iconList.add(R.drawable.ic_home_naozhong)
                itemList.add(R.string.duration)
                unitList.add(R.string.min)
                colorList.add(Color(0xffffeb00))
                // The chart's per-hour duration is walk time plus run time (seconds) in minutes,
                // matching the summary added below and the duration page.
                val sel: (BandSportCard) -> Float = { (it.walkTime + it.runTime) / 60f }
                chartList.add(
                    LinkedHashMap<Float, Float>().apply {
                        for (i in 1..24) {
                            list.firstOrNull { it.hour == i }?.run {
                                val index = i.toFloat()
                                this@apply[index] = sel(this)
                            }
                        }
                    }
                )
                // Integer minutes: 3750 seconds of walking plus running gives 62.
                summaryList.add(((thisDay.walkTime + thisDay.runTime) / 60).toString())
            }
        }

        // Emits one chart card per entry. Each card is dated today through the yy-MM-dd string
        // that timeFormat expands, and all cards share one click handler that receives the card's
        // title resource.
        for (i in iconList.indices) {
            ActivityWithChartItem(
                iconList[i],
                itemList[i],
                summaryList[i],
                unitList[i],
                colorList[i],
                TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd")).timeFormat(),
                data = chartList[i],
                onClick = onClick
            )
        }
    }

    @Composable
    private fun HeartHistory(
        onClick: (Int) -> Unit = {}
    ) {
        // collectAsState is called with no initial value here, which compiles only when this flow
        // is a StateFlow.
        val list by viewModel.thisDayHeartHistoryList.collectAsState()
        // Shows the hrValue with the greatest timeIndex, or the no-value text when the day has no
        // readings.
        val newHeart =
            list.maxByOrNull { it.timeIndex }?.hrValue?.toString() ?: StringUtils.getString(R.string.no_value)

        val heartList = mutableMapOf<Float, FloatArray>()
        // Groups readings by hour, where the fourth dash-separated part of the yyyy-MM-dd-HH key
        // is the hour, so "09" becomes 9f. Readings of 72, 65 and 80 in that hour become the
        // sorted array 65, 72, 80.
        list.groupBy {
            it.timeIndex.toDateString("yyyy-MM-dd-HH")
        }.forEach { (key, value) ->
            val hour = key.split("-")[3].toFloat()
            heartList[hour] = value.map { it.hrValue.toFloat() }.sorted().toFloatArray()
        }

        ActivityWithChartItem(
            R.drawable.home_ic_heart_rate,
            R.string.heart_rate,
            newHeart,
            R.string.bpm,
            Color(0xffff0053),
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd")).timeFormat(),
            heartData = heartList,
            onClick = onClick
        )
    }

    @Composable
    private fun BpHistory(list: List<CurrentCard>, onClick: (Int, String) -> Unit) {
        // Card type 13 holds the readings as a JSON array in its json field. A missing card gives
        // "[]", and any text not starting with "[" is treated as no readings.
        val bpDataList = list.firstOrNull { it.type == 13 }?.json ?: "[]"
        val bpList = if (bpDataList.startsWith("[")) {
            GsonUtils.fromJson<List<SimpleHistory>>(
                bpDataList,
                GsonUtils.getListType(SimpleHistory::class.java)
            )
        } else {
            emptyList()
        }
        // Shows the value of the reading with the latest date, such as "120/80", or the no-value
        // text.
        val newBP =
            bpList.maxByOrNull { it.date }?.value ?: StringUtils.getString(R.string.no_value)
        // Hourly averages of systolic / diastolic values ("sbp/dbp").
        val bpMap = mutableMapOf<Float, FloatArray>()
        // Each value must be two integers separated by "/", or the split and toInt throw. Averages
        // use integer division: 120/80 and 131/90 in one hour give 125 and 85.
        bpList.groupBy {
            it.date.toDateString("yyyy-MM-dd-HH")
        }.forEach { (key, value) ->
            val sbps = value.sumOf { it.value.split("/")[0].toInt() } / value.size
            val dbps = value.sumOf { it.value.split("/")[1].toInt() } / value.size
            val hour = key.split("-")[3].toFloat()
            bpMap[hour] = floatArrayOf(sbps.toFloat(), dbps.toFloat())
        }
        // With readings present, the card and its click use the type 13 card's createDate, or now
        // if that is null; with no readings, they use now.
        val date = if (bpList.isNotEmpty()) list.firstOrNull { it.type == 13 }
            ?.createDate?.toDateString() ?: TimeUtils.getNowMills().toDateString()
        else TimeUtils.getNowMills().toDateString()
        // Uses the same per-hour array chart as heart rate, and the click passes the chosen date
        // so openFragment opens the blood pressure page with it.
        ActivityWithChartItem(
            R.drawable.xueya_history_icon,
            R.string.blood_pressure,
            newBP,
            R.string.mmhg,
            Color(0xffff5c00),
            date.timeFormat(),
            heartData = bpMap,
            onClick = { it: Int ->
                onClick(it, date)
            }
        )
    }

    @Composable
    private fun MoreHistory(
        list: List<CurrentCard>,
        onClick: (Int, String) -> Unit
    ) {
        // The no-value text is shared by every value card whose source card is missing.
        val cannotMeasure = stringResource(R.string.no_value)
        val iconList = mutableListOf(R.drawable.home_ic_sleep)
        val itemList = mutableListOf(R.string.sleep)
        val unitList = mutableListOf(R.string.hour)
        val colorList = mutableListOf(Color(0xff7a6fff))
        // Sleep always comes first. It takes card type 7's value1 divided by 60, so 450 becomes
        // 7.5 hours before formatting; its date is that card's date, or "" when the card is
        // absent.
        val valueList = mutableListOf(
            list.firstOrNull { it.type == 7 }?.let {
                BandSetting.disFormatTwoDecimalPlaces(it.value1 / 60f)
            } ?: cannotMeasure
        )
        val timeList = mutableListOf(
            list.firstOrNull { it.type == 7 }?.date ?: ""
        )
        // Optional value cards for the last used band model follow, built with the same parallel
        // lists as above.
        DeviceModel.mainShowItem[Setting.bandLastDeviceModel]?.forEach {
            if (it == R.string.blood_oxygen) {
                iconList.add(R.drawable.home_ic_xueyang)
                itemList.add(it)
                unitList.add(R.string.spo2)
                colorList.add(Color(0xffff715c))
                // Type 14 is shown with a percent sign, so a value1 of 97 gives "97%".
                valueList.add(
                    list.firstOrNull { it.type == 14 }?.let { "${it.value1}%" } ?: cannotMeasure
                )
                timeList.add(
                    list.firstOrNull { it.type == 14 }?.date ?: ""
                )
            } else if (it == R.string.body_temperature) {
                // Temperature is hidden for W26 devices whose serial has one of these codes at
                // characters 6 to 9. A null serial keeps the card, and a non-null serial shorter
                // than 10 characters makes substring throw.
                if (!(Setting.bandLastDeviceModel == DeviceModel.All.W26
                            && Band.getDeviceSN()?.substring(6, 10) in listOf("8401", "8427", "8441"))
                ) {
                    iconList.add(R.drawable.home_ic_tiwen)
                    itemList.add(it)
                    unitList.add(R.string.c)
                    colorList.add(Color(0xff00d187))
                    valueList.add(
                        list.firstOrNull { it.type == 15 }?.let { "${it.value1}" } ?: cannotMeasure
                    )
                    timeList.add(
                        list.firstOrNull { it.type == 15 }?.date ?: ""
                    )
                }

            } else if (it == R.string.blood_pressure) {
                // The blood pressure card is composed here, inside the loop, so in the grid it
                // comes before the sleep card and the other value cards, which are emitted only
                // after the loop.
                BpHistory(list) { it, date ->
                    openFragment(date)(it)
                }
            }
        }
        // Each click passes the title and the card's raw date string, which Content turns into
        // openFragment(date)(title).
        for (i in iconList.indices) {
            ActivityWithValueItem(
                iconList[i],
                itemList[i],
                valueList[i],
                unitList[i],
                colorList[i],
                timeList[i],
                onClick
            )
        }


    }

    // Formats a yy-MM-dd date for display; an empty string means today.
    private fun String.timeFormat() = TimeUtils.millis2String(
        if (isEmpty()) TimeUtils.getNowMills() else TimeUtils.string2Millis(
            "20" + this,
            "yyyy-MM-dd"
        ),
        if (Common.server == Server.CHINA) "M月d日" else "MMM d"
    )

    @Composable
    private fun TopBar(
        onShareClick: () -> Unit
    ) {
        // The title area and the share button sit in one 52 dp row below the status bar, and the
        // Spacer pushes the share icon to the end.
        Row(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(52.dp)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With a bound device, the title is the model's display name from mainTitleShow, or
            // the app name for models without one.
            if (Factory.app().address.isNotEmpty()) {
                Text(
                    text = DeviceModel.mainTitleShow[Setting.bandLastDeviceModel]
                        ?: stringResource(R.string.app_name),
                    modifier = Modifier.padding(start = 8.dp),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.displaySmall,
                )

                if (isSync) {
                    // The composition loops forever while isSync is true; when isSync turns false,
                    // the animation leaves composition and stops.
                    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("synchronize.json"))
                    val lottieAnimatable by animateLottieCompositionAsState(
                        composition,
                        iterations = LottieConstants.IterateForever
                    )
                    LottieAnimation(
                        composition,
                        lottieAnimatable,
                        modifier = Modifier
                            .fillMaxHeight(0.8f)
                            .aspectRatio(1f)
                    )
                }
            } else {
                // When no device is bound, the button looks up a fragment class by name and
                // creates an instance by reflection only to pass its class to BaseActivity.show.
                TextButtonW(
                    onClick = {
                        BaseActivity.show(
                            context,
                            (ReflectUtils.reflect("com.melderel.wearbuds.frags.device.AllDeviceFragment")
                                .newInstance()
                                .get<androidx.fragment.app.Fragment>())::class.java
                        )
                    },
                    content = {
                        Text(
                            text = stringResource(R.string.no_binding_device),
                            color = WearbudsTheme.colors.textPrimary,
                            style = MaterialTheme.typography.displaySmall,
                        )
                    }
                )
            }

            Spacer(Modifier.weight(1f))

            // Calls share with the current card list; Color.Unspecified keeps the drawable's own
            // colours.
            IconButton(onClick = onShareClick) {
                Icon(
                    painter = painterResource(id = R.drawable.bg_share),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        }
    }


    /**
     * The value text is the value, a space and the unit string, and the card tint is the colour at
     * 15% alpha. A click reports the title resource. data feeds single-value hourly charts, and
     * heartData feeds per-hour value arrays.
     */
    @Composable
    private fun ActivityWithChartItem(
        icon: Int,
        title: Int,
        value: String,
        unit: Int,
        color: Color,
        time: String,
        data: Map<Float, Float> = emptyMap(),
        heartData: Map<Float, FloatArray> = emptyMap(),
        onClick: (Int) -> Unit = {}
    ) {
        ActivityItemView(
            icon,
            stringResource(title),
            "$value ${stringResource(unit)}",
            time,
            color.copy(0.15f),
            { onClick(title) }
        ) {
            ActivityWithChartItemContent(
                title,
                data,
                color,
                heartData
            )
        }
    }


    /**
     * The value slot of ActivityItemView gets the date passed through timeFormat, so an empty date
     * shows today, and the content text is empty. The click still receives the unformatted date.
     */
    @Composable
    private fun ActivityWithValueItem(
        icon: Int,
        title: Int,
        value: String,
        unit: Int,
        color: Color,
        time: String,
        onClick: (Int, String) -> Unit
    ) {
        ActivityItemView(
            icon,
            stringResource(title),
            time.timeFormat(),
            "",
            color.copy(0.15f),
            { onClick(title, time) }
        ) {
            ActivityWithValueItemContent(
                value,
                unit
            )
        }
    }

    @Composable
    private fun ActivityItemView(
        icon: Int,
        title: String,
        value: String,
        content: String,
        color: Color,
        onClick: () -> Unit = {},
        chart: @Composable () -> Unit,
    ) {
        // CardW shares this interaction source, so its press state drives a 100 ms shrink to 95%
        // and a return to full size on release.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        val scale by animateFloatAsState(
            targetValue = if (isPressed) 0.95f else 1f,
            animationSpec = tween(100),
            label = ""
        )

        // Each card is a square 48% of the row's width, so two fit per row with SpaceBetween
        // spacing in the FlowRow.
        Box(
            modifier = Modifier.fillMaxWidth(0.48f).aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            CardW(
                modifier = Modifier
                    .fillMaxSize()
                    .scale(scale),
                onClick = onClick,
                shape = MaterialTheme.shapes.large,
                interactionSource = interactionSource
            ) {
                ActivityItemViewContent(
                    color,
                    chart,
                    title,
                    icon,
                    content,
                    value
                )
            }
        }
    }
}
