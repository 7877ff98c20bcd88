/*
 * Formats the popup shown when a chart entry is highlighted: the entry's x becomes a calendar date
 * or an hour slot, and its y becomes a number with a unit chosen by type. The popup is then
 * centred horizontally just above the point.
 */
package com.melderel.com.band.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.melderel.com.band.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.util.Calendar
import java.util.Locale

@SuppressLint("SetTextI18n")
class SportMarkerView(
    context: Context,
    private val type: Int,
    private val dateMode: Int,
    private val startDay: Long
) : MarkerView(context, R.layout.view_sport_chart_marker) {

    val value: TextView = findViewById(R.id.tv_value)
    val date: TextView = findViewById(R.id.tv_date)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startDay
        // Entry x is 1-based, so x=1 is startDay itself and x=3 is two days later.
        calendar.add(Calendar.DATE, e.x.toInt() - 1)
        date.text = when (dateMode) {
            1, 2 -> {
                TimeUtils.millis2String(calendar.timeInMillis, "MM.dd")
            }
            else -> {
                "${e.x.toInt() - 1}:00 - ${e.x.toInt()}:00"
            }
        }
        // Type 0 shows a whole number. Other types show two decimals, so y=3.456 gives "3.46".
        // Unknown types fall back to the steps unit.
        value.text = "${if (type == 0) {
            e.y.toInt()
        } else {
            String.format(Locale.ENGLISH, "%.02f", e.y)
        }} ${StringUtils.getString(
            when (type) {
                1 -> R.string.km
                2 -> R.string.f
                3 -> R.string.min
                4 -> R.string.kcal
                else -> R.string.steps
            }
        )}"
        // The library's refreshContent measures and lays out the marker with the new text, which
        // gives the size that the offset reads.
        super.refreshContent(e, highlight)
    }

    /**
     * Computed once, on first use, from the size the marker has at that moment. The shift is left
     * by half the width and up by the height plus 8 px.
     */
    private val mOffset: MPPointF by lazy { MPPointF((-(width / 2.0f)), (-height - 8).toFloat()) }

    override fun getOffset(): MPPointF {
        return mOffset
    }

}
