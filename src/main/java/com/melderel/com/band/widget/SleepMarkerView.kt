/*
 * Shows the date and duration of a highlighted chart entry in a marker inflated from
 * view_sport_chart_marker, placed centered just above the highlight point. refreshContent turns
 * the entry's x into a date counted from startDay. It reads the entry's y as fractional hours and
 * writes an hours-and-minutes label before the parent lays the view out.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.widget.TextView

import com.melderel.com.band.R
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import java.util.Calendar
import java.util.Locale

class SleepMarkerView(context: Context, private val startDay: Long) :
    MarkerView(context, R.layout.view_sport_chart_marker) {

    private val value: TextView = findViewById<TextView>(R.id.tv_value)

    private val date: TextView = findViewById<TextView>(R.id.tv_date)


    fun getValue(): TextView {
        return value
    }

    fun getDate(): TextView {
        return date
    }

    /**
     * 每次MarkerView重绘的时候都会被调用
     */
    override fun refreshContent(e: Entry, highlight: Highlight?) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = startDay
        // x = 1 maps to startDay itself, so x = 3 shows the date two days later, formatted as
        // month.day.
        calendar.add(Calendar.DATE, e.x.toInt() - 1)
        date.text = TimeUtils.millis2String(calendar.timeInMillis, "MM.dd")
        // Only the whole hours part is used, so a value of 12.5 shows 12h.
        val hours = e.y.toInt()
        // The fraction of an hour times 60 gives minutes, truncated; for example, y = 7.5 gives 7h
        // 30m.
        val minutes = ((e.y - hours) * 0.6f * 100f).toInt()
        value.text = String.format(Locale.ENGLISH, "%dh %dm", hours, minutes)
        super.refreshContent(e, highlight)
    }

    /**
     * Computed on first access from the view's size at that moment and reused afterwards. It
     * shifts the marker left by half its width and up by its height plus 8 pixels.
     */
    private val mOffset: MPPointF by lazy {
        MPPointF(-(this.getWidth() / 2f),
                (-this.getHeight() - 8).toFloat()
        )
    }

    override fun getOffset(): MPPointF {
        return mOffset
    }

}
