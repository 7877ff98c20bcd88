/*
 * Sets up a bar chart with 24 x slots for activity history and supplies its bars and popup marker.
 * Every constructor runs initView once, which applies the touch, axis, legend and description
 * settings. The isSimple flag, reachable only through the first constructor, turns off touch, both
 * y axes and the x axis line, and cuts the x labels to two. setBarDataSet then wraps the entries
 * in one coloured data set and redraws, and setMarker attaches an ActivityMarkerView that formats
 * the highlighted bar.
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

class ActivityHistoryChartView : RoundBarChart {

    constructor(context: Context?, isSimple: Boolean = false) : super(context) {
        initView(isSimple)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(false)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(false)
    }

    fun setBarDataSet(entries: List<BarEntry>,color:Int) {
        // The empty label is never seen because initLegend hides the legend; values above the bars
        // are also off, so only the marker shows numbers.
        val set = BarDataSet(entries, "")
        set.color = color
        set.setDrawValues(false)
        createData(set)
    }

    fun setMarker(
        type: Int,
        dateMode: Int = 0,
        startDay: Long = TimeUtils.getNowMills()
    ) {
        // dateMode and startDay reach the marker unchanged and decide how it labels an x position;
        // each call replaces the previous marker.
        setMarker(ActivityMarkerView(context, type, dateMode, startDay))
    }

    private fun createData(barDataSet: BarDataSet) {
        val barData = BarData(barDataSet)
        // Each bar takes 0.3 of one x unit, which leaves gaps between neighbours centred on whole
        // x values.
        barData.barWidth = 0.3f
        // Assigning data and then calling invalidate makes the chart redraw with the new bars.
        data = barData //柱状图数据
        invalidate()
    }


    private fun initView(isSimple: Boolean) {
        this.setDrawGridBackground(false)
        this.setGridBackgroundColor(ColorUtils.getColor(R.color.windowsBackground))
        this.setDrawBorders(false)//禁止绘制图表边框
        // The chart shows this text while no data has been set.
        this.noDataText = StringUtils.getString(R.string.no_recorded_data)
        initTouchFeatures(isSimple)
        initDescription()
        initXAxis(isSimple)
        //左侧坐标
        initLeftYAxis(isSimple)
        //右侧坐标
        initRightYAxis(isSimple)
        //设置折线/柱状图例 不显示
        initLegend()
    }

    private fun initTouchFeatures(isSimple: Boolean) {
        // Disabling touch in simple mode also stops highlight taps, so the marker cannot appear on
        // a simple chart.
        isTouchEnabled = !isSimple
        isScaleXEnabled = false//设置x轴方向不可以伸缩
        isScaleYEnabled = false//设置Y轴方向不可以伸缩
        setDoubleTapToZoomEnabled(false) //禁用双击缩放
    }

    /**
     * 设置折线/柱状图例 不显示
     */
    private fun initLegend() {
        legend.isEnabled = false
    }

    private fun initDescription() {
        //右边底部(条形说明)
        val description = Description()
        description.text = ""
        this.description = description
    }

    /**
     * 底部标签
     */
    private fun initXAxis(isSimple: Boolean) {
        val xAxis = xAxis
        // Forcing the count spreads the labels evenly from 0.5 to 24.5: five labels land every 6
        // units (0.5, 6.5, 12.5, 18.5, 24.5), and two labels land only on the ends.
        xAxis.setLabelCount(if(isSimple) 2 else 5, true)
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)//设置x轴方向上的网格线
        xAxis.setDrawAxisLine(!isSimple)
        // A half-unit margin on each side keeps bars at x 1 to 24 fully inside the chart.
        xAxis.axisMinimum= 0.5f
        xAxis.axisMaximum= 24.5f
        xAxis.textColor = ColorUtils.getColor(R.color.colorLineMore)
        xAxis.axisLineWidth = 1f
        xAxis.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)
    }

    /**
     * 左侧坐标
     */
    private fun initLeftYAxis(isSimple: Boolean) {
        // Even when enabled, the left axis draws no labels and adds only its axis line; the right
        // axis carries the values.
        axisLeft.isEnabled = !isSimple
        axisLeft.axisMinimum = 0f//设置Y轴最小值
        axisLeft.setDrawZeroLine(false)//是否有0线
        axisLeft.setDrawGridLines(false)//在一起增加的线
        axisLeft.setDrawAxisLine(!isSimple)//左侧边线
        axisLeft.axisLineWidth = 1f//坐标线宽
        axisLeft.setDrawLabels(false)//左侧标签
        axisLeft.setLabelCount(6)
        axisLeft.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)
    }

    /**
     * 右侧坐标
     */
    private fun initRightYAxis(isSimple: Boolean) {
        axisRight.isEnabled = !isSimple
        axisRight.axisMinimum = 0f//设置Y轴最小值
        axisRight.textColor = ColorUtils.getColor(R.color.colorLineMore)
        axisRight.setDrawGridLines(!isSimple)
        axisRight.gridColor = ColorUtils.getColor(R.color.colorActionBarBackground)
        axisRight.gridLineWidth = 0.7f
        axisRight.axisLineWidth = 1f
        axisRight.axisLineColor = ColorUtils.getColor(R.color.colorActionBarBackground)
        axisRight.setDrawLabels(!isSimple)
        // Six forced labels split the range from 0 to the top into five equal steps.
        axisRight.setLabelCount(6, true)
        axisRight.setDrawAxisLine(!isSimple)
        // Dashes are 12 long with gaps of 5 and no phase shift.
        axisRight.enableGridDashedLine(12f, 5f, 0f)

    }

}
