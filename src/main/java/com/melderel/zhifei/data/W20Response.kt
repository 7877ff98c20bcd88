/*
 * Decodes packets from the band into the band model objects, using the first byte of each packet
 * as a command code. checkResponseType maps that code to one or more ResponseType values and
 * returns the array unchanged beside them. Each ...Get method reads fields at fixed offsets and
 * passes the decoded object to its callback. History, training and single heart-check records span
 * several packets, so the one shared instance keeps lists that fill packet by packet and are
 * emitted and cleared when an end marker or the last position arrives. Several getters also
 * refresh cached values in SaveData, and bandTimeGet reports a real time only if a time packet was
 * decoded before the user-info packet.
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
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.utils.CalendarUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.TimeZone

//手环发过来的数据进行解析
class W20Response : BandResponse {

    /**
     * Walk records from type-1 history packets for the day being synced; historyGet hands them
     * over on the 0xFF end packet and then clears the list.
     */
    private val walkInfoList = mutableListOf<WalkInfo>()
    /**
     * Run records from type-2 history packets, handed over and cleared on the 0xFF end packet like
     * the walk list.
     */
    private val runInfoList = mutableListOf<RunInfo>()
    /**
     * TWS connection records from type-5 history packets, added with addAll because byteToTWSState
     * returns a list.
     */
    private val twsStateInfoList = mutableListOf<TWSStateInfo>()
    /**
     * Sleep records from type-3 history packets, added with addAll because byteToSleep returns a
     * list.
     */
    private val sleepInfoList = mutableListOf<SleepInfo>()
    /**
     * Heart-rate records from type-4 history packets, one per packet.
     */
    private val hrInfoList = mutableListOf<HeartRateInfo>()

    /**
     * Training records kept by trainHistoryGet across calls until a record with recordIndex 0xFF
     * arrives; that end record itself is never stored.
     */
    private val trainingInfoList = mutableListOf<TrainInfo>()
    /**
     * Manual heart-check readings gathered by heartHistoryGet across packets until the position
     * byte shows the last batch has arrived.
     */
    private val heartSingleCheckInfoList = mutableListOf<HeartSingleCheckInfo>()

    companion object {
        // Without this rename the property getter would compile to getInstance() and clash on the
        // JVM with the explicit getInstance() function below, so Java sees it as
        // getInstanceValue().
        @get:JvmName("instanceValue")
        val instance: BandResponse by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { W20Response() }
        // Java-facing accessor for the same lazily built object; SYNCHRONIZED mode makes
        // concurrent first calls share one instance.
        fun getInstance(): BandResponse = instance

        /**
         * 将手环本地历史计步存储格式的数据转换为WalkInfo对象
         *
         * @param bytes 原始数据
         * @param startIndex 偏移量
         */
        fun byteToWalk(bytes: ByteArray, startIndex: Int): WalkInfo {
            // The year byte minus 30 gives the two-digit year, which is zero-padded like the month
            // and day so the string matches the "yy-MM-dd" pattern; for example, bytes 55, 3 and 7
            // give "25-03-07".
            val yy = String.format(Locale.ENGLISH, "%02d", bytes.toInt(1, 1) - 30)
            val MM = String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val dd = String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val date = "$yy-$MM-$dd"
            val hour = bytes.toInt(4, 1)
            // The time is the parsed date's millis from TimeUtils.string2Millis plus 360000 for
            // each unit of the byte at index 4; for example, a value of 5 adds 1800000.
            val time = TimeUtils.string2Millis(date, "yy-MM-dd") + 360000 * hour
            val history = bytes.toInt(5, 1)
            // Step, calorie and distance are two-byte fields placed back to back from startIndex;
            // historyGet passes 7, so they sit at bytes 7 to 12.
            val step = bytes.toInt(startIndex, 2)
            val calorie = bytes.toInt(startIndex + 2, 2)
            val distance = bytes.toInt(startIndex + 4, 2)
            var sportTime = 0
            // Packets longer than 20 bytes carry sport time in two bytes and shorter ones in one;
            // either way the value is doubled when WalkInfo is built.
            if (bytes.size > 20) {
                sportTime = bytes.toInt(startIndex + 6, 2)
            } else {
                sportTime = bytes.toInt(startIndex + 6, 1)
            }
            return WalkInfo(time, date, hour, history, step, calorie, sportTime * 2, distance)
        }

        /**
         * 将手环本地跑步计步存储格式的数据转换为 RunInfo 对象
         *
         * @param bytes 原始数据
         * @param startIndex 偏移量
         */
        fun byteToRun(bytes: ByteArray, startIndex: Int): RunInfo {
            val yy = String.format(Locale.ENGLISH, "%02d", bytes.toInt(1, 1) - 30)
            val MM = String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val dd = String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val date = "$yy-$MM-$dd"
            val hour = bytes.toInt(4, 1)
            val time = TimeUtils.string2Millis(date, "yy-MM-dd") + 360000 * hour
            val history = bytes.toInt(5, 1)
            // Step, calorie and distance use the same layout as byteToWalk: three two-byte fields
            // starting at startIndex.
            val step = bytes.toInt(startIndex, 2)
            val calorie = bytes.toInt(startIndex + 2, 2)
            val distance = bytes.toInt(startIndex + 4, 2)
            val sportTime: Int
            val maxRate: Int
            val avgRate: Int
            // The branch depends only on startIndex. A start of 7, which historyGet passes, gives
            // 13 here, so sportTime, maxRate and avgRate are one byte each at bytes 13, 14 and 15.
            // Any other start reads two-byte sport time and max rate, then a one-byte average. In
            // both branches sportTime and maxRate are doubled and avgRate is used as read.
            when (startIndex + 6) {
                13 -> {
                    sportTime = bytes.toInt(startIndex + 6, 1) * 2
                    maxRate = bytes.toInt(startIndex + 7, 1) * 2
                    avgRate = bytes.toInt(startIndex + 8, 1)
                }

                else -> {
                    sportTime = bytes.toInt(startIndex + 6, 2) * 2
                    maxRate = bytes.toInt(startIndex + 8, 2) * 2
                    avgRate = bytes.toInt(startIndex + 10, 1)
                }
            }
            return RunInfo(time, date, hour, history, step, calorie, sportTime, distance, maxRate, avgRate)
        }

        /**
         * 将手环本地睡眠存储格式的数据转换为list<SleepInfo>
         *
         * @param bytes 原始数据
         * @param startIndex 偏移量
         */
        fun byteToSleep(bytes: ByteArray, startIndex: Int): MutableList<SleepInfo> {
            val result = mutableListOf<SleepInfo>()
            val yy = String.format(Locale.ENGLISH, "%02d", bytes.toInt(1, 1) - 30)
            val MM = String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val dd = String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val date = "$yy-$MM-$dd"
            var history = bytes.toInt(4, 1)
            // A start of 26 marks a packet that holds two records. The byte at 4 and the total at
            // 5 are doubled so the two records get consecutive numbers; for example, a byte of 3
            // gives 6 and 7.
            if (startIndex == 26) history *= 2
            // The time is computed once from the starting history value, so both records of a
            // two-record packet carry the same time.
            val time = TimeUtils.string2Millis(date, "yy-MM-dd") + 360000 * history
            var total = bytes.toInt(5, 1)
            if (startIndex == 26) total *= 2
            var forLen = 1
            if (startIndex == 26) forLen = 2
            // The loop runs once for any start other than 26. historyGet passes 7, so there it
            // reads a single record at bytes 7 to 12.
            for (j in 0 until forLen) {
                // 每条记录占6个字节
                val base = startIndex + j * 6
                val light = bytes.toInt(base, 1)
                val deep = bytes.toInt(base + 1, 1)
                val wake = bytes.toInt(base + 2, 1)
                val en = bytes.toInt(base + 3, 1)
                // On the wire, quality is at base + 4 and disturb at base + 5; SleepInfo takes
                // quality before disturb.
                val disturb = bytes.toInt(base + 5, 1)
                val quality = bytes.toInt(base + 4, 1)
                result.add(SleepInfo(date, time, history, total, light, deep, wake, en, quality, disturb))
                // Both counters advance for each record, so the second record of a pair follows
                // the first.
                history += 1
                total += 1
            }
            return result
        }

        /**
         * 将手环本地心率存储格式的数据转换为 HeartRateInfo 对象
         *
         * @param bytes 原始数据
         * @param startIndex 偏移量
         */
        fun byteToHeartRate(bytes: ByteArray, startIndex: Int): HeartRateInfo {
            val yy = String.format(Locale.ENGLISH, "%02d", bytes.toInt(1, 1) - 30)
            val MM = String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val dd = String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val date = "$yy-$MM-$dd"
            val hour = bytes.toInt(4, 1)
            val time = TimeUtils.string2Millis(date, "yy-MM-dd") + hour * 360000
            val history = bytes.toInt(5, 1)
            // Twelve consecutive one-byte readings start at startIndex; with the 7 that historyGet
            // passes they occupy bytes 7 to 18.
            val rate0 = bytes.toInt(startIndex, 1)
            val rate1 = bytes.toInt(startIndex + 1, 1)
            val rate2 = bytes.toInt(startIndex + 2, 1)
            val rate3 = bytes.toInt(startIndex + 3, 1)
            val rate4 = bytes.toInt(startIndex + 4, 1)
            val rate5 = bytes.toInt(startIndex + 5, 1)
            val rate6 = bytes.toInt(startIndex + 6, 1)
            val rate7 = bytes.toInt(startIndex + 7, 1)
            val rate8 = bytes.toInt(startIndex + 8, 1)
            val rate9 = bytes.toInt(startIndex + 9, 1)
            val rate10 = bytes.toInt(startIndex + 10, 1)
            val rate11 = bytes.toInt(startIndex + 11, 1)
            // HeartRateInfo takes history before hour, while WalkInfo and RunInfo take date, hour
            // and history in that order after time.
            return HeartRateInfo(time, date, history, hour, rate0, rate1, rate2, rate3, rate4, rate5,
                    rate6, rate7, rate8, rate9, rate10, rate11)
        }

        /**
         * 将手环本地TWS连接存储格式的数据转换为list<TWSStateInfo>
         *
         * @param bytes 原始数据
         * @param startIndex 偏移量
         */
        fun byteToTWSState(bytes: ByteArray, startIndex: Int): MutableList<TWSStateInfo> {
            val result = mutableListOf<TWSStateInfo>()
            val yy = String.format(Locale.ENGLISH, "%02d", bytes.toInt(1, 1) - 30)
            val MM = String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val dd = String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val date = "$yy-$MM-$dd"
            var history = bytes.toInt(4, 1)
            // A start of 50 marks two records per packet and doubles the counters as byteToSleep
            // does; historyGet passes 7, so it builds only one record.
            if (startIndex == 50) history *= 2
            val time = TimeUtils.string2Millis(date, "yy-MM-dd") + 360000 * history
            var total = bytes.toInt(5, 1)
            if (startIndex == 50) total *= 2
            var forLen = 1
            if (startIndex == 50) forLen = 2
            for (j in 0 until forLen) {
                // 每条记录占6个字节
                val base = startIndex + j * 6
                val disconnectTime = bytes.toInt(base, 1)
                val connectTime = bytes.toInt(base + 1, 1)
                val phoneDisconnectCount = bytes.toInt(base + 2, 1)
                val phoneConnectCount = bytes.toInt(base + 3, 1)
                // The last two fields are stored with the disconnect count at base + 4 and the
                // connect count at base + 5, and TWSStateInfo receives the disconnect count first.
                val earBudConnectCount = bytes.toInt(base + 5, 1)
                val earBudDisconnectCount = bytes.toInt(base + 4, 1)
                result.add(TWSStateInfo(time, date, history, total, disconnectTime, connectTime, phoneDisconnectCount,
                        phoneConnectCount, earBudDisconnectCount, earBudConnectCount))
                history += 1
                total += 1
            }
            return result
        }

        /**
         * 将手环返回的用户信息数据转化为UserInfo对象的属性
         */
        fun byteToUserInfo(bytes: ByteArray): UserInfo? {
            // Only the read and set user-info codes 0x22 and 0x21 are decoded; any other first
            // byte yields null, and the callers store that null directly in SaveData.userInfo.
            val result = if (arrayOf<Byte>(0x22, 0x21).contains(bytes[0])) UserInfo() else return null
            result.sex = bytes.toInt(1, 1)
            result.age = bytes.toInt(2, 1)
            result.height = bytes.toInt(3, 1)
            result.weight = bytes.toInt(4, 1)
            result.targetType = bytes.toInt(5, 1)
            // Byte 6 counts thousands, so 8 becomes a target of 8000; stepGoalGet reads the same
            // byte the same way.
            result.targetValue = bytes.toInt(6, 1) * 1000
            result.timeUnit = bytes.toInt(7, 1)
            result.disUnit = bytes.toInt(8, 1)
            result.weightUnit = bytes.toInt(9, 1)
            result.tempUnit = bytes.toInt(10, 1)
            // Bytes 11 to 14 hold the same sleep window that sleepPeriodGet formats as strings.
            result.sleepStartHour = bytes.toInt(11, 1)
            result.sleepStartMin = bytes.toInt(12, 1)
            result.sleepEndHour = bytes.toInt(13, 1)
            result.sleepEndMin = bytes.toInt(14, 1)
            result.brightScreen = bytes.toInt(15, 1)
            result.screenTime = bytes.toInt(16, 1)
            return result
        }

        /**
         * 将手环返回的消息提醒数据转化为MessageReminderInfo对象的属性
         */
        fun byteToMessageInfo(bytes: ByteArray): MessageReminderInfo? {
            // Only codes 0x2a and 0x29 are decoded, otherwise the result is null;
            // messageRemindGet, notDisturbGet and brightScreenSettingGet all store this result in
            // SaveData.messageReminderInfo.
            val result = if (arrayOf<Byte>(0x2a, 0x29).contains(bytes[0])) MessageReminderInfo() else return null
            // Bytes 1 to 5 are the do-not-disturb switch and window that notDisturbGet also reads,
            // and byte 6 is the flag that brightScreenSettingGet reports.
            result.notDisturbSwitch = bytes.toInt(1, 1)
            result.notDisturbStartHour = bytes.toInt(2, 1)
            result.notDisturbStartMin = bytes.toInt(3, 1)
            result.notDisturbEndHour = bytes.toInt(4, 1)
            result.notDisturbEndMin = bytes.toInt(5, 1)
            result.brightScreen = bytes.toInt(6, 1)
            result.antiLost = bytes.toInt(7, 1)
            result.shock = bytes.toInt(8, 1)
            result.messageRemindSwitch = bytes.toInt(9, 1)
            // The top bit, which no flag reads, is masked off so that a value with it set reaches
            // int2Binary with its other bits, not as a negative number.
            val customizeInfo = ConvertUtilsFork.int2Binary(bytes.toInt(10, 4) and Int.MAX_VALUE)
            val binary = "00000000000000000000000000000000"
            // int2Binary gives no leading zeros, so the digits are reversed to put the lowest bit
            // first and then padded on the right to 32 characters. Each flag is read by bit position.
            // For example, a value of 5 gives "101000…", so phone = 1, ems = 0 and email = 1.
            val customizeInfoBinary = customizeInfo.reversed() + binary.substring(customizeInfo.length)
            // Only positions 0 to 11 are read; each holds one character, "0" or "1", so toInt
            // yields 0 or 1.
            result.phone = customizeInfoBinary.substring(0..0).toInt()
            result.ems = customizeInfoBinary.substring(1..1).toInt()
            result.email = customizeInfoBinary.substring(2..2).toInt()
            result.wechat = customizeInfoBinary.substring(3..3).toInt()
            result.qq = customizeInfoBinary.substring(4..4).toInt()
            result.weibo = customizeInfoBinary.substring(5..5).toInt()
            result.facebook = customizeInfoBinary.substring(6..6).toInt()
            result.twitter = customizeInfoBinary.substring(7..7).toInt()
            result.whatsapp = customizeInfoBinary.substring(8..8).toInt()
            result.instagram = customizeInfoBinary.substring(9..9).toInt()
            result.line = customizeInfoBinary.substring(10..10).toInt()
            result.kakaotalk = customizeInfoBinary.substring(11..11).toInt()
            return result
        }

        /**
         * time : 转换成GMT后的毫秒数
         * 中国需要减小8小时
         * 美国西部需要增加8小时
         * 美国东部需要增加5小时
         *
         * 由于外国是东西时区，所以用时区的毫秒数计算
         */
        fun byteToTime(bytes: ByteArray): BandTime {
            // Bytes 1 to 4 are seconds, scaled to millis, minus the default zone's offset at the
            // current moment; for example, 1000 seconds in a zone at +8 hours gives 1000000 −
            // 28800000 = −27800000. Byte 5 becomes the date format, and byte 6 equal to 1 sets the
            // boolean.
            return BandTime(
                bytes.toInt(1, 4).toLong() * 1000 -
                        TimeZone.getDefault().getOffset(TimeUtils.getNowMills()),
                bytes.toInt(5, 1),
                bytes.toInt(6, 1) == 1
            )
        }
    }

    /**
     * 返回数据类型判断
     *
     */
    override fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray> {
        //返回值 数据Type，原始数据
        val type = when (byteArray[0]) {
            //设置手环身份码
            0x11.toByte() -> listOf(ResponseType.BIND_AUTH)
            //心率数据
            0x4e.toByte() -> listOf(ResponseType.HEART_HISTORY)
            //历史计步数据 包括计步、跑步、睡眠、心率、tws连接信息记录
            0x4d.toByte() -> listOf(ResponseType.HISTORY_DATA)
            //历史计步天数 包括计步、跑步、睡眠、心率、tws连接信息记录
            0x42.toByte() -> listOf(ResponseType.HISTORY_COUNT)
            //实时计步数据
            0x41.toByte() -> listOf(ResponseType.CURRENT_DATA)
            //实时锻炼数据
            0x4c.toByte() -> listOf(ResponseType.CURRENT_TRAINING)
            //sn信息
            0x18.toByte() -> listOf(ResponseType.SN)
            //各个设置结果数据返回

            //读/设置手环时间
            0x14.toByte(), 0x13.toByte() -> listOf(ResponseType.BAND_TIME)
            //读/设置心率相关信息
            0x46.toByte(), 0x47.toByte() -> listOf(ResponseType.HEART_SETTING)
            //读/设置喝水提醒
            0x26.toByte(), 0x25.toByte() -> listOf(ResponseType.DRINK_REMIND)
            //读/设置久坐提醒
            0x27.toByte(), 0x28.toByte() -> listOf(ResponseType.SEDENTARY_REMIND)
            //读手环电量
            0x15.toByte() -> listOf(ResponseType.ELECTRICITY)
            //读固件版本
            0x16.toByte() -> listOf(ResponseType.BAND_VERSION)
            //读取锻炼类型总条数
            0x48.toByte() -> listOf(ResponseType.TRAIN_COUNT)
            //读取锻炼类型记录
            0x4a.toByte() -> listOf(ResponseType.TRAIN_HISTORY)
            //恢复出厂设置
            0x1f.toByte() -> listOf(ResponseType.RESET)
            //xmodem升级
            0x3d.toByte() -> listOf(ResponseType.UPDATE_IMAGE)
            //读/设置表盘
            0x3a.toByte(), 0x39.toByte() -> listOf(ResponseType.CLOCK_DIAL)
            //设置/读取锻炼状态
            0x4b.toByte() -> listOf(ResponseType.TRAIN_STATE)
            //读/设置消息推送
            0x29.toByte(), 0x2a.toByte() -> listOf(ResponseType.MESSAGE_REMIND,ResponseType.NOT_DISTURB,ResponseType.BRIGHT_SCREEN)
            //读/设置用户信息
            0x22.toByte(), 0x21.toByte() -> listOf(ResponseType.DISTANCE_UNIT, ResponseType.SLEEP_PERIOD,
                    ResponseType.STEP_GOAL, ResponseType.BAND_TIME)
            //读/设置定时提醒
            0x2e.toByte(), 0x2d.toByte() -> listOf(ResponseType.TIMER)
            //读/启动手动心率检测
            0x45.toByte() -> listOf(if (byteArray[1] == 0.toByte()) ResponseType.HEART_CHECK else ResponseType.UNKNOWN)
            //设置/读取耳机信息
            0x1C.toByte(), 0x1B.toByte() -> listOf(ResponseType.HEADSET_SETTING)
            //控制手机拍照
            0x62.toByte() -> listOf(ResponseType.CONTROL_PHONE)
            else -> listOf(ResponseType.UNKNOWN)
        }
        // A code can map to several types: 0x29 and 0x2a map to three, and 0x21 and 0x22 map to
        // four, including BAND_TIME, which is why bandTimeGet also accepts user-info packets. Code
        // 0x45 counts as HEART_CHECK only when byte 1 is 0. Any unlisted code gives UNKNOWN.
        return Pair(type, byteArray)
    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {
        // The identity code is the four bytes starting at index 3.
        result(BindAuth(byteArray.toInt(3, 4)))
    }

    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        // Byte 3 is the part before the dot and byte 2 the zero-padded part after it; for example,
        // byte 3 = 1 and byte 2 = 5 give "1.05".
        val version = "${String.format(Locale.CHINA, "%d", byteArray.toInt(3, 1))}." +
                String.format(Locale.CHINA, "%02d", byteArray.toInt(2, 1))
        result(BandVersion(version))
    }

    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {
        result(ImageVersion(byteArray.toInt(4, 4)))
    }

    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {
        // Byte 8 is the disUnit field of a user-info packet; the second BandUnit value is always
        // 0.
        result(BandUnit(byteArray.toInt(8, 1), 0))
        // The whole user-info packet is cached again here; a first byte other than 0x21 or 0x22
        // leaves SaveData.userInfo null.
        SaveData.userInfo = byteToUserInfo(byteArray)
    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
        // Byte 5 is the target type and byte 6 the goal in thousands; for example, values 1 and 8
        // give an enabled goal of 8000.
        val switchInfo = byteArray.toInt(5, 1)
        val setNum = byteArray.toInt(6, 1)
        result(StepGoal(setNum * 1000, switchInfo == 1))
        SaveData.userInfo = byteToUserInfo(byteArray)
    }


    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        // Seventeen bytes from index 1 are copied, so the packet must hold at least 18 bytes or
        // System.arraycopy throws; they are decoded as US-ASCII.
        val sn = ByteArray(17)
        System.arraycopy(byteArray, 1, sn, 0, 17)
        result(SN(String(sn, StandardCharsets.US_ASCII)))
    }

    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        result(CurrentDataInfo(
                byteArray.toInt(1, 1),
                byteArray.toInt(2, 2),
                byteArray.toInt(4, 2),
                byteArray.toInt(6, 2),
                byteArray.toInt(8, 2),
                byteArray.toInt(10, 1),
                byteArray.toInt(11, 1)
        ))
    }

    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {
        // Byte 1 drives both values. For state, 0x00 gives 0, 0x01 gives 2 and anything else gives
        // 1. For type, 0x02, 0x03 and 0x04 give 0, 1 and 2, and anything else gives 0. So 0x03
        // gives state 1 and type 1.
        val state = when (byteArray[1]) {
            0x00.toByte() -> 0
            0x01.toByte() -> 2
            else -> 1
        }
        val type = when (byteArray[1]) {
            0x02.toByte() -> 0
            0x03.toByte() -> 1
            0x04.toByte() -> 2
            else -> 0
        }
        result(TrainState(state, type))
    }

    override fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit) {
        // Byte 1 is reduced by 2 and the two-byte value at index 2 is doubled; for example, values
        // 4 and 30 give 2 and 60.
        result(TrainCurrentInfo(
                byteArray.toInt(1, 1) - 2,
                2 * byteArray.toInt(2, 2),
                byteArray.toInt(4, 2),
                byteArray.toInt(6, 2),
                byteArray.toInt(8, 2),
                byteArray.toInt(10, 1)
        ))
    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {
        result(TrainCount(byteArray.toInt(1, 1)))
    }

    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {
        // A time packet, 0x14 or 0x13, is only cached; result is not called for it.
        if (arrayOf<Byte>(0x14, 0x13).contains(byteArray[0])) {
            SaveData.bandTime = byteToTime(byteArray)
        }
        // A user-info packet reports the cached time and date format, or 0 for both if no time
        // packet has been decoded yet. The flag comes from byte 7, the timeUnit field, and the
        // cached user info is also refreshed.
        if (arrayOf<Byte>(0x22, 0x21).contains(byteArray[0])) {
            result(BandTime(SaveData.bandTime?.time ?: 0, SaveData.bandTime?.dateFormat ?: 0,
                    byteArray.toInt(7, 1) == 1))
            SaveData.userInfo = byteToUserInfo(byteArray)
        }
    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
        // Uses the same date encoding as the history packets: the year byte minus 30, then month
        // and day, each zero-padded.
        val yy = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(1, 1) - 30)
        val MM = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(2, 1))
        val dd = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(3, 1))
        val date = "$yy-$MM-$dd"
        val count = byteArray.toInt(4, 1)
        // The history type is not in the packet; it comes from SaveData.getHistoryType, whatever
        // that holds when this reply is decoded.
        result(HistoryCount(date, SaveData.getHistoryType, count))
    }

    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {
        // Byte 6 selects the record kind. Any value other than 1 to 5 or 0xFF is ignored, and the
        // byteTo helpers are always called with a start of 7.
        val dataType = byteArray.toInt(6, 1)
        when (dataType) {
            // 0xFF ends a day: the five lists go out together in one History tagged with this
            // packet's date, and are then cleared for the next day.
            0xFF -> {
                val yy = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(1, 1) - 30)
                val MM = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(2, 1))
                val dd = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(3, 1))
                val date = "$yy-$MM-$dd"
                LogUtils.v ( "时间：$date" + "一天的数据同步结束" )
                result(History(date, walkInfoList, runInfoList, hrInfoList, sleepInfoList, twsStateInfoList))
                walkInfoList.clear()
                runInfoList.clear()
                twsStateInfoList.clear()
                sleepInfoList.clear()
                hrInfoList.clear()
            }
            1 -> {
                // The first packet of each kind also triggers History("start") before its record
                // is stored; the String that result returns is not used.
                if (walkInfoList.isEmpty()) {
                    result(History("start"))
                }
                walkInfoList.add(byteToWalk(byteArray, 7))
            }
            2 -> {
                if (runInfoList.isEmpty()) {
                    result(History("start"))
                }
                runInfoList.add(byteToRun(byteArray, 7))
            }
            3 -> {
                if (sleepInfoList.isEmpty()) {
                    result(History("start"))
                }
                // With a start of 7, byteToSleep returns exactly one record.
                sleepInfoList.addAll(byteToSleep(byteArray, 7))
            }
            4 -> {
                if (hrInfoList.isEmpty()) {
                    result(History("start"))
                }
                hrInfoList.add(byteToHeartRate(byteArray, 7))
            }
            5 -> {
                if (twsStateInfoList.isEmpty()) {
                    result(History("start"))
                }
                twsStateInfoList.addAll(byteToTWSState(byteArray, 7))
            }
        }
    }

    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {
        // The timestamp is bytes 3 to 6 as seconds minus the current zone offset, as in
        // byteToTime, and is used both as a formatted date and as millis. Bytes 7 to 8 are doubled
        // and turned into millis, so 30 gives 60000; bytes 11 to 12 are scaled by 100.
        val trainInfo = TrainInfo(
                CalendarUtil.convertDateToString(Date(byteArray.toInt(3, 4).toLong() * 1000-TimeZone.getDefault().getOffset(TimeUtils.getNowMills()))),
                byteArray.toInt(1, 1),
                byteArray.toInt(2, 1),
                byteArray.toInt(3, 4).toLong() * 1000-TimeZone.getDefault().getOffset(TimeUtils.getNowMills()),
                byteArray.toInt(7, 2) * 2 * 1000,
                byteArray.toInt(9, 2),
                byteArray.toInt(11, 2) * 100,
                byteArray.toInt(13, 2),
                byteArray.toInt(15, 1),
                byteArray.toInt(16, 1),
                byteArray.toInt(17, 1)
        )
        // A record whose recordIndex is 0xFF is the end marker: it is dropped, and the collected
        // list is passed on and then cleared.
        if (trainInfo.recordIndex != 0xFF) {
            trainingInfoList.add(trainInfo)
        } else {
            result(trainingInfoList)
            trainingInfoList.clear()
        }
    }

    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {
        // Byte 2 is the total count and byte 3 the current position. Each packet carries three
        // slots, each a four-byte seconds value (named rateN here) followed by a one-byte value.
        val count = byteArray.toInt(2, 1)
        val now = byteArray.toInt(3, 1)
        val rate0 = byteArray.toInt(4, 4).toLong() * 1000
        val value0 = byteArray.toInt(8, 1)
        val rate1 = byteArray.toInt(9, 4).toLong() * 1000
        val value1 = byteArray.toInt(13, 1)
        val rate2 = byteArray.toInt(14, 4).toLong() * 1000
        val value2 = byteArray.toInt(18, 1)
        // Slots whose four-byte value is 0 are skipped, so a packet can add fewer than three
        // readings. Unlike trainHistoryGet, no zone offset is subtracted here.
        if (rate0 > 0) heartSingleCheckInfoList.add(HeartSingleCheckInfo(rate0, value0))
        if (rate1 > 0) heartSingleCheckInfoList.add(HeartSingleCheckInfo(rate1, value1))
        if (rate2 > 0) heartSingleCheckInfoList.add(HeartSingleCheckInfo(rate2, value2))
        when {
            // Emits once the three slots from this position reach the count. With a count of 7,
            // packets at positions 0 and 3 keep collecting, and position 6 emits because 6 + 3 >=
            // 7.
            now + 3 >= count -> {
                result(heartSingleCheckInfoList)
                heartSingleCheckInfoList.clear()
            }
        }
    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        // Byte 1 equal to 255 means on. Byte 2 is not read, and the cycle is byte 3.
        val switchInfo = byteArray.toInt(1, 1)
        val cycle = byteArray.toInt(3, 1)
        val startHour = byteArray.toInt(4, 1)
        val startMin = byteArray.toInt(5, 1)
        val endHour = byteArray.toInt(6, 1)
        val endMin = byteArray.toInt(7, 1)
        // Times are formatted as "HH:mm" with zero padding, so hour 9 and minute 5 give "09:05".
        result(Sedentary(
                switchInfo == 255,
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${String.format(Locale.ENGLISH, "%02d", startMin)}",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${String.format(Locale.ENGLISH, "%02d", endMin)}",
                cycle
        ))
    }

    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {
        // HeartRateSetting takes max first, then the switch and the interval, which differs from
        // their byte order of 1, 2, 3.
        val switch_ = byteArray.toInt(1, 1) == 1
        val interval = byteArray.toInt(2, 1)
        val max = byteArray.toInt(3, 1)
        result(HeartRateSetting(max, switch_, interval))
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
        // The sleep window is read from a user-info packet at the same bytes 11 to 14 that
        // byteToUserInfo uses, and the packet is then cached again.
        val startHour = byteArray.toInt(11, 1)
        val startMin = byteArray.toInt(12, 1)
        val endHour = byteArray.toInt(13, 1)
        val endMin = byteArray.toInt(14, 1)
        result(SleepPeriod(
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${String.format(Locale.ENGLISH, "%02d", startMin)}",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${String.format(Locale.ENGLISH, "%02d", endMin)}"))
        SaveData.userInfo = byteToUserInfo(byteArray)
    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
        // Here, too, byte 1 equal to 255 means on, but the cycle sits at byte 2, one place earlier
        // than in sedentaryGet.
        val switchInfo = byteArray.toInt(1, 1)
        val cycle = byteArray.toInt(2, 1)
        val startHour = byteArray.toInt(3, 1)
        val startMin = byteArray.toInt(4, 1)
        val endHour = byteArray.toInt(5, 1)
        val endMin = byteArray.toInt(6, 1)
        result(DrinkWater(
                switchInfo == 255,
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${String.format(Locale.ENGLISH, "%02d", startMin)}",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${String.format(Locale.ENGLISH, "%02d", endMin)}",
                cycle
        ))
    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {
        val dial = byteArray.toInt(1, 1)
        result(CurrentDial(dial))
    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {
        result(BandTimer(
                byteArray.toInt(1, 1),
                byteArray.toInt(2, 1),
                byteArray.toInt(3, 1))
        )
    }

    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {
    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {
        // Caches the decoded settings, which are null if the first byte is not 0x29 or 0x2a, and
        // reports MessagePush(true) whatever the packet holds.
        SaveData.messageReminderInfo = byteToMessageInfo(byteArray)
        result(MessagePush(true))
    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        result(Battery(
                byteArray.toInt(1, 1),
                byteArray.toInt(2, 1)
        ))
    }

    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {
    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
        // Reads the same bytes 1 to 5 as byteToMessageInfo; the single switch fills both boolean
        // arguments.
        val switchInfo = byteArray.toInt(1, 1)
        val startHour = byteArray.toInt(2, 1)
        val startMin = byteArray.toInt(3, 1)
        val endHour = byteArray.toInt(4, 1)
        val endMin = byteArray.toInt(5, 1)
        result(NotDisturb(
                switchInfo == 1,
                switchInfo == 1,
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${String.format(Locale.ENGLISH, "%02d", startMin)}",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${String.format(Locale.ENGLISH, "%02d", endMin)}"
        ))
        // Refreshes the cached message settings from the same packet.
        SaveData.messageReminderInfo = byteToMessageInfo(byteArray)
    }

    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {
    }

    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {
    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {
    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {
    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        val bright = when(byteArray.toInt(6, 1)){
            1 -> 5
            else -> 5
        }
        // The enabled flag is byte 6, the brightScreen field that byteToMessageInfo also reads.
        result(BrightScreen(byteArray.toInt(6, 1) == 1, bright))
        SaveData.messageReminderInfo = byteToMessageInfo(byteArray)
    }

    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {
    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {
    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {
    }

    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
    }

    override fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit) {
    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {
    }

    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {
        // Byte 1 is the battery value; bytes 2 and 3 each pack a flag in bit 7 and a value in bits
        // 0 to 6.
        val battery = byteArray.toInt(1, 1)
        // int2Binary gives digits without leading zeros. Parsing them as a decimal number and
        // formatting with %08d pads them to eight characters, so character 0 is bit 7. For
        // example, 0x85 gives "10000101" and 5 gives "00000101".
        val mainDevice = String.format(Locale.ENGLISH, "%08d", (ConvertUtilsFork.int2Binary(byteArray.toInt(2, 1)).toInt()))
        val secondDevice = String.format(Locale.ENGLISH, "%08d", (ConvertUtilsFork.int2Binary(byteArray.toInt(3, 1)).toInt()))
        // binary2Int on "0" plus the last seven digits gives the low seven bits, 0 to 127. So 0x85
        // yields the flag true with value 5, and 5 yields false with value 5. Bytes 4 to 6 are
        // passed as read.
        result(TWSSetting(
                battery,
                mainDevice.subSequence(0, 1) == "1",
                secondDevice.subSequence(0, 1) == "1",
                (ConvertUtilsFork.binary2Int("0" + mainDevice.substring(1))),
                (ConvertUtilsFork.binary2Int("0" + secondDevice.substring(1))),
                byteArray.toInt(4, 1),
                byteArray.toInt(5, 1),
                byteArray.toInt(6, 1)
        ))
    }

    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {
    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {
    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {
    }

    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {
    }
}
