/*
 * Draws a heart-rate bar chart for the period in its "date" argument, which is one day
 * ("yy-MM-dd"), a month ("yy-MM"), or comma-separated days. It shares BandHeartDataViewModel with
 * the activity and rebuilds the chart whenever the day-grouped map changes. The records that feed
 * the bars also go to a child BandHeartHistoryOtherFragment. A "W20_HEAR_HISTORY_UPDATE" event
 * triggers a fresh load.
 */
package com.melderel.com.band.frags.history.content.heart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.melderel.com.band.databinding.FragmentBandHeartHistoryContentBinding
import com.melderel.com.band.frags.history.content.BandWalkHistoryContentFragment
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.BarEntry
import com.jeremyliao.liveeventbus.LiveEventBus

class BandHeartHistoryContentFragment : Fragment<FragmentBandHeartHistoryContentBinding>() {
	private var otherFragment: BandHeartHistoryOtherFragment? = null
	/**
	 * The default is today, which selects the single-day branches below.
	 */
	private var date: String =
			TimeUtils.getNowMills().toDateString("yy-MM-dd")


	private val viewModel by activityViewModels<BandHeartDataViewModel>()

	override fun getContentLayout(
			inflater: LayoutInflater,
			container:
			ViewGroup?
	): FragmentBandHeartHistoryContentBinding {
		return FragmentBandHeartHistoryContentBinding.inflate(inflater, container, false)
	}

	override fun onFirstInit() {
		super.onFirstInit()
		otherFragment = BandHeartHistoryOtherFragment().apply {
			arguments = bundleOf("date" to date)
		}
		FragmentUtils.add(
				childFragmentManager, otherFragment!!, binding.layCompose.id
		)
		viewModel.heartHistory.observe(this) {
			updateWidget(it)
		}
		LiveEventBus.get("W20_HEAR_HISTORY_UPDATE", Any::class.java).observe(this){
			viewModel.getData()
		}

	}

	override fun initArgs(bundle: Bundle) {
		super.initArgs(bundle)
		date = bundle.getString("date", TimeUtils.getNowMills().toDateString("yy-MM-dd"))
	}


	override fun initWidget(root: View) {
		super.initWidget(root)
		// The date's shape picks the axis. A comma list puts days at x = 1..n, a full date puts
		// hours at 0..23, and anything else is a month.
		when {
			date.contains(",") -> {
				// Day bars sit at index + 1, so 7.5 leaves half a bar's room past the seventh day.
				binding.sportHistoryChart.xAxis.axisMaximum = 7.5f
				binding.sportHistoryChart.xAxis.labelCount = 7
				binding.sportHistoryChart.xAxis
						.valueFormatter = BandWalkHistoryContentFragment.valueFormatter()
			}

			date.split("-").size == 3 -> {
				binding.sportHistoryChart.xAxis.axisMaximum = 24.5f
			}

			else -> {
				binding.sportHistoryChart.xAxis
						.axisMaximum = BandWalkHistoryContentFragment.createMaximum(date)
				binding.sportHistoryChart.xAxis.labelCount = 6
			}

		}
		setMarker()
	}

	private fun setMarker() {
		when {
			date.contains(",") -> {
				// "20" is prefixed to the first listed day, so "yy-MM-dd" becomes "20yy-MM-dd" and
				// is parsed to millis.
				binding.sportHistoryChart.setMarker(
						5,
						1, TimeUtils.string2Millis(
						"${"20"}${date.split(",").first()}", "yyyy-MM-dd"))
			}

			date.split("-").size == 3 -> {
				binding.sportHistoryChart.setMarker(
						5,
						0, 0)
			}

			else -> {
				// A month "yy-MM" becomes "20yy-MM-01", the first day of that month.
				binding.sportHistoryChart.setMarker(
						5,
						2, TimeUtils.string2Millis("20${date}-01", "yyyy-MM-dd"))
			}
		}
	}


	/**
	 * Each group of records becomes one stacked bar. The stack holds that group's sorted heart
	 * values, and the group's x position comes from its key.
	 */
	private fun updateWidget(data: Map<String, List<W20HeartHistoryRspModel>>) {
		val chartData = arrayListOf<BarEntry>()
		val childData = arrayListOf<W20HeartHistoryRspModel>()

		when {
			date.contains(",") -> {
				date.split(",").forEachIndexed { index, s ->
					data["20$s"]?.let {
						val range: FloatArray = it.map { rspModel ->
							rspModel.hrValue.toFloat()
						}.sorted().toFloatArray()

						val barEntry = BarEntry(index + 1f, range)
						chartData.add(barEntry)
						childData.addAll(it)
					}
				}

			}

			date.split("-").size == 3 -> {
				data["20$date"]?.let { first ->
					val groupBy = first.groupBy { rspModel ->
						rspModel.timeIndex.toDateString("yyyy-MM-dd-HH")
					}
					groupBy.forEach { (date, it) ->
						val toFloat = date.split("-").elementAt(3).toFloat()
						val range: FloatArray = it.map { rspModel ->
							rspModel.hrValue.toFloat()
						}.sorted().toSet().toFloatArray()

						val barEntry = BarEntry(toFloat, range)
						chartData.add(barEntry)
						childData.addAll(it)
					}

				}

			}

			else -> {
				// Every day key starting with "20yy-MM" belongs to the month. Part 2 of the key,
				// the day of month, becomes x.
				val filter = data.filterKeys {
					it.startsWith("20${date}")
				}
				filter.forEach { (t, u) ->
					val toFloat = t.split("-").elementAt(2).toFloat()
					val range: FloatArray = u.map { rspModel ->
						rspModel.hrValue.toFloat()
					}.sorted().toSet().toFloatArray()

					val barEntry = BarEntry(toFloat, range)
					chartData.add(barEntry)
					childData.addAll(u)
				}
			}
		}
		// The child receives the records even when no bar was built.
		otherFragment?.inputValue(childData)
		if (chartData.isNotEmpty()) {
			// Entries are sorted by x because map iteration follows insertion order. With no
			// entries the chart is left unchanged.
			binding.sportHistoryChart.setBarDataSet(chartData.sortedBy { it.x }, Color(0xFFFF0053).toArgb())
		}
	}
}
