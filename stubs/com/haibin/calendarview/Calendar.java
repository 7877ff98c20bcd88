/*
 * Stand-in for the haibin CalendarView library (com.haibin:calendarview), which no registry
 * serves: the members the band date pickers call, written from those callers. The calendar is a
 * vertical list of months (from the range start to its end); each month is drawn by the MonthView
 * subclass the caller sets, days marked by setSchemeDate carry their scheme, a tap selects a day
 * in range and reports it.
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/** One day of the calendar (month 1..12), with the scheme text a marked day carries. */
public final class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private boolean currentDay;
    private boolean currentMonth = true;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** Whether this day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** Whether this day belongs to the month it is drawn in. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Local midnight of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    /** yyyyMMdd, the key setSchemeDate's map uses. */
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%d%02d%02d", year, month, day);
    }
}
