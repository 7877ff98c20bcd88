/*
 * Stand-in for the haibin CalendarView library (com.haibin:calendarview), which no registry
 * serves: the members the band date pickers call, written from those callers. The calendar is a
 * vertical list of months (from the range start to its end); each month is drawn by the MonthView
 * subclass the caller sets, days marked by setSchemeDate carry their scheme, a tap selects a day
 * in range and reports it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One month as a grid of weeks (Sunday first). Subclasses draw each day: the selection, the
 * scheme of a marked day and the day's number.
 */
public abstract class MonthView extends View {
    protected final Paint mCurMonthTextPaint = textPaint(Color.rgb(0x33, 0x33, 0x33));
    protected final Paint mOtherMonthTextPaint = textPaint(Color.rgb(0xBB, 0xBB, 0xBB));
    protected final Paint mCurDayTextPaint = textPaint(Color.rgb(0xFF, 0x57, 0x22));
    protected final Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected final Paint mSchemeTextPaint = textPaint(Color.rgb(0x33, 0x33, 0x33));
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    private CalendarView mParent;
    private int mYear;
    private int mMonth;
    /** The month's days, null for the blank cells before the first day. */
    private Calendar[] mItems = new Calendar[0];

    public MonthView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.argb(0x50, 0x00, 0xC9, 0xAE));
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Color.rgb(0x00, 0xC9, 0xAE));
    }

    private Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    void setup(CalendarView parent, int year, int month) {
        mParent = parent;
        mYear = year;
        mMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        mItems = new Calendar[lead + days];
        for (int d = 1; d <= days; d++) {
            Calendar cal = new Calendar();
            cal.setYear(year);
            cal.setMonth(month);
            cal.setDay(d);
            cal.setCurrentDay(cal.key() == parent.today().key());
            mItems[lead + d - 1] = cal;
        }
        requestLayout();
        invalidate();
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    private int rows() {
        return (mItems.length + 6) / 7;
    }

    private int itemHeight() {
        return (int) (52 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, rows() * itemHeight());
    }

    /** Called once the cell size is known, before the days are drawn. */
    protected void onPreviewHook() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = itemHeight();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.length; i++) {
            Calendar cal = mItems[i];
            if (cal == null) continue;
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            Calendar marked = mParent.scheme(cal);
            cal.setScheme(marked == null ? null : marked.getScheme());
            boolean hasScheme = marked != null;
            boolean isSelected = cal.equals(mParent.selected());
            if (isSelected) {
                if (onDrawSelected(canvas, cal, x, y, hasScheme) && hasScheme) onDrawScheme(canvas, cal, x, y);
            } else if (hasScheme) {
                onDrawScheme(canvas, cal, x, y);
            }
            onDrawText(canvas, cal, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mItemWidth == 0) return false;
        int col = Math.min(6, (int) (event.getX() / mItemWidth));
        int index = (int) (event.getY() / mItemHeight) * 7 + col;
        if (index >= 0 && index < mItems.length && mItems[index] != null) {
            mParent.onDayClick(mItems[index]);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the selected day; returning true also draws its scheme. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected);
}
