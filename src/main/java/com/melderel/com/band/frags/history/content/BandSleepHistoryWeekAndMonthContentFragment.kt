/*
 * Shows a week or month sleep history for the date string passed in the arguments. A value
 * containing commas is treated as a week of comma-separated yy-MM-dd days and goes to the week
 * presenter; any other value goes to the month presenter. initWidget sets up the chart axis and
 * start marker from the same string, and onFirstInit adds a child fragment before starting the
 * presenter. Each result from notifySleepUpdate goes to the child fragment first, then is reshaped
 * into numbered x-axis slots for the chart.
 */
package com.melderel.com.band.frags.history.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSleepWeekMonthHistoryContentBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.presenter.sleep.BandMonthSleepPresenter
import com.melderel.factory_band.presenter.sleep.BandWeekAndMonthSleepContract
import com.melderel.factory_band.presenter.sleep.BandWeekSleepPresenter
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Locale

//周 月
class BandSleepHistoryWeekAndMonthContentFragment :
    PresenterFragment<FragmentBandSleepWeekMonthHistoryContentBinding, BandWeekAndMonthSleepContract.Presenter>()
    , BandWeekAndMonthSleepContract.View {

    private val sleepOtherFragment = BandSleepHistoryOtherFragment()
    /**
     * Defaults to today in yy-MM-dd form when the arguments carry no "date".
     */
    private var date = TimeUtils.getNowMills().toDateString("yy-MM-dd")

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSleepWeekMonthHistoryContentBinding {
        return FragmentBandSleepWeekMonthHistoryContentBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        FragmentUtils.add(this.childFragmentManager, sleepOtherFragment, R.id.lay_container, true)
        presenter?.start()
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        date = bundle.getString(
            "date",
            TimeUtils.getNowMills().toDateString("yy-MM-dd")
        )
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        if (date.contains(",")) {
            //周报
            binding.chartSleep.xAxis.axisMaximum = 7.5F
            binding.chartSleep.xAxis.valueFormatter = BandWalkHistoryContentFragment.valueFormatter()
            // Prefixes "20" to the first listed day, so "24-03-04" is parsed as 2024-03-04 and its
            // millis become the chart marker.
            binding.chartSleep.marker = TimeUtils.string2Millis(
                "20" + date.split(",").first(),
                "yyyy-MM-dd"
            )
        } else {
            var suffix = date.split("-")
            // Only a two-part value such as "24-03" counts as a month; any other value leaves the
            // chart unconfigured.
            if (suffix.size == 2) {
                //月报
                binding.chartSleep.xAxis.axisMaximum =
                    BandWalkHistoryContentFragment.createMaximum(date)
                // Month start: "24-03" becomes "2024-03-01" before parsing.
                binding.chartSleep.marker = TimeUtils.string2Millis("20$date-01", "yyyy-MM-dd")
            }
        }
    }

    override fun initPresenter(): BandWeekAndMonthSleepContract.Presenter {
        return if (date.contains(",")) {
            // Uses the same comma test as initWidget, so the presenter and the chart layout agree.
            BandWeekSleepPresenter(this, date)
        } else {
            BandMonthSleepPresenter(this, date)
        }
    }

    override fun notifySleepUpdate(sleepCards: List<SleepWeekAndMonthCard>) {
        // Updates that arrive while the fragment is detached are dropped, because binding and the
        // child fragment are needed.
        if (isAdded) {
            updateWidget(sleepCards)
        }
    }

    private fun updateWidget(sleepCards: List<SleepWeekAndMonthCard>) {
        // The child gets the cards before the week branch below rewrites their date fields.
        sleepOtherFragment.updateWeedAndMonthWidget(sleepCards)
        if (sleepCards.isNotEmpty()) {
            FragmentUtils.show(sleepOtherFragment)
        }
        if (date.contains(",")) {
            val split = date.split(",")
            // filter keeps the same card objects, so onEach changes them in place; cards whose
            // date is not in the week are left out of the chart.
            var list = sleepCards.filter { split.contains(it.date) }
                .onEach {
                    // Replaces the date with its 1-based position in the week, so the second
                    // listed day becomes "2" to match the x-axis.
                    it.date = (split.indexOf(it.date) + 1).toString()
                }
            binding.chartSleep.data = list;
        } else {
            var suffix = date.split("-")
            if (suffix.size == 2) {
                val value = ArrayList<SleepWeekAndMonthCard>()
                // Builds one slot for each day from 1 to 31, so the chart always gets 31 entries;
                // a day without a card keeps the card's default values.
                for (index in 1 until 32) {
                    val listDay =
                        sleepCards.filter { it.date!!.split("-")[2].toInt() == index }
                    SleepWeekAndMonthCard()
                        .apply {
                            date = index.toString()
                            // Only the first card found for a day is used.
                            if (listDay.isNotEmpty()) {
                                awake = listDay[0].awake
                                deepSleep = listDay[0].deepSleep
                                lightSleep = listDay[0].lightSleep
                            }
                        }.run { value.add(this) }
                }
                binding.chartSleep.data = value
            }
        }
    }

    companion object {
        @JvmStatic
        fun minToString(time: Int): String {
            // Formats a minute count as HH:mm, subtracting one day at most once when the count is
            // above 1440.
            var time = time
            // For example, 1500 becomes 60 and prints "01:00", while exactly 1440 is not shifted
            // and prints "24:00"; 45 prints "00:45".
            if (time > 24 * 60) {
                time -= 24 * 60
            }
            val h = time / 60
            val m = time % 60
            return if (time < 60) {
                StringBuilder().apply {
                    append("00:")
                    append(String.format(Locale.ENGLISH, "%02d", time))
                }.toString()
            } else {
                StringBuilder().apply {
                    append(String.format(Locale.ENGLISH, "%02d", h))
                    append(":")
                    append(String.format(Locale.ENGLISH, "%02d", m))
                }.toString()
            }
        }
    }
}
