/*
 * A bar chart for sport history, built on MPAndroidChart's BarChart. Every constructor runs
 * initView, which hides the legend and description and disables zooming. It also hides the left
 * axis, shows the right axis with grid lines, and draws dashed vertical limit lines on the X axis.
 * Callers pass data through setBarDataSet, which builds a gradient-coloured set without value
 * labels and replaces the chart data. setMarker attaches a SportMarkerView that appears when a bar
 * is highlighted.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import com.melderel.com.band.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class SportHistoryChartView : BarChart {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    fun setBarDataSet(entries: List<BarEntry>) {
        // The label is empty because the legend is disabled.
        val barDataSet = BarDataSet(entries, "")
        barDataSet.setGradientColor(
            ColorUtils.getColor(R.color.colorBtnBgStart),
            ColorUtils.getColor(R.color.colorBtnBgEnd)
        )
        barDataSet.setDrawValues(false)

        this.createData(barDataSet)
    }

    fun setMarker(type: Int, dateMode: Int, startDay: Long) {
        // type, dateMode and startDay are passed unchanged to the marker, which formats the
        // highlighted entry.
        marker = SportMarkerView(context, type, dateMode, startDay)
    }

    private fun createData(barDataSet: BarDataSet) {
        val data = BarData(barDataSet)
        // The width is in X units, so each bar takes a fifth of the gap between neighbouring
        // integer X positions.
        data.barWidth = 0.2f
        setData(data)
        // invalidate redraws the chart with the new data.
        invalidate()
    }

    private fun initView() {
        setDrawGridBackground(false)
        setGridBackgroundColor(ColorUtils.getColor(R.color.windowsBackground))
        setDrawBorders(false)
        setNoDataText(StringUtils.getString(R.string.no_recorded_data))
        initTouchFeatures()
        initDescription()
        initXAxis()
        initLeftYAxis()
        initRightYAxis()
        this.initLegend()
    }

    private fun initTouchFeatures() {
        // Touch stays on so tapping can highlight a bar and show the marker, while zoom on both
        // axes and double-tap zoom are off.
        this.setTouchEnabled(true)
        setScaleXEnabled(false)
        isScaleYEnabled = false
        isDoubleTapToZoomEnabled = false
    }

    private fun initLegend() {
        legend.isEnabled = false
    }

    private fun initDescription() {
        val description = Description()
        description.text = ""
        setDescription(description)

    }

    private fun initXAxis() {
        xAxis.setLabelCount(9)
        // A minimum of 0.5 with a granularity of 1 puts the first bar, at x = 1, half a unit from
        // the left edge.
        xAxis.axisMinimum = 0.5f
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.axisLineWidth = 1f
        xAxis.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)

        // Draws separators halfway between bars at 0.5, 1.5 … 31.5 for x = 1 to 32. Where (x - 1)
        // % 3 == 0 (x = 1, 4, 7 …, so lines at 0.5, 3.5, 6.5 …) the line is dark, marking every
        // third slot; the others are light grey.
        var x = 1
        while (x < 33) {
            val line = LimitLine(x - 0.5f, "")
            line.lineColor = if (((x - 1) % 3) == 0)
                ColorUtils.getColor(R.color.colorPrimaryText)
            else
                ColorUtils.string2Int("#BCBCBC")
            line.lineWidth = 0.4f
            line.enableDashedLine(5f, 5f, 0f)
            xAxis.addLimitLine(line)
            x++
        }

        // A second set of dark separators for x = 100 to 107, at 99.5 … 106.5, which only falls
        // inside the visible range when the data reaches those X values.
        x = 100
        while (x < 108) {
            val line = LimitLine(x - 0.5f, "")
            line.lineColor = ColorUtils.getColor(R.color.colorPrimaryText)
            line.lineWidth = 0.4f
            line.enableDashedLine(5f, 5f, 0f)
            xAxis.addLimitLine(line)
            x++
        }

    }

    private fun initLeftYAxis() {
        // Hidden, so its labels and grid are not drawn.
        axisLeft.isEnabled = false
        // MPAndroidChart plots data sets against the left axis by default, so this minimum still
        // fixes the bar baseline at 0 even while the axis is hidden.
        axisLeft.axisMinimum = 0f
        axisLeft.setDrawZeroLine(false)
        axisLeft.setDrawGridLines(true)
        axisLeft.setDrawAxisLine(false)
        axisLeft.axisLineWidth = 1f
        axisLeft.setLabelCount(6)
        axisLeft.gridColor = ColorUtils.getColor(R.color.colorActionBarBackground)
        axisLeft.enableGridDashedLine(12f, 5f, 0f)

    }

    /**
     * The right axis supplies the visible scale: about six labels starting at 0, with thin light
     * grid lines and no axis line.
     */
    private fun initRightYAxis() {
        axisRight.isEnabled = true
        axisRight.axisMinimum = 0f
        axisRight.setDrawGridLines(true)
        axisRight.gridColor = ColorUtils.string2Int("#EDEDED")
        axisRight.gridLineWidth = 0.7f
        axisRight.axisLineWidth = 1f
        axisRight.setDrawLabels(true)
        axisRight.setLabelCount(6)
        axisRight.setDrawAxisLine(false)
    }


}
