/*
 * Shows one day of sleep data as a chart plus a summary panel. The presenter is created for the
 * day held in date. onFirstInit adds the summary fragment hidden and starts the presenter. The
 * presenter answers through notifySleepUpdate, whose cards are sorted by start and handed to both
 * the chart and the summary. minToString is shared with the summary fragment to print minute
 * counts as clock times.
 */
package com.melderel.com.band.frags.history.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSleepHistoryDayContentBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.card.SleepCard
import com.melderel.factory_band.presenter.sleep.BandDaySleepContract
import com.melderel.factory_band.presenter.sleep.BandDaySleepPresenter
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

class BandSleepHistoryDayContentFragment : PresenterFragment<FragmentBandSleepHistoryDayContentBinding, BandDaySleepContract.Presenter>(),
    BandDaySleepContract.View {

    private val sleepOtherFragment = BandSleepHistoryOtherFragment()

    /**
     * Defaults to today in yy-MM-dd. initArgs replaces it with the "date" argument, and the
     * presenter only sees the value present when initPresenter runs.
     */
    private var date: String = TimeUtils.getNowMills().toDateString("yy-MM-dd")

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        date = bundle.getString(
            "date",
            TimeUtils.getNowMills().toDateString("yy-MM-dd")
        )
    }

    override fun initPresenter(): BandDaySleepContract.Presenter = BandDaySleepPresenter(this, date)

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSleepHistoryDayContentBinding {
        return FragmentBandSleepHistoryDayContentBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Chart x values are minutes, printed as HH:mm.
        binding.chartSleep.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return minToString(value.toInt())
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The last argument adds the summary hidden. updateWidget shows it once a non-empty list
        // arrives, and nothing here hides it again.
        FragmentUtils.add(
            childFragmentManager,
            sleepOtherFragment,
            R.id.lay_container,
            true
        )
        presenter?.start()
    }

    override fun notifySleepUpdate(heartCards: List<SleepCard>) {
        // Skips results that arrive after the fragment is detached, when binding can't be touched.
        if (!isAdded) return
        updateWidget(heartCards)
    }

    private fun updateWidget(sleepCards: List<SleepCard>) {
        val cardList = sleepCards.sortedBy {
            it.timeStart
        }
        binding.chartSleep.setData(cardList)
        sleepOtherFragment.updateDayWidget(cardList)
        if (cardList.isNotEmpty()) {
            FragmentUtils.show(sleepOtherFragment)
        }
    }

    companion object {
        @JvmStatic
        fun minToString(min: Int): String {
            var m = min
            // Minutes past one day are wrapped back: 1500 becomes 60 and prints as 01:00, while
            // exactly 1440 is not wrapped and prints as 24:00.
            if (m > 1440) {
                m -= (24 * 60)
            }
            val hh = m / 60
            val mm = m % 60
            val sb = StringBuilder()
            // Below an hour only the minutes are padded, so 45 gives 00:45.
            if (m < 60) {
                sb.append("00:").append(String.format(Locale.ENGLISH, "%02d", m))
            } else {
                sb.append(String.format(Locale.ENGLISH, "%02d", hh)).append(":")
                    .append(String.format(Locale.ENGLISH, "%02d", mm))
            }
            return sb.toString()
        }
    }
}
