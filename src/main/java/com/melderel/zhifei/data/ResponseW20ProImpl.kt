/*
 * Turns raw response packets from a device into entity objects, with one IResponseJava override
 * per packet kind; every parser reads fixed offsets from index 1 onward and never looks at index
 * 0. Most parsers keep no state and return a fresh object on each call. Two of them buffer across
 * calls: byteToHeartHistory gathers HeartInfo records until the last packet of a run, and
 * byteToDetailDataBySingle fills five parallel lists until an end packet arrives. In both cases
 * the packets of one batch must reach this instance in order. The buffered lists are passed to a
 * callback and cleared right after it returns, so a listener that keeps them must copy them.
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
import com.melderel.zhifei.utils.LogUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Buffered records live on the instance, so all packets of one batch must be parsed by the same
 * instance.
 */
class ResponseW20ProImpl : IResponseJava {
    /**
     * These are the per-day buffers for byteToDetailDataBySingle, including the two public lists
     * below. Each data packet appends one entry to each list, so index i of every list comes from
     * the same packet.
     */
    private val walkInfoList = ArrayList<WalkInfo>()
    private val runInfoList = ArrayList<RunInfo>()
    private val twsStateInfoList = ArrayList<TWSStateInfo>()
    val sleepInfoList: MutableList<SleepInfo> = ArrayList()
    val hrInfoList: MutableList<HRInfo> = ArrayList()
    /**
     * Holds one HeartInfo per heart-history packet until the run's last packet triggers the
     * callback.
     */
    private val heartInfoList = ArrayList<HeartInfo>()
    private val TAG = "ResponseImplJava"

    /**
     * SN
     */
    override fun byteToSN(byte: ByteArray): ByteArray {
        // The input must hold at least 18 bytes, or arraycopy throws IndexOutOfBoundsException.
        // Bytes 1 through 17 are copied in order.
        val bytes = ByteArray(17)
        System.arraycopy(byte, 1, bytes, 0, 17)
        return bytes
    }

    /**
     * 查找手机
     */
    override fun byteToFindPhone(byte: ByteArray): Int {
        // Returns the single byte at index 1 as the status; byteToFindHead and byteToTakePhone
        // read the same position.
        return byte.toInt(1, 1)
    }

    /**
     * 查找耳机
     */
    override fun byteToFindHead(byte: ByteArray): Int {
        return byte.toInt(1, 1)
    }

    /**
     * 拍照镜头通知
     */
    override fun byteToTakePhone(byte: ByteArray): Int {
        return byte.toInt(1, 1)
    }

    /**
     * 通用回复
     */

    override fun faultCode(byte: Byte): Byte {
        // 0x7F + 1
        val faultCode: Byte = (byte + 128).toByte()
        // The sum wraps back to a byte, which flips the top bit: 0x05 becomes 0x85 (-123), and
        // 0x80 (-128) becomes 0.
        LogUtil.e(TAG, "$faultCode")
        return faultCode
    }

    /**
     * 请求设备时间
     */
    override fun byteToTime(byte: ByteArray): BandTimeInfo {
        val timeInfo = BandTimeInfo()
        // Four bytes of seconds are scaled to milliseconds, then the default zone's offset at the
        // present moment is subtracted. In a zone at UTC+8, 1000 seconds become 1,000,000 −
        // 28,800,000 = −27,800,000 ms.
        timeInfo.time = byte.toInt(1, 4) * 1000L - TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        timeInfo.dateFormat = byte.toInt(5, 1)
        timeInfo.timeFormat = byte.toInt(6, 1)
        return timeInfo
    }


    /**
     * 请求设备电量
     */
    override fun byteToElectricity(byte: ByteArray): Electricity {
        val electricity = Electricity()
        electricity.electricity = byte.toInt(1, 1)
        electricity.status = byte.toInt(2, 1)
        return electricity
    }

    /**
     * 设备信息 类型，版本，mac
     */
    override fun byteToDeviceInfo(byte: ByteArray): DeviceInfo {
        val deviceInfo = DeviceInfo()
        deviceInfo.type = byte.toInt(1, 1)
        // The minor part comes before the major part in the packet and is zero-padded: byte 2 = 5
        // and byte 3 = 1 give "1.05".
        val major = String.format(Locale.CHINA, "%d", byte.toInt(3, 1))
        val minor = String.format(Locale.CHINA, "%02d", byte.toInt(2, 1))
        deviceInfo.version = "$major.$minor"

        // The six MAC bytes at 6..11 are printed highest index first. Formatting a Byte with %02x
        // prints a negative value as its unsigned hex, so -85 becomes "ab".
        val byteA5 = String.format("%02x", byte[11])
        val byteA4 = String.format("%02x", byte[10])
        val byteA3 = String.format("%02x", byte[9])
        val byteA2 = String.format("%02x", byte[8])
        val byteA1 = String.format("%02x", byte[7])
        val byteA0 = String.format("%02x", byte[6])
        deviceInfo.mac = "$byteA5:$byteA4:$byteA3:$byteA2:$byteA1:$byteA0"
        LogUtil.e(
            TAG,
            "设备类型：${deviceInfo.type} 固件版本：${deviceInfo.version} mac地址：${deviceInfo.mac}"
        )
        return deviceInfo
    }

