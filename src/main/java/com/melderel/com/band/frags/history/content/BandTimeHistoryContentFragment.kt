/*
 * Shows a bar chart of sport time for a day, week or month, chosen by the shape of the date
 * argument, with a total in hours and minutes. initArgs sets date, then initWidget sizes the x
 * axis and initPresenter picks the presenter using the same three-way test. The presenter reports
 * cards through notifyStepUpdate, which passes them to updateWidget to place bars via setData and
 * write the total. The axis helpers come from BandWalkHistoryContentFragment's companion.
 */
package com.melderel.com.band.frags.history.content

import android.annotation.SuppressLint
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
import com.melderel.factory_band.presenter.sport.walk.BandDaySportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandMonthSportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandSportContract
import com.melderel.factory_band.presenter.sport.walk.BandWeekSportPresenter
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.BarEntry

import java.util.Locale

class BandTimeHistoryContentFragment :
    PresenterFragment<FragmentBandSportHistoryContentBinding, BandSportContract.Presenter>(),
    BandSportContract.View {

    /**
     * Defaults to today as "yy-MM-dd", which is day mode; initArgs replaces it when the bundle
     * holds a date.
     */
    private var date = TimeUtils.getNowMills().toDateString("yy-MM-dd")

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
        date = bundle.getString("date") ?: TimeUtils.getNowMills().toDateString("yy-MM-dd")
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The x axis maximum sits half a slot past the last bar: 7.5 for seven weekdays, 24.5 for
        // hours, and days in the month plus 0.5 otherwise.
        if (date.contains(",")) {
            binding.sportHistoryChart.xAxis.axisMaximum = 7.5f
            binding.sportHistoryChart.xAxis.labelCount = 7
            binding.sportHistoryChart.xAxis.valueFormatter =
                BandWalkHistoryContentFragment.valueFormatter()
        } else if (date.split("-").size == 3) {
            binding.sportHistoryChart.xAxis.axisMaximum = 24.5f
        } else {
            binding.sportHistoryChart.xAxis.axisMaximum =
                BandWalkHistoryContentFragment.createMaximum(date)
            binding.sportHistoryChart.xAxis.labelCount = 6
        }
        // Passes marker type 3 where the walk fragment passes 0; the date string supplies the mode
        // and the start time.
        BandWalkHistoryContentFragment.setMarker(binding.sportHistoryChart, date, 3)
    }

    // Comma-separated dates mean a week, "yy-MM-dd" a single day, anything else a month.
    override fun initPresenter(): BandSportContract.Presenter {
        return if (date.contains(",")) {
            BandWeekSportPresenter(this, date)
        } else if (date.split("-").size == 3) {
            BandDaySportPresenter(this, date)
        } else {
            BandMonthSportPresenter(this, date)
        }
    }

    override fun notifyStepUpdate(walkCards: List<BandSportCard>) {
        // Results that arrive while the fragment is not added are dropped, because updateWidget
        // touches binding and resources.
        if (isAdded) {
            updateWidget(walkCards)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateWidget(cards: List<BandSportCard>) {
        // In week mode, only cards whose year, month and day, formatted as "%02d-%02d-%02d", match
        // a listed date are kept. Each kept card's day is overwritten with its 1-based position in
        // the list, so the third date lands at x = 3 for the weekday formatter. This changes the
        // cards that were passed in.
        if (date.contains(",")) {
            val ss = date.split(",").toTypedArray()
            setData(*cards.filter {
                ss.contains(
                    String.format(
                        Locale.ENGLISH,
                        "%02d-%02d-%02d",
                        it.year,
                        it.month,
                        it.day
                    )
                )
            }.map {
                it.day = ss.indexOf(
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
                .toTypedArray())
        } else {
            setData(*cards.toTypedArray())
        }
        // Each card's time is divided by 60 with integer division before summing, so per-card
        // remainders are lost. A total of 130 prints as 2 hours and 10 minutes. The sum covers
        // every card, including those the week filter left off the chart.
        val total = cards.sumOf { (it.walkTime + it.runTime) / 60 }
        binding.tvTotal.text = EncodeUtils.htmlDecode(
            "${StringUtils.getString(R.string.total_1)}${
                String.format(
                    StringUtils.getString(R.string.xd_big_strong_xs),
                    (total / 60).toString(),
                    StringUtils.getString(R.string.hour)
                )
            }${
                String.format(
                    StringUtils.getString(R.string.xd_big_strong_xs),
                    (total % 60).toString(),
                    StringUtils.getString(R.string.min)
                )
            }"
        )
    }

    private fun setData(vararg sportCard: BandSportCard) {
        val entries = ArrayList<BarEntry>()
        sportCard.forEach {
            // A non-zero hour sets the x position; otherwise day is used, which covers week and
            // month cards and also any card from hour 0.
            val data = if (it.hour != 0) {
                BarEntry(
                    it.hour.toFloat(),
                    (it.walkTime + it.runTime) / 60f
                )
            } else {
                BarEntry(
                    it.day.toFloat(),
                    (it.walkTime + it.runTime) / 60f
                )
            }
            entries.add(data)

            // resetAxisMaximum returns the left axis to automatic scaling; this test reads
            // walkStep, not time.
            if (it.walkStep > 100) {
                binding.sportHistoryChart.axisLeft.resetAxisMaximum()
            }
        }
        binding.sportHistoryChart.setBarDataSet(entries, Color(0xFFFFEB00).toArgb())
    }
}
