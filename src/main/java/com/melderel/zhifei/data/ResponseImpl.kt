/*
 * Decodes device packets into entity objects by reading fields at fixed offsets, starting at
 * offset 1. Most overrides map one packet to one value or object and keep no state. Detail sync
 * packets go through byteToDetailDataBySingle, which picks a companion parser by the type byte,
 * adds the record to a per-type list and hands all lists to the listener when a type 255 packet
 * closes the day. Heart history packets build up in heartInfoList in the same way until the
 * packet's count is reached. These lists are instance state shared across calls, so the packets of
 * one sync must reach the same instance in order, and the lists are emptied after each delivery.
 */
package com.melderel.zhifei.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.common.spread.toInt
import com.melderel.zhifei.entities.AlarmClockInfo
import com.melderel.zhifei.entities.BandTimeInfo
import com.melderel.zhifei.entities.CurrentDataInfo
import com.melderel.zhifei.entities.DataCountInfo
import com.melderel.zhifei.entities.DeviceInfo
import com.melderel.zhifei.entities.DrinkReminderInfo
import com.melderel.zhifei.entities.Electricity
import com.melderel.zhifei.entities.HRInfo
import com.melderel.zhifei.entities.HRWarningInfo
import com.melderel.zhifei.entities.HeartInfo
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.RealTimeSportInfo
import com.melderel.zhifei.entities.RunInfo
import com.melderel.zhifei.entities.SedentaryReminderInfo
import com.melderel.zhifei.entities.SleepInfo
import com.melderel.zhifei.entities.TWSStateInfo
import com.melderel.zhifei.entities.TimerInfo
import com.melderel.zhifei.entities.TrainCurrentInfo
import com.melderel.zhifei.entities.TrainingInfo
import com.melderel.zhifei.entities.TwsInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.entities.WalkInfo
import com.melderel.zhifei.utils.CalendarUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * description : 数据解析
 */
