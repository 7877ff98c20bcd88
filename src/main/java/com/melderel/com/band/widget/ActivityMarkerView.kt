/*
 * Draws the popup that appears over a highlighted bar of the activity history chart.
 * refreshContent fills the date, value and unit views from the entry's x and y and the type fixed
 * at construction, then lets MarkerView measure the view. getOffset and draw then place the popup
 * centred above the point and clamped to the canvas width.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import com.melderel.com.band.R
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

class ActivityMarkerView(
    context: Context,
    private val type: Int,
    private val dateMode: Int = 0,
    private val startDay: Long = TimeUtils.getNowMills()
) : MarkerView(context, R.layout.view_activity_chart_marker) {

    /**
     * Offset
     */
    private val mOffset by lazy {
        // Computed once on first use, so it keeps the size measured at that moment.
        MPPointF(-(width / 2f), -height.toFloat())
    }

    val value: TextView = findViewById(R.id.tv_value)
    val unit: TextView = findViewById(R.id.tv_unit)
    val date: TextView = findViewById(R.id.tv_date)

    /**
     * 设置图表展示的内容
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        val instance = Calendar.getInstance()
        instance.timeInMillis = startDay
        // x counts days from startDay beginning at 1, e.g. x = 3 is two days after startDay.
        instance.add(Calendar.DAY_OF_MONTH, e.x.toInt() - 1)
        // Modes 1 and 2 show the day's date, with the pattern chosen by server; other modes treat
        // x as an hour slot, e.g. x = 9 gives "8:00 - 9:00".
        date.text = when {
            dateMode == 1 || dateMode == 2 ->
                TimeUtils.millis2String(instance.timeInMillis,
                    if (Common.getServer() == Server.CHINA) "M月d日" else "MMM d")
            else -> String.format(Locale.ENGLISH, "%d:00 - %d:00", e.x.toInt() - 1, e.x.toInt())
        }


        val disUnit = Setting.w20DisUnit

        // Types 1 and 4, and any unknown type, fall through to the two-decimal formatter.
        value.text = when (type) {
            0,
            2,
            3 -> {
                e.y.toInt().toString()
            }
            // Shows the lowest and the highest stacked value, e.g. yVals 62 and 110 give "62-110".
            5 -> {
                (e as BarEntry).yVals.map { it.toInt() }.min().toString() +"-"+
                        e.yVals.map { it.toInt() }.max().toString()}
            // Puts the highest value first, e.g. 120 and 80 give "120/80".
            6 -> {
                val max = (e as BarEntry).yVals.map { it.toInt() }.max().toString()
                val min = e.yVals.map { it.toInt() }.min().toString()
                "$max/$min"
            }
            else -> BandSetting.disFormatTwoDecimalPlaces(e.y)
        }

        unit.text = StringUtils.getString(
            when (type) {
                0 -> R.string.step
                1 -> {
                    // Only type 1 depends on the distance unit setting read above.
                    if (disUnit == 0) {
                        R.string.km
                    } else {
                        R.string.mi
                    }
                }
                2 -> R.string.f
                3 -> R.string.min
                4 -> R.string.kcal
                5 -> R.string.bpm
                6 -> R.string.mmhg
                else -> R.string.step
            }
        )
        // Called last so that the measure and layout done by MarkerView see the new texts.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return mOffset
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        // x is clamped between 0 and the canvas width minus the marker width; e.g. canvas 1080,
        // marker 200, posX 1050 and offset -100 give 950, which is clamped to 880.
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val width = canvas!!.width
        val saveId = canvas.save()
        canvas.translate((posX + offset.x).coerceIn(
            0F, abs((width - getWidth())).toFloat()),
            posY + offset.y)
        // This is View.draw(Canvas), not a recursive call, and it draws the marker at the
        // translated origin.
        draw(canvas)
        // Restoring to saveId undoes the translation before the chart goes on drawing.
        canvas.restoreToCount(saveId)
    }
}
