/*
 * Shows a month calendar dialog drawn with ProgressMonthPointView, where only dates from the
 * band's first bind time to today can be picked. Callers chain setSelectDay, setSchemeDateUpdate
 * and setOnDataSelectListener before the dialog is shown. initWidget hands the collected marked
 * dates to the calendar view, and initData scrolls to the stored day. Clicking a day stores it,
 * reports it to the listener and dismisses the dialog.
 */
package com.melderel.com.band.widget.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.databinding.FragmentCalendarWithStepTargetDialogBinding
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class CalendarDialogFragment : DialogFragment<FragmentCalendarWithStepTargetDialogBinding>(), CalendarView.OnCalendarSelectListener {

    /**
     * Defaults to today's date from the device clock. The M and d patterns give no leading zero,
     * and toInt parses them either way.
     */
    private var year = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy")).toInt()
    private var month = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("M")).toInt()
    private var day = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("d")).toInt()
    private var onDataSelect: ((year: Int, month: Int, day: Int) -> Unit)? = null
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCalendarWithStepTargetDialogBinding {
        return FragmentCalendarWithStepTargetDialogBinding.inflate(inflater, container, false)
    }

    fun setSelectDay(year: Int, month: Int, day: Int): CalendarDialogFragment {
        this.year = year
        this.month = month
        this.day = day
        return this
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewCalendar.setMonthView(ProgressMonthPointView::class.java)
        var cal=java.util.Calendar.getInstance()
        // Calendar.MONTH counts from zero, so a bind time in March yields 2 and the +1 in setRange
        // passes 3. The range ends at the view's current day.
        cal.timeInMillis= BandSetting.getBandFirstBindTime(Factory.app().address)
        // 设置日期的可选范围
        binding.viewCalendar.setRange(
            cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH)+1, cal.get(java.util.Calendar.DAY_OF_MONTH),
            binding.viewCalendar.curYear, binding.viewCalendar.curMonth, binding.viewCalendar.curDay
        )
        binding.viewCalendar.setOnCalendarSelectListener(this@CalendarDialogFragment)
        // Only dates added by setSchemeDateUpdate before this point reach the view, because this
        // class does not pass the map again later.
        binding.viewCalendar.setSchemeDate(schemeDateList)
    }

    override fun initData() {
        binding.viewCalendar.scrollToCalendar(year, month, day, false)
    }

    private var schemeDateList = mutableMapOf<String, Calendar>()
    /**
     * Runs the lambda once, right away, and splits each string on dashes, so 2023-5-7 becomes year
     * 2023, month 5, day 7. Entries are keyed by calendar.toString(), so a repeated date keeps a
     * single entry. A string with fewer than three parts, or with a part that is not a number,
     * throws.
     */
    fun setSchemeDateUpdate(dates: () -> List<String>): CalendarDialogFragment {
        dates().forEach {
            val calendar = Calendar()
            it.split("-").let { date ->
                calendar.year = date[0].toInt()
                calendar.month = date[1].toInt()
                calendar.day = date[2].toInt()
                schemeDateList[calendar.toString()] = calendar
            }
        }
        return this
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        calendar?.apply {
            this@CalendarDialogFragment.year = getYear()
            this@CalendarDialogFragment.month = getMonth()
            this@CalendarDialogFragment.day = getDay()
            // Selections that are not clicks only update the stored date and leave the dialog
            // open.
            if (isClick) {
                onDataSelect?.invoke(year, month, day)
                dismiss()
            }
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    fun setOnDataSelectListener(listener: (year: Int, month: Int, day: Int) -> Unit): CalendarDialogFragment {
        this.onDataSelect = listener;
        return this
    }
}
