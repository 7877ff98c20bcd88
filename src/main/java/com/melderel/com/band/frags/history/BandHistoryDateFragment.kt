/*
 * Shows one page of band history for a single day, week or month, and lets the user step back and
 * forth between pages or pick a day from a calendar dialog. The mode, the data type and a starting
 * date come from the arguments, and the shared `calendar` field holds the selected date across all
 * navigation. Each move changes `calendar` first. `dateFormat` then refreshes the label and the
 * enabled state of the arrows, and `getFragmentByDate` swaps in a content fragment cached per date
 * key.
 */
package com.melderel.com.band.frags.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandHistoryDateBinding
import com.melderel.com.band.frags.history.content.BandCaloriesHistoryContentFragment
import com.melderel.com.band.frags.history.content.BandDistanceHistoryContentFragment
import com.melderel.com.band.frags.history.content.BandFloorsHistoryContentFragment
import com.melderel.com.band.frags.history.content.BandTimeHistoryContentFragment
import com.melderel.com.band.frags.history.content.BandWalkHistoryContentFragment
import com.melderel.com.band.frags.history.content.bp.BandBpHistoryContentFragment
import com.melderel.com.band.frags.history.content.heart.BandHeartDataViewModel
import com.melderel.com.band.frags.history.content.heart.BandHeartHistoryContentFragment
import com.melderel.com.band.frags.history.content.sleep.BandSleepHistoryDayContentFragment
import com.melderel.com.band.frags.history.content.sleep.BandSleepHistoryWeekAndMonthContentFragment
import com.melderel.com.band.widget.calendar.CalendarDialogFragment
import com.melderel.com.band.widget.calendar.CalendarWithSleepDialogFragment
import com.melderel.com.band.widget.calendar.CalendarWithStepTargetDialogFragment
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.simple.BandSimpleViewModel
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Locale

class BandHistoryDateFragment : Fragment<FragmentBandHistoryDateBinding>() {
  /**
   * The only state shared by navigation, labels and button checks; every prev/next/pick call
   * mutates it in place, while the helpers work on clones.
   */
  private val calendar = Calendar.getInstance()//当前

  /**
   * Holds a string resource id (day, week or month) used as the mode tag; any other value falls
   * into the day branches.
   */
  private var dateMode = R.string.day //日期模式：日、周、月
  internal var type = 1 //数据类型