class ResponseImpl : IResponseJava {
    /**
     * Stateless record parsers that share one header: offset 1 holds the year byte less 30, offset
     * 2 the month, offset 3 the day, offset 4 a six-minute slot of the day and offset 5 the record
     * index. The payload starts at startIndex.
     */
    companion object {
        //解析计步
        fun byteToWalk(bytes: ByteArray, startIndex: Int): WalkInfo {
            // The year byte minus 30 becomes a two-digit year: a byte of 55 gives "25", so with
            // month 3 and day 7 sportDate is "25-03-07".
            val year = String.format(
                Locale.ENGLISH,
                "%02d",
                bytes.toInt(1, 1) - 30
            )
            val month =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val date =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val sportDate = "$year-$month-$date"

            val timeIndex = bytes.toInt(4, 1)
            // string2Millis reads sportDate as midnight in the default zone, and each slot adds
            // six minutes, so timeIndex 10 gives midnight plus 3,600,000 ms.
            val time = TimeUtils.string2Millis(sportDate, "yy-MM-dd") + timeIndex * 6 * 60 * 1000
            val recordIndex = bytes.toInt(5, 1)
            val walkInfo = WalkInfo()
            walkInfo.date = sportDate
            walkInfo.timeIndex = timeIndex
            walkInfo.time = time
            walkInfo.recordIndex = recordIndex

            var i = startIndex
            // Steps, calories and distance are consecutive two-byte fields at startIndex, +2 and
            // +4.
            walkInfo.walkStep = bytes.toInt(i, 2)
            walkInfo.walkCalorie = bytes.toInt(i + 2, 2)
            walkInfo.walkDis = bytes.toInt(i + 4, 2)
            i += 6
            // Packets longer than 20 bytes carry the walk time in two bytes and shorter ones in
            // one; either way the raw value is doubled, so 15 becomes 30.
            val time16 = if (bytes.size > 20) bytes.toInt(i, 2) else bytes.toInt(
                i,
                1
            )
            walkInfo.walkTime = time16 * 2
            return walkInfo
        }

        //解析骑行/跑步
        fun byteToRun(bytes: ByteArray, startIndex: Int): RunInfo {
            val year = String.format(
                Locale.ENGLISH,
                "%02d",
                bytes.toInt(1, 1) - 30
            )
            val month =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val date =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val sportDate = "$year-$month-$date"

            val timeIndex = bytes.toInt(4, 1)
            val time = TimeUtils.string2Millis(sportDate, "yy-MM-dd") + timeIndex * 6 * 60 * 1000
            val recordIndex = bytes.toInt(5, 1)
            val runInfo = RunInfo()
            runInfo.date = sportDate
            runInfo.timeIndex = timeIndex
            runInfo.time = time
            runInfo.recordIndex = recordIndex
            var i = startIndex
            runInfo.runStep = bytes.toInt(i, 2)
            runInfo.runCalorie = bytes.toInt(i + 2, 2)
            runInfo.runDis = bytes.toInt(i + 4, 2)
            i += 6
            // byteToDetailDataBySingle always passes startIndex 7, so i is 13 here: run and riding
            // times are one byte each, and floor is read at offset 15. Any other start uses
            // two-byte times. Both times are doubled.
            if (i == 13) {
                runInfo.runTime = bytes.toInt(i, 1) * 2
                i++
                runInfo.ridingTime = bytes.toInt(i, 1) * 2
                i++
            } else {
                runInfo.runTime = bytes.toInt(i, 2) * 2
                i += 2
                runInfo.ridingTime = bytes.toInt(i, 2) * 2
                i += 2
            }
            runInfo.floor = bytes.toInt(i, 1)
            return runInfo
        }

        //解析睡眠
        fun byteToSleep(bytes: ByteArray, startIndex: Int): SleepInfo {
            val year = String.format(
                Locale.ENGLISH,
                "%02d",
                bytes.toInt(1, 1) - 30
            )
            val month =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val date =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val sportDate = "$year-$month-$date"

            val timeIndex = bytes.toInt(4, 1)
            val time = TimeUtils.string2Millis(sportDate, "yy-MM-dd") + timeIndex * 6 * 60 * 1000
            val recordIndex = bytes.toInt(5, 1)
            val sleepInfo = SleepInfo("", 0L, 0, 0, 0, 0, 0, 0, 0, 0)
            sleepInfo.date = sportDate
            sleepInfo.time = time
            sleepInfo.timeIndex = timeIndex
            sleepInfo.recordIndex = recordIndex
            var i = startIndex
            // Six one-byte sleep values follow the header; the last read does not advance i, so
            // the payload spans startIndex to startIndex + 5.
            sleepInfo.sleep1 = bytes.toInt(i++, 1)
            sleepInfo.sleep2 = bytes.toInt(i++, 1)
            sleepInfo.sleep3 = bytes.toInt(i++, 1)
            sleepInfo.sleep4 = bytes.toInt(i++, 1)
            sleepInfo.sleep5 = bytes.toInt(i++, 1)
            sleepInfo.sleep6 = bytes.toInt(i, 1)

            return sleepInfo
        }

        //解析心率
        fun byteToHeartRate(bytes: ByteArray, startIndex: Int): HRInfo {
            val year = String.format(
                Locale.ENGLISH,
                "%02d",
                bytes.toInt(1, 1) - 30
            )
            val month =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val date =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val sportDate = "$year-$month-$date"

            val timeIndex = bytes.toInt(4, 1)
            val time = TimeUtils.string2Millis(sportDate, "yy-MM-dd") + timeIndex * 6 * 60 * 1000
            val hrInfo = HRInfo()
            hrInfo.date = sportDate
            hrInfo.timeIndex = timeIndex
            hrInfo.time = time
            hrInfo.recordIndex = bytes.toInt(5, 1)

            var i = startIndex
            // Twelve one-byte heart-rate values, from startIndex through startIndex + 11.
            hrInfo.hrValue1 = bytes.toInt(i++, 1)
            hrInfo.hrValue2 = bytes.toInt(i++, 1)
            hrInfo.hrValue3 = bytes.toInt(i++, 1)
            hrInfo.hrValue4 = bytes.toInt(i++, 1)
            hrInfo.hrValue5 = bytes.toInt(i++, 1)
            hrInfo.hrValue6 = bytes.toInt(i++, 1)
            hrInfo.hrValue7 = bytes.toInt(i++, 1)
            hrInfo.hrValue8 = bytes.toInt(i++, 1)
            hrInfo.hrValue9 = bytes.toInt(i++, 1)
            hrInfo.hrValue10 = bytes.toInt(i++, 1)
            hrInfo.hrValue11 = bytes.toInt(i++, 1)
            hrInfo.hrValue12 = bytes.toInt(i, 1)

            return hrInfo
        }


        //解析TWS断连记录
        fun byteToTWSState(bytes: ByteArray, startIndex: Int): TWSStateInfo {
            val year = String.format(
                Locale.ENGLISH,
                "%02d",
                bytes.toInt(1, 1) - 30
            )
            val month =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
            val date =
                String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
            val sportDate = "$year-$month-$date"

            val timeIndex = bytes.toInt(4, 1)
            val time = TimeUtils.string2Millis(sportDate, "yy-MM-dd") + timeIndex * 6 * 60 * 1000
            val twsInfo = TWSStateInfo()
            twsInfo.date = sportDate
            twsInfo.timeIndex = timeIndex
            twsInfo.time = time
            twsInfo.recordIndex = bytes.toInt(5, 1)

            var i = startIndex
            // Six one-byte state values, from startIndex through startIndex + 5.
            twsInfo.state1 = bytes.toInt(i++, 1)
            twsInfo.state2 = bytes.toInt(i++, 1)
            twsInfo.state3 = bytes.toInt(i++, 1)
            twsInfo.state4 = bytes.toInt(i++, 1)
            twsInfo.state5 = bytes.toInt(i++, 1)
            twsInfo.state6 = bytes.toInt(i, 1)

            return twsInfo
        }

    }

