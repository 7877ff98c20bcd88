/*
 * A bottom-anchored, full-width birthday picker with three wheels for year, month and day. Call
 * setValue before showing to choose the start date; otherwise it starts at 1960-01-01. initWidget
 * fills the year and month lists and sets each wheel's position. updateDays then rebuilds the day
 * list for the chosen year and month. Each wheel selection writes its numeric value back to year,
 * month or day, and OK passes those three fields to the listener set by setOnSubmitClick.
 */
package com.melderel.com.common.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.databinding.FragmentBirthdaySettingDialogBinding
import com.blankj.utilcode.util.ScreenUtils
import java.util.Calendar
import java.util.Locale

class BirthdaySettingDialogFragment constructor() :
    DialogFragment<FragmentBirthdaySettingDialogBinding>() {
    private var mListener: ((Int, Int, Int) -> Unit)? = null

    private val years = ArrayList<String>()
    private val months = ArrayList<String>()
    private val days = ArrayList<String>()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBirthdaySettingDialogBinding {
        return FragmentBirthdaySettingDialogBinding.inflate(inflater, container, false)
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ScreenUtils.getAppScreenWidth()
        window.attributes = lp
    }

    /**
     * Start date used when setValue is not called; month is 1-based here and is converted to
     * Calendar's 0-based month only inside updateDays.
     */
    private var year: Int = 1960
    private var month: Int = 1
    private var day: Int = 1

    /**
     * One Calendar is shared: initWidget reads the current year from it before updateDays
     * overwrites its fields.
     */
    private val calendar = Calendar.getInstance()

    override fun initWidget(root: View) {
        super.initWidget(root)

        val currentYear = calendar.get(Calendar.YEAR)
        // The year range is 1900 through the current year, as plain numbers without padding, so
        // indexOf must format the selected year the same way.
        for (i in 1900..currentYear) {
            years.add(String.format(Locale.getDefault(), "%d", i))
        }

        for (i in 1..12) {
            months.add(String.format(Locale.getDefault(), "%02d", i))
        }

        binding.wheelYear.setDatas(years)
        binding.wheelYear.currentItem =
            years.indexOf(String.format(Locale.getDefault(), "%d", year))
        binding.wheelYear.setOnItemSelectedListener {
            // The wheel gives an index, which is mapped back to the year through the list;
            // changing the year can change February's length, so the days are rebuilt.
            year = years[it].toInt()
            updateDays()
        }

        binding.wheelMonth.setDatas(months)
        binding.wheelMonth.currentItem =
            months.indexOf(String.format(Locale.getDefault(), "%02d", month))
        binding.wheelMonth.setOnItemSelectedListener {
            month = months[it].toInt()
            updateDays()
        }

        updateDays()

        // The day position is set only after updateDays, because the days list is empty until
        // updateDays fills it.
        binding.wheelDay.currentItem =
            days.indexOf(String.format(Locale.getDefault(), "%02d", day))
        binding.wheelDay.setOnItemSelectedListener {
            day = days[it].toInt()
        }
    }

    override fun initClick() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvOk.setOnClickListener {
            mListener?.invoke(year, month, day)
            dismiss()
        }
    }

    // 更新日期
    private fun updateDays() {
        // The day of month goes to 1 first, so a current day such as 31 cannot roll the calendar
        // into the next month before the maximum is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        // For example, year 2000 with month 2 sets MONTH to 1, which gives a maximum of 29.
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        days.clear()
        for (i in 1..maxDay) {
            days.add(String.format(Locale.getDefault(), "%02d", i))
        }
        binding.wheelDay.setDatas(days)
        // Clamps a day that no longer exists. For example, day 31 followed by a switch to April
        // gives 30 entries, so the wheel moves to index 29 and day becomes 30.
        if (day > days.size) {
            binding.wheelDay.currentItem = days.size - 1
            day = days.size
        }
    }

    fun setOnSubmitClick(listener: (Int, Int, Int) -> Unit): BirthdaySettingDialogFragment {
        this.mListener = listener
        return this
    }

    fun setValue(year: Int, month: Int, day: Int): BirthdaySettingDialogFragment {
        this.year = year
        this.month = month
        this.day = day
        return this
    }
}
