/*
 * Draws a month calendar whose days carry a whole-number percentage as their scheme string, shown
 * as a ring filled clockwise from the top. A background arc covers the rest of the circle.
 * onPreviewHook sets the ring radius before any cell is drawn. onDrawSelected and onDrawScheme
 * both hand the cell centre to drawProgress, and onDrawText colours the day number by selection,
 * scheme, first bind time and today. The rules for text colour and ring size match those in
 * ProgressMonthSleepView.
 */
package com.melderel.com.band.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.melderel.com.band.R
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class ProgressMonthView  (context: Context) : MonthView(context) {

    private val mProgressPaint = Paint()
    private val mNoneProgressPaint = Paint()

    private var mRadius = 0

    init {
        mProgressPaint.isAntiAlias = true
        mProgressPaint.style = Paint.Style.STROKE
        // Only the progress arc has round caps, so its ends bulge slightly over the background arc
        // drawn beneath it.
        mProgressPaint.strokeCap = Paint.Cap.ROUND
        mProgressPaint.strokeWidth = ConvertUtils.dp2px(2.2f).toFloat()
        mProgressPaint.color = ColorUtils.getColor(R.color.colorPrimaryDark)

        mNoneProgressPaint.isAntiAlias = true
        mNoneProgressPaint.style = Paint.Style.STROKE
        mNoneProgressPaint.strokeWidth = ConvertUtils.dp2px(2.2f).toFloat()
        mNoneProgressPaint.color = ColorUtils.getColor(R.color.colorProgressBackground)
    }

    override fun onPreviewHook() {
        // Integer division comes first: a shorter side of 110 px gives 110 / 11 * 5 = 50.
        mRadius = (mItemWidth.coerceAtMost(mItemHeight)) / 11 * 5
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        if (isSelected) {
            canvas!!.drawText(
                calendar!!.day.toString(),
                cx.toFloat(),
                baselineY,
                mSelectTextPaint
            )
        } else if (hasScheme) {

            canvas!!.drawText(
                calendar!!.day.toString(), cx.toFloat(), baselineY,
                if (calendar.isCurrentDay) mCurDayTextPaint
                else if (calendar.isCurrentMonth) mSchemeTextPaint
                else mOtherMonthTextPaint
            )

        } else {
            // This flag is set on a Paint shared with every other cell and branch, so it persists
            // after this call.
            mOtherMonthTextPaint.isFakeBoldText = false
            // Days before the first bind time or after now fall to the other-month paint before
            // the today and current-month checks are reached.
            val paint = if (calendar!!.timeInMillis < BandSetting.getBandFirstBindTime(Factory.app().address)) {
                mOtherMonthTextPaint
            } else if (calendar.timeInMillis > TimeUtils.getNowMills()) {
                mOtherMonthTextPaint
            } else if (calendar.isCurrentDay) {
                mCurDayTextPaint
            } else if (calendar.isCurrentMonth) {
                mCurMonthTextPaint
            } else mOtherMonthTextPaint
            canvas!!.drawText(
                calendar.day.toString(), cx.toFloat(), baselineY,
                paint
            )
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        canvas?.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)

        if (calendar?.scheme.isNullOrEmpty()) {
            return false
        }
        drawProgress(calendar!!, cx, cy, canvas)
        // With false, MonthView skips onDrawScheme for the selected cell, so its ring is drawn
        // here, even outside the current month.
        return false
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
        // Only days of the shown month get a ring here; non-current days get one only when
        // selected.
        if (!calendar!!.isCurrentMonth) {
            return
        }
        drawProgress(calendar, x + mItemWidth / 2, y + mItemHeight / 2, canvas)
    }

    private fun drawProgress(calendar: Calendar, cx: Int, cy: Int, canvas: Canvas?) {

        // The scheme must be plain integer text; anything else makes toInt throw.
        val percent = calendar.scheme.toInt()
        // The angle is truncated to whole degrees: 33 percent gives 118.8, which becomes 118.
        val angle = getAngle(percent)

        var rectF = RectF(
            (cx - mRadius).toFloat(), (cy - mRadius).toFloat(), (cx + mRadius).toFloat(),
            (cy + mRadius).toFloat()
        )

        // The background covers the part not yet reached, from the progress end around to the top.
        // Above 100 percent the angle exceeds 360 and this sweep turns negative.
        canvas?.drawArc(
            rectF,
            angle - 90f,
            360 - angle.toFloat(),
            false,
            mNoneProgressPaint
        )

        rectF = RectF(
            (cx - mRadius).toFloat(), (cy - mRadius).toFloat(), (cx + mRadius).toFloat(),
            (cy + mRadius).toFloat()
        )

        // The progress arc is drawn after the background so that it lies on top where they meet.
        canvas?.drawArc(
            rectF,
            -90f,
            angle.toFloat(),
            false,
            mProgressPaint
        )

    }

    private fun getAngle(progress: Int): Int {
        return (progress * 3.6).toInt()
    }
}
