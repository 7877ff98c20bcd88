/*
 * Shows one night's sleep stages as a non-interactive MPAndroidChart line chart made of three
 * stepped, filled series. initView runs from every constructor and fixes the look: no legend,
 * description, touch or right axis, and a left axis pinned to 0..45 with hidden labels. setData
 * expands each SleepCard's time span into one point per integer step for all three series.
 * setLineDataSet styles each series as a solid stepped fill, and createData hands them to the
 * chart and redraws.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt

import com.melderel.com.band.R
import com.melderel.factory_band.model.card.SleepCard
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/**
 * 睡眠详情
 */
class SleepChartView : LineChart {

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
     * An empty list returns before touching the chart, so whatever data was set before stays
     * displayed.
     */
    fun setData(sleepCards: List<SleepCard>) {
        if (sleepCards.isEmpty()) {
            return
        }
        val soberValue: MutableList<Entry> = mutableListOf()
        val lightValue: MutableList<Entry> = mutableListOf()
        val deepValue: MutableList<Entry> = mutableListOf()
        // Every x in timeStart..timeEnd, both ends included, gets a point in all three lists, and
        // only the list for the card's status is nonzero. For example, a status 1 card from 5 to 7
        // adds x 5, 6 and 7 at 15 to lightValue and at 0 to the other two. Status values other
        // than 0, 1 and 2 add no points, and adjacent cards sharing an end point add the same x
        // twice.
        for (item in sleepCards) {
            val start = item.timeStart
            val end = item.timeEnd
            for (i in start..end) {
                when (item.sleepStatus) {
                    0 -> {
                        soberValue.add(Entry((i).toFloat(), 10F))
                        lightValue.add(Entry((i).toFloat(), 0f))
                        deepValue.add(Entry((i).toFloat(), 0f))
                    }
                    1 -> {
                        soberValue.add(Entry((i).toFloat(), 0f))
                        lightValue.add(Entry((i).toFloat(), 15f))
                        deepValue.add(Entry((i).toFloat(), 0f))
                    }
                    2 -> {
                        soberValue.add(Entry((i).toFloat(), 0f))
                        lightValue.add(Entry((i).toFloat(), 0f))
                        deepValue.add(Entry((i).toFloat(), 20f))
                    }
                }

            }
        }
        // Datasets are added in the order sober, light, deep, each filled with its own stage
        // color.
        val dataList: MutableList<LineDataSet> = mutableListOf()
        dataList.add(
            setLineDataSet(
                soberValue,
                ColorUtils.getColor(R.color.sleepSober)
            )
        )
        dataList.add(
            setLineDataSet(
                lightValue,
                ColorUtils.getColor(R.color.sleepLight)
            )
        )
        dataList.add(
            setLineDataSet(
                deepValue,
                ColorUtils.getColor(R.color.sleepDeep)
            )
        )
        createData(*dataList.toTypedArray())
    }

    private fun setLineDataSet(
        value: List<Entry>,
        @ColorInt color: Int
    ): LineDataSet {
        // A line width of 0 and a fully opaque fill leave only the filled shape visible. STEPPED
        // mode holds each y until the next x, so a stage keeps its height across its whole span.
        val lineDataSet = LineDataSet(value, "")
        lineDataSet.color = color
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.lineWidth = 0f
        lineDataSet.mode = LineDataSet.Mode.STEPPED
        lineDataSet.fillColor = color
        lineDataSet.fillAlpha = 255
        lineDataSet.setDrawFilled(true)
        return lineDataSet
    }


    private fun createData(vararg barDataSet: LineDataSet) {
        val data = LineData(*barDataSet)
        // This resolves to LineChart's setData(LineData), not the list overload above, because of
        // the argument type.
        setData(data)
        invalidate()
    }

    /**
     * Called from every constructor, so the chart is styled before any data arrives.
     */
    private fun initView() {
        setDrawGridBackground(false)
        setGridBackgroundColor(ColorUtils.getColor(R.color.windowsBackground)) //背景颜色
        setDrawBorders(false) //是否启用数据图表边界（数据图表的边框）
        setBorderWidth(0f)//边界宽度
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
        setTouchEnabled(false)// 设置是否可以触摸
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
        // Forces exactly six x labels spread evenly over the data range, whatever the span.
        getXAxis().setLabelCount(6, true)
        getXAxis().position = XAxis.XAxisPosition.BOTTOM // 位置
        getXAxis().setDrawGridLines(true) // 网格线

        getXAxis().enableGridDashedLine(2f, 4f, 0f) // 虚线

        getXAxis().setDrawAxisLine(false) //不显示坐标轴线
    }

    /**
     * 左侧y轴
     */
    private fun initLeftYAxis() {
        // 设置Y轴最小值
        getAxisLeft().setAxisMinimum(0f)

        // A fixed ceiling of 45 keeps the stage heights of 10, 15 and 20 at the same visual size
        // for every night.
        getAxisLeft().setAxisMaximum(45f)

        getAxisLeft().setDrawZeroLine(false)
        getAxisLeft().setDrawGridLines(false)
        getAxisLeft().setDrawAxisLine(false)
        getAxisLeft().setDrawLabels(false)//不显示刻度
    }

    /**
     * 右侧y轴
     */
    private fun initRightYAxis() {
        getAxisRight().setEnabled(false) // 右侧Y轴不绘制
    }
}