    /**
     * 用户信息设置
     */
    override fun byteToUserInfo(byte: ByteArray): UserInfo {
        val userInfo = UserInfo()
        userInfo.sex = byte.toInt(1, 1)
        userInfo.age = byte.toInt(2, 1)
        userInfo.height = byte.toInt(3, 1)
        userInfo.weight = byte.toInt(4, 1)
        userInfo.targetType = byte.toInt(5, 1)
        // The target arrives in thousands: a raw 8 becomes 8000.
        userInfo.targetValue = byte.toInt(6, 1) * 1000
        userInfo.timeUnit = byte.toInt(7, 1)
        userInfo.disUnit = byte.toInt(8, 1)
        userInfo.weightUnit = byte.toInt(9, 1)
        userInfo.tempUnit = byte.toInt(10, 1)
        userInfo.sleepStartHour = byte.toInt(11, 1)
        userInfo.sleepStartMin = byte.toInt(12, 1)
        userInfo.sleepEndHour = byte.toInt(13, 1)
        userInfo.sleepEndMin = byte.toInt(14, 1)
        userInfo.brightScreen = byte.toInt(15, 1)
        userInfo.screenTime = byte.toInt(16, 1)
        return userInfo
    }

    /**
     * 查询闹钟设置
     */
    override fun byteToClockInfo(byte: ByteArray): MutableList<AlarmClockInfo> {
        val clocks = ArrayList<AlarmClockInfo>()
        // All five alarms share the group byte at index 1. Alarm i takes its hour, minute and
        // period from 3i+2, 3i+3 and 3i+4, so alarm 0 reads bytes 2..4, alarm 4 reads 14..16, and
        // the packet needs at least 17 bytes.
        for (i in 0..4) {
            val clockInfo = AlarmClockInfo()
            clockInfo.clockGroup = byte.toInt(1, 1)
            clockInfo.clockHour = byte.toInt(i * 3 + 2, 1)
            clockInfo.clockMin = byte.toInt(i * 3 + 3, 1)
            clockInfo.clockPeriod = byte.toInt(i * 3 + 4, 1)
            LogUtil.e(
                TAG,
                "组号：${clockInfo.clockGroup} 闹钟时：${clockInfo.clockHour} 闹钟分：${clockInfo.clockMin} 闹钟周期：${clockInfo.clockPeriod}"
            )
            clocks.add(clockInfo)
        }
        return clocks
    }

    /**
     * 饮水提醒设置
     */
    override fun byteToDrinkReminderInfo(byte: ByteArray): DrinkReminderInfo {
        val drinkReminderInfo = DrinkReminderInfo()
        drinkReminderInfo.period = byte.toInt(1, 1)
        drinkReminderInfo.timeInterval = byte.toInt(2, 1)
        drinkReminderInfo.startTimeHour = byte.toInt(3, 1)
        drinkReminderInfo.startTimeMin = byte.toInt(4, 1)
        drinkReminderInfo.endTimeHour = byte.toInt(5, 1)
        drinkReminderInfo.endTimeMin = byte.toInt(6, 1)
        return drinkReminderInfo

    }

    /**
     * 久坐提醒设置
     */
    override fun byteToSedentaryInfo(byte: ByteArray): SedentaryReminderInfo {
        val sedentaryReminderInfo = SedentaryReminderInfo()
        sedentaryReminderInfo.period = byte.toInt(1, 1)
        sedentaryReminderInfo.sportValue = byte.toInt(2, 1)
        sedentaryReminderInfo.timeInterval = byte.toInt(3, 1)
        sedentaryReminderInfo.startTimeHour = byte.toInt(4, 1)
        sedentaryReminderInfo.startTimeMin = byte.toInt(5, 1)
        sedentaryReminderInfo.endTimeHour = byte.toInt(6, 1)
        sedentaryReminderInfo.endTimeMin = byte.toInt(7, 1)
        return sedentaryReminderInfo
    }

