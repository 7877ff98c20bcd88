/*
 * Shows walking plus running distance history for one day, one week or one month as a bar chart
 * with a total line underneath. The date argument picks the mode. Commas mean week mode, three
 * dash-separated parts mean day mode, and anything else means month mode. The same test shapes the
 * x-axis in initWidget and chooses the matching presenter in initPresenter. After onFirstInit
 * starts the presenter, notifyStepUpdate receives the cards, plots them through setData and writes
 * the total to tvTotal. Both the bars and the total read Setting.w20DisUnit to choose between
 * kilometres and miles.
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
import com.melderel.com.factory.persistence.Setting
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
 *    desc   : 手环距离历史详情页面
 */
class BandDistanceHistoryContentFragment :
    PresenterFragment<FragmentBandSportHistoryContentBinding, BandSportContract.Presenter>(),
    BandSportContract.View {
    /**
     * Defaults to today in yy-MM-dd, so the fragment falls back to day mode when no argument is
     * given.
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
        // A missing "date" key falls back to today, which keeps day mode as the default.
        date = bundle.getString(
            "date",
            toDateString(TimeUtils.getNowMills(), "yy-MM-dd")
        )
    }

    override fun initWidget(root: View) {
        super<PresenterFragment>.initWidget(root)
        // Week mode puts bars at positions 1 to 7, with half a unit of room after the last one.
        if (date.contains(",")) {
            binding.sportHistoryChart.xAxis.axisMaximum = 7.5f
            binding.sportHistoryChart.xAxis.setLabelCount(7)
            binding.sportHistoryChart.xAxis.setValueFormatter(BandWalkHistoryContentFragment.valueFormatter())
        } else if (date.split("-").toTypedArray().size == 3) {
            // Day mode places bars by hour up to 24, with room after the last one.
            binding.sportHistoryChart.xAxis.axisMaximum = 24.5f
        } else {
            // Month mode takes the axis maximum from the date value itself.
            binding.sportHistoryChart.xAxis.axisMaximum = BandWalkHistoryContentFragment.createMaximum(date)
            binding.sportHistoryChart.xAxis.setLabelCount(6)
        }
        BandWalkHistoryContentFragment.setMarker(
            binding.sportHistoryChart,
            date,
            1
        )
    }

    override fun initPresenter(): BandSportContract.Presenter? {
        // This must repeat the test in initWidget, so the presenter's data fits the chosen axis
        // layout.
        return if (date.contains(",")) {
            BandWeekSportPresenter(this, date)
        } else if (date.split("-").toTypedArray().size == 3) {
            BandDaySportPresenter(this, date)
        } else {
            BandMonthSportPresenter(this, date)
        }
    }

    override fun notifyStepUpdate(walkCards: List<BandSportCard>) {
        // Skips results that arrive while the fragment is not attached, so binding is not touched.
        if (isAdded) {
            updateWidget(walkCards)
        }
    }

    private fun updateWidget(cards: List<BandSportCard>) {
        if (date.contains(",")) {
            // 周数据：只保留该周的日期，并把 day 改为在该周中的序号
            val days =
                date.split(",").toTypedArray()
            // Keeps only the cards whose formatted date is one of the listed week dates and
            // replaces day with its 1-based position. For example, "24-05-06" as the first entry
            // gives day 1. The change is made on the card objects themselves.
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
                        it.day = days
                            .indexOf(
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

        // The sum runs over every card received, including any that were filtered out of the week
        // chart.
        var totalDistance = 0f
        for (card in cards) {
            // A setting of 0 divides the raw distance by 1000 and labels it km. Any other value
            // also multiplies by 0.621 and labels it mi. For example, 3000 + 2000 gives 5.0 km or
            // 3.105 mi.
            totalDistance += if (Setting.w20DisUnit == 0) {
                (card.walkDistance + card.runDistance) / 1000f
            } else {
                (card.walkDistance + card.runDistance) / 1000f * 0.621f
            }
        }
        val history = StringBuilder()
            .append(StringUtils.getString(R.string.total_1))
            .append(
                String.format(
                    StringUtils.getString(R.string.xd_big_strong_xs),
                    BandSetting.disFormatTwoDecimalPlaces(totalDistance),
                    StringUtils.getString(if (Setting.w20DisUnit == 0) R.string.km else R.string.mi)
                )
            )
        // The built text goes through htmlDecode, so any HTML entities or markup in it are decoded
        // before display.
        binding.tvTotal.text = EncodeUtils.htmlDecode(history.toString())
    }

    private fun setData(vararg cards: BandSportCard) {
        val values = ArrayList<BarEntry>()
        for (bandWalkCard in cards) {
            // Uses the same conversion as the total, so the bars and the total line share one
            // unit.
            val value =
                if (Setting.w20DisUnit == 0) {
                    (bandWalkCard.walkDistance + bandWalkCard.runDistance) / 1000f
                } else {
                    (bandWalkCard.walkDistance + bandWalkCard.runDistance) / 1000f * 0.621f
                }
            // A card with hour 0 is plotted at its day value, which covers week positions 1 to 7
            // and month days. Any other hour is plotted on the hour axis.
            val entry = if (bandWalkCard.hour == 0) {
                BarEntry(bandWalkCard.day.toFloat(), value)
            } else {
                BarEntry(bandWalkCard.hour.toFloat(), value)
            }
            values.add(entry)
            // Any card with more than 100 steps makes the left axis take its maximum from the data
            // again.
            if (bandWalkCard.walkStep > 100) binding.sportHistoryChart.axisLeft.resetAxisMaximum()
        }
        binding.sportHistoryChart.setBarDataSet(values, Color(0xFF00ABFB).toArgb())
    }
}
