/*
 * Shows one day's band summary as a two-column grid of activity tiles above a list of health
 * cards, with the rows for each chosen by the last connected device model. initWidget builds both
 * lists and hands them to their adapters. onFirstInit starts a view model for the selected date
 * and asks the helpers to load that day's data. Each emitted card list is written into the
 * matching items in place, and both adapters are then refreshed. shareImage reads the same tile
 * values back out, so tile types and titles have to stay in step with what notifyUpdate and
 * shareImage look up.
 */
package com.melderel.com.band.frags.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandMainGeneralBinding
import com.melderel.com.band.frags.history.BandHistoryFragment
import com.melderel.com.band.frags.history.content.BandSleepHistoryWeekAndMonthContentFragment
import com.melderel.com.band.frags.share.CreateShareBitmap
import com.melderel.com.band.frags.simple_history.bo.BandBOHistoryFragment
import com.melderel.com.band.frags.simple_history.bp.BandBPHistoryFragment
import com.melderel.com.band.frags.simple_history.heart.BandHeartHistoryFragment
import com.melderel.com.band.frags.simple_history.temp.BandTempHistoryFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.helper.BandW20SleepHelper
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.presenter.current.CurrentDataFactory
import com.melderel.factory_band.presenter.current.CurrentDataViewModel
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale
import kotlinx.coroutines.launch

class BandMainGeneralFragment : Fragment<FragmentBandMainGeneralBinding>() {

    private var mTopAdapter: BandMainTopAdapter? = null
    private var mAdapter: BandMainAdapter? = null
    /**
     * The selected day, defaulting to today. onFirstInit parses it with the pattern yy-MM-dd, and
     * it is also copied into every history bundle and into the view-model factory.
     */
    private var date = TimeUtils.getNowMills().toDateString()

