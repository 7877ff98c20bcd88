/*
 * Shows a smoothed, filled heart-rate line over time on a fixed 40 to 220 scale. Every constructor
 * runs initView, which sets up appearance, axes and touch handling once; setDataFromCard later
 * filters samples into entries, records the first timestamp and hands them through setLineDataSet
 * and createData to the chart. The x-axis formatter reads firstTime at each draw, so labels show
 * real times only after data has been set.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import com.melderel.com.band.R
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.model.api.W20TrainingModel
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

class HeartChartView : LineChart {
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

    /**
     * Subtracted from each sample's time so entries start at x 0, and added back by the x-axis
     * formatter; it stays 0 until the first non-empty call.
     */
    private var firstTime = 0L //第一个时间,画x轴用
    fun setDataFromCard(heartCardsList: List<W20TrainingModel.HeartRate>) {
        // An empty list returns early and leaves any earlier data on screen.
        if (heartCardsList.isEmpty()) return
        var lastHr = 0 //只加上和心率值前后不同的点

        firstTime = heartCardsList[0].timeIndex

        val list = mutableListOf<Entry>()
        heartCardsList.forEach {
            // Keeps samples above 40 that differ from the last kept value; lastHr changes only
            // when a sample is kept. Example: 72, 72, 75, 30, 75 yields entries for 72 and 75
            // only, since 30 fails the bound and the final 75 equals lastHr.
            if (it.hrValue > 40 && it.hrValue != lastHr) {
                lastHr = it.hrValue
                list.add(Entry((it.timeIndex - firstTime).toFloat(), it.hrValue.toFloat()))
            }
        }

        setLineDataSet(list)
    }

    /**
     * 设置数据集
     */
    private fun setLineDataSet(entries: MutableList<Entry>) {
        val set = LineDataSet(entries, "")
        set.color = ColorUtils.getColor(R.color.heart_circle_5)
        set.setDrawCircles(false)
        set.setDrawValues(false)
        set.lineWidth = resources.getDimensionPixelSize(R.dimen.x2).toFloat() //设置显示值的线条大小
        // Horizontal bezier smooths the line between points without shifting them along x.
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER //设置折线显示样式，这里为平滑的折线
        var bitmap=ResourceUtils.getDrawable(R.drawable.heart_chart_gradient)
        set.fillDrawable = bitmap//设置折线围绕区域的渐变颜色

        set.fillAlpha = 100 //设置填充颜色的透明度
        set.setDrawFilled(true)
        createData(set)
    }

    /**
     * 设置数据
     */

    private fun createData(lineDataSet: LineDataSet) {
        val data = LineData(lineDataSet)
        // Replaces any previous data; invalidate schedules the redraw.
        setData(data)
        invalidate()
    }

    /**
     * 初始化View配置项
     */
    private fun initView() {
        setDrawGridBackground(false) //去除
        setGridBackgroundColor(ColorUtils.getColor(R.color.windowsBackground))
        setDrawBorders(false)
        setNoDataText(StringUtils.getString(R.string.sorry_the_data_store_failed))//没有数据时显示的文字
        setNoDataTextColor(ColorUtils.getColor(R.color.colorSecondText))//没有数据时显示文字的颜色
        initDescription()
        initTouchFeatures()
        initXAxis()
        initLeftYAxis()
        initRightYAxis()
        initLegend() //图例
    }

    /**
     * 初始化说明
     */
    private fun initDescription() {
        val description = Description()
        description.text = ""
        description.textColor = ColorUtils.getColor(R.color.colorEditTextLine)
        setDescription(description)
    }

    /**
     * 设置点击，触摸，拖动，是否有边框等事件
     */
    private fun initTouchFeatures() {
        // With touch disabled the chart ignores touch events, so the drag, scale, double-tap and
        // highlight settings below have no effect unless touch is enabled again.
        setTouchEnabled(false)
        /**设置拖动  */
        isDragEnabled = true
        /**缩放  */
        setScaleEnabled(true)
        setScaleXEnabled(true)
        setScaleYEnabled(false)
        setPinchZoom(false)
        //是否可以双击放大
        setDoubleTapToZoomEnabled(true)
        /**是否可以拖动高亮线  */
        setHighlightPerDragEnabled(false)
        /**是否点击高亮   */
        setHighlightPerTapEnabled(false)
    }

    /**
     * 设置图例
     */
    private fun initLegend() {
        legend.isEnabled = false//是否启用图例
    }

    /**
     * 设置X轴
     */
    private fun initXAxis() {
        val xAxis = xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM //X轴位置，这里位于底部
        xAxis.setDrawGridLines(false) //除去网格线
        xAxis.setDrawAxisLine(false)
        xAxis.axisLineWidth = 1f
        xAxis.setLabelCount(2, true) //设置x轴标签数量
        xAxis.axisLineColor = ColorUtils.getColor(R.color.colorContentText) //分割线颜色
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // value is an offset from firstTime, so adding it back restores the sample's time
                // before formatting it as hours and minutes.
                return ((value.toLong() + firstTime).toDateString("HH:mm"))
            }
        }
    }

    /**
     * 设置左侧y轴
     */
    private fun initLeftYAxis() {
        val leftAxis = axisLeft
        // Both y axes share these bounds, whose floor matches the above-40 filter in
        // setDataFromCard.
        leftAxis.axisMinimum = 40f
        leftAxis.axisMaximum = 220f

        leftAxis.setDrawAxisLine(false)//左侧y轴线
        leftAxis.setDrawZeroLine(false) //y轴是否显示0刻度线

        // The left axis shows neither labels nor grid, so it only fixes the scale.
        leftAxis.setDrawLabels(false) //是否描绘轴线网格刻度的文字
        //网格线以虚线的形式显示
        leftAxis.enableGridDashedLine(12f, 4f, 0f)
        //左侧是否显示y轴对应刻度线
        leftAxis.setDrawGridLines(false)
        leftAxis.gridColor = ColorUtils.getColor(R.color.colorEditTextLine) //y轴刻度线颜色
        leftAxis.axisLineWidth = 1f //y轴粗细
        leftAxis.setLabelCount(10) //设置y轴标签数量

        leftAxis.axisLineColor = ColorUtils.getColor(R.color.colorContentText) //y轴轮廓颜色
    }

    /**
     * 设置右侧y轴
     */
    private fun initRightYAxis() {
        val rightAxis = axisRight
        rightAxis.axisMinimum = 40f
        rightAxis.axisMaximum = 220f
        // The right axis alone draws dashed grid lines and about five labels.
        rightAxis.setDrawGridLines(true)
        rightAxis.enableGridDashedLine(3f, 8f, 0f) //设置为虚线
        rightAxis.setDrawLabels(true)
        rightAxis.setLabelCount(5) //设置居于右侧y轴的刻度线数量

        rightAxis.axisLineWidth = 1f
        rightAxis.setDrawAxisLine(false) //y轴轮廓线

        rightAxis.axisLineColor = ColorUtils.getColor(R.color.heartLineColor) //设置y轴轮廓颜色
    }
}
