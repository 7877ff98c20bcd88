/*
 * Stand-in for the haibin CalendarView library (com.haibin:calendarview), which no registry
 * serves: the members the band date pickers call, written from those callers. The calendar is a
 * vertical list of months (from the range start to its end); each month is drawn by the MonthView
 * subclass the caller sets, days marked by setSchemeDate carry their scheme, a tap selects a day
 * in range and reports it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

/** The calendar as the layouts name it: months scrolled vertically. */
public class VerticalCalendarView extends CalendarView {
    public VerticalCalendarView(Context context) {
        super(context);
    }

    public VerticalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