    /**
     * The walk, run, TWS, sleep and heart-rate lists collect one day's records across
     * byteToDetailDataBySingle calls and are cleared after delivery on type 255.
     */
    private val walkInfoList: MutableList<WalkInfo> = mutableListOf()

    private val runInfoList: MutableList<RunInfo> = mutableListOf()
    private val twsStateInfoList: MutableList<TWSStateInfo> = mutableListOf()
    val sleepInfoList: MutableList<SleepInfo> = mutableListOf()
    val hrInfoList: MutableList<HRInfo> = mutableListOf()
    /**
     * Buffers heart history entries across byteToHeartHistory calls until the final packet
     * arrives.
     */
    private val heartInfoList: MutableList<HeartInfo> = mutableListOf()
    private val TAG = "ResponseImplJava"
    override fun byteToSN(bytes: ByteArray): ByteArray {
        // Copies the 17 bytes at offsets 1 to 17; a packet shorter than 18 bytes makes
        // System.arraycopy throw IndexOutOfBoundsException.
        val sn = ByteArray(17)
        System.arraycopy(bytes, 1, sn, 0, 17)
        return sn
    }

    override fun byteToFindPhone(bytes: ByteArray): Int {
        // Returns the one-byte value at offset 1 as is, as the two methods below also do.
        return bytes.toInt(1, 1)
    }

    override fun byteToFindHead(bytes: ByteArray): Int {
        return bytes.toInt(1, 1)
    }

    override fun byteToTakePhone(bytes: ByteArray): Int {
        return bytes.toInt(1, 1)
    }

    override fun byteToTime(bytes: ByteArray): BandTimeInfo {
        val info = BandTimeInfo()
        // The four-byte seconds value is scaled to milliseconds, and the default zone's offset at
        // the current moment is subtracted: with 3600 from the device and a zone at UTC+8, time is
        // 3,600,000 − 28,800,000 = −25,200,000.
        info.time = bytes.toInt(1, 4).toLong() * 1000 - TimeZone.getDefault()
            .getOffset(TimeUtils.getNowMills())
        info.dateFormat = bytes.toInt(5, 1)
        info.timeFormat = bytes.toInt(6, 1)
        return info
    }

    override fun byteToElectricity(bytes: ByteArray): Electricity {
        val electricity = Electricity()
        electricity.electricity = bytes.toInt(1, 1)
        electricity.status = bytes.toInt(2, 1)
        return electricity
    }

