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
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The months from the range start to its end, one under the other, with the selected day and the marked days. */
public class CalendarView extends FrameLayout {
    /** Told when a day is selected (isClick: by a tap) or a day out of the range is tapped. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final RecyclerView mList;
    private Class<?> mMonthViewClass;
    private OnCalendarSelectListener mListener;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected;
    private Calendar mMin = day(1971, 1, 1);
    private Calendar mMax = day(2055, 12, 31);
    private final Calendar mToday;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.setCurrentDay(true);
        mSelected = mToday;
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(new MonthAdapter());
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** A wrap_content calendar takes at most 420dp, so the month list scrolls instead of growing. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = (int) (420 * getResources().getDisplayMetrics().density);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int size = mode == MeasureSpec.AT_MOST ? Math.min(max, MeasureSpec.getSize(heightMeasureSpec)) : max;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    Calendar today() {
        return mToday;
    }

    Calendar selected() {
        return mSelected;
    }

    Calendar scheme(Calendar day) {
        return mSchemes.get(day.toString());
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** The class of the month view, a MonthView subclass with a (Context) constructor. */
    public void setMonthView(Class<?> cls) {
        mMonthViewClass = cls;
        refresh();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = day(minYear, minMonth, minDay);
        mMax = day(maxYear, maxMonth, maxDay);
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Marks days; the map's keys are Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) mSchemes.putAll(schemes);
        refresh();
    }

    /** Selects the day, shows its month and reports the selection (not as a click). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar c = day(year, month, day);
        if (!inRange(c)) return;
        mSelected = c;
        int position = monthIndex(year, month);
        if (smoothScroll) mList.smoothScrollToPosition(position);
        else mList.scrollToPosition(position);
        refresh();
        if (mListener != null) mListener.onCalendarSelect(c, false);
    }

    private boolean inRange(Calendar c) {
        return c.key() >= mMin.key() && c.key() <= mMax.key();
    }

    void onDayClick(Calendar c) {
        if (!inRange(c)) {
            if (mListener != null) mListener.onCalendarOutOfRange(c);
            return;
        }
        mSelected = c;
        refresh();
        if (mListener != null) mListener.onCalendarSelect(c, true);
    }

    private int monthIndex(int year, int month) {
        return (year - mMin.getYear()) * 12 + month - mMin.getMonth();
    }

    private void refresh() {
        RecyclerView.Adapter<?> adapter = mList.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private final class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @Override
        public int getItemCount() {
            return mMonthViewClass == null ? 0 : Math.max(0, monthIndex(mMax.getYear(), mMax.getMonth()) + 1);
        }

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MonthView view;
            try {
                view = (MonthView) mMonthViewClass.getConstructor(Context.class).newInstance(parent.getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("month view " + mMonthViewClass, e);
            }
            return new MonthHolder(parent.getContext(), view);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            int months = mMin.getYear() * 12 + mMin.getMonth() - 1 + position;
            int year = months / 12;
            int month = months % 12 + 1;
            holder.title.setText(String.format(Locale.ENGLISH, "%d-%02d", year, month));
            holder.month.setup(CalendarView.this, year, month);
        }
    }

    private static final class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final MonthView month;

        MonthHolder(Context context, MonthView month) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
            this.month = month;
            root.addView(month, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