    /**
     * 消息提醒设置
     */
    override fun byteToMessageInfo(byte: ByteArray): MessageReminderInfo {
        val messageReminderInfo = MessageReminderInfo()
        messageReminderInfo.notDisturbSwitch = byte.toInt(1, 1)
        messageReminderInfo.notDisturbStartHour = byte.toInt(2, 1)
        messageReminderInfo.notDisturbStartMin = byte.toInt(3, 1)
        messageReminderInfo.notDisturbEndHour = byte.toInt(4, 1)
        messageReminderInfo.notDisturbEndMin = byte.toInt(5, 1)
        messageReminderInfo.brightScreen = byte.toInt(6, 1)
        messageReminderInfo.antiLost = byte.toInt(7, 1)//防丢提醒
        messageReminderInfo.shock = byte.toInt(8, 1)
        messageReminderInfo.messageRemindSwitch = byte.toInt(9, 1)
        // int2Binary gives no leading zeros; it is reversed so the lowest bit comes first. The
        // string is padded on the right to 32 characters and read from its first character. For
        // example, 5 gives "101000…", so phone = 1, ems = 0 and email = 1.
        var binaryMessageStr: String = ConvertUtilsFork.int2Binary(byte.toInt(10, 4) and Int.MAX_VALUE).reversed()
        // 补足 32 位，每一位对应一种消息开关
        binaryMessageStr =
            binaryMessageStr + ("00000000000000000000000000000000".substring((binaryMessageStr.length)))
        // Character k of the padded string is bit k of the mask, and only bits 0 through 11 are
        // read. Masking with Int.MAX_VALUE drops bit 31 before conversion, so the string is at
        // most 31 characters before padding.
        messageReminderInfo.phone =
            Integer.parseInt(binaryMessageStr.substring(0, 1))
        messageReminderInfo.ems =
            Integer.parseInt(binaryMessageStr.substring(1, 2))
        messageReminderInfo.email =
            Integer.parseInt(binaryMessageStr.substring(2, 3))
        messageReminderInfo.wechat =
            Integer.parseInt(binaryMessageStr.substring(3, 4))
        messageReminderInfo.qq =
            Integer.parseInt(binaryMessageStr.substring(4, 5))
        messageReminderInfo.weibo =
            Integer.parseInt(binaryMessageStr.substring(5, 6))
        messageReminderInfo.facebook =
            Integer.parseInt(binaryMessageStr.substring(6, 7))
        messageReminderInfo.twitter =
            Integer.parseInt(binaryMessageStr.substring(7, 8))
        messageReminderInfo.whatsapp =
            Integer.parseInt(binaryMessageStr.substring(8, 9))
        messageReminderInfo.instagram =
            Integer.parseInt(binaryMessageStr.substring(9, 10))
        messageReminderInfo.line =
            Integer.parseInt(binaryMessageStr.substring(10, 11))
        messageReminderInfo.kakaotalk =
            Integer.parseInt(binaryMessageStr.substring(11, 12))

        return messageReminderInfo
    }

    /**
     * Three independent one-byte values at indexes 1, 2 and 3, copied as read.
     */
    override fun byteToTimer(bytes: ByteArray): TimerInfo {
        val timerInfo = TimerInfo()
        timerInfo.time1 = bytes.toInt(1, 1)
        timerInfo.time2 = bytes.toInt(2, 1)
        timerInfo.time3 = bytes.toInt(3, 1)
        return timerInfo
    }

    override fun byteToHrWarning(byte: ByteArray): HRWarningInfo {
        val hrWarningInfo = HRWarningInfo()
        // Only a raw 1 turns the switch on; 0, 2 or any other value reads as off. The interval is
        // the only two-byte field in this packet.
        hrWarningInfo.isWarningSwitch = byte.toInt(1, 1) == 1
        hrWarningInfo.warningValue = byte.toInt(2, 1)
        hrWarningInfo.mode = byte.toInt(3, 1)
        hrWarningInfo.interval = byte.toInt(4, 2)
        LogUtil.e(TAG, "保存心率开关")
        return hrWarningInfo

    }

    override fun byteToDataCount(byte: ByteArray): DataCountInfo {
        // The year byte is offset by 30 and written as a two-digit year, so a raw 35 gives "05"
        // and month 1 gives "01". TimeUtils then parses the string with a date-only yy-MM-dd
        // pattern.
        val yearText = String.format(Locale.ENGLISH, "%02d", byte.toInt(1, 1) - 30)
        val monthText = String.format(Locale.ENGLISH, "%02d", byte.toInt(2, 1))
        val dayText = String.format(Locale.ENGLISH, "%02d", byte.toInt(3, 1))
        val dateStr = "$yearText-$monthText-$dayText"
        val dataCount = DataCountInfo()
        dataCount.time = TimeUtils.string2Millis(dateStr, "yy-MM-dd")
        dataCount.count = byte.toInt(4, 1)
        return dataCount
    }

