/*
 * Shows calorie history for one day, one week or one month as a bar chart with a total line
 * underneath. The mode comes from the date argument. A comma-separated list of dates means week
 * mode, a value with three dash-separated parts means day mode, and anything else means month
 * mode. The same test sets up the chart's x-axis in initWidget and picks the presenter in
 * initPresenter. The presenter starts in onFirstInit and reports back through notifyStepUpdate.
 * That callback fills the chart through setData and writes the summed calories to tvTotal.
 */
package com.melderel.com.band.frags.history.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSportHistoryContentBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.sport.walk.BandDaySportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandMonthSportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandSportContract
import com.melderel.factory_band.presenter.sport.walk.BandWeekSportPresenter
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.BarEntry
import java.util.Locale

/**
 *    desc   : 手环卡路里历史详情页面
 */
class BandCaloriesHistoryContentFragment :
    PresenterFragment<FragmentBandSportHistoryContentBinding, BandSportContract.Presenter>(),
    BandSportContract.View {
    /**
     * Defaults to today in yy-MM-dd, so a fragment created without arguments runs in day mode.
     */
    private var date: String = toDateString(TimeUtils.getNowMills(), "yy-MM-dd")
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSportHistoryContentBinding {
        return FragmentBandSportHistoryContentBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // When the bundle has no "date" key, it falls back to today, which again gives day mode.
        date = bundle.getString(
            "date",
            toDateString(TimeUtils.getNowMills(), "yy-MM-dd")
        )
    }

    override fun initWidget(root: View) {
        super<PresenterFragment>.initWidget(root)
        // Week mode puts bars at positions 1 to 7, and 7.5 leaves half a unit of room after the
        // last bar.
        if (date.contains(",")) {
            binding.sportHistoryChart.xAxis.axisMaximum = 7.5f
            binding.sportHistoryChart.xAxis.setLabelCount(7)
            binding.sportHistoryChart.xAxis.setValueFormatter(BandWalkHistoryContentFragment.valueFormatter())
        } else if (date.split("-").toTypedArray().size == 3) {
            // Day mode places bars by hour, and 24.5 leaves room after x = 24.
            binding.sportHistoryChart.xAxis.axisMaximum = 24.5f
        } else {
            // Month mode takes the axis maximum from the date value itself.
            binding.sportHistoryChart.xAxis.axisMaximum = BandWalkHistoryContentFragment.createMaximum(date)
            binding.sportHistoryChart.xAxis.setLabelCount(6)
        }
        BandWalkHistoryContentFragment.setMarker(
            binding.sportHistoryChart,
            date,
            4
        )
    }

    override fun initPresenter(): BandSportContract.Presenter? {
        // This must use the same test as initWidget, so the presenter's data matches the axis that
        // was set up.
        return if (date.contains(",")) {
            BandWeekSportPresenter(this, date)
        } else if (date.split("-").toTypedArray().size == 3) {
            BandDaySportPresenter(this, date)
        } else {
            BandMonthSportPresenter(this, date)
        }
    }

    override fun notifyStepUpdate(walkCards: List<BandSportCard>) {
        // Results that arrive while the fragment is not attached are dropped, so binding is not
        // touched then.
        if (isAdded) {
            updateWidget(walkCards)
        }
    }

    private fun updateWidget(cards: List<BandSportCard>) {
        if (date
                .contains(",")
        ) {
            // 周数据：只保留该周的日期，并把 day 改为在该周中的序号
            val days = date.split(",").toTypedArray()
            // Keeps only the cards whose formatted date appears in days and rewrites day to its
            // 1-based position there. For example, with days "24-05-06,24-05-07", a card with year
            // 24, month 5 and day 7 formats to "24-05-07" at index 1, so day becomes 2. The map
            // changes the card objects themselves.
            val list =
                cards
                    .filter {
                        days.contains(
                            String.format(
                                Locale.ENGLISH,
                                "%02d-%02d-%02d",
                                it.year,
                                it.month,
                                it.day
                            )
                        )
                    }
                    .map {
                        it.day = days.indexOf(
                            String.format(
                                Locale.ENGLISH,
                                "%02d-%02d-%02d",
                                it.year,
                                it.month,
                                it.day
                            )
                        ) + 1
                        it
                    }
            setData(*list.toTypedArray())
        } else {
            setData(*cards.toTypedArray())
        }
        // The total adds up every card received, not only the ones kept for the week chart. Each
        // card adds (walkCal + runCal) / 10, so 1234 + 66 gives 130.0 kcal.
        var totalCalories = 0f
        for (card in cards) {
            totalCalories += (card.walkCal + card.runCal) / 10.0f
        }
        val history = StringBuilder()
            .append(StringUtils.getString(R.string.total_1))
            .append(
                String.format(
                    Locale.ENGLISH,
                    StringUtils.getString(R.string.xd_big_strong_xs),
                    BandSetting.disFormatTwoDecimalPlaces(totalCalories),
                    StringUtils.getString(R.string.kcal)
                )
            )
        // The built text goes through htmlDecode, so any HTML entities or markup in it are decoded
        // before display.
        binding.tvTotal.text = EncodeUtils.htmlDecode(history.toString())
    }

    private fun setData(vararg cards: BandSportCard) {
        val values = ArrayList<BarEntry>()
        for (card in cards) {
            val value: Float = (card.walkCal + card.runCal) / 10.0f
            // A card with hour 0 is placed by its day value instead, which is how week positions
            // and month days get onto the x-axis.
            val entry = if (card.hour != 0) {
                BarEntry(card.hour.toFloat(), value)
            } else {
                BarEntry(card.day.toFloat(), value)
            }
            values.add(entry)
            // Any card with more than 100 steps makes the left axis take its maximum from the data
            // again.
            if (card.walkStep > 100) binding.sportHistoryChart.axisLeft.resetAxisMaximum()
        }
        binding.sportHistoryChart.setBarDataSet(values, Color(0xFFFBAC2D).toArgb())
    }
}
