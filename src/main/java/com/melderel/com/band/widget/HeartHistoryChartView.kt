/*
 * Shows heart-rate values as a bar chart drawn by HeartBarCharRenderer. Every constructor runs
 * initView once; isSimple switches off touch, both y axes, axis lines and grid for a compact form.
 * setBarDataSet then fits both y axes to the data and passes a single data set to createData,
 * which fixes the bar width and redraws.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import com.melderel.com.band.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.renderer.BarChartRenderer

class HeartHistoryChartView : SubsectionBarChart {

    constructor(
        context: Context,
        isSimple: Boolean = false
    ) : super(context) {
        initView(isSimple)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(false)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(false)
    }

    /**
     * Returns the renderer that merges similar bar heights and draws them as rounded capsules.
     */
    override fun initRenderer(): BarChartRenderer {
        return HeartBarCharRenderer(this, mAnimator, mViewPortHandler)
    }

    /**
     * 设置数据集
     */
    fun setBarDataSet(entries: List<BarEntry>, color: Int) {
        // Every entry must carry yVals, since all of them are gathered to size the axes; an empty
        // list skips this and keeps the previous bounds.
        if (entries.isNotEmpty()) {
            val yValsList = entries.map {
                it.yVals
            }
            // Extremes are truncated to tens and padded by 20, then clamped, the maximum to 120 to
            // 200 and the minimum to 0 to 50. Example: values from 58 to 134 give 150 and 30.
            val maxEntry =
                yValsList.flatMap { it.toList() }.max().div(10)
                    .toInt() * 10 + 20f
            val minEntry =
                yValsList.flatMap { it.toList() }.min().div(10)
                    .toInt() * 10 - 20f
            // Both axes get the same range so their scales stay aligned, replacing the 0 to 200
            // set in initView.
            axisRight.axisMaximum = maxEntry.coerceIn(120f, 200f)
            axisLeft.axisMaximum = maxEntry.coerceIn(120f, 200f)
            axisRight.axisMinimum = minEntry.coerceIn(0f, 50f)
            axisLeft.axisMinimum = minEntry.coerceIn(0f, 50f)
        }
        // The data set is replaced even when the list is empty.
        val set = BarDataSet(entries, "")
        set.setColor(color)
        set.setDrawValues(false)
        createData(set)
    }

    fun setMarker(
        type: Int,
        dateMode: Int = 0,
        startDay: Long = TimeUtils.getNowMills(),
    ) {
        // Wraps the arguments in an ActivityMarkerView; startDay defaults to the current time in
        // milliseconds.
        setMarker(ActivityMarkerView(context, type, dateMode, startDay))
    }

    private fun createData(barDataSet: BarDataSet) {
        val barData = BarData(barDataSet)
        // Bar width in x units; the renderer adds half of it to each bar's left edge to find its
        // centre when merging.
        barData.setBarWidth(0.3f)
        setData(barData)
        invalidate()
    }

    /**
     * 初始化View配置项
     */
    private fun initView(isSimple: Boolean) {
        setDrawGridBackground(false) //去除
        setGridBackgroundColor(ColorUtils.getColor(R.color.windowsBackground))
        setDrawBorders(false)
        setNoDataText(
            StringUtils.getString(
                R.string.no_recorded_data
            )
        )//没有数据时显示的文字
        initTouchFeatures(isSimple)
        initDescription()
        initXAxis(isSimple)
        initLeftYAxis(isSimple)
        initRightYAxis(isSimple)
        initLegend() //图例
    }

    private fun initTouchFeatures(isSimple: Boolean) {
        // A simple chart ignores touch; the full chart accepts touch but neither axis can zoom.
        setTouchEnabled(!isSimple)
        setScaleXEnabled(false)
        setScaleYEnabled(false)
        setDoubleTapToZoomEnabled(false)
    }

    private fun initLegend() {
        legend.isEnabled = false
    }

    private fun initDescription() {
        val description = Description()
        description.text = ""
        setDescription(description)
    }

    private fun initXAxis(isSimple: Boolean) {
        val xAxis = xAxis
        // Forces exactly 2 or 5 evenly spaced labels.
        xAxis.setLabelCount(if (isSimple) 2 else 5, true)
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM //X轴位置，这里位于底部
        xAxis.setDrawGridLines(false) //除去网格线
        xAxis.setDrawAxisLine(!isSimple)
        // With granularity 1, this range leaves half a unit of margin around integer positions 1
        // to 24.
        xAxis.axisMinimum = 0.5f
        xAxis.axisMaximum = 24.5f
        xAxis.textColor = ColorUtils.getColor(R.color.colorLineMore)
        xAxis.axisLineWidth = 1f
        xAxis.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)
    }

    private fun initLeftYAxis(isSimple: Boolean) {
        val leftAxis = axisLeft
        // In the full chart the left axis draws only its line, with no labels or grid.
        leftAxis.isEnabled = !isSimple
        leftAxis.axisMaximum = 200f//设置Y轴坐标值的最小值最大值
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawZeroLine(false) //y轴是否显示0刻度线
        //左侧是否显示y轴对应刻度线
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(!isSimple)
        leftAxis.axisLineWidth = 1f
        leftAxis.setDrawLabels(false)
        leftAxis.setLabelCount(6) //设置y轴标签数量
        leftAxis.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground) //y轴轮廓颜色
    }

    private fun initRightYAxis(isSimple: Boolean) {
        val rightAxis = axisRight
        rightAxis.isEnabled = !isSimple
        rightAxis.axisMaximum = 200f
        rightAxis.axisMinimum = 0f
        rightAxis.textColor =
            ColorUtils.getColor(R.color.colorLineMore)
        rightAxis.setDrawGridLines(!isSimple)
        rightAxis.gridColor =
            ColorUtils.getColor(R.color.colorActionBarBackground)
        rightAxis.gridLineWidth = 0.7f
        rightAxis.axisLineWidth = 1f
        rightAxis.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)
        rightAxis.setDrawLabels(!isSimple)
        // Forces six evenly spaced labels on the right axis, the only one showing values and
        // dashed grid lines.
        rightAxis.setLabelCount(6, true)
        rightAxis.setDrawAxisLine(!isSimple)
        rightAxis.enableGridDashedLine(12f, 5f, 0f);

    }


}
