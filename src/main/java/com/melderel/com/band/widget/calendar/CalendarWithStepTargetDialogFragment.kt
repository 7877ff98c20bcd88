/*
 * Shows a month calendar dialog drawn with ProgressMonthView that can mark each day with how much
 * of the band's step target was reached. Only dates from the band's first bind time to today can
 * be picked. While showProgress stays true, initData starts Band180DaySportPresenter, and each
 * notifyStepUpdate result becomes a percent mark for that day. Clicking a day reports it to the
 * optional listener and dismisses the dialog.
 */
package com.melderel.com.band.widget.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.databinding.FragmentCalendarWithStepTargetDialogBinding
import com.melderel.com.common.app.PresenterDialogFragment
import com.melderel.com.factory.Factory
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.sport.walk.Band180DaySportPresenter
import com.melderel.factory_band.presenter.sport.walk.BandSportContract
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class CalendarWithStepTargetDialogFragment :
    PresenterDialogFragment<FragmentCalendarWithStepTargetDialogBinding, BandSportContract.Presenter>(),
    BandSportContract.View,
    CalendarView.OnCalendarSelectListener {

    private var year = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy")).toInt()
    private var month = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("M")).toInt()
    private var day = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("d")).toInt()
    /**
     * Read only in initData, so showProgress(false) must be called before the dialog initialises
     * its data. That keeps the presenter from starting and leaves every day unmarked.
     */
    private var showProgress = true
    private var onDataSelect: ((year: Int, month: Int, day: Int) -> Unit)? = null
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCalendarWithStepTargetDialogBinding {
        return FragmentCalendarWithStepTargetDialogBinding.inflate(inflater, container, false)
    }

    fun setSelectDay(year: Int, month: Int, day: Int): CalendarWithStepTargetDialogFragment {
        this.year = year
        this.month = month
        this.day = day
        return this
    }

    fun showProgress(show: Boolean): CalendarWithStepTargetDialogFragment {
        showProgress = show
        return this
    }

    override fun initPresenter(): BandSportContract.Presenter {
        return Band180DaySportPresenter(this)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewCalendar.setMonthView(ProgressMonthView::class.java)
        val cal = java.util.Calendar.getInstance()
        // Calendar.MONTH counts from zero and gets +1 in setRange. The range ends at the view's
        // current day.
        cal.timeInMillis = BandSetting.getBandFirstBindTime(Factory.app().address)
        // 设置日期的可选范围
        binding.viewCalendar.setRange(
            cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH),
            binding.viewCalendar.curYear, binding.viewCalendar.curMonth, binding.viewCalendar.curDay
        )
        binding.viewCalendar.setOnCalendarSelectListener(this@CalendarWithStepTargetDialogFragment)
    }

    override fun initData() {
        binding.viewCalendar.scrollToCalendar(year, month, day, false)
        if (showProgress) presenter?.start()
    }

    /**
     * Replaces all marks with a new map on each call. Cards are keyed by calendar.toString(), so a
     * later card for the same day wins.
     */
    override fun notifyStepUpdate(walkCards: List<BandSportCard>) {
        val schemeDateList = mutableMapOf<String, Calendar>()
        walkCards.forEach {
            val calendar = Calendar()
            // Two-digit years are moved into the 2000s, so 23 becomes 2023 while 2023 stays as it
            // is.
            calendar.year = if (it.year < 2000) it.year + 2000 else it.year
            calendar.month = it.month
            calendar.day = it.day
            // Walk and run steps are added together, turned into a percent of the target and
            // stored as text for the month view.
            calendar.scheme = (it.walkStep + it.runStep).getPresent().toString()
            schemeDateList[calendar.toString()] = calendar
        }
        binding.viewCalendar.setSchemeDate(schemeDateList)
    }


    /**
     * Reads the step target again on each call. Steps at or above the target give 100, and below
     * it the ratio is truncated, so 6500 of 10000 gives 65. A target of zero makes any
     * non-negative count take the first branch and give 100.
     */
    private fun Int.getPresent(): Int {
        return BandSetting.getStepTarget(Factory.app().address).let {
            return@let if (this >= it) 100 else (this.toFloat() / it * 100).toInt()
        }
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        calendar?.apply {
            this@CalendarWithStepTargetDialogFragment.year = getYear()
            this@CalendarWithStepTargetDialogFragment.month = getMonth()
            this@CalendarWithStepTargetDialogFragment.day = getDay()
            // Only clicks report the date and close the dialog; other selections just update the
            // stored day.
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

    fun setOnDataSelectListener(listener: (year: Int, month: Int, day: Int) -> Unit): CalendarWithStepTargetDialogFragment {
        this.onDataSelect = listener;
        return this
    }
}
