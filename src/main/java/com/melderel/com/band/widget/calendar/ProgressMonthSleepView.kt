/*
 * Draws a month calendar in which days whose scheme holds a sleep record show a ring split into
 * deep sleep, light sleep and awake shares. MonthView first calls onPreviewHook, which sizes the
 * ring from the cell size. Then, for each cell, onDrawSelected or onDrawScheme draws the ring and
 * onDrawText draws the day number. The scheme string is JSON for a SleepWeekAndMonthCard, which
 * drawProgress parses again on every draw. The three stroke paints set up in init are shared by
 * all cells.
 */
package com.melderel.com.band.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.melderel.com.band.R
import com.melderel.com.factory.Factory
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class ProgressMonthSleepView  (context: Context) : MonthView(context) {

    private val lightSleepPaint = Paint()
    private val deepSleepPaint = Paint()
    private val awakePaint = Paint()

    private var mRadius = 0

    init {
        lightSleepPaint.isAntiAlias = true
        lightSleepPaint.style = Paint.Style.STROKE
        lightSleepPaint.strokeWidth = ConvertUtils.dp2px(2.2f).toFloat()
        lightSleepPaint.color = ColorUtils.getColor(R.color.sleepLight)

        deepSleepPaint.isAntiAlias = true
        deepSleepPaint.style = Paint.Style.STROKE
        deepSleepPaint.strokeWidth = ConvertUtils.dp2px(2.2f).toFloat()
        deepSleepPaint.color = ColorUtils.getColor(R.color.sleepDeep)

        awakePaint.isAntiAlias = true
        awakePaint.style = Paint.Style.STROKE
        awakePaint.strokeWidth = ConvertUtils.dp2px(2.2f).toFloat()
        awakePaint.color = ColorUtils.getColor(R.color.sleepSober)
    }

    override fun onPreviewHook() {
        // The ring radius is about 5/11 of the shorter cell side, with the integer division done
        // first: a 100 px side gives 100 / 11 = 9, then 9 * 5 = 45.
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
            // The same Paint object serves every cell and the scheme branch above, so clearing
            // fake bold here stays in effect for all later draws that use it.
            mOtherMonthTextPaint.isFakeBoldText = false
            // The order matters: days before the band's first bind time, or later than now, get
            // the other-month paint even when they are today or in the current month. Only days
            // that pass both range checks can get the current-day or current-month paint.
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

        // A null calendar also gives true here, so the calendar!! below is reached only with a
        // non-empty scheme.
        if (calendar?.scheme.isNullOrEmpty()) {
            return false
        }
        drawProgress(calendar!!, cx, cy, canvas)
        // Returning false tells MonthView not to call onDrawScheme for this cell, which is why the
        // ring is drawn above. As a result, a selected day outside the current month still gets
        // its ring.
        return false
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
        // Scheme rings for days outside the current month are skipped; only a selected cell draws
        // them, through onDrawSelected.
        if (!calendar!!.isCurrentMonth) {
            return
        }
        drawProgress(calendar, x + mItemWidth / 2, y + mItemHeight / 2, canvas)
    }

    private fun drawProgress(calendar: Calendar, cx: Int, cy: Int, canvas: Canvas?) {
        val sleepWeekAndMonthCard = GsonUtils.fromJson(calendar.scheme, SleepWeekAndMonthCard::class.java)
        // The sum is a Float, so each share below is a fractional percentage. When all three
        // counts are zero, the sum is 0 and each share is NaN.
        val sum = (sleepWeekAndMonthCard.awake + sleepWeekAndMonthCard.lightSleep + sleepWeekAndMonthCard.deepSleep).toFloat()
        val awakePercent = sleepWeekAndMonthCard.awake / sum * 100

        val awakeAngle = getAngle(awakePercent)
        val lightAngle = getAngle(sleepWeekAndMonthCard.lightSleep / sum * 100)
        val deepAngle = getAngle(sleepWeekAndMonthCard.deepSleep / sum * 100)

        val rectF = RectF(
            (cx - mRadius).toFloat(), (cy - mRadius).toFloat(), (cx + mRadius).toFloat(),
            (cy + mRadius).toFloat()
        )

        // The arcs start at the top (-90 degrees) and run clockwise one after another: deep, then
        // light, then awake. For awake 30, light 150 and deep 120, the sum is 300, giving 144, 180
        // and 36 degrees; deep ends at 54 degrees, light at 234 and awake at 270.
        canvas?.drawArc(rectF, -90f, deepAngle, false, deepSleepPaint)
        canvas?.drawArc(rectF, -90f + deepAngle, lightAngle, false, lightSleepPaint)
        canvas?.drawArc(rectF, -90f + deepAngle + lightAngle, awakeAngle, false, awakePaint)

    }

    private fun getAngle(progress: Float): Float {
        // One percent is 3.6 degrees, so shares adding to 100 close the full 360-degree ring.
        return progress * 3.6f
    }
}