    override fun byteToDeviceInfo(bytes: ByteArray): DeviceInfo {
        val info = DeviceInfo()
        info.type = bytes.toInt(1, 1)
        // The version joins the byte at offset 3 with the zero-padded byte at offset 2: values 1
        // and 5 give "1.05".
        val version1 =
            String.format(Locale.CHINA, "%d", bytes.toInt(3, 1))
        val version2 =
            String.format(Locale.CHINA, "%02d", bytes.toInt(2, 1))
        info.version = "$version1.$version2"
        // The MAC is built from offsets 11 down to 6, so offset 11 prints first; %02x on a Byte
        // prints two lowercase hex digits even for negative bytes.
        val byte5 = String.format("%02x", bytes[11])
        val byte4 = String.format("%02x", bytes[10])
        val byte3 = String.format("%02x", bytes[9])
        val byte2 = String.format("%02x", bytes[8])
        val byte1 = String.format("%02x", bytes[7])
        val byte0 = String.format("%02x", bytes[6])
        info.mac = "$byte5:$byte4:$byte3:$byte2:$byte1:$byte0"
        LogUtils.v("设备类型：${info.type}", " 固件版本：${info.version}", " mac地址：${info.mac}")
        return info
    }

    override fun byteToUserInfo(bytes: ByteArray): UserInfo {
        val info = UserInfo()
        info.sex = bytes.toInt(1, 1)
        info.age = bytes.toInt(2, 1)
        info.height = bytes.toInt(3, 1)
        info.weight = bytes.toInt(4, 1)
        info.targetType = bytes.toInt(5, 1)
        // The target byte counts thousands: 8 gives 8000.
        info.targetValue = bytes.toInt(6, 1) * 1000
        info.timeUnit = bytes.toInt(7, 1)
        info.disUnit = bytes.toInt(8, 1)
        info.weightUnit = bytes.toInt(9, 1)
        info.tempUnit = bytes.toInt(10, 1)
        info.sleepStartHour = bytes.toInt(11, 1)
        info.sleepStartMin = bytes.toInt(12, 1)
        info.sleepEndHour = bytes.toInt(13, 1)
        info.sleepEndMin = bytes.toInt(14, 1)
        info.brightScreen = bytes.toInt(15, 1)
        info.screenTime = bytes.toInt(16, 1)
        return info
    }

    override fun byteToClockInfo(bytes: ByteArray): MutableList<AlarmClockInfo> {
        val clockInfoList: MutableList<AlarmClockInfo> = mutableListOf()
        // Five alarms of three bytes each (hour, minute, period) start at offset 2 and all share
        // the group byte at offset 1. The last alarm reads offsets 14 to 16, so the packet needs
        // at least 17 bytes.
        for (i in 0..4) {
            val info = AlarmClockInfo()
            info.clockGroup = bytes.toInt(1, 1)
            info.clockHour = bytes.toInt(2 + i * 3, 1)
            info.clockMin = bytes.toInt(3 + i * 3, 1)
            info.clockPeriod = bytes.toInt(4 + i * 3, 1)
            LogUtils.v("组号：${info.clockGroup}", " 闹钟时：${info.clockHour}", " 闹钟分：${info.clockMin}", " 闹钟周期：${info.clockPeriod}")
            clockInfoList.add(info)
        }

        return clockInfoList
    }

    override fun byteToDrinkReminderInfo(bytes: ByteArray): DrinkReminderInfo {
        val info = DrinkReminderInfo()
        info.period = bytes.toInt(1, 1)
        info.timeInterval = bytes.toInt(2, 1)
        info.startTimeHour = bytes.toInt(3, 1)
        info.startTimeMin = bytes.toInt(4, 1)
        info.endTimeHour = bytes.toInt(5, 1)
        info.endTimeMin = bytes.toInt(6, 1)
        return info
    }

    override fun byteToSedentaryInfo(bytes: ByteArray): SedentaryReminderInfo {
        val info = SedentaryReminderInfo()
        info.period = bytes.toInt(1, 1)
        info.sportValue = bytes.toInt(2, 1)
        info.timeInterval = bytes.toInt(3, 1)
        info.startTimeHour = bytes.toInt(4, 1)
        info.startTimeMin = bytes.toInt(5, 1)
        info.endTimeHour = bytes.toInt(6, 1)
        info.endTimeMin = bytes.toInt(7, 1)
        return info
    }