  override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) =
    FragmentBandHistoryDateBinding.inflate(inflater, container, false)

  override fun initArgs(bundle: Bundle) {
    super.initArgs(bundle)
    dateMode = bundle.getInt("dateMode", R.string.day)
    type = bundle.getInt("type", 1)
    bundle.getString("date")?.let {
      // The incoming date is parsed as "yy-MM-dd"; without it the page starts at the current time.
      calendar.timeInMillis = TimeUtils.string2Millis(it, "yy-MM-dd")
    }
  }

  override fun initWidget(root: View) {
    super.initWidget(root)
    if (dateMode == R.string.day) {
      binding.tvDate.setCompoundDrawablesRelative(
        null, null, resources.getDrawable(R.drawable.ic_open_more, null).apply {
          // setCompoundDrawablesRelative draws nothing unless bounds are set, so the arrow icon is
          // fixed at 60x60 px.
          setBounds(0, 0, 60, 60)
        }, null
      )
    }
  }

  override fun onFirstInit() {
    super.onFirstInit()
    // In week mode this call also moves `calendar` to the first day of its week, so later week
    // steps stay aligned to week starts.
    val date = getFirstPageDate()
    FragmentUtils.replace(
      childFragmentManager, getFragmentByDate(date), R.id.lay_container, true
    )
  }

  override fun initClick() {
    binding.btPrevious.setOnClickListener {
      // The calendar is shifted before `dateFormat`, so the label and arrows already describe the
      // new page when the fragment is replaced.
      val date = getNowSelectDate(true)
      dateFormat()
      FragmentUtils.replace(
        childFragmentManager,
        getFragmentByDate(date), R.id.lay_container, true,
        R.anim.left_to_right_in, R.anim.left_to_right_out
      )
    }
    binding.btNext.setOnClickListener {
      val date = getNowSelectDate(false)
      dateFormat()
      FragmentUtils.replace(
        childFragmentManager,
        getFragmentByDate(date), R.id.lay_container, true,
        R.anim.right_to_left_in, R.anim.right_to_left_out
      )
    }
    binding.tvDate.setOnClickListener {
      // Only day mode offers the picker, matching the arrow icon added in `initWidget`.
      if (dateMode != R.string.day) return@setOnClickListener
      when {
        type == 6 -> {
          CalendarWithSleepDialogFragment()
            .setSelectDay(calendar.get(YEAR), calendar.get(MONTH) + 1, calendar.get(DAY_OF_MONTH))
            .setOnDataSelectListener {
                year, month, day ->
              onDataSelect(year, month, day)
            }
            .show(childFragmentManager, "TAG")
        }
        // Types 7 and 8 use a dialog that marks dates with data: heart history map keys, or blood
        // pressure dates formatted "yyyy-MM-dd" and deduplicated through a set.
        listOf(7, 8).contains(type) -> {
          CalendarDialogFragment()
            .setSelectDay(calendar.get(YEAR), calendar.get(MONTH) + 1, calendar.get(DAY_OF_MONTH))
            .setOnDataSelectListener { year, month, day ->
              onDataSelect(year, month, day)
            }
            .setSchemeDateUpdate {
              if (type == 7) {
                // Delegates are declared inside the lambda but resolve to the activity-scoped view
                // models, so they read data already loaded elsewhere.
                val heartViewModel: BandHeartDataViewModel by activityViewModels()
                heartViewModel.heartHistory.value?.keys?.toList()
                    ?: emptyList()
              } else {
                val simpleViewModel: BandSimpleViewModel by activityViewModels()
                simpleViewModel.bpHistorySimple.value?.map {
                  toDateString(
                    it.date,
                    "yyyy-MM-dd"
                  )
                }?.toSet()
                    ?.toList()
                    ?: emptyList()
              }

            }.show(childFragmentManager, "TAG")
        }
        else -> CalendarWithStepTargetDialogFragment()
          .setSelectDay(calendar.get(YEAR), calendar.get(MONTH) + 1, calendar.get(DAY_OF_MONTH))
          .setOnDataSelectListener { year, month, day ->
            onDataSelect(year, month, day)
          }
          .showProgress(listOf(1, 2, 4, 5).contains(type))
          .show(childFragmentManager, "TAG")
      }
    }
  }

  internal fun onDataSelect(
    year: Int,
    month: Int,
    day: Int
  ) {
    calendar.set(YEAR, year)
    // The dialog passes a 1-based month while Calendar.MONTH is 0-based, so 3 becomes 2.
    calendar.set(MONTH, month - 1)
    calendar.set(DAY_OF_MONTH, day)
    FragmentUtils.replace(
      childFragmentManager,
      getFragmentByDate(toDateString(calendar.timeInMillis)), R.id.lay_container, true
    )
    dateFormat()
  }

  private fun getFirstPageDate(): String =
    when (dateMode) {
      R.string.week -> {
        // This mutates the shared calendar, unlike `getOneWeek`, which works on a clone.
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        getOneWeek().apply { dateFormat() }
      }
      R.string.month -> {
        toDateString(calendar.timeInMillis, "yy-MM").apply { dateFormat() }
      }
      else -> {
        toDateString(calendar.timeInMillis).apply { dateFormat() }
      }
    }

  private fun dateFormat() {
    checkDateIsEnable()
    val selectDate = toDateString(calendar.timeInMillis)
    when (dateMode) {
      R.string.week -> {
        // The week key is split back into its seven dates, so the label spans the first and last
        // day; a week starting on the 2nd of month 3 reads "3.2-3.8/" followed by the year of the
        // first day.
        val dateList = getOneWeek().split(",").map {
          TimeUtils.string2Millis(it, "yy-MM-dd")
        }
        binding.tvDate.text =
            "${toDateString(dateList[0], "M.d")}-${toDateString(dateList.last(), "M.d")}/${
              toDateString(
                dateList[0],
                "yyyy"
              )
            }"
      }
      R.string.month -> {
        val date = TimeUtils.string2Millis(selectDate, "yy-MM")
        binding.tvDate.text = toDateString(date, SimpleDateFormat("MMM/yyyy", Locale.getDefault()))
      }
      else -> {
        val date = TimeUtils.string2Millis(selectDate, "yy-MM-dd")
        // The selected day is compared with today as formatted strings, so the time of day is
        // ignored and today's page shows the "today" text.
        if (selectDate == toDateString(TimeUtils.getNowMills()))
        binding.tvDate.text = StringUtils.getString(R.string.today)
        else
        binding.tvDate.text = toDateString(date, "yyyy.MM.dd")
      }
    }

  }

  private fun getNowSelectDate(isLeft: Boolean): String = when (dateMode) {
    R.string.week -> {
      // Steps are whole units of the current mode, so one press moves seven days in week mode.
      calendar.add(WEEK_OF_YEAR, if (isLeft) -1 else 1)
      getOneWeek()
    }
    R.string.month -> {
      calendar.add(Calendar.MONTH, if (isLeft) -1 else 1)
      toDateString(calendar.timeInMillis, "yy-MM")
    }
    else -> {
      calendar.add(DAY_OF_MONTH, if (isLeft) -1 else 1)
      toDateString(calendar.timeInMillis)
    }
  }


  //获取星期
  private fun getOneWeek(): String {
    // Cloning keeps the shared calendar on the selected day while the week is walked.
    val calendar = this.calendar.clone() as Calendar
    // Day 1 is Calendar.SUNDAY, so each week runs Sunday through Saturday and yields exactly seven
    // comma-joined dates with no trailing comma.
    calendar.set(Calendar.DAY_OF_WEEK, 1)
    val builder = StringBuilder()
    for (index in 1 until 8) {
      builder.append(toDateString(calendar.timeInMillis))
      if (index < 7) builder.append(",")
      calendar.add(DAY_OF_MONTH, 1)
    }
    return builder.toString()
  }

  //日期是否可用
  private fun checkDateIsEnable() {
    val calendar = this.calendar.clone() as Calendar
    when (dateMode) {
      R.string.week -> {
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        // getTimeSpan returns (week start − first bind time) in whole days, so "previous" needs
        // the week to start at least one full day after binding.
        binding.btPrevious.isEnabled = TimeUtils.getTimeSpan(
          calendar.timeInMillis,
          BandSetting.getBandFirstBindTime(Factory.app().address),
          TimeConstants.DAY
        ) > 0
        // A value of −7 or less means the week start is at least seven days before now, so the
        // current week cannot step forward.
        binding.btNext.isEnabled = TimeUtils.getTimeSpanByNow(
          calendar.timeInMillis,
          TimeConstants.DAY
        ) <= -7L
      }
      R.string.month -> {
        // Months are compared as yyyyMM integers, which order correctly across years because the
        // year digits lead.
        binding.btPrevious.isEnabled =
          toDateString(this.calendar.timeInMillis, "yyyyMM").toInt() - toDateString(
            BandSetting.getBandFirstBindTime(Factory.app().address),
            "yyyyMM"
          ).toInt() > 0
        binding.btNext.isEnabled =
          toDateString(this.calendar.timeInMillis, "yyyyMM").toInt() - toDateString(
            TimeUtils.getNowMills(),
            "yyyyMM"
          ).toInt() < 0
      }
      else -> {
        // Today is parsed back from its date-only string, giving local midnight; "next" is allowed
        // only while the selected instant is earlier than that.
        val date = TimeUtils.string2Millis(
          TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),
          "yyyy-MM-dd"
        )
        // The calendar keeps its time of day, so this compares full instants against the bind
        // time.
        binding.btPrevious.isEnabled =
          calendar.timeInMillis > BandSetting.getBandFirstBindTime(Factory.app().address)
        binding.btNext.isEnabled = calendar.timeInMillis < date
      }
    }
  }

  //记录当前已载入的Fragment
  private val loadedFragment = mutableMapOf<String, com.melderel.com.common.app.Fragment<*>>()
  private fun getFragmentByDate(date: String): com.melderel.com.common.app.Fragment<*> {
    // Fragments are cached by their date key and never evicted, so returning to a date reuses the
    // same instance and its state.
    return loadedFragment[date] ?: {
      val fragment = when (type) {
        2 -> BandDistanceHistoryContentFragment()
        3 -> BandFloorsHistoryContentFragment()
        4 -> BandTimeHistoryContentFragment()
        5 -> BandCaloriesHistoryContentFragment()
        7 -> BandHeartHistoryContentFragment()
        // Sleep is the only type whose fragment class depends on the mode: day mode gets the day
        // view, week and month share the other one.
        6 -> {
          if (dateMode == R.string.day)
            BandSleepHistoryDayContentFragment()
          else
            BandSleepHistoryWeekAndMonthContentFragment()
        }
        8 -> BandBpHistoryContentFragment()
        else -> BandWalkHistoryContentFragment()
      }.apply {
        // The content fragment receives the same key used for the cache: a single date, a "yy-MM"
        // month, or seven comma-joined week dates.
        arguments = Bundle().apply {
          putString("date", date)
        }
        // Registered inside the apply block before the lambda returns, so the next request for
        // this key hits the cache.
        loadedFragment[date] = this
      }
      fragment
    }.invoke()
  }
}
