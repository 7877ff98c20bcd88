/*
 * Shows a bottom-anchored, full-width dialog with year, month and day wheels. Its day list is
 * rebuilt whenever the year or month wheel changes, so it always matches that month's length. The
 * fields year, month and day hold the current choice. The OK button passes them to the listener
 * given to setOnSubmitClick. Call setValue before the widgets are set up, because initWidget reads
 * those fields only once to position the wheels.
 */
package com.melderel.wearbuds.frags.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.melderel.com.common.app.DialogFragment
import com.melderel.pickerview.listener.OnItemSelectedListener
import com.melderel.wearbuds.databinding.FragmentBirthdaySettingDialogBinding
import com.blankj.utilcode.util.ScreenUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class BirthdaySettingDialogFragment : DialogFragment<FragmentBirthdaySettingDialogBinding>() {

    /**
     * This is lateinit, so the OK handler checks isInitialized and skips the callback when
     * setOnSubmitClick was never called.
     */
    private lateinit var mListener: (Int, Int, Int) -> Unit

    private val years: MutableList<String> = ArrayList<String>()
    private val months: MutableList<String> = ArrayList<String>()
    private val days: MutableList<String> = ArrayList<String>()

    /**
     * These defaults apply when setValue is not called; month and day are 1-based.
     */
    private var year = 1960
    private var month = 1
    private var day = 1
    /**
     * This one Calendar supplies the current year and is reused by updateDays to count the days in
     * the chosen month.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBirthdaySettingDialogBinding {
        return FragmentBirthdaySettingDialogBinding.inflate(inflater, container, false)
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ScreenUtils.getScreenWidth()
        window.attributes = lp
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        val currentYear = calendar[Calendar.YEAR]
        // The year list runs from 1900 to the current year, so a year from setValue outside that
        // range is not found by the indexOf lookup below.
        for (i in 1900..currentYear) {
            years.add(String.format(Locale.getDefault(), "%d", i))
        }
        for (i in 1..12) {
            // Labels are zero-padded such as "03", and every lookup formats with the same pattern;
            // toInt turns "03" back into 3.
            months.add(String.format(Locale.getDefault(), "%02d", i))
        }
        binding.wheelYear.setDatas(years)
        binding.wheelYear.currentItem = years.indexOf(String.format(Locale.getDefault(), "%d", year))
        binding.wheelYear.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                year = years[index].toInt()
                updateDays()
            }
        })
        binding.wheelMonth.setDatas(months)
        binding.wheelMonth.currentItem = months.indexOf(String.format(Locale.getDefault(), "%02d", month))
        binding.wheelMonth.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                month = months[index].toInt()
                updateDays()
            }
        })
        // updateDays must run before the day lookup, because it fills the days list that indexOf
        // searches.
        updateDays()
        binding.wheelDay.currentItem = days.indexOf(String.format(Locale.getDefault(), "%02d", day))
        binding.wheelDay.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                day = days[index].toInt()
            }
        })
    }

    override fun initClick() {
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvOk.setOnClickListener {
            if (this::mListener.isInitialized) {
                mListener.invoke(year, month, day)
            }
            dismiss()
        }
    }

    private fun updateDays() {
        // Resetting the day to 1 first keeps a leftover day such as 31 from spilling into the next
        // month once a shorter month is set.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.YEAR] = year
        // Calendar months are 0-based, so month 2 maps to index 1.
        calendar[Calendar.MONTH] = month - 1
        // This gives the real length of the chosen month, for example 29 for February of a leap
        // year.
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        this.days.clear()
        for (i in 1..days) {
            this.days.add(String.format(Locale.getDefault(), "%02d", i))
        }
        binding.wheelDay.setDatas(this.days)
        // The day is only adjusted when the new month is shorter. For example, day 31 with April
        // selected moves the wheel to index 29 and sets day to 30; otherwise the wheel index stays
        // as it was.
        if (day > this.days.size) {
            binding.wheelDay.currentItem = this.days.size - 1
            // keep the selected day within the new month
            day = this.days.size
        }
    }

    /**
     * Returns this so it can be chained with setValue.
     */
    fun setOnSubmitClick(listener: (Int, Int, Int) -> Unit): BirthdaySettingDialogFragment {
        mListener = listener
        return this
    }

    /**
     * The values are read when initWidget positions the wheels, and the month and day must fall
     * within the wheel lists for their indexOf lookups to match.
     */
    fun setValue(year: Int, month: Int, day: Int): BirthdaySettingDialogFragment {
        this.year = year
        this.month = month
        this.day = day
        return this
    }

}