    override fun byteToMessageInfo(bytes: ByteArray): MessageReminderInfo {
        val info = MessageReminderInfo()
        info.notDisturbSwitch = bytes.toInt(1, 1)
        info.notDisturbStartHour = bytes.toInt(2, 1)
        info.notDisturbStartMin = bytes.toInt(3, 1)
        info.notDisturbEndHour = bytes.toInt(4, 1)
        info.notDisturbEndMin = bytes.toInt(5, 1)
        info.brightScreen = bytes.toInt(6, 1)
        info.antiLost = bytes.toInt(7, 1)
        info.shock = bytes.toInt(8, 1)
        info.messageRemindSwitch = bytes.toInt(9, 1)
        // The 4-byte mask is rendered as binary, lowest bit first, and padded on the right up to
        // 32 characters, so each character position maps to one app flag. The top bit, which no
        // flag reads, is masked off to keep a minus sign out of the string; the other bits stay.
        var messageStr = ConvertUtilsFork.int2Binary(bytes.toInt(10, 4) and Int.MAX_VALUE).reversed()
        val binarySize = 32 - messageStr.length
        val builder: StringBuilder = StringBuilder()
        // 在二进制串后补 0 至 32 位
        builder.append(messageStr)
        for (index in 0 until binarySize) {
            builder.append("0")
        }
        messageStr = builder.toString()
        // Each flag is the character at its bit position, phone at bit 0 through kakaotalk at bit
        // 11: a mask of 0b101 gives phone 1, ems 0, email 1 and 0 for the rest.
        info.phone = messageStr.substring(0, 1).toInt()
        info.ems = messageStr.substring(1, 2).toInt()
        info.email = messageStr.substring(2, 3).toInt()
        info.wechat = messageStr.substring(3, 4).toInt()
        info.qq = messageStr.substring(4, 5).toInt()
        info.weibo = messageStr.substring(5, 6).toInt()
        info.facebook = messageStr.substring(6, 7).toInt()
        info.twitter = messageStr.substring(7, 8).toInt()
        info.whatsapp = messageStr.substring(8, 9).toInt()
        info.instagram = messageStr.substring(9, 10).toInt()
        info.line = messageStr.substring(10, 11).toInt()
        info.kakaotalk = messageStr.substring(11, 12).toInt()
        return info
    }

    override fun byteToTimer(bytes: ByteArray): TimerInfo {
        val timerInfo = TimerInfo()
        timerInfo.time1 = bytes.toInt(1, 1)
        timerInfo.time2 = bytes.toInt(2, 1)
        timerInfo.time3 = bytes.toInt(3, 1)
        return timerInfo
    }

    override fun byteToHrWarning(bytes: ByteArray): HRWarningInfo {
        val hrWarningInfo = HRWarningInfo()
        // The switch is on only when the byte equals 1; any other value reads as off.
        hrWarningInfo.isWarningSwitch = bytes.toInt(1, 1) == 1
        hrWarningInfo.warningValue = bytes.toInt(2, 1)
        hrWarningInfo.mode = bytes.toInt(3, 1)
        // The interval is a two-byte field at offset 4, so the packet needs at least 6 bytes.
        hrWarningInfo.interval = bytes.toInt(4, 2)
        return hrWarningInfo
    }

    override fun byteToDataCount(bytes: ByteArray): DataCountInfo {
        val year =
            String.format(Locale.ENGLISH, "%02d", bytes.toInt(1, 1) - 30)
        val month =
            String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
        val date =
            String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
        val sportDate = "$year-$month-$date"

        // Only the date is decoded, so time is midnight of that day in the default zone.
        val time = TimeUtils.string2Millis(sportDate, "yy-MM-dd")

        val dataCountInfo = DataCountInfo()
        dataCountInfo.time = time
        dataCountInfo.count = bytes.toInt(4, 1)

        return dataCountInfo
    }

    override fun byteToHeartHistory(bytes: ByteArray, listener: (histories: List<HeartInfo>) -> Unit) {
        // Each packet carries three pairs, each a four-byte timestamp and a one-byte heart rate,
        // at offsets 4, 9 and 14.
        val count = bytes.toInt(2, 1)
        val index = bytes.toInt(3, 1)

        val heartInfo = HeartInfo()
        heartInfo.timeTemp1 = bytes.toInt(4, 4).toLong()
        heartInfo.hr1 = bytes.toInt(8, 1)
        heartInfo.timeTemp2 = bytes.toInt(9, 4).toLong()
        heartInfo.hr2 = bytes.toInt(13, 1)
        heartInfo.timeTemp3 = bytes.toInt(14, 4).toLong()
        heartInfo.hr3 = bytes.toInt(18, 1)

        heartInfoList.add(heartInfo)
        // Delivery happens once index + 3 reaches count: with count 7, any packet whose index is 4
        // or more delivers the buffer. The listener gets the live list, which is cleared as soon
        // as it returns, so it must copy any entries it keeps.
        if (index + 3 >= count) {
            listener(heartInfoList)
            heartInfoList.clear()
        }
    }

