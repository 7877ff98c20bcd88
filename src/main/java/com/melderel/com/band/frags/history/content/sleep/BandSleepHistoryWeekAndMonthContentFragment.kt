/*
 * Shows a week or a month of sleep records as a chart, with a child fragment for further detail.
 * Everything depends on the date string. A comma-separated list of "yy-MM-dd" days means a week,
 * which selects the week presenter and an eight-unit x axis. A "yy-MM" value means a month, which
 * selects the month presenter and an axis sized by createMaximum. The presenter sends cards back
 * through notifySleepUpdate. That method passes them to the child fragment and then rearranges
 * them into chart slots keyed by day number.
 */
package com.melderel.com.band.frags.history.content.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSleepWeekMonthHistoryContentBinding
import com.melderel.com.band.frags.history.content.BandWalkHistoryContentFragment
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.presenter.sleep.BandMonthSleepPresenter
import com.melderel.factory_band.presenter.sleep.BandWeekAndMonthSleepContract
import com.melderel.factory_band.presenter.sleep.BandWeekSleepPresenter
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Locale

class BandSleepHistoryWeekAndMonthContentFragment : PresenterFragment<FragmentBandSleepWeekMonthHistoryContentBinding,BandWeekAndMonthSleepContract.Presenter>(),BandWeekAndMonthSleepContract.View{

    /**
     * Created together with this fragment and added hidden to lay_container in onFirstInit. It is
     * shown only once non-empty cards arrive.
     */
    private val sleepOtherFragment = BandSleepHistoryOtherFragment()

    /**
     * Defaults to today as "yy-MM-dd". initArgs overwrites it with the bundle's "date" entry when
     * one is present.
     */
    private var date = TimeUtils.getNowMills().toDateString("yy-MM-dd")

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSleepWeekMonthHistoryContentBinding {
       return FragmentBandSleepWeekMonthHistoryContentBinding.inflate(inflater,container,false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        FragmentUtils.add(childFragmentManager, sleepOtherFragment, R.id.lay_container, true)
        presenter?.start()
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        date = bundle.getString("date", TimeUtils.getNowMills().toDateString("yy-MM-dd")).toString()
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // A comma-separated list of days is a week, "yy-MM" is a month
        if (date.contains(",")){
            binding.chartSleep.xAxis.axisMaximum = 7.5f
            binding.chartSleep.xAxis.valueFormatter = BandWalkHistoryContentFragment.valueFormatter()
            // The marker starts at the week's first day. The "20" prefix widens the two-digit
            // year, so "24-03-04" becomes "2024-03-04".
            binding.chartSleep.setMarker(TimeUtils.string2Millis("20" +date.split(",").first(),"yyyy-MM-dd"))
        }else if (date.split("-").size == 2){
            binding.chartSleep.xAxis.axisMaximum = BandWalkHistoryContentFragment.createMaximum(date)
            // The month value is completed to its first day, so "24-03" becomes "2024-03-01".
            binding.chartSleep.setMarker(TimeUtils.string2Millis("20" +date + "-01","yyyy-MM-dd"))
        }

    }

    /**
     * Uses the same comma test as initWidget, so the presenter type and the chart layout always
     * agree.
     */
    override fun initPresenter(): BandWeekAndMonthSleepContract.Presenter = if (date.contains(","))BandWeekSleepPresenter(this,date) else BandMonthSleepPresenter(this,date)

    override fun notifySleepUpdate(sleepCards: List<SleepWeekAndMonthCard>) {
        // Drops results that arrive while the fragment is not added, so binding is not touched
        // then.
        if (isAdded) updateWidget(sleepCards)
    }

    private fun updateWidget(sleepCards: List<SleepWeekAndMonthCard>) {
        sleepOtherFragment.updateWeedAndMonthWidget(sleepCards)
        // With an empty list the child fragment stays as it was, hidden if it was never shown.
        if (sleepCards.isNotEmpty())FragmentUtils.show(sleepOtherFragment)

        if (date.contains(",")){
            val array = date.split(",").toTypedArray()
            // Keeps only cards whose date is one of the week's days. Each kept card's date is then
            // rewritten in place to its 1-based position: for the week "24-03-04,24-03-05,…", a
            // card dated "24-03-05" becomes "2".
            val weeks = sleepCards.filter{
                it.date in array
            }
            weeks.forEach {
                it.date = (array.indexOf(it.date)+1).toString()
            }
            binding.chartSleep.setData(weeks)
        }else if(date.split("-").size == 2){
            val months = mutableListOf<SleepWeekAndMonthCard>()
            // Always builds 31 slots whatever the month's length. Each card's day is read from the
            // third dash-separated part, so a card with a null date or fewer parts throws. Only
            // the first card matching a day is used. Days with no card get an empty card carrying
            // only its day number.
            for(i in 1..31){
                val filter = sleepCards.filter { it.date!!.split("-")[2].toInt() == i }
                val sleepCard = SleepWeekAndMonthCard().apply {
                    this.date = i.toString()
                }

                if (filter.isNotEmpty()){
                    sleepCard.awake = filter[0].awake
                    sleepCard.lightSleep = filter[0].lightSleep
                    sleepCard.deepSleep = filter[0].deepSleep
                }

                months.add(sleepCard)
            }

            binding.chartSleep.setData(months)
        }
    }

    companion object{
        @JvmStatic
        fun minToString(time: Int): String {
            var time = time
            if (time > 24 * 60) {
                time = time - 24 * 60
            }
            val hour = time / 60
            val minute = time % 60
            val builder = StringBuilder()
            if (time < 60) {
                builder.append("00:")
                builder.append(String.format(Locale.ENGLISH, "%02d", time))
            } else {
                builder.append(String.format(Locale.ENGLISH, "%02d", hour))
                builder.append(":")
                builder.append(String.format(Locale.ENGLISH, "%02d", minute))
            }
            return builder.toString()
        }
    }

}