    override fun byteToHeartHistory(byte: ByteArray, onFinishListener:(heartList:List<HeartInfo>) -> Unit) {
        // Each packet carries three records, each a four-byte time plus a one-byte rate, at bytes
        // 4–8, 9–13 and 14–18. The timestamps are stored as received, without the zone shift that
        // byteToTime applies.
        val maxIndex = byte.toInt(2, 1)
        val index = byte.toInt(3, 1)
        val heartInfo = HeartInfo()
        heartInfo.timeTemp1 = byte.toInt(4, 4).toLong()
        heartInfo.hr1 = byte.toInt(8, 1)
        heartInfo.timeTemp2 = byte.toInt(9, 4).toLong()
        heartInfo.hr2 = byte.toInt(13, 1)
        heartInfo.timeTemp3 = byte.toInt(14, 4).toLong()
        heartInfo.hr3 = byte.toInt(18, 1)
        heartInfoList.add(heartInfo)
        // 每包 3 条记录，收到最后一包后回调并清空缓存
        if (index + 3 >= maxIndex) {
            // With maxIndex 9, the packets at index 0 and 3 only buffer; index 6 gives 6 + 3 >= 9
            // and fires the listener. The listener gets the live list, which is cleared as soon as
            // it returns.
            onFinishListener(heartInfoList)
            heartInfoList.clear()
        }
    }

    override fun byteToCurrentData(byte: ByteArray): CurrentDataInfo {

        // Same layout as byteToRealTimeSportInfo: one byte at 1, four two-byte fields at 2, 4, 6
        // and 8, then single bytes at 10, 11 and 12. They are passed positionally in the
        // constructor's order.
        return CurrentDataInfo(
            byte.toInt(1, 1),
            byte.toInt(2, 2),
            byte.toInt(4, 2),
            byte.toInt(6, 2),
            byte.toInt(8, 2),
            byte.toInt(10, 1),
            byte.toInt(11, 1),
            byte.toInt(12, 1)

        )
    }

    override fun byteToDetailDataBySingle(byte: ByteArray, onDataFinish: IResponseJava.OnFinishListener?) {
        // 0xFF 表示该日数据已全部收到
        if (byte.toInt(4, 1) == 0xFF) {
            // The date bytes are read as in byteToDataCount (year minus 30, zero-padded), but
            // handed on as the yy-MM-dd string rather than as millis.
            val yearText = String.format(Locale.ENGLISH, "%02d", byte.toInt(1, 1) - 30)
            val monthText = String.format(Locale.ENGLISH, "%02d", byte.toInt(2, 1))
            val dayText = String.format(Locale.ENGLISH, "%02d", byte.toInt(3, 1))
            val dateStr = "$yearText-$monthText-$dayText"
            onDataFinish?.onDataFinish(
                dateStr,
                walkInfoList,
                runInfoList,
                hrInfoList,
                sleepInfoList,
                twsStateInfoList
            )
            // Clearing runs even when onDataFinish is null, so an end packet with no listener
            // discards the day's buffered records.
            walkInfoList.clear()
            runInfoList.clear()
            twsStateInfoList.clear()
            sleepInfoList.clear()
            hrInfoList.clear()
        } else {
            // The walk list is empty only before the first data packet after an end packet, so
            // onSyncStart fires once per batch.
            if (walkInfoList.isEmpty()) {
                onDataFinish?.onSyncStart()
            }
            // Each packet feeds one record to all five lists, read from the same array at fixed
            // offsets 7, 15, 26, 38 and 50.
            walkInfoList.add(ResponseImpl.byteToWalk(byte, 7))
            runInfoList.add(ResponseImpl.byteToRun(byte, 15))
            sleepInfoList.add(ResponseImpl.byteToSleep(byte, 26))
            hrInfoList.add(ResponseImpl.byteToHeartRate(byte, 38))
            twsStateInfoList.add(ResponseImpl.byteToTWSState(byte, 50))

        }
    }

    override fun byteToTrainingCount(byte: ByteArray): Int {
        return byte.toInt(1, 1)
    }

    /**
     * The id is the four bytes at 3..6; bytes 1 and 2 are not read.
     */
    override fun byteToAuthId(byte: ByteArray): Int {
        return byte.toInt(3, 4)
    }

    override fun byteToClockDial(byte: ByteArray): Int {
        return byte.toInt(1, 1)
    }

