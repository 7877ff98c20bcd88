/*
 * Draws one month grid for the calendar view. Each day's number gets a paint chosen by selection,
 * by marks and by whether the day lies between the band's first bind time and now. The selected
 * day gets a filled circle behind it, and days that carry a scheme get a small dot below the
 * number. mRadius is set in onPreviewHook and sizes both the selection circle and the dot's
 * position.
 */
package com.melderel.com.band.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.melderel.com.band.R
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class ProgressMonthPointView : MonthView {
    constructor(context: Context) : super(context)

    private var mRadius = 0

    private val awakePaint = Paint()

    init {
        awakePaint.apply {
            this.isAntiAlias = true
            this.style = Paint.Style.FILL // 画笔样式为填充
            this.color = ColorUtils.getColor(R.color.colorPrimary)
        }
    }


    /**
     * Integer division runs left to right, so a 100 by 80 cell gives 80 / 11 = 7, times 5 = 35.
     */
    override fun onPreviewHook() {
        //初始化半径
        mRadius = mItemWidth.coerceAtMost(mItemHeight) / 11 * 5
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {

        // 日期数字
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        if (isSelected) {
            canvas!!.drawText(calendar!!.day.toString(), cx.toFloat(), baselineY, mSelectTextPaint)
        } else if (hasScheme) {
            canvas!!.drawText(
                calendar!!.day.toString(),
                cx.toFloat(),
                baselineY,
                if (calendar.isCurrentDay)
                    mCurDayTextPaint
                else if (calendar.isCurrentMonth)
                    mSchemeTextPaint
                else
                    mOtherMonthTextPaint
            )
        } else {
            // 常规日期数字
            mOtherMonthTextPaint.isFakeBoldText = false
            // Days before the first bind time or later than now use the other-month paint, like
            // days outside this month. The bind time is read from settings again for each such day
            // drawn.
            canvas!!.drawText(
                calendar!!.day.toString(), cx.toFloat(), baselineY,
                if (calendar.timeInMillis < BandSetting.getBandFirstBindTime(Factory.app().address)) mOtherMonthTextPaint else
                    if (calendar.timeInMillis > TimeUtils.getNowMills()) mOtherMonthTextPaint else
                        if (calendar.isCurrentDay)
                            mCurDayTextPaint
                        else if (!calendar.isCurrentMonth)
                            mOtherMonthTextPaint
                        else
                            mCurMonthTextPaint
            )
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // 选中日期背景绘制

        canvas?.apply {
            drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
        }
        // 有标记数据时绘制圆点
        if (!calendar?.scheme.isNullOrEmpty()) {
            // A selected day with a non-empty scheme gets its dot here, drawn on top of the
            // selection circle.
            drawProgress(calendar, cx, cy, canvas)
        }
        return false
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
        // Marked days outside the current month get no dot, and a null calendar throws here.
        if (!calendar!!.isCurrentMonth) return
        drawProgress(
            calendar,
            x + mItemWidth / 2, y + mItemHeight / 2, canvas
        )
    }

    // 在日期下方绘制标记圆点
    private fun drawProgress(calendar: Calendar?, cx: Int, cy: Int, canvas: Canvas?) {
        canvas?.apply {
            // The dot has a fixed 10 px radius and its centre sits 24 px above the selection
            // circle's bottom edge, so with mRadius 35 it lies 11 px below the cell centre.
            drawCircle((cx).toFloat(), (cy + mRadius - 24).toFloat(), 10f, awakePaint)
        }
    }

}
