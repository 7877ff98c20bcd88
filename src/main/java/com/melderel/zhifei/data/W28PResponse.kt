/*
 * Decodes byte frames from a band into BandResponse model objects and hands each result to the
 * caller's callback. checkResponseType routes on the first byte: 0xBB frames are tagged by the
 * pair at bytes 1 and 2, and 0xA5 frames by bytes 5 to 7. The matching ...Get method then reads
 * fields at fixed offsets. Several settings replies carry only a status byte at index 4; on status
 * 0 they answer with the value already held in DataSave. The walk, run, sleep, heart-rate and TWS
 * lists and historyDate live on the single shared instance, so historyGet can gather a multi-frame
 * history transfer between its "start" and "end" markers. Frames of one transfer must therefore
 * reach that instance in order.
 */
package com.melderel.zhifei.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BOHistory
import com.melderel.com.band.BPHistory
import com.melderel.com.band.BandResponse
import com.melderel.com.band.BandTime
import com.melderel.com.band.BandTimer
import com.melderel.com.band.BandUnit
import com.melderel.com.band.BandVersion
import com.melderel.com.band.Battery
import com.melderel.com.band.BindAuth
import com.melderel.com.band.BloodAlert
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.ControlPhone
import com.melderel.com.band.CurrentDataInfo
import com.melderel.com.band.CurrentDial
import com.melderel.com.band.DisconnectAlert
import com.melderel.com.band.DrinkWater
import com.melderel.com.band.FindPhone
import com.melderel.com.band.HeartRateInfo
import com.melderel.com.band.HeartRateSetting
import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.band.History
import com.melderel.com.band.HistoryCount
import com.melderel.com.band.ImageVersion
import com.melderel.com.band.IncomeCall
import com.melderel.com.band.Language
import com.melderel.com.band.MessagePush
import com.melderel.com.band.NotDisturb
import com.melderel.com.band.ResponseType
import com.melderel.com.band.RunInfo
import com.melderel.com.band.SN
import com.melderel.com.band.Sedentary
import com.melderel.com.band.SleepInfo
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.TWSStateInfo
import com.melderel.com.band.TempHistory
import com.melderel.com.band.TemperatureAlert
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainCount
import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.band.TrainInfo
import com.melderel.com.band.TrainState
import com.melderel.com.band.WalkInfo
import com.melderel.com.common.spread.toInt
import com.melderel.w28p.entys.MessageReminderInfo
import com.melderel.w28p.entys.SaveData
import com.melderel.w28p.entys.UserInfo
import com.melderel.w28p.save.DataSave
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode
import kotlin.random.Random

/**
 * Each caller gets this one instance through getInstance, so the history lists and historyDate
 * below are shared by every caller of the parser.
 */
class W28PResponse : BandResponse {
    companion object {
        /**
         * SYNCHRONIZED lazy initialisation creates exactly one instance, even if several threads
         * ask for it at the same time on first use.
         */
        private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            W28PResponse()
        }

        /**
         * The return type is the BandResponse interface, so members outside it, such as
         * alarmClockActionGet and the companion helpers, need the concrete type or the companion.
         */
        fun getInstance(): BandResponse {
            return instance
        }


