/*
 * Keeps one selected day in calendar and shows a BandMainGeneralFragment for it in the date
 * container. The fragment is created on the first visit and reused from loadedFragment afterwards,
 * keyed by the default toDateString form. The previous and next buttons move the calendar by one
 * day, and tapping the date label opens a calendar dialog. Each of these paths swaps the child
 * fragment and refreshes the label and button states through dateFormat. The label is also
 * refreshed when the "SYSTEM_TIME_OVER_HOUR" event carries 0.
 */
package com.melderel.com.band.frags.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandCurrentDateBinding
import com.melderel.com.band.widget.calendar.CalendarWithStepTargetDialogFragment
import com.melderel.com.common.app.Fragment as CFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Calendar

//手环每一天的日期管理界面
class BandCurrentDateFragment : CFragment<FragmentBandCurrentDateBinding>() {
    /**
     * Shared selected day; it keeps the time of day taken from now in getFirstPageDate, which the
     * button checks depend on.
     */
    internal val calendar: Calendar = Calendar.getInstance()

    //日期->fragment 键值对
    private val loadedFragment: MutableMap<String, BandMainGeneralFragment> = mutableMapOf()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandCurrentDateBinding {
        return FragmentBandCurrentDateBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onFirstInit() {
        super.onFirstInit()
        initBus()
        // Resets calendar to now and shows today's fragment; initBus runs first so the observer is
        // in place.
        this.getFirstPageDate().run {
            FragmentUtils.replace(
                childFragmentManager,
                getFragmentByDate(this),
                binding.layDateContainer.id,
                true
            )
        }
    }

    override fun initClick() {
        binding.btPrevious.setOnClickListener {
            // Moves calendar back one day before the label and the fragment are updated, so
            // dateFormat sees the new day.
            getNowSelectDate(true)
                .run {
                    this@BandCurrentDateFragment.dateFormat() //更新时间
                    FragmentUtils.replace(
                        childFragmentManager,
                        getFragmentByDate(this),
                        binding.layDateContainer.id,
                        true,
                        R.anim.left_to_right_in,
                        R.anim.left_to_right_out
                    )
                }
        }
        binding.btNext.setOnClickListener {
            getNowSelectDate(false)
                .run {
                    this@BandCurrentDateFragment.dateFormat() //更新时间
                    FragmentUtils.replace(
                        childFragmentManager,
                        getFragmentByDate(this),
                        binding.layDateContainer.id,
                        true,
                        R.anim.right_to_left_in,
                        R.anim.right_to_left_out
                    )
                }
        }
        binding.tvDate.setOnClickListener {
            // Seeds the dialog with the selected day, turning Calendar's 0-based month into the
            // 1-based month the dialog takes.
            CalendarWithStepTargetDialogFragment()
                .setSelectDay(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                )
                .setOnDataSelectListener { year, month, day ->
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month - 1 //calendar月份从0开始
                    calendar[Calendar.DAY_OF_MONTH] = day
                    // Only year, month and day change, so the earlier time of day carries over to
                    // the new selection.
                    FragmentUtils.replace(
                        childFragmentManager,
                        getFragmentByDate(
                            calendar.timeInMillis.toDateString()
                        ),
                        binding.layDateContainer.id, true
                    )
                    this@BandCurrentDateFragment.dateFormat() //更新时间
                }
                .show(this.childFragmentManager, "TAG")
        }
    }


    //获取第一个fragment显示的日期
    private fun getFirstPageDate(): String {
        calendar.timeInMillis = TimeUtils.getNowMills()
        return calendar.timeInMillis.toDateString().also { dateFormat() }
    }

    //转换日期
    internal fun dateFormat() {
        // Button states are recomputed each time the label changes.
        checkDateIsEnable()
        val format = calendar.timeInMillis.toDateString("yyyy-MM-dd")
        // The comparison uses yyyy-MM-dd strings, so any moment of the current day shows the
        // "today" text.
        if (format == TimeUtils.getNowMills().toDateString("yyyy-MM-dd")) {
            binding.tvDate.text = StringUtils.getString(
                R.string.today
            )
        } else {
            binding.tvDate.text = format
        }
    }

    //获取当前选择到的日期
    private fun getNowSelectDate(previous: Boolean): String {
        calendar.add(Calendar.DATE, if (previous) -1 else 1)
        return calendar.timeInMillis.toDateString()
    }

    //检查左右切换按钮是否可用
    private fun checkDateIsEnable() {
        val calendar = this.calendar.clone() as Calendar
        // Start of today, found by formatting the current date as yyyy-MM-dd and parsing it back,
        // so every moment today yields today at 00:00.
        val string2Millis = TimeUtils.string2Millis(
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),
            "yyyy-MM-dd")
        // Previous stays enabled while the selected moment is after the first bind time stored for
        // the app's current address.
        binding.btPrevious.isEnabled =
            calendar.timeInMillis > BandSetting.getBandFirstBindTime(Factory.app().address)
        // Because the selected day keeps the current time of day, next is enabled for any earlier
        // day and disabled on today.
        binding.btNext.isEnabled = calendar.timeInMillis < string2Millis
    }

    //通过日期得到或者创建fragment
    internal fun getFragmentByDate(date: String): CFragment<*> {
        //如果集合中有这个fragment则不创建新的
        return if (loadedFragment.containsKey(date)) {
            // The cached instance is returned as is, so a revisited day keeps its earlier
            // fragment.
            loadedFragment.getValue(date)
        } else {
            BandMainGeneralFragment().apply {
                arguments = Bundle().apply {
                    // The child fragment reads its day from the "date" argument.
                    putString("date", date)
                }
                loadedFragment[date] = this
            }
        }
    }

    //定时器
    private fun initBus() {
        // The observer is tied to this fragment's lifecycle.
        LiveEventBus
            .get("SYSTEM_TIME_OVER_HOUR", Int::class.java)
            .observe(this) {
                val time = it
                // Refreshes only when the value is 0, so the "today" label and the button states
                // follow the change of day.
                if (time != null && time == 0) {
                    //每一天刷新一次
                    dateFormat()
                }
            }
    }
}
