/*
 * Turns one parsed history reply into a History record and passes it to result, picking the kind
 * of record by the byte at index 10 of byteArray. Step data is parsed from the raw bytes through
 * response.parsingStep, while heart and sleep data are read from the already parsed data list.
 * Each branch pads date parts to two digits, turns them into epoch millis with TimeUtils and
 * builds the model objects. A byte that matches no branch produces no callback.
 */
package com.galtenia.litesdk.data

import com.galtenia.litesdk.model.SleepBeanForW20L
import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.band.History
import com.melderel.com.band.WalkInfo
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

internal class HistoryGetCallback(
    private val byteArray: ByteArray,
    private val response: W20LiteResponse,
    private val result: (History) -> String
) {

    operator fun invoke(data: MutableList<Any>) {
        // byteArray must have at least 11 bytes; a shorter array throws before any branch runs.
        when (byteArray[10]) {
            (0xA3).toByte() -> {
                // An empty parse ends the call without calling result.
                val stepsArray = response.parsingStep(byteArray)
                if (stepsArray.isEmpty()) return
                // These hold the last nonzero reading, because each entry's step, calorie and
                // distance values are read as running totals, so every record stores the rise
                // since the previous reading.
                var steps = 0
                var kcal = 0
                var distance = 0
                val stepList = arrayListOf<WalkInfo>()
                stepsArray.forEach { step ->
                    val hashMap = step as HashMap<*, *>
                    val year = hashMap["year"]
                    // Padding makes strDate match the yyyy-MM-dd-HH pattern; for example, month 3
                    // becomes 03.
                    val month = (hashMap["month"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val day = (hashMap["day"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val hour = (hashMap["hour"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val strDate = "$year-$month-$day-$hour"
                    // Calories are kept as whole tenths and distance as whole thousandths; for
                    // example, 1.25 becomes 12 and 1250.
                    val stepTemp = hashMap["step"] as Int
                    //获取kcal
                    val kcalTemp = (hashMap["calorie"] as Double).times(10).toInt()
                    //获取距离
                    val distanceTemp =
                        (hashMap["distance"] as Double).times(1000).toInt()

                    // A record is added only when the step total strictly rises; for example,
                    // readings of 100, 100 and 250 give 100 steps, then no record, then 150 steps.
                    if (stepTemp > steps) {
                        // substring(2, 10) drops the first two year digits and keeps the rest of
                        // the date through the day, and the third field is the hour times ten.
                        val walkInfo =
                            WalkInfo(
                                TimeUtils.string2Millis(strDate, "yyyy-MM-dd-HH"),
                                strDate.substring(2, 10),
                                (hashMap["hour"] as Int) * 10,
                                0,
                                stepTemp - steps,
                                kcalTemp - kcal,
                                60,
                                distanceTemp - distance
                            )
                        stepList.add(walkInfo)
                    }

                    // A zero reading leaves the totals alone, so a later nonzero reading is
                    // measured against the last nonzero one.
                    if (stepTemp > 0) {
                        steps = stepTemp
                        kcal = kcalTemp
                        distance = distanceTemp
                    }
                }
                if (stepList.isNotEmpty()) {
                    // The History date is the short date of the first record.
                    val date = stepList[0].date
                    result(History(date = date, walkHistory = stepList))
                }
            }
            (0xA4).toByte() -> {
                // Heart entries are read from data[0], not from byteArray, and each entry must
                // hold all six date fields and heart as Int.
                val heart = data[0] as ArrayList<*>
                val heartRateList = arrayListOf<HeartSingleCheckInfo>()
                heart.forEach { heart ->
                    val hashMap = heart as HashMap<*, *>
                    val year = hashMap["year"]
                    val month = (hashMap["month"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val day = (hashMap["day"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val hour = (hashMap["hour"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val minute = (hashMap["minute"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val second = (hashMap["second"] as Int).let { String.format(Locale.ENGLISH, "%02d", it) }
                    val strDate = "$year-$month-$day-$hour-$minute-$second"
                    val heartBean =
                        HeartSingleCheckInfo(
                            TimeUtils.string2Millis(strDate, "yyyy-MM-dd-HH-mm-ss"),
                            hashMap["heart"] as Int
                        )
                    heartRateList.add(heartBean)
                }
                if (heartRateList.isNotEmpty()) {
                    // The day string comes from the millis of the first entry.
                    val date =
                        TimeUtils.millis2String(heartRateList[0].timeTemp1, "yyyy-MM-dd")
                    result(History(date, otherHistory = heartRateList))
                }
            }
            (0xA2).toByte() -> {
                val sleepList = arrayListOf<SleepBeanForW20L>()
                val year = data[0]
                val month = String.format(Locale.ENGLISH, "%02d", (data[1] as Int))
                val day = String.format(Locale.ENGLISH, "%02d", (data[2] as Int))
                val sleepTime = year.toString() + "-" + month + "-" + day
                // The working date is one day after the date given in data[0] to data[2].
                val previousTime = TimeUtils.string2Millis(sleepTime, "yyyy-MM-dd").plus(TimeConstants.DAY)
                val strPreviousDate = TimeUtils.millis2String(previousTime, "yyyy-MM-dd")
                // Entry i gives a segment's start and mode, and entry i+1 gives its end, so the
                // last entry only closes the segment before it.
                val arrayList = data[3] as List<*>
                arrayList.forEachIndexed { index, any ->
                    val hashMap = any as HashMap<*, *>
                    if (index < arrayList.size - 1) {
                        val previousDayHourList = (20..23).plus((0..10))
                        val hour = hashMap["sleepHour"] as Int
                        val minute = hashMap["sleepMinute"] as Int

                        // Hours from 20 on go on the day before strPreviousDate, and other hours
                        // go on strPreviousDate itself; with data date D, 22:30 lands on D and
                        // 03:15 lands on the day after D.
                        var startCalender: Long
                        //如果入睡时间大于晚上20点就算前一天
                        if (hour >= 20) {
                            val mHour = String.format(Locale.ENGLISH, "%02d", hour)
                            val mMinute = String.format(Locale.ENGLISH, "%02d", minute)
                            startCalender = TimeUtils.string2Millis("$strPreviousDate-$mHour-$mMinute", "yyyy-MM-dd-HH-mm").minus(TimeConstants.DAY)

                        } else {
                            val mHour = String.format(Locale.ENGLISH, "%02d", hour)
                            val mMinute = String.format(Locale.ENGLISH, "%02d", minute)
                            startCalender = TimeUtils.string2Millis("$strPreviousDate-$mHour-$mMinute", "yyyy-MM-dd-HH-mm")
                        }

                        val nextHashMap = arrayList[index + 1] as HashMap<*, *>
                        val nextHour = nextHashMap["sleepHour"] as Int
                        val nextMinute = nextHashMap["sleepMinute"] as Int

                        // The end time follows the same day rule as the start.
                        var endCalender:Long

                        //如果醒来时间大于晚上20点说明是前一天醒来
                        if (nextHour >= 20) {
                            val mHour = String.format(Locale.ENGLISH, "%02d", nextHour)
                            val mMinute = String.format(Locale.ENGLISH, "%02d", nextMinute)
                            endCalender = TimeUtils.string2Millis("$strPreviousDate-$mHour-$mMinute", "yyyy-MM-dd-HH-mm").minus(TimeConstants.DAY)
                        } else {
                            val mHour = String.format(Locale.ENGLISH, "%02d", nextHour)
                            val mMinute = String.format(Locale.ENGLISH, "%02d", nextMinute)
                            endCalender = TimeUtils.string2Millis("$strPreviousDate-$mHour-$mMinute", "yyyy-MM-dd-HH-mm")
                        }

                        // An end earlier than the start is set to the start, which gives a
                        // zero-length segment.
                        val sleepBean =
                            SleepBeanForW20L(
                                index,
                                strPreviousDate, hashMap["sleepMode"] as Int,
                                startCalender,
                                if (endCalender < startCalender) startCalender else endCalender
                            )
                        // A segment is kept only if both its start and end hours fall in 20..23 or
                        // 0..10; for example, start 9 and end 11 drops it.
                        if (previousDayHourList.contains(hour) && previousDayHourList.contains(nextHour)) {
                            sleepList.add(sleepBean)
                        }
                    }
                }
                // Unlike the other branches, this one calls result even when sleepList is empty.
                result(History(strPreviousDate, otherHistory = sleepList))
            }
            else -> {
            }
        }

    }

}
