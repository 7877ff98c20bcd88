/*
 * Charts a history of two-part "high/low" readings for one day, one week or one month, and picks
 * the mode from the shape of the date argument. The date comes from the fragment's arguments and
 * defaults to today. It is passed to a child fragment that is added into layCompose. On first init
 * the fragment observes the shared activity view model and asks it to refresh. On each emission it
 * filters the list to the period, averages both parts per bucket, hands the filtered records to
 * the child and draws stacked bars.
 */
package com.melderel.com.band.frags.history.content.bp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import com.melderel.com.band.databinding.FragmentBandBpHistoryContentBinding
import com.melderel.com.band.frags.history.content.BandWalkHistoryContentFragment
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.card.SimpleHistory
import com.melderel.factory_band.presenter.simple.BandSimpleViewModel
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.BarEntry

class BandBpHistoryContentFragment :
    Fragment<FragmentBandBpHistoryContentBinding>() {
    /**
     * Gets the same date, and on every update the records that fall inside the chosen period.
     */
    private var otherFragment: BandBpHistoryOtherFragment? = null
    /**
     * Holds either one day as "yy-MM-dd", a comma-separated list of such days for a week, or
     * "yy-MM" for a month.
     */
    private var date = TimeUtils.getNowMills().toDateString("yy-MM-dd")
    private val viewModel by activityViewModels<BandSimpleViewModel>()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBandBpHistoryContentBinding {
        return FragmentBandBpHistoryContentBinding.inflate(inflater, container, false)
    }


    override fun onFirstInit() {
        super.onFirstInit()
        otherFragment = BandBpHistoryOtherFragment().apply {
            arguments = Bundle().apply {
                putString("date", date)
            }
        }
        FragmentUtils.add(childFragmentManager, otherFragment!!, binding.layCompose.id)
        viewModel.bpHistorySimple
            .observe(this) { updateWidget(it!!) }
        viewModel.updateBPHistory()
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // Falls back to today's day, which selects day mode.
        date = bundle.getString("date", TimeUtils.getNowMills().toDateString("yy-MM-dd"))
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // In week mode there are seven slots, with x running from 1 to 7 and half a slot of margin
        // at the end.
        if (date.contains(",")) {
            binding.sportHistoryChart.xAxis.axisMaximum = 7.5f
            binding.sportHistoryChart.xAxis.labelCount = 7
            binding.sportHistoryChart.xAxis.valueFormatter =
                BandWalkHistoryContentFragment.valueFormatter()
        } else if (date.split("-").size == 3) {
            // In day mode x is the hour, from 0 to 23.
            binding.sportHistoryChart.xAxis.axisMaximum = 24.5f
        } else {
            binding.sportHistoryChart.xAxis.axisMaximum =
                BandWalkHistoryContentFragment.createMaximum(date)
            binding.sportHistoryChart.xAxis.labelCount = 6
        }
        setMarker()
    }

    private fun setMarker() {
        // The second argument is the mode (1 for week, 0 for day, 2 for month) and the third is
        // the start of the period in millis. The "20" prefix widens the two-digit year, so
        // "24-05-06" parses as 2024-05-06.
        if (date.contains(",")) {//周
            binding.sportHistoryChart.setMarker(
                6,
                1,
                TimeUtils.string2Millis("20" + date.split(",").first(), "yyyy-MM-dd")
            )
        } else if (date.split("-").size == 3) {//日
            binding.sportHistoryChart.setMarker(6, 0, 0L)
        } else {//月
            binding.sportHistoryChart.setMarker(
                6,
                2,
                TimeUtils.string2Millis("20$date-01", "yyyy-MM-dd")
            )
        }
    }

    private fun updateWidget(data: List<SimpleHistory>) {
        val newData = mutableListOf<BarEntry>()
        if (date.contains(",")) {//周
            val weeks = date.split(",")
            val dayList = mutableListOf<SimpleHistory>()
            // Each slot's x is the day's position in the list plus one. A day with no records
            // leaves its slot empty, and the later days keep their numbers.
            weeks.forEachIndexed { index, s ->
                val filtered = data.filter { it.date.toDateString() == s }
                dayList.addAll(filtered)
                if (filtered.isEmpty()) {
                    return@forEachIndexed
                }
                // These are integer averages of the parts before and after "/". For example,
                // "120/80" and "131/85" give 251/2=125 and 165/2=82. A value without "/" or with a
                // non-numeric part throws.
                val h = filtered.sumOf { it.value.split("/")[0].toInt() } / filtered.size
                val l = filtered.sumOf { it.value.split("/")[1].toInt() } / filtered.size
                newData.add(
                    BarEntry(
                        (index + 1).toFloat(),
                        listOf(h, l).map { it.toFloat() }.toFloatArray()
                    )
                )
            }
            otherFragment?.inputValue(dayList)
        } else if (date.split("-").size == 3) {//日
            val dayList = data.filter { it.date.toDateString() == date }
            otherFragment?.inputValue(dayList)
            // The key has the form "yyyy-MM-dd-HH", so index 3 after the split is the hour used as
            // x.
            val group = dayList.groupBy { it.date.toDateString("yyyy-MM-dd-HH") }
            group.forEach { (k, v) ->
                val h = v.sumOf { it.value.split("/")[0].toInt() } / v.size
                val l = v.sumOf { it.value.split("/")[1].toInt() } / v.size
                newData.add(
                    BarEntry(
                        k.split("-")[3].toFloat(),
                        listOf(h, l).map { it.toFloat() }.toFloatArray()
                    )
                )
            }

        } else {//月
            // A prefix match keeps every record whose default date string starts with the month
            // string.
            val dayList = data.filter { it.date.toDateString().startsWith(date) }
            otherFragment?.inputValue(dayList)
            val group = dayList.groupBy { it.date.toDateString() }
            group.forEach { (k, v) ->
                val h = v.sumOf { it.value.split("/")[0].toInt() } / v.size
                val l = v.sumOf { it.value.split("/")[1].toInt() } / v.size
                newData.add(
                    BarEntry(
                        k.split("-")[2].toFloat(),
                        listOf(h, l).map { it.toFloat() }.toFloatArray()
                    )
                )
            }
        }
        // The chart stays unchanged when no bucket has data. Bars are sorted by x because the
        // grouping follows the order of the records.
        if (newData.isNotEmpty()) {
            binding.sportHistoryChart.setBarDataSet(
                newData.sortedBy { it.x },
                Color(0xFFFF5C00).toArgb()
            )
        }
    }
}