    /**
     * Health cards below the grid; notifyUpdate locates entries by title, so each title should
     * appear at most once.
     */
    private val generalList = arrayListOf<General>()
    /**
     * Activity tiles for the grid; the span lookup indexes this list by adapter position, so its
     * order must match what the top adapter shows.
     */
    private val topGeneralList = arrayListOf<TopGeneral>()


    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) = FragmentBandMainGeneralBinding.inflate(inflater,container,false)

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // Keeps today's date when the arguments have no "date" entry.
        date = bundle.getString("date", TimeUtils.getNowMills().toDateString())
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The adapters must exist before the two init calls, because those calls end with replace
        // on the adapters and that call is skipped while an adapter is still null.
        initRecycler()
        initGeneralTopData()
        initGeneralData()
    }

    private fun initRecycler() {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Only the tile with type 0 (steps) spans both columns, and every other tile takes
                // one. With steps, distance and floors, steps fills the first row and the other
                // two share the second.
                return if (topGeneralList[position].type == 0) {
                    2
                } else {
                    1
                }
            }

        }
        binding.viewRecyclerTop.layoutManager = layoutManager
        binding.viewRecyclerTop.addItemDecoration(LineItemDecoration())
        mTopAdapter = BandMainTopAdapter(requireActivity()).apply {
            binding.viewRecyclerTop.adapter = this
        }

        binding.viewRecycler.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = BandMainAdapter(requireActivity()).apply {
            binding.viewRecycler.adapter = this
        }
    }

    private fun initGeneralTopData() {
        // Nothing is added when the device model has no entry in mainTopShowItem, and titles that
        // match none of the branches are skipped. The first TopGeneral argument is the type that
        // shareImage searches for, and the fourth value starts at -1 until data arrives.
        DeviceModel.mainTopShowItem[Setting.getBandLastDeviceModel()]?.forEach {
            if (it == R.string.steps) {
                // createBundle numbers 1 to 5 give BandHistoryFragment its "type" and run one
                // higher than the tile type. Each bundle takes the value of date at the moment the
                // list is built.
                topGeneralList.add(
                    TopGeneral(
                        0,
                        it,
                        R.drawable.home_img_shoes,
                        -1,
                        BandHistoryFragment::class.java,
                        createBundle(1)
                    )
                )
            } else if (it == R.string.distance) {
                topGeneralList.add(
                    TopGeneral(
                        1,
                        it,
                        R.drawable.home_ic_distance,
                        -1,
                        BandHistoryFragment::class.java,
                        createBundle(2)
                    )
                )
            } else if (it == R.string.floors) {
                topGeneralList.add(
                    TopGeneral(
                        2,
                        it,
                        R.drawable.home_ic_floor,
                        -1,
                        BandHistoryFragment::class.java,
                        createBundle(3)
                    )
                )
            } else if (it == R.string.duration) {
                topGeneralList.add(
                    TopGeneral(
                        3,
                        it,
                        R.drawable.home_ic_duration,
                        -1,
                        BandHistoryFragment::class.java,
                        createBundle(4)
                    )
                )
            } else if (it == R.string.calories) {
                topGeneralList.add(
                    TopGeneral(
                        4,
                        it,
                        R.drawable.home_ic_calories,
                        -1,
                        BandHistoryFragment::class.java,
                        createBundle(5)
                    )
                )
            }
        }

        mTopAdapter?.replace(topGeneralList)
    }

    /**
     * Turns both RecyclerViews into bitmaps and passes them to CreateShareBitmap with the user
     * name and "20" prefixed to the two-digit-year date. It also passes the tile values in the
     * order steps, distance (as a Double), calories, floors, duration. A tile still at -1, or
     * absent for this device, is passed as 0.
     */
    fun shareImage(){
        // negative placeholder values are shared as 0
        CreateShareBitmap.shareImage(
            requireContext(),
            R.drawable.tabbar_ic_record_sel,
            (Account.getUserName()?:""),
            "20"+date ,
            arrayListOf(binding.viewRecyclerTop,binding.viewRecycler).map { ConvertUtils.view2Bitmap(it) },
            topGeneralList.find { it.type == 0 }?.value?.coerceIn(0, Int.MAX_VALUE) ?: 0,
            topGeneralList.find { it.type == 1 }?.value?.coerceIn(0, Int.MAX_VALUE)?.toDouble() ?: 0.0,
            topGeneralList.find { it.type == 4 }?.value?.coerceIn(0, Int.MAX_VALUE) ?: 0,//卡路里进行展示
            topGeneralList.find { it.type == 2 }?.value?.coerceIn(0, Int.MAX_VALUE) ?: 0,
            topGeneralList.find { it.type == 3 }?.value?.coerceIn(0, Int.MAX_VALUE) ?: 0
        )
    }

    private fun initGeneralData() {
        // The first General argument is 0 for ordinary value cards and 1 for the fitness record
        // card. Cards start with the no_value text and an empty time until notifyUpdate fills
        // them.
        DeviceModel.mainShowItem[Setting.getBandLastDeviceModel()]?.forEach {
            if (it == R.string.heart_rate) {
                generalList.add(
                    General(
                        0,
                        it,
                        R.drawable.home_ic_heart_rate,
                        StringUtils.getString(R.string.no_value),
                        StringUtils.getString(R.string.bpm),
                        "",
                        BandHeartHistoryFragment::class.java
                    )
                )
            } else if (it == R.string.sleeping) {
                // The sleep card opens the shared history screen with type 6, while other cards
                // name their own history fragment and pass no bundle.
                generalList.add(
                    General(
                        0,
                        it,
                        R.drawable.home_ic_sleep,
                        StringUtils.getString(R.string.no_value),
                        StringUtils.getString(R.string.hour),
                        "",
                        BandHistoryFragment::class.java,
                        bundle = createBundle(6)
                    )
                )
            }else if (it == R.string.fitness_record) {
                generalList.add(
                    General(
                        1,
                        it,
                        0,
                        "",
                        "",
                        "",
                        null
                    )
                )
            } else if (it == R.string.blood_pressure) {
                    // The card is left out only when the device is a W26 and characters 6 to 9 of
                    // its serial match one of the listed codes. Because || short-circuits,
                    // substring is evaluated only for W26 devices, and it needs a serial of at
                    // least 10 characters.
                    if (Setting.getBandLastDeviceModel() != DeviceModel.All.W26 ||
                        !listOf("8404", "8401", "8427").contains(Band.deviceSN.substring(6, 10))
                    ) {
                        generalList.add(
                            General(
                                0,
                                it,
                                R.drawable.xueya_history_icon,
                                StringUtils.getString(R.string.no_value),
                                "mmHg",
                                "",
                                BandBPHistoryFragment::class.java
                            )
                        )
                    }
            } else if (it == R.string.blood_oxygen) {
                generalList.add(
                    General(
                        0,
                        it,
                        R.drawable.xueyang_history_icon,
                        StringUtils.getString(R.string.no_value),
                        "SpO2",
                        "",
                        BandBOHistoryFragment::class.java
                    )
                )
            } else if (it == R.string.body_temperature) {
                // Same filter as for blood pressure, but without "8404": a W26 whose serial has
                // that code still shows temperature while blood pressure is hidden.
                if (Setting.getBandLastDeviceModel() != DeviceModel.All.W26 ||
                    !listOf("8401", "8427").contains(
                        Band.deviceSN.substring(
                            6,
                            10
                        )
                    )) {
                    generalList.add(
                        General(
                            0,
                            it,
                            R.drawable.wenduji_history_icon,
                            StringUtils.getString(R.string.no_value),
                            "℃",
                            "",
                            BandTempHistoryFragment::class.java
                        )
                    )
                }
            }
        }

        mAdapter?.replace(generalList)
    }

    override fun onFirstInit() {
        super.onFirstInit()

        // The factory receives the selected date, so the view model serves data for that day.
        val viewModel: CurrentDataViewModel by viewModels { CurrentDataFactory(date) }

        // The collector is tied to the fragment's lifecycleScope, and each emitted list goes to
        // notifyUpdate.
        lifecycleScope.launch {
            viewModel.liveData.collect {
                notifyUpdate(it)
            }
        }

        viewModel.start()

        // The sleep search runs only when the selected date is today. Sport data is requested for
        // any date, using the app's stored device address.
        if (TimeUtils.isToday(date, TimeUtils.getSafeDateFormat("yy-MM-dd"))) {
            //只有点的是今天的数据才触发
            BandW20SleepHelper.search(Factory.app().address, date)
        }
        BandSportHelper.getBandMainPageData(Factory.app().address, date)
    }

    override fun initData() {
        super.initData()
        mTopAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds arguments for the history screens: "type" picks the metric, and "date" is the current
     * value of date.
     */
    private fun createBundle(i: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("type", i)
        bundle.putString("date", date)
        return bundle
    }

    /**
     * Matches each card to an item by resource title and overwrites its fields. When a device
     * lacks that item, find returns null and the card is dropped. Card types without a branch are
     * ignored.
     */
    private fun notifyUpdate(cardList: List<CurrentCard>) {
        cardList.forEach {
            when (it.type) {
                1 -> {
                    // value1 is cut to an Int, so the fractional part of a step or distance
                    // reading is discarded.
                    topGeneralList.find { item -> item.title == R.string.steps }?.value =
                        it.value1.toInt()
                }
                2 -> {
                    topGeneralList.find { item -> item.title == R.string.distance }?.value =
                        it.value1.toInt()
                }
                3 -> {
                    topGeneralList.find { item -> item.title == R.string.floors }?.value =
                        it.value1.toInt()
                }
                4 -> {
                    topGeneralList.find { item -> item.title == R.string.duration }?.value =
                        it.value1.toInt()
                }
                5 -> {
                    topGeneralList.find { item -> item.title == R.string.calories }?.value =
                        it.value1.toInt()
                }
                6 -> {
                    generalList.find { item -> item.title == R.string.heart_rate }?.value =
                        it.value1.toInt().toString()
                    // The time shown is the card's creation time as HH:mm.
                    generalList.find { item -> item.title == R.string.heart_rate }?.time =
                        it.createDate.toDateString("HH:mm")
                }
                7 -> {
                    // value1 holds minutes and is shown as hours with two decimals: 450 minutes
                    // gives 450 / 60 = 7.5, shown as "7.50". Locale.CHINA makes the decimal
                    // separator a dot.
                    generalList.find { item -> item.title == R.string.sleeping }?.value =
                        String.format(Locale.CHINA,"%.02f",(it.value1 / 60f))
                    // The time field of the sleep card carries value2 formatted by minToString
                    // instead of a clock time.
                    generalList.find { item -> item.title == R.string.sleeping }?.time =
                        BandSleepHistoryWeekAndMonthContentFragment.minToString(it.value2.toInt())
                }
                12->{
                    // Fitness and blood pressure cards receive the raw json string, left for the
                    // adapter to interpret.
                    generalList.find { item -> item.title == R.string.fitness_record }?.value =
                        it.json
                }
                13 -> {
                    generalList.find { item -> item.title == R.string.blood_pressure }?.value =
                        it.json
                    generalList.find { item -> item.title == R.string.blood_pressure }?.time =
                        it.createDate.toDateString("HH:mm")
                }
                14 -> {
                    generalList.find { item -> item.title == R.string.blood_oxygen }?.value =
                        "${it.value1}%"
                    generalList.find { item -> item.title == R.string.blood_oxygen }?.time =
                        it.createDate.toDateString("HH:mm")
                }
                15 -> {
                    generalList.find { item -> item.title == R.string.body_temperature }?.value =
                        it.value1.toString()
                    generalList.find { item -> item.title == R.string.body_temperature }?.time =
                        it.createDate.toDateString("HH:mm")
                }
                else -> {
                }
            }
        }

        // Items were changed in place, so a full refresh of both adapters is used to redraw them.
        mTopAdapter?.notifyDataSetChanged()
        mAdapter?.notifyDataSetChanged()
    }
}