    override fun byteToCurrentData(bytes: ByteArray): CurrentDataInfo {
        // Values are passed by position from offsets 1, 2, 4, 6, 8, 10, 11 and 12; the four at
        // offsets 2 to 8 are two bytes wide.
        val data = CurrentDataInfo(
            bytes.toInt(1, 1),
            bytes.toInt(2, 2),
            bytes.toInt(4, 2),
            bytes.toInt(6, 2),
            bytes.toInt(8, 2),
            bytes.toInt(10, 1),
            bytes.toInt(11, 1),
            bytes.toInt(12, 1)
        )
        return data
    }

    override fun byteToDetailDataBySingle(bytes: ByteArray, onDataFinish: IResponseJava.OnFinishListener?) {
        // The type byte at offset 6 picks the record parser, and the payload starts at offset 7;
        // values other than 1 to 5 and 255 are ignored.
        when (bytes.toInt(6, 1)) {
            1 -> {
                if (walkInfoList.isEmpty()) {
                    // onSyncStart fires when a type's first record arrives since the last 255, so
                    // it can fire once per type in a day; a null listener at that point makes !!
                    // throw NullPointerException.
                    onDataFinish!!.onSyncStart()
                }
                walkInfoList.add(byteToWalk(bytes, 7))
            }
            2 -> {
                if (runInfoList.isEmpty()) {
                    onDataFinish!!.onSyncStart()
                }
                runInfoList.add(byteToRun(bytes, 7))
            }
            3 -> {
                if (sleepInfoList.isEmpty()) {
                    onDataFinish!!.onSyncStart()
                }
                sleepInfoList.add(byteToSleep(bytes, 7))
            }
            4 -> {
                if (hrInfoList.isEmpty()) {
                    onDataFinish!!.onSyncStart()
                }

                hrInfoList.add(byteToHeartRate(bytes, 7))
            }
            5 -> {
                if (twsStateInfoList.isEmpty()) {
                    onDataFinish!!.onSyncStart()
                }
                twsStateInfoList.add(byteToTWSState(bytes, 7))
            }
            // 一天的数据同步结束
            255 -> {
                // The day closed by this packet is rebuilt from the same header offsets the record
                // parsers use.
                val year = String.format(
                    Locale.ENGLISH,
                    "%02d",
                    bytes.toInt(1, 1) - 30
                )
                val month =
                    String.format(Locale.ENGLISH, "%02d", bytes.toInt(2, 1))
                val date =
                    String.format(Locale.ENGLISH, "%02d", bytes.toInt(3, 1))
                val sportDate = "$year-$month-$date"
                LogUtils.v("时间：$sportDate" + "一天的数据同步结束")
                // The listener receives the live lists, which are cleared right after, so it must
                // copy what it keeps. With a null listener the day's records are dropped and the
                // lists are still cleared.
                onDataFinish?.onDataFinish(
                    sportDate,
                    walkInfoList,
                    runInfoList,
                    hrInfoList, sleepInfoList, twsStateInfoList
                )

                walkInfoList.clear()
                runInfoList.clear()
                twsStateInfoList.clear()
                sleepInfoList.clear()
                hrInfoList.clear()
            }
        }
    }

    override fun byteToTrainingCount(bytes: ByteArray): Int {
        return bytes.toInt(1, 1)
    }

    override fun byteToAuthId(bytes: ByteArray): Int {
        // The ID is the four-byte field at offset 3; offsets 1 and 2 are skipped.
        return bytes.toInt(3, 4)
    }

    override fun byteToClockDial(bytes: ByteArray): Int {
        return bytes.toInt(1, 1)
    }

    override fun byteToImageVersion(bytes: ByteArray): Int {
        // The version is the four-byte field at offset 4.
        return bytes.toInt(4, 4)
    }

