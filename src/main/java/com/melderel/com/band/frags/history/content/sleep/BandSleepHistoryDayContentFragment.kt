/*
 * Shows one day's sleep history as a chart plus a child fragment with summary figures. The date
 * comes from the date argument or defaults to today, and the presenter built with it is started
 * once the child fragment is in place. Each reported list of sleep cards is sorted by start time
 * and handed to both views, and the child is revealed only when the list is not empty.
 */
package com.melderel.com.band.frags.history.content.sleep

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

/**
 * 手环睡眠历史日内容
 */
class BandSleepHistoryDayContentFragment
    : PresenterFragment<FragmentBandSleepHistoryDayContentBinding, BandDaySleepContract.Presenter>()
    , BandDaySleepContract.View {

    // Defaults to today in yy-MM-dd; the presenter receives the value held when initPresenter is
    // called.
    private var date: String = TimeUtils.getNowMills().toDateString("yy-MM-dd")

    private val sleepOtherFragment = BandSleepHistoryOtherFragment()

    companion object {
        @JvmStatic
        fun minToString(time: Int): String {
            var minutes = time
            // Times past midnight wrap back into the day
            if (minutes > 24 * 60) {
                minutes -= 24 * 60
            }
            val hours = minutes / 60
            val mins = minutes % 60
            val sb = StringBuilder()
            if (minutes < 60) {
                sb.append("00:")
                sb.append(String.format(Locale.ENGLISH, "%02d", minutes))
            } else {
                sb.append(String.format(Locale.ENGLISH, "%02d", hours))
                sb.append(":")
                sb.append(String.format(Locale.ENGLISH, "%02d", mins))
            }
            return sb.toString()
        }
    }

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSleepHistoryDayContentBinding {
        return FragmentBandSleepHistoryDayContentBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Added hidden; updateWidget shows it once a non-empty list arrives.
        FragmentUtils.add(
            childFragmentManager,
            sleepOtherFragment,
            R.id.lay_container, true
        )
        presenter?.start()
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        date = bundle.getString("date", TimeUtils.getNowMills().toDateString("yy-MM-dd"))
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // X values are minutes, so 1410.5 truncates to 1410 and shows 23:30.
        binding.chartSleep.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return minToString(value.toInt())
            }
        }
    }

    override fun initPresenter(): BandDaySleepContract.Presenter {
        return BandDaySleepPresenter(this, date)
    }

    override fun notifySleepUpdate(heartCards: List<SleepCard>) {
        // Ignores updates that arrive while detached, since updateWidget touches the binding and
        // the child fragment.
        if (isAdded) {
            updateWidget(heartCards)
        }
    }

    private fun updateWidget(sleepCards: List<SleepCard>) {
        // Sorted so the chart and the child get segments in time order.
        val cards = sleepCards.sortedBy {
            it.timeStart
        }
        binding.chartSleep.setData(cards)
        sleepOtherFragment.updateDayWidget(cards)
        if (cards.isNotEmpty()) {
            FragmentUtils.show(sleepOtherFragment)
        }
    }
}