        /**
         * 运动数据解析
         */
        fun byteToWalk(bytes: ByteArray, startIndex: Int): WalkInfo {
            // Builds a "yy-MM-dd" day from byte 1 minus 30, byte 2 and byte 3, each zero-padded to
            // two digits. For example, bytes 54, 5 and 9 give "24-05-09".
            val day = "${String.format(Locale.ENGLISH,"%02d", bytes.toInt(1, 1) - 30)}-${
                String.format(
                    Locale.ENGLISH,"%02d", bytes.toInt(2, 1)
                )
            }-${String.format(Locale.ENGLISH,"%02d", bytes.toInt(3, 1))}"
            val hour = bytes.toInt(4, 1)
            // The block at startIndex holds step, calories and distance as two-byte values in that
            // order. The caller picks startIndex to match the frame layout.
            val step = bytes.toInt(startIndex, 2)
            val walkCalories = bytes.toInt(startIndex + 2, 2)
            val walkDis = bytes.toInt(startIndex + 4, 2)
            // Frames longer than 20 bytes carry the time field as two bytes; shorter frames keep
            // only one byte at the same offset.
            val time =
                if (bytes.size > 20) {
                    bytes.toInt(startIndex + 6, 2)
                } else {
                    bytes.toInt(startIndex + 6, 1)
                }
            // The parsed day goes through TimeUtils.string2Millis with the default time zone. Byte
            // 5 is passed through unchanged, and the time field is doubled, so a raw 15 becomes
            // 30.
            return WalkInfo(
                TimeUtils.string2Millis(day, "yy-MM-dd") + hour * 60 * 60 * 100,
                day,
                hour,
                bytes.toInt(5, 1),
                step,
                walkCalories,
                time * 2,
                walkDis
            )
        }

        /**
         * 跑步数据解析
         */
        fun byteToRun(bytes: ByteArray, startIndex: Int): RunInfo {
            // Uses the same day encoding as byteToWalk. For example, 54, 5 and 9 give "24-05-09".
            val day = "${String.format(Locale.ENGLISH,"%02d", bytes.toInt(1, 1) - 30)}-${
                String.format(
                    Locale.ENGLISH,"%02d", bytes.toInt(2, 1)
                )
            }-${String.format(Locale.ENGLISH,"%02d", bytes.toInt(3, 1))}"
            val hour = bytes.toInt(4, 1)
            // The run block stores distance before calories, which is the reverse of the walk
            // block. Both fields are two bytes.
            val step = bytes.toInt(startIndex, 2)
            val runDis = bytes.toInt(startIndex + 2, 2)
            val runCalories = bytes.toInt(startIndex + 4, 2)

            //起始位置为7时速度只占一个字节，否则占两个字节
            val pace =
                if (startIndex + 6 == 13) {
                    // startIndex 7 selects the compact layout: pace is one byte at index 13 and is
                    // doubled, so a raw 40 becomes 80.
                    bytes.toInt(startIndex + 6, 1) * 2
                } else {
                    // In the wide layout pace takes two bytes at startIndex+6, and it is still
                    // doubled.
                    bytes.toInt(startIndex + 6, 2) * 2
                }
            // Compact layout: pace at 13, pace2 at 14 and time at 15, one byte each. Wide layout:
            // pace at +6 and pace2 at +8, two bytes each, then time as one byte at +10.
            val pace2 =
                if (startIndex + 6 == 13) {
                    bytes.toInt(startIndex + 7, 1) * 2
                } else {
                    bytes.toInt(startIndex + 8, 2) * 2
                }
            // Unlike byteToWalk, the run time is passed on without doubling.
            val time =
                if (startIndex + 6 == 13) {
                    bytes.toInt(startIndex + 8, 1)
                } else {
                    bytes.toInt(startIndex + 10, 1)
                }
            // The constructor takes pace before runCalories and pace2 after it, which is not the
            // order the fields were read.
            return RunInfo(
                TimeUtils.string2Millis(day, "yy-MM-dd") + hour * 60 * 60 * 100,
                day,
                hour,
                bytes.toInt(5, 1),
                step,
                runDis,
                pace,
                runCalories,
                pace2,
                time
            )
        }


        /**
         * 睡眠数据解析
         */
        fun byteToSleep(bytes: ByteArray, startIndex: Int): List<SleepInfo> {
            // A frame read from startIndex 26 holds two sleep records; any other startIndex gives
            // exactly one.
            val list = ArrayList<SleepInfo>()
            var pos = startIndex
            val day = "${String.format(Locale.ENGLISH,"%02d", bytes.toInt(1, 1) - 30)}-${
                String.format(
                    Locale.ENGLISH,"%02d", bytes.toInt(2, 1)
                )
            }-${String.format(Locale.ENGLISH,"%02d", bytes.toInt(3, 1))}"
            // In the two-record layout the hour and minute bytes are doubled. Bytes 3 and 15
            // become hour 6 and minute 30, and the second record then gets hour 7 and minute 31.
            var hour =
                if (startIndex == 26) bytes.toInt(4, 1) * 2
                else bytes.toInt(4, 1)
            // The millis value is worked out once from the starting hour, so every record from
            // this frame shares the same timestamp.
            val millis = TimeUtils.string2Millis(day, "yy-MM-dd") + hour * 60 * 60 * 100
            var mins =
                if (startIndex == 26) bytes.toInt(5, 1) * 2
                else bytes.toInt(5, 1)
            // Only startIndex 26 gives two records. The loop below depends on that record count
            // and on 6-byte records.
            val count = if (startIndex == 26) 2 else 1
            for (i in 0 until count) {
                // Each 6-byte record holds, one byte each: state, hrv, blood oxygen, heart rate,
                // shock and heat.
                val state = bytes.toInt(pos, 1)
                val hrv = bytes.toInt(pos + 1, 1)
                val bloodOxygen = bytes.toInt(pos + 2, 1)
                val hr = bytes.toInt(pos + 3, 1)
                val shock = bytes.toInt(pos + 4, 1)
                val heat = bytes.toInt(pos + 5, 1)
                list.add(
                    SleepInfo(
                        day,
                        millis,
                        hour,
                        mins,
                        state,
                        hrv,
                        bloodOxygen,
                        hr,
                        shock,
                        heat
                    )
                )
                // Moves to the next 6-byte record. Hour and minute each go up by one for that
                // record.
                pos += 6
                hour += 1
                mins += 1
            }
            return list
        }


        /**
         * 心率数据解析
         */
        fun byteToHeartRate(bytes: ByteArray, startIndex: Int): HeartRateInfo {
            val day = "${String.format(Locale.ENGLISH,"%02d", bytes.toInt(1, 1) - 30)}-${
                String.format(
                    Locale.ENGLISH,"%02d", bytes.toInt(2, 1)
                )
            }-${String.format(Locale.ENGLISH,"%02d", bytes.toInt(3, 1))}"
            val hour = bytes.toInt(4, 1)
            val min = bytes.toInt(5, 1)
            val min1 = bytes.toInt(startIndex, 1)
            val min2 = bytes.toInt(startIndex + 1, 1)
            val min3 = bytes.toInt(startIndex + 2, 1)
            val min4 = bytes.toInt(startIndex + 3, 1)
            val min5 = bytes.toInt(startIndex + 4, 1)
            val min6 = bytes.toInt(startIndex + 5, 1)
            val min7 = bytes.toInt(startIndex + 6, 1)
            val min8 = bytes.toInt(startIndex + 7, 1)
            val min9 = bytes.toInt(startIndex + 8, 1)
            val min10 = bytes.toInt(startIndex + 9, 1)
            val min11 = bytes.toInt(startIndex + 10, 1)
            val min12 = bytes.toInt(startIndex + 11, 1)
            return HeartRateInfo(
                TimeUtils.string2Millis(day, "yy-MM-dd") + hour * 60 * 60 * 100,
                day,
                min,
                hour,
                min1,
                min2,
                min3,
                min4,
                min5,
                min6,
                min7,
                min8,
                min9,
                min10,
                min11,
                min12
            )
        }

        /**
         * TWS耳机数据解析
         */
        fun byteToTWSState(bytes: ByteArray, startIndex: Int): List<TWSStateInfo> {
            // Mirrors byteToSleep: startIndex 50 means two 6-byte records with doubled hour and
            // minute, and any other startIndex means one record.
            val list = ArrayList<TWSStateInfo>()
            var pos = startIndex
            val day = "${String.format(Locale.ENGLISH,"%02d", bytes.toInt(1, 1) - 30)}-${
                String.format(
                    Locale.ENGLISH,"%02d", bytes.toInt(2, 1)
                )
            }-${String.format(Locale.ENGLISH,"%02d", bytes.toInt(3, 1))}"
            var hour =
                if (startIndex == 50) bytes.toInt(4, 1) * 2
                else bytes.toInt(4, 1)
            // All TWS records from one frame share this timestamp, which is based on the (possibly
            // doubled) starting hour.
            val millis = TimeUtils.string2Millis(day, "yy-MM-dd") + hour * 60 * 60 * 100
            var mins =
                if (startIndex == 50) bytes.toInt(5, 1) * 2
                else bytes.toInt(5, 1)
            val count = if (startIndex == 50) 2 else 1
            for (i in 0 until count) {
                // Record layout: counter, power, right, left, then call at +4 and box at +5.
                val countTime = bytes.toInt(pos, 1)//计时
                val power = bytes.toInt(pos + 1, 1)//电量
                val right = bytes.toInt(pos + 2, 1)
                val left = bytes.toInt(pos + 3, 1)
                // Box is read from +5 before call is read from +4. The constructor receives call
                // first, then box.
                val box = bytes.toInt(pos + 5, 1)
                val call = bytes.toInt(pos + 4, 1)
                list.add(
                    TWSStateInfo(
                        millis,
                        day,
                        hour,
                        mins,
                        countTime,
                        power,
                        right,
                        left,
                        call,
                        box
                    )
                )
                // Advances to the next record and raises hour and minute by one, the same way
                // byteToSleep does.
                pos += 6
                hour += 1
                mins += 1
            }

            return list

        }

        /**
         * 用户信息转换
         */
        fun byteToUserInfo(bytes: ByteArray): UserInfo? {
            // Only frames whose first byte is 34 or 33 are parsed; anything else returns null. An
            // empty array throws on bytes[0] before this check can run.
            if (!listOf<Byte>(34, 33).contains(bytes[0]))
                return null
            val userInfo = UserInfo()
            // Fields 1 to 16 are single bytes read in order, so a valid frame is at least 17 bytes
            // long.
            userInfo.sex = bytes.toInt(1, 1)
            userInfo.age = bytes.toInt(2, 1)
            userInfo.height = bytes.toInt(3, 1)
            userInfo.weight = bytes.toInt(4, 1)
            userInfo.targetType = bytes.toInt(5, 1)
            // The target is sent in thousands, so a byte of 8 becomes 8000.
            userInfo.targetValue = bytes.toInt(6, 1) * 1000
            userInfo.timeUnit = bytes.toInt(7, 1)
            userInfo.disUnit = bytes.toInt(8, 1)
            userInfo.weightUnit = bytes.toInt(9, 1)
            userInfo.tempUnit = bytes.toInt(10, 1)
            userInfo.sleepStartHour = bytes.toInt(11, 1)
            userInfo.sleepStartMin = bytes.toInt(12, 1)
            userInfo.sleepEndHour = bytes.toInt(13, 1)
            userInfo.sleepEndMin = bytes.toInt(14, 1)
            userInfo.brightScreen = bytes.toInt(15, 1)
            userInfo.screenTime = bytes.toInt(16, 1)
            return userInfo
        }


        /**
         * 消息推送信息转换
         */
        fun byteToMessageInfo(bytes: ByteArray): MessageReminderInfo? {
            // Accepts only frames whose first byte is 42 or 41; any other first byte gives null.
            if (!listOf<Byte>(42, 41).contains(bytes[0]))
                return null
            val info = MessageReminderInfo()
            // Bytes 1 to 9 are single-byte switches and times. The app flags come from the 4-byte
            // value at bytes 10 to 13.
            info.notDisturbSwitch = bytes.toInt(1, 1)
            info.notDisturbStartHour = bytes.toInt(2, 1)
            info.notDisturbStartMin = bytes.toInt(3, 1)
            info.notDisturbEndHour = bytes.toInt(4, 1)
            info.notDisturbEndMin = bytes.toInt(5, 1)
            info.brightScreen = bytes.toInt(6, 1)
            info.antiLost = bytes.toInt(7, 1)
            info.shock = bytes.toInt(8, 1)
            info.messageRemindSwitch = bytes.toInt(9, 1)
            //消息提醒类型，右侧补0到32位
            val types = ConvertUtilsFork.int2Binary(bytes.toInt(10, 4) and Int.MAX_VALUE).reversed()
            // The binary string, lowest bit first, is padded on the right with zeros up to 32
            // characters, so the flags below read from the lowest bits. A value with fewer than 12
            // binary digits leaves the later apps at 0. A value of 0 gives "0", which pads to all zeros.
            val builderString = types + "00000000000000000000000000000000".substring(types.length)
            // Each flag is one character of the padded string. Index 0 is the lowest bit, then
            // ems, email and so on up to kakaotalk at bit 11. For example, the value 9 has binary
            // digits 1001, which reversed also start 1001, so phone and wechat are 1 and ems and
            // email are 0. Masking with Int.MAX_VALUE clears the sign bit before conversion.
            info.phone = Integer.parseInt(builderString.substring(0..0))
            info.ems = Integer.parseInt(builderString.substring(1..1))
            info.email = Integer.parseInt(builderString.substring(2..2))
            info.wechat = Integer.parseInt(builderString.substring(3..3))
            info.qq = Integer.parseInt(builderString.substring(4..4))
            info.weibo = Integer.parseInt(builderString.substring(5..5))
            info.facebook = Integer.parseInt(builderString.substring(6..6))
            info.twitter = Integer.parseInt(builderString.substring(7..7))
            info.whatsapp = Integer.parseInt(builderString.substring(8..8))
            info.instagram = Integer.parseInt(builderString.substring(9..9))
            info.line = Integer.parseInt(builderString.substring(10..10))
            info.kakaotalk = Integer.parseInt(builderString.substring(11..11))
            return info
        }


        /**
         * Bytes 1 to 4 are seconds; they are turned into milliseconds, and the default zone's
         * current offset is subtracted. With a +8 h zone, 1000 s gives 1,000,000 − 28,800,000 ms.
         * Byte 5 is the date format, and the flag is true only when byte 6 is 1.
         */
        fun byteToTime(bytes: ByteArray): BandTime =
            BandTime(
                bytes.toInt(1, 4)
                    .toLong() * 1000 - TimeZone.getDefault().getOffset(TimeUtils.getNowMills()),
                bytes.toInt(5, 1),
                bytes.toInt(6, 1) == 1
            )
    }

    /**
     * Gathers one history transfer across several frames, keyed by bytes 1 and 2. Step frames
     * (6,3) append to walkInfoList. Frames (4,3) or (4,5) emit everything and clear only the sleep
     * list. The closing frame (-1,1,1,-1) emits again and clears the other four lists. The String
     * returned by result is ignored.
     */
    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {
        when {
            //步数历史信息
            byteArray[1].toInt() == 6 && byteArray[2].toInt() == 3 -> {
                // "start" is sent only while walkInfoList is empty, which means on the first step
                // frame after the lists were last cleared.
                if (walkInfoList.isEmpty()) {
                    result(History("start"))
                }
                // Byte 3 is the frame length; subtracting 7 leaves the payload, and each step
                // record takes 12 bytes. For example, a length of 31 gives 24 bytes, which is 2
                // records.
                val len: Int = byteArray.toInt(3, 1) - 7
                // The start time is year (two bytes at 4), month, day, hour, minute and second,
                // with no zero padding, e.g. "2024-5-9 8:0:0". SimpleDateFormat parsing still
                // accepts the single digits.
                val planTime =
                    "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                        byteArray.toInt(8, 1)
                    }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"
                //第一个2分钟存储时间
                val planMillis = TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")
                // historyDate keeps the two-digit year, e.g. 2024 becomes "24-5-9". The emitting
                // branches read it later with !!.
                historyDate = "${byteArray.toInt(4, 2) - 2000}-${byteArray.toInt(6, 1)}-${
                    byteArray.toInt(
                        7, 1
                    )
                }"
                for (i in 0 until len / 12) {
                    // Record i starts at 11 + 12·i and holds steps, calories and distance as
                    // 4-byte values.
                    val walkStep = byteArray.toInt(i * 12 + 11, 4)
                    val walkCalories = byteArray.toInt(i * 12 + 15, 4)
                    val walkDis = byteArray.toInt(i * 12 + 19, 4)

                    // Only non-zero records are logged, but every record, including zero ones, is
                    // added below.
                    if (walkStep > 0) {
                        LogUtils.i("历史步数：data = $planTime walkStep = $walkStep walkCalorie = $walkCalories walkDis = $walkDis i = $i H = ${byteArray.toInt(8, 1)}")
                    }
                    // Every record from the frame gets the same planMillis. The hour argument is
                    // (byte 8 + i)·10 + 10, so byte 8 = 3 with i = 1 gives 50. The time is fixed
                    // at 60.
                    walkInfoList.add(
                        WalkInfo(
                            planMillis,
                            historyDate!!,
                            (byteArray.toInt(8, 1) + i) * 10 + 10,
                            0,
                            walkStep,
                            walkCalories,
                            60,
                            walkDis
                        )
                    )
                }
            }
            //睡眠历史信息
            byteArray[1].toInt() == 4 && byteArray[2].toInt() == 2 -> {
                // "start" is sent while sleepInfoList is empty, the same test the step branch uses
                // on its own list.
                if (sleepInfoList.isEmpty()) {
                    result(History("start"))
                }
                val len: Int = byteArray.toInt(3, 1) - 7
                val planTime =
                    "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                        byteArray.toInt(8, 1)
                    }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"
                //第一个2分钟存储时间
                val planMillis = TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")
                // The sleep frame also sets historyDate, so an emit frame that follows finds a
                // date.
                historyDate = "${byteArray.toInt(4, 2) - 2000}-${byteArray.toInt(6, 1)}-${
                    byteArray.toInt(
                        7, 1
                    )
                }"
                for (i in 0 until len / 3) {
                }
            }
            //提交历史数据并清空睡眠数据
            byteArray[1].toInt() == 4 && (byteArray[2].toInt() == 3 || byteArray[2].toInt() == 5) -> {
                // historyDate!! throws a NullPointerException if no step or sleep frame has set it
                // since this instance was created.
                result(
                    History(
                        historyDate!!,
                        walkInfoList,
                        runInfoList,
                        hrInfoList,
                        sleepInfoList,
                        twsStateInfoList
                    )
                )
                // Only the sleep list is cleared here. Walk, run, heart-rate and TWS data keep
                // collecting until the closing frame.
                sleepInfoList.clear()
                result(History("end"))
            }
            // 结束
            byteArray[1].toInt() == -1 && byteArray[2].toInt() == 1 && byteArray[3].toInt() == 1 && byteArray[4].toInt() == -1 -> {
                // The closing frame has 0xFF, 1, 1, 0xFF at bytes 1 to 4, which Kotlin reads as
                // signed −1, 1, 1, −1.
                result(
                    History(
                        historyDate!!,
                        walkInfoList,
                        runInfoList,
                        hrInfoList,
                        sleepInfoList,
                        twsStateInfoList
                    )
                )
                // Clearing walkInfoList lets the next step frame send "start" again. sleepInfoList
                // is not cleared in this branch.
                walkInfoList.clear()
                runInfoList.clear()
                twsStateInfoList.clear()
                hrInfoList.clear()
                result(History("end"))
            }
        }
    }

    //今日数据
    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        // Frames of 11 bytes or fewer return without a callback; the counters start at byte 11.
        if (byteArray.size <= 11) return
        if (byteArray[1].toInt() == 6 && byteArray[2].toInt() == 2) {
            val runWalkStep = byteArray.toInt(11, 4)
            val runWalkCalories = byteArray.toInt(15, 4)
            val runWalkDis = byteArray.toInt(19, 4)
            // The first argument is fixed at 0. Steps, distance and calories are passed in that
            // order, although calories was read before distance.
            result(CurrentDataInfo(0, runWalkStep, runWalkDis, runWalkCalories))
        }
    }

    //运动状态
    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {
        // Status 0 at byte 4 makes the callback return the stored DataSave.trainState; !! throws
        // if nothing was saved. Any other status gives no callback.
        if (byteArray[4].toInt() == 0) {
            result(DataSave.trainState!!)
        }
    }

    //运动实时数据
    override fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit) {
        // Byte 1 minus 2 gives the run state. The two-byte duration is doubled, so 45 becomes 90.
        val runState = byteArray.toInt(1, 1) - 2
        val runHour = byteArray.toInt(2, 2) * 2
        val heart = byteArray.toInt(4, 2)
        val calories = byteArray.toInt(6, 2)
        val km = byteArray.toInt(8, 2)
        val speed = byteArray.toInt(10, 1)
        result(TrainCurrentInfo(runState, runHour, heart, calories, km, speed))
    }

    //运动数量
    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {
        result(TrainCount(byteArray.toInt(1, 1)))
    }

    //运动历史列表
    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {
        // (6,6) frames carry one workout record. (6,7) frames carry 26-byte records repeated. Any
        // other pair gives no callback.
        val list = ArrayList<TrainInfo>()
        if (byteArray[1].toInt() == 6 && byteArray[2].toInt() == 6) {
            val len: Int = byteArray.toInt(3, 1)
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${
                    byteArray.toInt(
                        7, 1
                    )
                } ${byteArray.toInt(8, 1)}:${byteArray.toInt(9, 1)}:${
                    byteArray.toInt(
                        10, 1
                    )
                }"

            val runHour = byteArray.toInt(12, 1)
            // The code at byte 12 maps to an intensity level: 8, 24 and 27 give 2; 1, 17, 25 and
            // 26 give 3; 2, 20 and 28 give 4; any other code gives 5.
            val intensityLevel = when (runHour) {
                1 -> 3
                2 -> 4
                8 -> 2
                17 -> 3
                20 -> 4
                24, 27 -> 2
                25, 26 -> 3
                28 -> 4
                else -> 5
            }

            // Arguments in order: a yy date, byte 11, intensity, start millis, bytes 13–16 ×1000,
            // bytes 17–20, bytes 25–28 ×10, bytes 21–24, then three values from byte 29. The first
            // is byte 29 minus a random 0–29, the second is byte 29 plus a random 0–49, and the
            // third is byte 29 itself. For example, 120 gives 91–120 and 120–169.
            val info = TrainInfo(
                "${byteArray.toInt(4, 2) - 2000}-${byteArray.toInt(6, 1)}-${
                    byteArray.toInt(
                        7, 1
                    )
                }",
                byteArray.toInt(11, 1),
                intensityLevel,
                TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss"),
                byteArray.toInt(13, 4) * 1000,
                byteArray.toInt(17, 4),
                byteArray.toInt(25, 4) * 10,
                byteArray.toInt(21, 4),
                byteArray.toInt(29, 1) - Random.nextInt(30),
                byteArray.toInt(29, 1) + Random.nextInt(50),
                byteArray.toInt(29, 1)
            )
            list.add(info)
            result(list)
        } else if (byteArray[1].toInt() == 6 && byteArray[2].toInt() == 7) {
            // Byte 3 divided by 26 is the record count, so 52 gives 2 records. Record i is read at
            // its normal offsets shifted by 26·i.
            val len = byteArray.toInt(3, 1) / 26
            // A length below 26 gives zero records, and the loop is skipped.
            if (len - 1 >= 0) {
                for (i in 0..len - 1) {
                    val planTime =
                        "${byteArray.toInt(4 + i * 26, 2)}-${byteArray.toInt(6 + i * 26, 1)}-${
                            byteArray.toInt(
                                7 + i * 26, 1
                            )
                        } ${byteArray.toInt(8 + i * 26, 1)}:${byteArray.toInt(9 + i * 26, 1)}:${
                            byteArray.toInt(
                                10 + i * 26, 1
                            )
                        }"

                    val runHour = byteArray.toInt(12 + i * 26, 1)
                    val intensityLevel = when (runHour) {
                        1 -> 3
                        2 -> 4
                        8 -> 2
                        17 -> 3
                        20 -> 4
                        24, 27 -> 2
                        25, 26 -> 3
                        28 -> 4
                        else -> 5
                    }
                    val info = TrainInfo(
                        "${byteArray.toInt(4 + i * 26, 2) - 2000}-${
                            byteArray.toInt(
                                6 + i * 26, 1
                            )
                        }-${byteArray.toInt(7 + i * 26, 1)}",
                        byteArray.toInt(11 + i * 26, 1),
                        intensityLevel,
                        TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss"),
                        byteArray.toInt(13 + i * 26, 4) * 1000,
                        byteArray.toInt(17 + i * 26, 4),
                        byteArray.toInt(25 + i * 26, 4) * 10,
                        byteArray.toInt(21 + i * 26, 4),
                        byteArray.toInt(29 + i * 26, 1) - Random.nextInt(30),
                        byteArray.toInt(29 + i * 26, 1) + Random.nextInt(50),
                        byteArray.toInt(29 + i * 26, 1)
                    )
                    list.add(info)
                }
            }
            // This branch always calls back, even with an empty list when byte 3 is under 26.
            result(list)
        }

    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {
        // The auth id is the 4-byte value starting at byte 3.
        result(BindAuth(byteArray.toInt(3, 4)))
    }

    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        // 0xBB frames need more than 11 bytes. Byte 11 gives the first part, read as signed. Byte
        // 10 is masked to 0–255 and split into its high and low nibbles, so byte 11 = 1 with byte
        // 10 = 0x23 gives "1.2.3".
        if (byteArray[0] == 0xBB.toByte() && byteArray.size > 11) {
            val versionText: String =
                byteArray[11].toInt().toString() + "." +
                        (byteArray[10].toInt() and 0xFF) / 16 + "." + (byteArray[10].toInt() and 0xFF) % 16
            result(BandVersion(version = versionText))
        } else if (byteArray[0] == 0xA5.toByte() && byteArray.size > 20) {
            val versionText: String =
                byteArray[18].toInt().toString() + "." +
                        byteArray[17].toInt() + "." +
                        byteArray[16].toInt()
            result(BandVersion(version = versionText))
        }
    }

    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {
        // The image version is the 4-byte value starting at byte 4.
        result(ImageVersion(byteArray.toInt(4, 4)))
    }

    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {
        // Status 0 at byte 4 returns the unit already stored in DataSave. Any other status gives
        // no callback.
        if (byteArray[4].toInt() == 0) {
            result(DataSave.unit!!)
        }
    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
        // This only logs on success; result is never called.
        if (byteArray[4].toInt() == 0) {
            LogUtils.i("步数目标设置成功")
        }
    }

    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        // The serial number is the 17 bytes after the first byte, decoded as US-ASCII. arraycopy
        // throws if the frame is shorter than 18 bytes.
        val snBytes = ByteArray(17)
        System.arraycopy(byteArray, 1, snBytes, 0, 17)
        result(SN(String(snBytes, StandardCharsets.US_ASCII)))
    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        // The same acknowledgement pattern as bandUnitGet: status 0 echoes the stored value, and
        // !! throws when it is null.
        if (byteArray[4].toInt() == 0) {
            result(DataSave.sedentary!!)
        }

    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
        // Status 0 echoes DataSave.drinkWater; any other status gives no callback.
        if (byteArray[4].toInt() == 0) {
            result(DataSave.drinkWater!!)
        }

    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {
        // Bytes 1, 2 and 3 become the three timer fields, one byte each.
        result(BandTimer(byteArray.toInt(1, 1), byteArray.toInt(2, 1), byteArray.toInt(3, 1)))
    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
        // Status 0 echoes DataSave.notDisturb; any other status gives no callback.
        if (byteArray[4].toInt() == 0) {
            result(DataSave.notDisturb!!)
        }
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
        // Sleep start and end are read from bytes 11 to 14, the same positions byteToUserInfo uses
        // for its sleep fields.
        val startHour = byteArray.toInt(11, 1)
        val startMin = byteArray.toInt(12, 1)
        val endHour = byteArray.toInt(13, 1)
        val endMin = byteArray.toInt(14, 1)
        // Each part is zero-padded, so bytes 23, 0, 7 and 30 give "23:00" and "07:30".
        val startTime =
            "${String.format(Locale.ENGLISH,"%02d", startHour)}:${String.format(Locale.ENGLISH,"%02d", startMin)}"
        val endTime =
            "${String.format(Locale.ENGLISH,"%02d", endHour)}:${String.format(Locale.ENGLISH,"%02d", endMin)}"
        result(SleepPeriod(startTime, endTime))
        // This runs after the callback. It overwrites SaveData.userInfo, with null when the first
        // byte is not 34 or 33.
        SaveData.userInfo = byteToUserInfo(byteArray)
    }

    //心率单次检测设置信息
    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {
    }


    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {
        result(CurrentDial(byteArray.toInt(1, 1)))
    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        // The result callback is never called. The stored bright-screen setting is posted on the
        // bus instead, and only for status 0 with a non-null DataSave value.
        if (byteArray.toInt(4, 1) == 0 && DataSave.brightScreen != null)
            LiveEventBus.get("BRIGHT_SCREEN_GET", BrightScreen::class.java)
                .post(DataSave.brightScreen)
    }


    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {
        // Needs more than 14 bytes. The first three arguments are fixed. Bytes 12 and 13 above 100
        // become 0, so 255 becomes 0. The last three arguments are all 1 when byte 11 is 2, and 0
        // otherwise.
        if (byteArray.size > 14)
            result(
                TWSSetting(
                    10,
                    false,
                    false,
                    if (byteArray.toInt(12, 1) > 100) 0 else byteArray.toInt(12, 1),
                    if (byteArray.toInt(13, 1) > 100) 0 else byteArray.toInt(13, 1),
                    if (byteArray.toInt(11, 1) == 2) 1 else 0,
                    if (byteArray.toInt(11, 1) == 2) 1 else 0,
                    if (byteArray.toInt(11, 1) == 2) 1 else 0

                )
            )

    }

    /**
     * Set by the step and sleep history frames, and read with !! by both emitting branches of
     * historyGet.
     */
    private var historyDate: String? = null

    /**
     * Frames starting with 20 or 19 only store the band time. Frames starting with 34 or 33 call
     * back using that stored time and also refresh the stored user info.
     */
    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {

        if (listOf<Byte>(20, 19).contains(byteArray[0]))
            // No callback for these frames; the saved value is what later 34/33 frames report.
            SaveData.bandTime = byteToTime(byteArray)
        // If no 20/19 frame has arrived yet, time and date format fall back to 0. The flag comes
        // from byte 7, the byte byteToUserInfo reads as timeUnit.
        if (listOf<Byte>(34, 33).contains(byteArray[0])) {
            //手环发送手机的单位设置为准
            result(
                BandTime(
                    SaveData.bandTime?.time ?: 0L, SaveData.bandTime?.dateFormat ?: 0,
                    byteArray.toInt(7, 1) == 1
                )
            )
            SaveData.userInfo = byteToUserInfo(byteArray)
        }

    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        if (byteArray.size > 10) {
            // Frames need more than 10 bytes. Byte 10 is passed first and byte 9 second.
            result(Battery(byteArray.toInt(10, 1), byteArray.toInt(9, 1)))
        }
    }

    //心率历史
    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {
        // Three layouts: (1,1) is one reading at byte 11, (1,3) is a series 15 minutes apart, and
        // (1,5) is 8-byte timed records. Readings of 30 or less are dropped. The callback runs for
        // every frame, with an empty list when nothing matches.
        val list = ArrayList<HeartSingleCheckInfo>()
        if (byteArray[1].toInt() == 1 && byteArray[2].toInt() == 1) {
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                    byteArray.toInt(8, 1)
                }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"

            val hr = byteArray.toInt(11, 1)
            if (hr > 30)
                list.add(
                    HeartSingleCheckInfo(
                        createZoneTime(TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")),
                        hr
                    )
                )
        } else if (byteArray[1].toInt() == 1 && byteArray[2].toInt() == 3) {
            // Byte 3 minus 7 is the number of one-byte readings. With a start of 08:00, reading i
            // = 2 is stamped 08:30.
            val len: Int = byteArray.toInt(3, 1) - 7
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                    byteArray.toInt(8, 1)
                }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"
            val planMillis = TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")
            //每条数据间隔15分钟
            for (i in 0 until len)
                if (byteArray.toInt(i + 11, 1) > 30)
                    // Unlike the blood-oxygen and blood-pressure series, heart-rate times are
                    // shifted by createZoneTime.
                    list.add(
                        HeartSingleCheckInfo(
                            createZoneTime(planMillis + 15 * 60 * 1000 * i),
                            byteArray.toInt(i + 11, 1)
                        )
                    )
        } else if (byteArray[1].toInt() == 1 && byteArray[2].toInt() == 5) {
            // Byte 3 divided by 8, minus 1, is the last record index. For example, 24 gives
            // indices 0 to 2; a byte below 8 gives −1 and skips the loop.
            val len: Int = byteArray.toInt(3, 1) / 8 - 1
            if (len >= 0)
                for (i in 0..len) {
                    val planTime =
                        "${byteArray.toInt(4 + i * 8, 2)}-${byteArray.toInt(6 + i * 8, 1)}-${
                            byteArray.toInt(
                                7 + i * 8, 1
                            )
                        } ${byteArray.toInt(8 + i * 8, 1)}:${byteArray.toInt(9 + i * 8, 1)}:${
                            byteArray.toInt(
                                10 + i * 8, 1
                            )
                        }"

                    val hr = byteArray.toInt(11 + i * 8, 1)
                    if (hr > 30)
                        list.add(
                            HeartSingleCheckInfo(
                                createZoneTime(
                                    TimeUtils.string2Millis(
                                        planTime,
                                        "yyyy-MM-dd HH:mm:ss"
                                    )
                                ), hr
                            )
                        )
                }
        }

        result(list)
    }

    /**
     * Adds the default zone's offset at the current moment. For example, +8 h adds 28,800,000 ms.
     * A value of 0 is returned unchanged.
     */
    private fun createZoneTime(milli: Long): Long {
        if (milli == 0L) return 0L
        return milli + (TimeZone.getDefault().getOffset(TimeUtils.getNowMills()))
    }

    //血氧历史
    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {
        // Same three layouts as heartHistoryGet, but the times are not zone-shifted. The
        // single-reading frame calls back only when the value is above 30. Unmatched frames get no
        // callback.
        val list = ArrayList<BOHistory>()
        if (byteArray[1].toInt() == 3 && byteArray[2].toInt() == 1) {
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                    byteArray.toInt(8, 1)
                }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"

            val bo = byteArray.toInt(11, 1)
            val boHistory = BOHistory(
                bo.toFloat(),
                TimeUtils.string2Millis(
                    planTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
            if (bo > 30) {
                list.add(boHistory)
                result(list)
            }
        } else if (byteArray[1].toInt() == 3 && byteArray[2].toInt() == 3) {
            // One byte per reading, 15 minutes apart, starting from the header time. Readings of
            // 30 or less are skipped.
            val len: Int = byteArray.toInt(3, 1) - 7
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                    byteArray.toInt(8, 1)
                }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"
            val planMillis = TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")
            //每条数据间隔15分钟
            for (i in 0 until len) {
                if (byteArray.toInt(i + 11, 1) > 30)
                    list.add(
                        BOHistory(
                            byteArray.toInt(i + 11, 1).toFloat(),
                            planMillis + 15 * 60 * 1000 * i
                        )
                    )
            }
            result(list)
        } else if (byteArray[1].toInt() == 3 && byteArray[2].toInt() == 5) {
            // Byte 3 divided by 8 gives the record count. Each 8-byte record repeats the timed
            // layout shifted by 8·i.
            val len: Int = byteArray.toInt(3, 1) / 8
            if (len - 1 >= 0)
                for (i in 0..len - 1) {
                    val planTime =
                        "${byteArray.toInt(4 + i * 8, 2)}-${byteArray.toInt(6 + i * 8, 1)}-${
                            byteArray.toInt(
                                7 + i * 8, 1
                            )
                        } ${byteArray.toInt(8 + i * 8, 1)}:${byteArray.toInt(9 + i * 8, 1)}:${
                            byteArray.toInt(
                                10 + i * 8, 1
                            )
                        }"

                    val bo = byteArray.toInt(11 + i * 8, 1)
                    if (bo > 30)
                        list.add(
                            BOHistory(
                                bo.toFloat(),
                                TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")
                            )
                        )
                }
            // Called even when every reading was filtered out, so the list may be empty.
            result(list)
        }

    }


    /**
     * Blood pressure has no low-value filter. Byte 11 is high and byte 12 is low, and the
     * constructor takes low first. Unmatched frames get no callback.
     */
    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {
        val list = ArrayList<BPHistory>()
        if (byteArray[1].toInt() == 2 && byteArray[2].toInt() == 1) {
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                    byteArray.toInt(8, 1)
                }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"

            val high = byteArray.toInt(11, 1)
            val low = byteArray.toInt(12, 1)
            val bpHistory = BPHistory(
                low, high,
                TimeUtils.string2Millis(
                    planTime,
                    "yyyy-MM-dd HH:mm:ss"
                ),
                0
            )
            list.add(bpHistory)
            result(list)
        } else if (byteArray[1].toInt() == 2 && byteArray[2].toInt() == 3) {
            val planTime =
                "${byteArray.toInt(4, 2)}-${byteArray.toInt(6, 1)}-${byteArray.toInt(7, 1)} ${
                    byteArray.toInt(8, 1)
                }:${byteArray.toInt(9, 1)}:${byteArray.toInt(10, 1)}"
            // Each reading is a high/low byte pair, so the payload divided by 2 is the count. For
            // example, 8 bytes give 4 readings at 15-minute steps.
            val len: Int = byteArray.toInt(3, 1) - 7
            val planMillis = TimeUtils.string2Millis(planTime, "yyyy-MM-dd HH:mm:ss")
            //每条数据间隔15分钟
            for (i in 0 until len / 2) {
                val high = byteArray.toInt(11 + i * 2, 1)
                val low = byteArray.toInt(12 + i * 2, 1)
                list.add(
                    BPHistory(
                        low,
                        high,
                        planMillis + 15 * 60 * 1000 * i,
                        0
                    )
                )
            }
            result(list)
        } else if (byteArray[1].toInt() == 2 && byteArray[2].toInt() == 5) {
            // Records are 9 bytes long, so byte 3 divided by 9, minus 1, is the last index. For
            // example, 27 gives indices 0 to 2.
            val len: Int = byteArray.toInt(3, 1) / 9 - 1
            if (len >= 0)
                for (i in 0..len) {
                    val planTime =
                        "${byteArray.toInt(4 + i * 9, 2)}-${byteArray.toInt(6 + i * 9, 1)}-${
                            byteArray.toInt(
                                7 + i * 9, 1
                            )
                        } ${byteArray.toInt(8 + i * 9, 1)}:${byteArray.toInt(9 + i * 9, 1)}:${
                            byteArray.toInt(
                                10 + i * 9, 1
                            )
                        }"

                    val high = byteArray.toInt(11 + i * 9, 1)
                    val low = byteArray.toInt(12 + i * 9, 1)
                    list.add(
                        BPHistory(
                            low, high,
                            TimeUtils.string2Millis(
                                planTime,
                                "yyyy-MM-dd HH:mm:ss"
                            ),
                            0
                        )
                    )
                }
            result(list)
        }
    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {
    }


    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {
        // Only 7-byte frames are handled. Byte 4 values 0 and 1 map to codes 11 and 10, values 2
        // to 5 keep their number, and anything else gives no callback.
        if (byteArray.size == 7) {
            when (byteArray[4].toInt()) {
                0 -> result(ControlPhone(11))
                1 -> result(ControlPhone(10))
                2 -> result(ControlPhone(2))
                3 -> result(ControlPhone(3))
                4 -> result(ControlPhone(4))
                5 -> result(ControlPhone(5))
            }
        }

    }


    //拍照状态改变
    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
        // Only 7-byte frames are handled, and byte 4 values 0 to 2 are passed on as they are.
        if (byteArray.size == 7) {
            when (byteArray[4].toInt()) {
                0 -> result(0)
                1 -> result(1)
                2 -> result(2)
            }
        }
    }

    override fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit) {
        if (byteArray[4].toInt() == 0) {
            result(DataSave.timingHeartRateTest!!)
        }
    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {
        if (byteArray[4].toInt() == 0) {
            result(DataSave.timingBpTest!!)
        }
    }

    /**
     * Byte 4 value 0 means false and 1 means true. findMyBandGet below uses the opposite mapping.
     */
    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {
        if (byteArray.size == 7) {
            when (byteArray[4].toInt()) {
                0 -> result(FindPhone(false))
                1 -> result(FindPhone(true))
            }
        }
    }

    /**
     * The mapping is inverted compared with findPhone: byte 4 value 0 gives true and 1 gives
     * false.
     */
    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {
        if (byteArray.size == 7) {
            when (byteArray[4].toInt()) {
                0 -> result(FindPhone(true))
                1 -> result(FindPhone(false))
            }
        }
    }


    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {
        //长度不足一个闹钟数据
        if (byteArray.size <= 7)
            // Seven bytes or fewer cannot hold a single 6-byte alarm after the header.
            return
        //一个闹钟数据是6个字节
        if (byteArray[3] % 6 != 0 && byteArray[3] - 1 >= 6) {
            // Only reached when byte 3 is not a multiple of 6 and is at least 7. There are (byte 3
            // − 1) / 6 alarms, so 7 gives 1 and 13 gives 2. A length byte of 128 or more reads as
            // negative and produces no callback.
            val list = ArrayList<AlarmClock>()
            for (i in 1..(byteArray[3] - 1) / 6) {
                // Alarm i occupies bytes 4 + offset through 9 + offset: id, type, two flag bytes,
                // hour and minute.
                val offset = (i - 1) * 6
                val id = byteArray[offset + 4]
                // The type byte is lowered by one and widened to Long, so 1 becomes 0.
                val type = byteArray[offset + 5] - 1L
                // bytes2Bits gives 16 characters, most significant bit first. Index 15 is bit 0 of
                // the second flag byte, and indices 4 to 7 hold bits 3 to 0 of the first.
                val data = ConvertUtils.bytes2Bits(byteArrayOf(byteArray[offset + 6], byteArray[offset + 7]))
                val bits = data.toCharArray().toTypedArray()
                //结尾是1表示开启
                val isOn = bits[bits.size - 1].toString() == "1"
                val type1 = bits[bits.size - 2].toString().toInt()
                // Bits 1, 2 and 3 of the first flag byte select every day, weekdays or weekend.
                val everyDay = bits[bits.size - 10].toString().toInt()

                val weekdays = bits[bits.size - 11].toString().toInt()
                val weekend = bits[bits.size - 12].toString().toInt()

                val week = StringBuilder()
                week.append("0")
                // The week string is always 8 characters with a leading "0". Every day takes
                // priority over weekdays, and weekdays over weekend.
                if (everyDay == 1) {
                    week.append("1111111")
                } else if (weekdays == 1) {
                    week.append("0111110")
                } else if (weekend == 1) {
                    week.append("1000001")
                } else {
                    // The custom days take bit 0 of the first byte, then bits 2 to 7 of the second
                    // byte, in that order.
                    week.append(bits[bits.size - 9])
                    week.append(bits[bits.size - 3])
                    week.append(bits[bits.size - 4])
                    week.append(bits[bits.size - 5])
                    week.append(bits[bits.size - 6])
                    week.append(bits[bits.size - 7])
                    week.append(bits[bits.size - 8])
                }
                val hour = byteArray[offset + 8]
                val min = byteArray[offset + 9]

                val weekInt = ConvertUtilsFork.binary2Int(week.toString())
                // The next trigger is today at hour:min:00 in the default zone, with the current
                // milliseconds kept. At 09:00, an alarm for 07:30 is moved to tomorrow.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
                calendar.set(Calendar.MINUTE, min.toInt())
                calendar.set(Calendar.SECOND, 0)
                if (calendar.timeInMillis < TimeUtils.getNowMills()) {
                    calendar.add(Calendar.DATE, 1)
                }
                list.add(
                    AlarmClock(
                        type,
                        isOn,
                        hour.toInt(),
                        min.toInt(),
                        weekInt,
                        "",
                        calendar.timeInMillis
                    )
                )
            }
            // The callback fires only when the length check passed; otherwise the caller hears
            // nothing.
            result(list)
        }
    }

    /**
     * wacthCheckResponseType calls this while classifying (7,6), (7,8) and (7,9) frames. A status
     * of 0 at byte 4 posts true on the ALARM_CLOCK_GET bus.
     */
    fun alarmClockActionGet(byteArray: ByteArray) {
        if (byteArray[4] == 0x00.toByte())
            LiveEventBus.get("ALARM_CLOCK_GET", Boolean::class.java).post(true)
    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {
    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {
    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {
    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {
    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {
    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {
    }

    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {
    }


    //TWS数据包
    private val twsStateInfoList = ArrayList<TWSStateInfo>()

    //步数数据包
    private val walkInfoList: MutableList<WalkInfo> = mutableListOf()

    //跑步数据包
    private val runInfoList: MutableList<RunInfo> = mutableListOf()

    //睡眠数据包
    private val sleepInfoList: MutableList<SleepInfo> = mutableListOf()

    //心率数据包
    private val hrInfoList: MutableList<HeartRateInfo> = mutableListOf()

    /**
     * Returns the frame unchanged, paired with a one-element type list that stays UNKNOWN unless a
     * rule below matches.
     */
    override fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray> {
        var responseTypeList = listOf(ResponseType.UNKNOWN)

        when (byteArray[0]) {
            0xBB.toByte() -> {
                responseTypeList = wacthCheckResponseType(byteArray)
            }
            0xA5.toByte() -> {
                // This two-byte length is used only in the version check below.
                val dataLen = byteArray.toInt(3, 2)

                // Every 0xA5 rule needs bytes 5 and 6 to be 1. After that, byte 7 picks the type.
                if (byteArray[5].toInt() == 1 && byteArray[6].toInt() == 1) {
                    // A version reply needs byte 7 = 0, a length above 16, and bytes 14 and 15
                    // equal to 2 and 3.
                    if (byteArray[7].toInt() == 0 && dataLen > 16 && byteArray[14].toInt() == 2 && byteArray[15].toInt() == 3) {
                        responseTypeList = listOf(ResponseType.BAND_VERSION)
                    }

                    if (byteArray[7].toInt() == 0x1C) {
                        responseTypeList = listOf(ResponseType.ELECTRICITY)
                    }

                    if (byteArray[7].toInt() == 0x21) {
                        responseTypeList = listOf(ResponseType.HEADSET_SETTING)
                    }

                }

            }
        }

        return responseTypeList to byteArray

    }

    /**
     * Byte 1 picks the group and byte 2 the item. Any pair not listed stays UNKNOWN.
     */
    private fun wacthCheckResponseType(byteArray: ByteArray): List<ResponseType> {
        var responseTypeList = listOf(ResponseType.UNKNOWN)

        when (byteArray[1].toInt()) {
            1 -> {
                when (byteArray[2].toInt()) {
                    1 -> {
                        //心率单次历史
                        responseTypeList = listOf(ResponseType.HEART_HISTORY)
                    }
                    3 -> {
                        //心率历史
                        responseTypeList = listOf(ResponseType.HEART_HISTORY)
                    }
                    5 -> {
                        //手动检测
                        responseTypeList = listOf(ResponseType.HEART_HISTORY)
                    }
                    else -> {

                    }
                }
            }
            2 -> {
                when (byteArray[2].toInt()) {
                    1 -> {
                        //手动血压历史
                        responseTypeList = listOf(ResponseType.BP_HISTORY)
                    }
                    3 -> {
                        //血压历史
                        responseTypeList = listOf(ResponseType.BP_HISTORY)
                    }
                    4 -> {
                        //固定时间测量的血压
                        responseTypeList = listOf(ResponseType.BP_HISTORY)
                    }
                    5 -> {
                        //手动测量历史血压
                        responseTypeList = listOf(ResponseType.BP_HISTORY)
                    }
                }
            }
            3 -> {
                when (byteArray[2].toInt()) {
                    1 -> {
                        //血氧手动历史
                        responseTypeList = listOf(ResponseType.BO_HISTORY)
                    }
                    3 -> {
                        //血氧历史
                        responseTypeList = listOf(ResponseType.BO_HISTORY)
                    }
                    5 -> {
                        //手动血氧
                        responseTypeList = listOf(ResponseType.BO_HISTORY)
                    }
                }
            }
            4 -> {
                when (byteArray[2].toInt()) {
                    2 -> {
                        //睡眠历史
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }
                    3 -> {
                        //步数历史
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }
                    4 -> {
                        //心率历史
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }

                    5 -> {
                        //健康历史
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }

                }
            }
            5 -> {
                when (byteArray[2].toInt()) {
                    3 -> {
                        //跑步历史
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }

                    5 -> {
                        //5：跑步情况
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }
                }
            }
            6 -> {
                when (byteArray[2].toInt()) {
                    2 -> responseTypeList = listOf(ResponseType.CURRENT_DATA)
                    3 -> {
                        //跑步数据历史
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }
                    5 -> {
                        //查询目前运动状态
                        responseTypeList = listOf(ResponseType.TRAIN_STATE)
                    }
                    6 -> {
                        //单个运动历史
                        responseTypeList = listOf(ResponseType.TRAIN_HISTORY)
                    }
                    7 -> {
                        //多个运动历史
                        responseTypeList = listOf(ResponseType.TRAIN_HISTORY)
                    }
                }
            }
            7 -> {
                when (byteArray[2].toInt()) {
                    4 -> {
                        //查询设备版本
                        responseTypeList = listOf(ResponseType.BAND_VERSION)
                    }
                    5 -> {
                        //获取所有闹钟信息
                        responseTypeList = listOf(ResponseType.ALARM_CLOCK)
                    }
                    6, 8, 9 -> {
                        //操作闹钟，开启、停止、删除
                        alarmClockActionGet(byteArray)
                        // These frames are handled here through alarmClockActionGet, so they are
                        // returned as UNKNOWN.
                        responseTypeList = listOf(ResponseType.UNKNOWN)
                    }
                    0x0A -> {
                        //距离单位设置
                        responseTypeList = listOf(ResponseType.DISTANCE_UNIT)
                    }
                    0x0C -> {
                        //设置久坐提醒
                        responseTypeList = listOf(ResponseType.SEDENTARY_REMIND)
                    }
                    0x0F -> {
                        //设置饮水提醒
                        responseTypeList = listOf(ResponseType.DRINK_REMIND)
                    }
                    0x0D -> {
                        //设置勿扰信息
                        responseTypeList = listOf(ResponseType.NOT_DISTURB)
                    }
                    0x0B -> {
                        //设置亮屏时长
                        responseTypeList = listOf(ResponseType.BRIGHT_SCREEN)
                    }
                    0x22 -> {
                        //设置步数目标
                        responseTypeList = listOf(ResponseType.STEP_GOAL)
                    }
                    0x13 -> {
                        //定时检测心率
                        responseTypeList = listOf(ResponseType.TIMING_HEART_RATE_TEST)
                    }
                    0x15 -> {
                        //定时测血压
                        responseTypeList = listOf(ResponseType.TIMING_BP_TEST)
                    }
                }
            }
            9 -> {
                when (byteArray[2].toInt()) {
                    1 -> {
                        //拍照功能
                        responseTypeList = listOf(ResponseType.TAKE_PHOTO)
                    }
                    2 -> {
                        //查找手机
                        responseTypeList = listOf(ResponseType.FIND_MY_PHONE)
                    }
                    3 -> {
                        //查找手环
                        responseTypeList = listOf(ResponseType.PHONE_IS_FIND)
                    }
                    6 -> {
                        //音乐播放
                        responseTypeList = listOf(ResponseType.CONTROL_PHONE)
                    }
                }
            }
            -1 -> {
                // A group byte of 0xFF reads as −1. Subtype 1 is tagged HISTORY_DATA, but
                // historyGet closes the transfer only when bytes 3 and 4 are also 1 and −1.
                when (byteArray[2].toInt()) {
                    1 -> {
                        //手环历史发送结束
                        responseTypeList = listOf(ResponseType.HISTORY_DATA)
                    }
                }
            }


        }
        return responseTypeList
    }
}
