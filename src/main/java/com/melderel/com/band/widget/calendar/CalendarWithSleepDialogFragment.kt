/*
 * Shows a month calendar dialog drawn with ProgressMonthSleepView, limited to dates from the
 * band's first bind time to today. initData scrolls to the stored day and starts
 * BandsleepAllPresenter, which reports back through notifySleepUpdate. Each sleep card then
 * becomes a marked date that carries the card as JSON. Clicking a day stores it, passes it to the
 * optional listener and dismisses the dialog.
 */
package com.melderel.com.band.widget.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.databinding.FragmentCalendarWithStepTargetDialogBinding
import com.melderel.com.common.app.PresenterDialogFragment
import com.melderel.com.factory.Factory
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.sleep.BandWeekAndMonthSleepContract
import com.melderel.factory_band.presenter.sleep.BandsleepAllPresenter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class CalendarWithSleepDialogFragment :
    PresenterDialogFragment<FragmentCalendarWithStepTargetDialogBinding, BandWeekAndMonthSleepContract.Presenter>(),
    BandWeekAndMonthSleepContract.View,
    CalendarView.OnCalendarSelectListener {

    /**
     * These start as today's date and are replaced by setSelectDay or by each selection. initData
     * scrolls the calendar to them.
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

    fun setSelectDay(year: Int, month: Int, day: Int): CalendarWithSleepDialogFragment {
        this.year = year
        this.month = month
        this.day = day
        return this
    }

    override fun initPresenter(): BandWeekAndMonthSleepContract.Presenter {
        return BandsleepAllPresenter(this)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewCalendar.setMonthView(ProgressMonthSleepView::class.java)
        val cal = java.util.Calendar.getInstance()
        // MONTH from java.util.Calendar counts from zero, hence the +1 in setRange. The range ends
        // at the view's current day.
        cal.timeInMillis = BandSetting.getBandFirstBindTime(Factory.app().address)
        // 设置日期的可选范围
        binding.viewCalendar.setRange(
            cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH),
            binding.viewCalendar.curYear, binding.viewCalendar.curMonth, binding.viewCalendar.curDay
        )
        binding.viewCalendar.setOnCalendarSelectListener(this@CalendarWithSleepDialogFragment)
    }

    override fun initData() {
        binding.viewCalendar.scrollToCalendar(year, month, day, false)
        // If the presenter is null, no sleep marks are loaded.
        presenter?.start()
    }

    /**
     * Builds a fresh map on every call, so marks from an earlier update are replaced rather than
     * merged. Each card date is split on dashes and its first part gets 20 prefixed, so 23-05-07
     * gives year 2023, month 5, day 7. A null date throws at the !!, and so does a date with fewer
     * than three parts.
     */
    override fun notifySleepUpdate(sleepCards: List<SleepWeekAndMonthCard>) {
        val schemeDateList = mutableMapOf<String, Calendar>()
        sleepCards.forEach {
            val calendar = Calendar()
            it.date!!.split("-").let { date ->
                calendar.year = ("20" + date[0]).toInt()
                calendar.month = date[1].toInt()
                calendar.day = date[2].toInt()
                // The whole card, serialised as JSON, becomes the scheme text for that day.
                calendar.scheme = GsonUtils.toJson(it)
                // Keyed by calendar.toString(), so when two cards fall on the same day only the
                // later one is kept.
                schemeDateList[calendar.toString()] = calendar
            }
        }
        binding.viewCalendar.setSchemeDate(schemeDateList)
    }


    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        calendar?.apply {
            this@CalendarWithSleepDialogFragment.year = getYear()
            this@CalendarWithSleepDialogFragment.month = getMonth()
            this@CalendarWithSleepDialogFragment.day = getDay()
            // Non-click selections only store the date. If no listener is set, a click just closes
            // the dialog.
            if (isClick) {
                onDataSelect?.apply {
                    invoke(year, month, day)
                }
                dismiss()
            }
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    fun setOnDataSelectListener(listener: (year: Int, month: Int, day: Int) -> Unit): CalendarWithSleepDialogFragment {
        this.onDataSelect = listener;
        return this
    }
}