    /**
     * Four bytes at 4..7; bytes 1 to 3 are not read.
     */
    override fun byteToImageVersion(byte: ByteArray): Int {
        return byte.toInt(4, 4)
    }

    override fun byteToTrainCurrent(byte: ByteArray): TrainCurrentInfo {
        val trainCurrentInfo = TrainCurrentInfo(0, 0, 0, 0, 0, 0)
        var type = byte.toInt(1, 1)
        // Type values above zero are shifted up by one, so raw 0 stays 0 and raw 1 becomes 2; a
        // stored type of 1 never results.
        trainCurrentInfo.type = if (type > 0) type + 1 else type
        // The raw time counts in steps of two, so raw 30 gives 60.
        trainCurrentInfo.time = byte.toInt(2, 2)*2
        trainCurrentInfo.step = byte.toInt(4, 2)
        trainCurrentInfo.calories = byte.toInt(6, 2)
        trainCurrentInfo.distance = byte.toInt(8, 2)
        trainCurrentInfo.heart = byte.toInt(10, 1)
        return trainCurrentInfo
    }

    override fun byteToTrainingDetail(byte: ByteArray): TrainingInfo {
        val trainingInfo = TrainingInfo()
        trainingInfo.recordIndex = byte.toInt(1, 1)
        trainingInfo.trainingType = byte.toInt(2, 1)
        // Same conversion as byteToTime: four bytes of seconds at index 3 become milliseconds,
        // less the current zone offset. The date string is then derived from that shifted value.
        trainingInfo.time =
            byte.toInt(3, 4) * 1000L - TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        trainingInfo.date = CalendarUtil.convertDateToString(Date(trainingInfo.time))
        LogUtil.e(TAG, "锻炼开始：${trainingInfo.time}")
        // Duration doubles its raw value, and calories below scale by 100, so a raw 12 gives 1200.
        trainingInfo.duration = byte.toInt(7, 2)*2
        trainingInfo.totalStep = byte.toInt(9, 2)
        trainingInfo.totalKal = byte.toInt(11, 2) * 100
        trainingInfo.totalDis = byte.toInt(13, 2)
        trainingInfo.minHeartRate = byte.toInt(15, 1)
        trainingInfo.maxHeartRate = byte.toInt(16, 1)
        LogUtil.e(TAG, "锻炼里程：${trainingInfo.totalDis}")
        trainingInfo.avgHeartRate = byte.toInt(17, 1)
        return trainingInfo
    }

    override fun byteToRealTimeSportInfo(byte: ByteArray): RealTimeSportInfo {
        val realTimeSportInfo = RealTimeSportInfo()
        realTimeSportInfo.sportType = byte.toInt(1, 1)
        realTimeSportInfo.step = byte.toInt(2, 2)
        realTimeSportInfo.kal = byte.toInt(4, 2)
        realTimeSportInfo.dis = byte.toInt(6, 2)
        realTimeSportInfo.sportTime = byte.toInt(8, 2)
        realTimeSportInfo.floor = byte.toInt(10, 1)
        realTimeSportInfo.sleepStatus = byte.toInt(11, 1)
        realTimeSportInfo.hr = byte.toInt(12, 1)
        return realTimeSportInfo
    }

    override fun byteToTwsSetting(byte: ByteArray): TwsInfo {
        val info = TwsInfo()
        info.chargeThreshold = byte.toInt(1, 1)
        // Each state byte becomes its binary digits, which are read back as a decimal number and
        // zero-padded to eight digits. So 5 gives "101", then 101, then "00000101", while 133
        // gives "10000101".
        val stateLeft = String.format(
            Locale.ENGLISH,
            "%08d",
            ConvertUtilsFork.int2Binary(byte.toInt(2, 1)).toInt()
        )
        val stateRight = String.format(
            Locale.ENGLISH,
            "%08d",
            ConvertUtilsFork.int2Binary(byte.toInt(3, 1)).toInt()
        )
        // 最高位为充电状态，其余 7 位为电量
        info.earLeftCharge = stateLeft.subSequence(0, 1) == "1"
        info.earRightCharge = stateRight.subSequence(0, 1) == "1"
        // The seven low characters, prefixed with 0, convert back to the level. "10000101" yields
        // charging true and battery 5; "00000101" yields charging false and battery 5.
        info.batteryLeft = ConvertUtilsFork.binary2Int("0" + stateLeft.substring(1))
        info.batteryRight = ConvertUtilsFork.binary2Int("0" + stateRight.substring(1))
        info.twsState = byte.toInt(4, 1)
        info.btState = byte.toInt(5, 1)
        info.bleState = byte.toInt(6, 1)
        return info
    }

}
