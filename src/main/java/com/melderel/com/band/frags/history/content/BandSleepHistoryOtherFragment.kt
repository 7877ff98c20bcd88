/*
 * Fills a panel of three headline cards and three sleep-stage totals for sleep history, in two
 * modes that share the same views and retitle the cards. The day mode takes cards with start and
 * end minutes. It shows the earliest start and latest end as clock times and sums each stage's
 * minutes. The week/month mode takes one card per date with per-stage minute totals, and shows the
 * overall total, a per-day average and a Saturday/Sunday average. Every duration passes hours and
 * remaining minutes into the sleep_history_time string and HTML-decodes the result into styled
 * text.
 */
package com.melderel.com.band.frags.history.content

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSleepHistoryOtherBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.bluetooth.BluetoothHelper
import com.melderel.factory_band.model.card.SleepCard
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale

class BandSleepHistoryOtherFragment : Fragment<FragmentBandSleepHistoryOtherBinding>() {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSleepHistoryOtherBinding {
        return FragmentBandSleepHistoryOtherBinding.inflate(inflater, container, false)
    }

    /**
     * Cards may come in any order since min and max are searched; the day fragment passes them
     * sorted by start.
     */
    @SuppressLint("SetTextI18n")
    fun updateDayWidget(cardList: List<SleepCard>) {
        binding.tvCard1Title.text = StringUtils.getString(R.string.from_sleep)
        binding.tvCard2Title.text = StringUtils.getString(R.string.to_sleep)
        binding.tvCard3Title.text = StringUtils.getString(R.string.duration_sleep)
        // An empty list leaves start and end at 0, so both cards read 00:00 and the span is 0.
        val start = cardList.minByOrNull {
            it.timeStart
        }?.timeStart ?: 0
        val end = cardList.maxByOrNull {
            it.timeEnd
        }?.timeEnd ?: 0
        binding.tvCard1Value.text = BandSleepHistoryDayContentFragment.minToString(start)
        binding.tvCard2Value.text = BandSleepHistoryDayContentFragment.minToString(end)
        // This is the span from the earliest start to the latest end, so gaps between cards count.
        // For example, cards 1380–1500 light and 1500–1560 deep give 180 minutes, with start shown
        // as 23:00 and end as 02:00.
        var totalTime = end - start
        var awakeTime = 0
        var deepSleep = 0
        var lightSleep = 0
        cardList.forEach {
            // These are the minutes of one card. Statuses other than 0, 1 and 2 are left out of
            // every stage total but still fall inside totalTime.
            val time = it.timeEnd - it.timeStart
            // 0 清醒, 1 浅睡, 2 深睡
            when (it.sleepStatus) {
                0 -> awakeTime += time
                1 -> lightSleep += time
                2 -> deepSleep += time
            }
        }
        //W20L 本次睡眠时间不包括清醒时间
        if (BluetoothHelper.getCurrentConnectDeviceModel() == DeviceModel.All.W20L) {
            totalTime -= awakeTime
        }
        binding.tvCard3Value.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                totalTime / 60,
                totalTime % 60
            )
        )
        binding.tvDeepSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                deepSleep / 60,
                deepSleep % 60
            )
        )
        binding.tvLightSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                lightSleep / 60,
                lightSleep % 60
            )
        )
        binding.tvAwakeTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                awakeTime / 60,
                awakeTime % 60
            )
        )
    }

    /**
     * Takes one card per day. Days without a card add neither to the total nor to the divisors of
     * the averages.
     */
    fun updateWeedAndMonthWidget(cardList: List<SleepWeekAndMonthCard>) {
        binding.tvCard1Title.text = StringUtils.getString(R.string.total_1)
        binding.tvCard2Title.text = StringUtils.getString(R.string.daily_average)
        binding.tvCard3Title.text = StringUtils.getString(R.string.weekend_days_average)
        var deepSleep = 0
        var lightSleep = 0
        var awakeTime = 0
        var total = 0
        var size = 0
        val cal = Calendar.getInstance()
        // Holds the running weekend minutes (first) and the weekend day count (second).
        var weekendAverage = 0 to 0
        cardList.forEach {
            deepSleep += it.deepSleep
            lightSleep += it.lightSleep
            awakeTime += it.awake
            // Here the total is the sum of the three stages, not a span as in the day mode.
            total += it.deepSleep + it.lightSleep + it.awake
            size += 1
            // Each card's date is parsed as yy-MM-dd in the default calendar to find its weekday.
            cal.timeInMillis = TimeUtils.string2Millis(it.date,"yy-MM-dd")
            if (cal[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || cal[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                weekendAverage =
                    weekendAverage.copy(
                        first = weekendAverage.first + it.deepSleep + it.lightSleep + it.awake,
                        second = weekendAverage.second + 1
                    )
            }
        }
        binding.tvCard1Value.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                total / 60,
                total % 60
            )
        )
        // Averages use integer division: 900 minutes over 2 days gives 450, passed as 7 and 30.
        // With no cards or no weekend days the card keeps whatever text it had before.
        if (size != 0) {
            binding.tvCard2Value.text = EncodeUtils.htmlDecode(String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                total / size / 60,
                total / size % 60
            ))
        }
        if (weekendAverage.second != 0) {
            binding.tvCard3Value.text = EncodeUtils.htmlDecode(String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                weekendAverage.first / weekendAverage.second / 60,
                weekendAverage.first / weekendAverage.second % 60
            ))
        }
        binding.tvDeepSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                deepSleep / 60,
                deepSleep % 60
            )
        )
        binding.tvLightSleepTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                lightSleep / 60,
                lightSleep % 60
            )
        )
        binding.tvAwakeTime.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.sleep_history_time),
                awakeTime / 60,
                awakeTime % 60
            )
        )
    }
}
