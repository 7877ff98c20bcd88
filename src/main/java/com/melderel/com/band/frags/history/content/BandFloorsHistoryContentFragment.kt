/*
 * Shows a bar chart of floors climbed for one day, one week or one month, plus a total line and a
 * fixed explanatory note. A comma in date means a week list; otherwise three dash-separated parts
 * mean a day, and anything else a month. initPresenter and initWidget both branch on these tests,
 * and updateWidget branches on the comma test alone. The presenter is started after the note view
 * is attached. It reports back through notifyStepUpdate, which filters and re-indexes the cards,
 * plots them and writes their summed total.
 */
package com.melderel.com.band.frags.history.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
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
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.BarEntry
import java.util.ArrayList
import java.util.Locale

/**
 * 爬楼统计
 */
class BandFloorsHistoryContentFragment : PresenterFragment<FragmentBandSportHistoryContentBinding, BandSportContract.Presenter>(),
    BandSportContract.View {
    // 传入参数:yy-MM-dd or yy-MM-dd,yy-MM-dd for 7
    private var date = toDateString(TimeUtils.getNowMills(), "yy-MM-dd")

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSportHistoryContentBinding {
        return FragmentBandSportHistoryContentBinding.inflate(inflater, container, false)
    }

    /**
     * Builds the note TextView with the same x60 margin on every side and attaches it to layOther;
     * presenter?.start() runs last, and nothing is started when there is no presenter.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        val other =
            TextView(context).apply {
                text =
                    StringUtils.getString(R.string.every_10_feet_you_climb_is_counted_as_a_floor_)

                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    resources.getDimensionPixelSize(R.dimen.x60),
                    resources.getDimensionPixelSize(R.dimen.x60),
                    resources.getDimensionPixelSize(R.dimen.x60),
                    resources.getDimensionPixelSize(R.dimen.x60)
                )

                layoutParams = params
            }


        binding.layOther.addView(other)
        presenter?.start()
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // A bundle without a date falls back to today in yy-MM-dd, which selects day mode.
        date = bundle.getString("date", toDateString(TimeUtils.getNowMills(), "yy-MM-dd"))
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        // 7 is ',' 'xx-xx-xx','xx-xx-xx',....
        if (date.contains(",")) {
            // Week mode uses seven slots plus half a unit of room after slot 7, so the last bar
            // fits inside the axis.
            binding.sportHistoryChart.xAxis.apply {


                axisMaximum = 7f + 0.5f
                labelCount = 7
                valueFormatter = BandWalkHistoryContentFragment.valueFormatter()
            }
        } else {
            if (date.split("-").size == 3) {
                binding.sportHistoryChart.xAxis.apply {
                    // Day mode spans hours 0 to 24 with the same half-unit margin.
                    axisMaximum = 24 + 0.5f
                }
            } else {
                binding.sportHistoryChart.xAxis.apply {
                    // Month mode takes its maximum from createMaximum for this date string and
                    // shows six labels.
                    axisMaximum = BandWalkHistoryContentFragment.createMaximum(date)
                    labelCount = 6
                }
            }

        }

        BandWalkHistoryContentFragment.setMarker(binding.sportHistoryChart, date, 2)
    }

    override fun initPresenter(): BandSportContract.Presenter {
        // Uses the same tests as initWidget, so the presenter and the axis pick the same mode;
        // e.g. "24-05-06,24-05-07" gives week, "24-05-06" gives day and "24-05" gives month.
        return if (date.contains(",")) {
            BandWeekSportPresenter(this, date)
        } else if (date.split("-").size == 3) {
            BandDaySportPresenter(this, date)
        } else {
            BandMonthSportPresenter(this, date)
        }
    }

    override fun notifyStepUpdate(walkCards: List<BandSportCard>) {
        // Updates that arrive while the fragment is not attached are dropped, because updateWidget
        // touches binding and resources.
        if (!isAdded) {
            return;
        }
        updateWidget(walkCards)
    }

    private fun updateWidget(weekMutableList: List<BandSportCard>?) {
        // Null or empty input leaves both the chart and the total text unchanged.
        if (weekMutableList == null || weekMutableList.size == 0) {
            return
        }

        if (date.contains(",")) {
            val dates = date.split(",")
            val cusCards = ArrayList<BandSportCard>()
            weekMutableList.forEach {
                // A card is kept only if its year, month and day, each zero-padded to two digits,
                // equal one of the requested entries; all other cards are left off the chart.
                val current = "%02d-%02d-%02d".format(Locale.ENGLISH,it.year, it.month, it.day)
                if (dates.contains(current)){
                    cusCards.add(it)
                }
            }

            // 对齐,星期
            val newCusCards = ArrayList<BandSportCard>(cusCards.size)
            cusCards.forEach {
                val current = "%02d-%02d-%02d".format(Locale.ENGLISH,it.year, it.month, it.day)
                val index = dates.indexOf(current)
                val card = it
                // Rewrites day to the card's 1-based slot in the requested list, so the bars line
                // up with the seven-slot axis; e.g. a card matching the second entry gets day 2.
                // This changes the caller's card objects themselves, not copies.
                card.day = index+1
                newCusCards.add(card)
            }
            setData(*newCusCards.toTypedArray())
        } else {
            setData(*weekMutableList.toTypedArray())
        }

        weekMutableList.forEach {
            it.climbFloor
        }

        // The total sums climbFloor over every received card, not only the cards kept for the week
        // chart.
        val total = weekMutableList.asSequence().map {
            it.climbFloor
        }.sum()

        // Joins the total prefix with the formatted count and unit, then HTML-decodes the whole
        // string so that markup in the string resources becomes styled text.
        binding.tvTotal.text =
            EncodeUtils.htmlDecode(
                StringUtils.getString(R.string.total_1) + String.format(
                    StringUtils.getString(R.string.xd_big_strong_xs),
                    total.toString(),
                    StringUtils.getString(R.string.floors)
                )
            )
    }

    /**
     * Turns each card into one bar. x is hour when hour is nonzero and day otherwise, and y is
     * climbFloor. A null card throws at card!!.
     */
    private fun setData(vararg cards: BandSportCard?) {
        val values = ArrayList<BarEntry>()
        for (card in cards) {
            values.add(card!!.run {
                if (hour != 0)
                    BarEntry(hour.toFloat(), climbFloor.toFloat())
                else
                    BarEntry(day.toFloat(), climbFloor.toFloat())
            })

            // Any value above 7 clears a fixed left-axis maximum, so the axis can grow to fit the
            // data.
            if (card.climbFloor > 7) {
                binding.sportHistoryChart.axisLeft.resetAxisMaximum()
            }
        }
        // All bars share one blue-grey colour, passed to the chart as an ARGB int.
        binding.sportHistoryChart.setBarDataSet(
            values,
            Color(0xFF607D8B).toArgb()
        )
    }
}
