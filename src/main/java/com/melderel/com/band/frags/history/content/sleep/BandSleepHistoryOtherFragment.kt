/*
 * Fills the summary cards and per-stage sleep times shown under the sleep chart, in two modes that
 * reuse the same views. updateDayWidget takes one day's sleep segments and shows bedtime, wake
 * time and duration, while updateWeedAndMonthWidget takes per-day totals and shows the overall
 * total, daily average and weekend average. Both format minute counts as hours and minutes through
 * the sleep_history_time string, passed through HTML decoding, and both overwrite the card titles
 * so a single instance can switch modes.
 */
package com.melderel.com.band.frags.history.content.sleep

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSleepHistoryOtherBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.Factory
import com.melderel.factory_band.model.card.SleepCard
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale

class BandSleepHistoryOtherFragment : Fragment<FragmentBandSleepHistoryOtherBinding>() {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandSleepHistoryOtherBinding {
        return FragmentBandSleepHistoryOtherBinding.inflate(inflater, container, false)
    }

    /**
     * Expects minute values for timeStart and timeEnd. Example: light 1380–1440, awake 1440–1500
     * and deep 1500–1800 give start 1380 (23:00), end 1800 (shown 06:00), duration 420, light 60,
     * awake 60 and deep 300.
     */
    fun updateDayWidget(cardList: List<SleepCard>) {
        binding.tvCard1Title.text = StringUtils.getString(R.string.from_sleep)
        binding.tvCard2Title.text = StringUtils.getString(R.string.to_sleep)
        binding.tvCard3Title.text = StringUtils.getString(R.string.duration_sleep)
        // Earliest start and latest end across all segments; an empty list gives 0 for both, so
        // both cards read 00:00.
        val start = cardList.minByOrNull {
            it.timeStart
        }?.timeStart ?: 0
        val end = cardList.maxByOrNull {
            it.timeEnd
        }?.timeEnd ?: 0
        binding.tvCard1Value.text = BandSleepHistoryDayContentFragment.minToString(start)
        binding.tvCard2Value.text = BandSleepHistoryDayContentFragment.minToString(end)

        // The duration is the span from first start to last end, so gaps between segments are
        // counted too.
        var count = end - start
        var deep = 0
        var light = 0
        var awake = 0

        cardList.forEach {
            val time = it.timeEnd - it.timeStart
            // Status 0 is awake, 1 light and 2 deep; any other value is left out of the stage
            // totals.
            when (it.sleepStatus) {
                0 -> awake += time
                1 -> light += time
                2 -> deep += time
            }

        }
        // The W20L's sleep duration excludes the time spent awake
        if (DeviceModel.All.W20L == Factory.bluetoothManager.currentConnectDeviceModel) {
            // In the example above this turns 420 into 360.
            count -= awake
        }

        // The format string gets hours then leftover minutes, so 420 gives 7 and 0.
        binding.tvCard3Value.text =
            EncodeUtils.htmlDecode(
                String.format(
                    Locale.ENGLISH,
                    StringUtils.getString(R.string.sleep_history_time),
                    count / 60,
                    count % 60
                )
            )
        binding.tvDeepSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                deep / 60, deep % 60
            )
        )
        binding.tvLightSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                light / 60, light % 60
            )
        )
        binding.tvAwakeTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                awake / 60, awake % 60
            )
        )
    }

    /**
     * Each card holds one day's deep, light and awake minutes, and awake counts toward the totals
     * here. Example: three days of 420, 480 and 360 minutes, the last a Saturday, give total 1260,
     * daily average 420 and weekend average 360.
     */
    fun updateWeedAndMonthWidget(cardList: List<SleepWeekAndMonthCard>) {
        binding.tvCard1Title.text = StringUtils.getString(R.string.total_1)
        binding.tvCard2Title.text = StringUtils.getString(R.string.daily_average)
        binding.tvCard3Title.text = StringUtils.getString(R.string.weekend_days_average)
        val calendar = Calendar.getInstance()
        var total = 0
        var day = 0
        var deep = 0
        var light = 0
        var awake = 0
        var weekDay = 0
        var weekTotal = 0
        cardList.forEach {
            deep += it.deepSleep
            light += it.lightSleep
            awake += it.awake
            total += it.deepSleep + it.lightSleep + it.awake
            day++
            calendar.timeInMillis = TimeUtils.string2Millis(it.date, "yy-MM-dd")
            val weekday = calendar[Calendar.DAY_OF_WEEK]
            if (weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY) {
                weekTotal += it.deepSleep + it.lightSleep + it.awake
                weekDay++
            }
        }
        var average = 0
        if (day != 0) {
            // Integer division drops leftover minutes: 1261 over 3 days gives 420.
            average = total / day
        }
        val weekAverage = if (weekDay == 0) {
            0
        } else {
            weekTotal / weekDay
        }

        binding.tvCard1Value.text =
            EncodeUtils.htmlDecode(
                String.format(
                    Locale.ENGLISH,
                    StringUtils.getString(R.string.sleep_history_time),
                    total / 60, total % 60
                )
            )
        // With no days, or no weekend days, the matching average card is not written and keeps its
        // previous text.
        if (day != 0) {
            binding.tvCard2Value.text = EncodeUtils.htmlDecode(
                String.format(
                    Locale.ENGLISH,
                    StringUtils.getString(R.string.sleep_history_time),
                    average / 60,
                    average % 60
                )
            )
        }
        if (weekDay != 0) {
            binding.tvCard3Value.text = EncodeUtils.htmlDecode(
                String.format(
                    Locale.ENGLISH,
                    StringUtils.getString(R.string.sleep_history_time),
                    weekAverage / 60,
                    weekAverage % 60
                )
            )
        }
        binding.tvDeepSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                deep / 60,
                deep % 60
            )
        )
        binding.tvLightSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                light / 60,
                light % 60
            )
        )
        binding.tvAwakeTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                awake / 60,
                awake % 60
            )
        )
    }
}
