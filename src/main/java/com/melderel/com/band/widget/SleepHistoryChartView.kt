/*
 * Shows sleep per day as a stacked MPAndroidChart bar chart, one bar per date with deep, light and
 * awake segments. The constructors style the chart once through initView. setData converts the
 * cards into stacked BarEntry values, which setBarDataSet colors and createData installs with a
 * 0.2 bar width. The x axis carries dashed limit lines halfway between integer positions as slot
 * separators. setMarker attaches a SleepMarkerView with full-bar highlighting, so a touched bar is
 * highlighted as a whole and described by the marker.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet

import com.melderel.com.band.R
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class SleepHistoryChartView : BarChart {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * An empty list returns early and leaves any previous data in place.
     */
    fun setData(sleepCards: List<SleepWeekAndMonthCard>) {
        if (sleepCards.isEmpty()) {
            return
        }
        val value: MutableList<BarEntry> = mutableListOf()
        sleepCards.forEach {
            // date is asserted non-null, so a card without a date throws; the date value itself
            // becomes the x position.
            val xVal = it.date!!.toFloat()
            // The stack order deep, light, awake matches the color order in setBarDataSet. Each
            // value is divided by 60; for example, 90 becomes 1.5, which SleepMarkerView prints as
            // 1h 30m.
            val yVal = floatArrayOf(
                (it.deepSleep / 60f),
                (it.lightSleep / 60f),
                (it.awake / 60f)
            )
            value.add(BarEntry(xVal, yVal))
        }
        setBarDataSet(value)

    }

    /**
     * startDay is the millisecond start from which the marker turns x positions into dates.
     * Full-bar highlighting makes a touch select the whole stack instead of one segment.
     */
    fun setMarker(startDay: Long) {
        marker = SleepMarkerView(context, startDay)
        isHighlightFullBarEnabled = true
    }

    /**
     * 默认的mpchart绘图数据
     */
    private fun setBarDataSet(value: List<BarEntry>) {
        val barDataSet = BarDataSet(value, "")
        // Three colors for three stack values are applied per segment, giving deep, light and
        // sober colors from the bottom of each bar upward.
        barDataSet.setColors(
                ColorUtils.getColor(R.color.sleepDeep),
                ColorUtils.getColor(R.color.sleepLight),
                ColorUtils.getColor(R.color.sleepSober)
        )
        barDataSet.setDrawValues(false)
        createData(barDataSet)
    }

    //创建并给BarChart 添加数据
    private fun createData(barDataSet: BarDataSet) {
        val data = BarData(barDataSet)
        // Bar width is in x units, so each bar covers 0.2 of the 1.0 spacing between dates.
        data.barWidth = 0.2f // set custom bar width
        setData(data)
        invalidate() //更新数据
    }

    private fun initView() {
        setDrawGridBackground(false)
        setGridBackgroundColor(ColorUtils.getColor(R.color.windowsBackground)) //背景颜色
        setDrawBorders(false) //是否启用数据图表边界（数据图表的边框）
        setNoDataText(StringUtils.getString(R.string.no_recorded_data))
        initTouchFeatures()
        initDescription()
        initXAxis()
        initLeftYAxis()
        initRightYAxis()
        initLegend()
    }

    /**
     * 手势交互
     */
    private fun initTouchFeatures() {
        // Touch stays on for highlighting and the marker, while both scale axes and double-tap
        // zoom are off, so the chart cannot be zoomed.
        setTouchEnabled(true) // 设置是否可以触摸
        isScaleXEnabled = false
        isScaleYEnabled = false
        isDoubleTapToZoomEnabled = false //设置是否可以通过双击屏幕放大图表。默认是true
    }

    /**
     * 图例
     */
    private fun initLegend() {
        legend.isEnabled = false
    }

    /**
     * 描述
     */
    private fun initDescription() {
        val desc = Description() //描述
        desc.text = ""
        setDescription(desc)
    }

    /**
     * x轴
     */
    private fun initXAxis() {
        // 6 * 1 + 3 asks for 9 labels. The 0.5 minimum keeps the whole first slot at x = 1
        // visible, and granularity 1 keeps labels on whole numbers.
        getXAxis().setLabelCount(6 * 1 + 3)
        getXAxis().setAxisMinimum(0.5f)
        getXAxis().granularity = 1f
        getXAxis().position = XAxis.XAxisPosition.BOTTOM // 位置
        getXAxis().setDrawGridLines(false) // 网格线
        getXAxis().axisLineWidth = 1f
        getXAxis().axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)
        // Limit lines at 0.5, 1.5 up to 31.5 sit between neighbouring integer x positions. The
        // lines at 0.5, 3.5, 6.5 and every third one after use the primary text color, and the
        // rest are light grey.
        for (i in 1..32) {
            //设置一条限制线
            val ll = LimitLine((i.toFloat() - 0.5f), "")
            if ((i - 1) % 3 == 0) {
                ll.lineColor = ColorUtils.getColor(R.color.colorPrimaryText)
            } else {
                ll.lineColor = ColorUtils.string2Int("#BCBCBC")
            }
            ll.lineWidth = 0.4f
            ll.enableDashedLine(5f, 5f, 0f)
            getXAxis().addLimitLine(ll)
        }
        // A second group of eight dashed lines at 99.5 through 106.5, all in the primary text
        // color.
        for (i in 100..107) {
            //设置一条限制线
            val ll = LimitLine((i.toFloat() - 0.5f), "")
            ll.lineColor = ColorUtils.getColor(R.color.colorPrimaryText)
            ll.lineWidth = 0.4f
            ll.enableDashedLine(5f, 5f, 0f)
            getXAxis().addLimitLine(ll)
        }
    }

    /**
     * 左侧y轴
     */
    private fun initLeftYAxis() {
        //目前只需要一个y轴，设置y轴不可用
        getAxisLeft().setEnabled(false)
        // 设置Y轴最小值
        getAxisLeft().setAxisMinimum(0f)
        // The left axis is disabled above, so these grid and label settings take effect only if it
        // is enabled again.
        getAxisLeft().setDrawZeroLine(false)
        getAxisLeft().setDrawGridLines(true)
        getAxisLeft().setDrawAxisLine(false)
        getAxisLeft().axisLineWidth = 1f
        getAxisLeft().setLabelCount(6)
        getAxisLeft().gridColor = ColorUtils.getColor(R.color.colorActionBarBackground)
        // 虚线
        getAxisLeft().enableGridDashedLine(12f, 5f, 0f)
    }

    /**
     * 右侧y轴
     */
    private fun initRightYAxis() {
        // The right axis is the visible value scale: six labels starting at 0, light grid lines
        // and no axis line.
        getAxisRight().setEnabled(true)
        // 设置Y轴最小值
        getAxisRight().setAxisMinimum(0f)
        getAxisRight().setDrawGridLines(true) // 网格线
        getAxisRight().gridColor = ColorUtils.string2Int("#EDEDED") // 网格线
        getAxisRight().gridLineWidth = 0.7f
        getAxisRight().axisLineWidth = 1f
        getAxisRight().setDrawLabels(true) //数值显示
        getAxisRight().setLabelCount(6)
        getAxisRight().setDrawAxisLine(false)
    }
}