    override fun byteToTrainCurrent(bytes: ByteArray): TrainCurrentInfo {
        val trainCurrentInfo = TrainCurrentInfo(0, 0, 0, 0, 0, 0)
        trainCurrentInfo.type = bytes.toInt(1, 1)
        // Time is doubled like the other durations: a raw 30 gives 60.
        trainCurrentInfo.time = bytes.toInt(2, 2) * 2
        trainCurrentInfo.step = bytes.toInt(4, 2)
        trainCurrentInfo.calories = bytes.toInt(6, 2)
        trainCurrentInfo.distance = bytes.toInt(8, 2)
        trainCurrentInfo.heart = bytes.toInt(10, 1)
        return trainCurrentInfo
    }

    override fun byteToTrainingDetail(bytes: ByteArray): TrainingInfo {
        val trainingInfo = TrainingInfo()
        trainingInfo.recordIndex = bytes.toInt(1, 1)
        trainingInfo.trainingType = bytes.toInt(2, 1)
        // Same conversion as byteToTime: device seconds times 1000, minus the default zone's
        // current offset. date is then formatted from that instant.
        trainingInfo.time =
            bytes.toInt(3, 4)
                .toLong() * 1000 - TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        trainingInfo.date = CalendarUtil.convertDateToString(Date(trainingInfo.time))
        // Duration is doubled, and calories arrive in hundreds, so a raw 3 gives 300.
        trainingInfo.duration = bytes.toInt(7, 2) * 2
        trainingInfo.totalStep = bytes.toInt(9, 2)
        trainingInfo.totalKal = bytes.toInt(11, 2) * 100
        trainingInfo.totalDis = bytes.toInt(13, 2)
        trainingInfo.minHeartRate = bytes.toInt(15, 1)
        trainingInfo.maxHeartRate = bytes.toInt(16, 1)
        trainingInfo.avgHeartRate = bytes.toInt(17, 1)

        return trainingInfo
    }

    override fun byteToRealTimeSportInfo(bytes: ByteArray): RealTimeSportInfo {
        val realTimeSportInfo = RealTimeSportInfo()
        realTimeSportInfo.sportType = bytes.toInt(1, 1)
        realTimeSportInfo.step = bytes.toInt(2, 2)
        realTimeSportInfo.kal = bytes.toInt(4, 2)
        realTimeSportInfo.dis = bytes.toInt(6, 2)
        // Sport time is stored raw, without the doubling used in byteToTrainCurrent.
        realTimeSportInfo.sportTime = bytes.toInt(8, 2)
        realTimeSportInfo.floor = bytes.toInt(10, 1)
        realTimeSportInfo.sleepStatus = bytes.toInt(11, 1)
        realTimeSportInfo.hr = bytes.toInt(12, 1)
        return realTimeSportInfo
    }

    override fun byteToTwsSetting(bytes: ByteArray): TwsInfo {
        val info = TwsInfo()
        info.chargeThreshold = bytes.toInt(1, 1)
        // Each earbud byte becomes its binary digits, which are read as a decimal number and
        // zero-padded to eight characters, so the first character is bit 7.
        val bit0 = String.format(Locale.ENGLISH, "%08d", ConvertUtilsFork.int2Binary(bytes.toInt(2, 1)).toInt())
        val bit1 = String.format(Locale.ENGLISH, "%08d", ConvertUtilsFork.int2Binary(bytes.toInt(3, 1)).toInt())
        // Bit 7 is the charging flag and bits 0 to 6 give the battery value: 0x85 gives
        // "10000101", charging with battery 5, and 50 gives "00110010", not charging with battery
        // 50.
        info.earLeftCharge = if (bit0.subSequence(0, 1)=="1") true else false
        info.earRightCharge = if (bit1.subSequence(0, 1)=="1") true else false
        info.batteryLeft = ConvertUtilsFork.binary2Int("0"+bit0.substring(1))
        info.batteryRight = ConvertUtilsFork.binary2Int("0"+bit1.substring(1))
        info.twsState = bytes.toInt(4, 1)
        info.btState = bytes.toInt(5, 1)
        info.bleState = bytes.toInt(6, 1)
        return info
    }

    override fun faultCode(bytes: Byte): Byte {
        // Adding 0x80 and truncating to a Byte toggles the top bit: 0x05 becomes 0x85, and 0x85
        // (−123) becomes 0x05.
        return (bytes + 0x80).toByte()
    }
}
