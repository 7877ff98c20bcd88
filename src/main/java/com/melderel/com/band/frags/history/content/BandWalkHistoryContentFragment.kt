/*
 * Shows a bar chart of step counts for a day, week or month, chosen by the shape of the date
 * argument, with a step total. initArgs sets date, initWidget sizes the x axis, initPresenter
 * picks the presenter, and notifyStepUpdate passes results to updateWidget and setData. In day
 * mode it also reveals a child fragment in lay_other and hands it the total. The companion holds
 * the weekday formatter, the month axis maximum and the marker setup, which both history fragments
 * use.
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
import com.melderel.com.band.widget.ActivityHistoryChartView
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.presenter.sport.walk.BandDaySportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandMonthSportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandSportContract
import com.melderel.factory_band.presenter.sport.walk.BandWeekSportPresenter
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Calendar
import java.util.Locale

@SuppressLint("NonConstantResourceId")
class BandWalkHistoryContentFragment :
    PresenterFragment<FragmentBandSportHistoryContentBinding, BandSportContract.Presenter>(),
    BandSportContract.View {

    private var date = TimeUtils.getNowMills().toDateString("yy-MM-dd")

    /**
     * Created along with this fragment and kept for its lifetime; it is added in onFirstInit and
     * updated only in day mode.
     */
    private val otherFragment = BandHistoryContentOtherFragment()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSportHistoryContentBinding {
        return FragmentBandSportHistoryContentBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        date = bundle.getString("date") ?: TimeUtils.getNowMills().toDateString("yy-MM-dd")
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        if (date.contains(",")) {
            binding.sportHistoryChart.xAxis.axisMaximum = 7.5f
            binding.sportHistoryChart.xAxis.labelCount = 7
            binding.sportHistoryChart.xAxis.valueFormatter = valueFormatter()
        } else if (date.split("-").size == 3) {
            binding.sportHistoryChart.xAxis.axisMaximum = 24.5f
        } else {
            binding.sportHistoryChart.xAxis.axisMaximum = createMaximum(date)
            binding.sportHistoryChart.xAxis.labelCount = 6
        }
        setMarker(binding.sportHistoryChart, date, 0)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The child is added hidden (the last argument of FragmentUtils.add) before the presenter
        // starts, so it is already attached when the first results reach updateWidget.
        FragmentUtils.add(childFragmentManager, otherFragment, R.id.lay_other, true)
        presenter?.start()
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
        if (isAdded) {
            updateWidget(walkCards)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateWidget(cards: List<BandSportCard>) {
        // Week handling matches the time fragment: cards outside the listed dates are dropped, and
        // each kept card's day becomes its 1-based index in the list, which changes the card.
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
            }.toTypedArray())
        } else {
            setData(*cards.toTypedArray())
        }
        // The total is walk plus run steps over every card, not only the cards on the chart.
        val total = cards.sumOf { it.walkStep + it.runStep }
        "${StringUtils.getString(R.string.total_1)}${
            String.format(
                StringUtils.getString(R.string.xd_big_strong_xs),
                total.toString(),
                StringUtils.getString(R.string.steps)
            )
        }".also {
            // tvTotal gets the steps_in_total resource, formatted with total and then
            // HTML-decoded.
            binding.tvTotal.text = EncodeUtils.htmlDecode(
                String.format(StringUtils.getString(R.string.steps_in_total), total)
            )
        }
        // In day mode with data, the child is shown and told whether date is today, comparing it
        // with the current time in the same "yy-MM-dd" format.
        if (date.split("-").size == 3 && cards.isNotEmpty()) {
            FragmentUtils.show(otherFragment)
            otherFragment.updateWidget(
                TimeUtils.getNowMills().toDateString("yy-MM-dd") == date,
                total
            )
        }
    }

    private fun setData(vararg sportCard: BandSportCard) {
        val entries = ArrayList<BarEntry>()
        sportCard.forEach {
            // Bar height is the step sum; x is hour when non-zero, otherwise day, the same
            // placement rule as the time chart.
            val data = if (it.hour != 0) {
                BarEntry(
                    it.hour.toFloat(),
                    (it.walkStep + it.runStep).toFloat()
                )
            } else {
                BarEntry(
                    it.day.toFloat(),
                    (it.walkStep + it.runStep).toFloat()
                )
            }
            entries.add(data)

            if (it.walkStep > 100) {
                binding.sportHistoryChart.axisLeft.resetAxisMaximum()
            }
        }
        binding.sportHistoryChart.setBarDataSet(entries, Color(0xFF00C9AE).toArgb())
    }

    companion object {
        /**
         * Maps x positions starting at 1 onto the weekday strings, beginning with sun, so x = 1
         * reads values[0]; week mode sets each card's day to this 1-based index.
         */
        fun valueFormatter(): ValueFormatter {
            return object : ValueFormatter() {
                private val values = arrayOf(
                    StringUtils.getString(R.string.sun),
                    StringUtils.getString(R.string.mon),
                    StringUtils.getString(R.string.tues),
                    StringUtils.getString(R.string.wed),
                    StringUtils.getString(R.string.thur),
                    StringUtils.getString(R.string.fri),
                    StringUtils.getString(R.string.sat),
                )

                override fun getFormattedValue(value: Float): String {
                    return values[(value.toInt() - 1).coerceIn(0, 7)]
                }
            }
        }

        /**
         * Expects date to start with "yy-MM"; the first part becomes a year after 2000 and the
         * second a 1-based month. For "24-02" the calendar is February 2024, whose actual maximum
         * is 29, giving 29.5. Setting the day to 1 keeps the month from rolling over when today
         * is, say, the 31st.
         */
        fun createMaximum(date: String): Float {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = "20${date.split("-")[0]}".toInt()
            calendar[Calendar.MONTH] = date.split("-")[1].toInt() - 1
            calendar[Calendar.DAY_OF_MONTH] = 1
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 0.5f
        }

        fun setMarker(
            sportHistoryChartView: ActivityHistoryChartView,
            date: String,
            type: Int
        ) {
            // A week uses marker mode 1 with the millis of the first listed date. A day uses mode
            // 0 with no start time, and a month uses mode 2 with its first day. The "20" prefix
            // turns the yy year into yyyy for string2Millis.
            if (date.contains(",")) {
                sportHistoryChartView.setMarker(
                    type,
                    1,
                    TimeUtils.string2Millis("20${date.split(",").first()}", "yyyy-MM-dd")
                )
            } else if (date.split("-").size == 3) {
                sportHistoryChartView.setMarker(type, 0, 0L)
            } else {
                sportHistoryChartView.setMarker(
                    type,
                    2,
                    TimeUtils.string2Millis("20${date}-01", "yyyy-MM-dd")
                )
            }
        }
    }
}
