/*
 * Turns a parsed history reply into History objects and hands each one to the result callback. The
 * byte at index 10 of the raw frame picks the layout: 0xa3 holds hourly step records, 0xa4 timed
 * heart readings, and 0xa2 one night's sleep segments. Records arrive as ArrayLists of HashMaps
 * keyed by names such as "year" and "hour". Their parts are zero-padded and joined into date
 * strings, which TimeUtils parses to millis. The step and heart branches call back only when they
 * produce entries, but the sleep branch always calls back, even with an empty list.
 */
package com.galtenia.litesdk.data

import com.galtenia.litesdk.model.SleepBeanForW20L
import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.band.History
import com.melderel.com.band.WalkInfo
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

//历史数据查询
internal class W20PResponseHistoryGet(
    private val byteArray: ByteArray,

    private val result: ((History) -> String)
) : (List<Any>) -> Unit {
    /**
     * The raw frame must hold at least 11 bytes. An unmatched kind byte ends the call silently.
     */
    override fun invoke(parsed: List<Any>) {
        when (byteArray[10]) {
            (0xa3).toByte() -> {// 历史计步
                parsed.get(0).let { data ->
                    data as ArrayList<HashMap<String, Any>>
                    val list = ArrayList<WalkInfo>()
                    // These hold the last non-zero running totals, so each WalkInfo gets only the
                    // increase since then.
                    var lastStep = 0 ;var lastCalorie = 0 ;var lastDistance = 0
                    for (i in data.indices) {
                        val stepItem = data[i]
                        // Builds "year-MM-dd-HH", for example month 3 and hour 7 become "-03-" and
                        // "-07".
                        val date = "${stepItem["year"]}-" +
                                "${String.format(Locale.ENGLISH, "%02d", stepItem["month"] as Int)}-" +
                                "${String.format(Locale.ENGLISH, "%02d", stepItem["day"] as Int)}-" +
                                String.format(Locale.ENGLISH, "%02d", stepItem["hour"] as Int)
                        val step = stepItem["step"] as Int
                        var calorie = stepItem["calorie"] as Double
                        // Both values are scaled before toInt so that fractions survive. For
                        // example, a distance of 1.25 becomes 1250.
                        calorie *= 10

                        var distance = stepItem["distance"] as Double
                        distance *= 1000
                        // The records are running totals. For totals 120, 0 and 300, entries of
                        // 120 and 180 are added. The zero record is skipped.
                        if(step>lastStep){
                            // date.substring(2,10) keeps "yy-MM-dd" when the year has four digits.
                            list.add(
                                WalkInfo(TimeUtils.string2Millis(date, "yyyy-MM-dd-HH"),
                                    date.substring(2,10),
                                stepItem["hour"] as Int *10,
                                0,
                                step-lastStep,
                                calorie.toInt()-lastCalorie,
                                60,
                                distance.toInt()-lastDistance))
                        }
                        // A zero total keeps the old baseline. A lower non-zero total still
                        // becomes the baseline: for 500, 200 and 350 the 200 is skipped, and 350
                        // then yields 150.
                        if(step>0){
                            lastStep = step
                            lastCalorie = calorie.toInt()
                            lastDistance = distance.toInt()
                        }

                    }
                    if (list.isNotEmpty()) {
                        // The History is labelled with the first entry's short "yy-MM-dd" date.
                        val dateStr = list[0].date
                        result.invoke(
                            History(
                                dateStr, list
                            )
                        )
                    }
                }
            }
            (0xa4).toByte() -> {// 历史
                parsed.get(0).let { data ->
                    data as ArrayList<HashMap<String, Any>>
                    val list = ArrayList<HeartSingleCheckInfo>()
                    for (i in data.indices) {
                        val heartItem = data[i]
                        // Every piece but the seconds ends with "-", so concatenating them matches
                        // "yyyy-MM-dd-HH-mm-ss".
                        val date = "${heartItem["year"]}-"
                        val month = "${String.format(Locale.ENGLISH, "%02d", heartItem["month"] as Int)}-"
                        val day = "${String.format(Locale.ENGLISH, "%02d", heartItem["day"] as Int)}-"
                        val hour = "${String.format(Locale.ENGLISH, "%02d", heartItem["hour"] as Int)}-"
                        val min = "${String.format(Locale.ENGLISH, "%02d", heartItem["minute"] as Int)}-"
                        val sec = String.format(Locale.ENGLISH, "%02d", heartItem["second"] as Int)
                        val dateLong =
                            TimeUtils.string2Millis("$date$month$day$hour$min$sec", "yyyy-MM-dd-HH-mm-ss")
                        val heartValue = heartItem["heart"] as Int
                        list.add(HeartSingleCheckInfo(dateLong, heartValue))
                    }
                    if (list.isNotEmpty()) {
                        // Unlike the step branch, the label here is the first reading's day,
                        // reformatted from millis as "yyyy-MM-dd".
                        val dateMillis = list[0].timeTemp1
                        val dateStr = TimeUtils.millis2String(dateMillis, "yyyy-MM-dd")
                        result.invoke(
                            History(
                                dateStr, otherHistory = list
                            )
                        )
                    }
                }
            }
            (0xa2).toByte() -> {// 历史
                // Items 0 to 2 give the year, month and day. Item 3 holds the segment list.
                val year = parsed[0]
                val month = String.format(Locale.ENGLISH, "%02d", parsed[1] as Int)
                val day = String.format(Locale.ENGLISH, "%02d", parsed[2] as Int)
                val start = "$year-$month-$day"
                val startLong = TimeUtils.string2Millis(start, "yyyy-MM-dd")
                // startTomorrow, the following day, is both the History label and the base date
                // for every segment time.
                val tomorrow = startLong + TimeConstants.DAY
                val startTomorrow = TimeUtils.millis2String(tomorrow, "yyyy-MM-dd")
                parsed[3].let {
                    val list = ArrayList<SleepBeanForW20L>()
                    val segments = it as List<HashMap<String, Any>>
                    // Each segment ends where the next one starts, so n segments give at most n-1
                    // beans, and the last segment only supplies an end.
                    segments.forEachIndexed { index, item ->
                        if(index<segments.size-1){
                            // 只保留起止小时都在夜间(20-23点、0-10点)的睡眠段
                            val nightHours = (20..23) + (0..10)
                            // Hours from 20 on are placed on the previous evening by subtracting a
                            // day from the next-day timestamp.
                            val start =
                                if ((item["sleepHour"] as Int) >= 20
                                ) {
                                    TimeUtils.string2Millis(
                                        "$startTomorrow-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            item["sleepHour"] as Int
                                        )}-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            item["sleepMinute"] as Int
                                        )}", "yyyy-MM-dd-HH-mm"
                                    ) - TimeConstants.DAY
                                } else {
                                    // Hours below 20 stay on the following day. For example, hour
                                    // 3 and minute 5 become that day at 03:05.
                                    TimeUtils.string2Millis(
                                        "$startTomorrow-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            item["sleepHour"] as Int
                                        )}-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            item["sleepMinute"] as Int
                                        )}", "yyyy-MM-dd-HH-mm"
                                    )
                                }
                            // The end is the next segment's start, placed on a day by the same
                            // rule of 20 and above.
                            var end =
                                if ((segments[index+1]["sleepHour"] as Int) >= 20
                                ) {
                                    TimeUtils.string2Millis(
                                        "$startTomorrow-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            segments[index+1]["sleepHour"] as Int
                                        )}-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            segments[index+1]["sleepMinute"] as Int
                                        )}", "yyyy-MM-dd-HH-mm"
                                    ) - TimeConstants.DAY
                                } else {
                                    TimeUtils.string2Millis(
                                        "$startTomorrow-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            segments[index+1]["sleepHour"] as Int
                                        )}-${String.format(
                                            Locale.ENGLISH,
                                            "%02d",
                                            segments[index+1]["sleepMinute"] as Int
                                        )}", "yyyy-MM-dd-HH-mm"
                                    )
                                }
                            // This clamp stops negative durations. For example, a start at 23:00
                            // followed by a segment at 22:00 makes end equal to start.
                            if (end < start) {
                                end = start
                            }
                            // Index is the segment's original position, so skipped segments leave
                            // gaps in the indexes of the kept beans.
                            val sleepBean =
                                SleepBeanForW20L(
                                    index,
                                    startTomorrow,
                                    item["sleepMode"] as Int,
                                    start,
                                    end
                                )
                            if (nightHours.contains(item["sleepHour"] as Int) &&
                                nightHours.contains(segments[index+1]["sleepHour"] as Int)
                            ) {
                                list.add(sleepBean)
                            }
                        }
                    }
                    // This always runs, even when no segment passed the night-hour filter.
                    result.invoke(History(startTomorrow, otherHistory = list))
                }
            }
        }

    }
}
