/*
 * Turns the byte frames a band sends back into entity objects. Each decoder reads its fields from
 * index 1 onward and never reads byte 0. Most decoders are stateless: they read fixed offsets and
 * return a new object. The history decoders are different. They collect records into the
 * instance's lists across calls and hand them to a listener only when a closing frame arrives, so
 * the frames of one sync must reach the shared singleton in order.
 */
package com.melderel.zhifei.data

import com.melderel.zhifei.entities.AlarmClockInfo
import com.melderel.zhifei.entities.BandTimeInfo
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
import com.melderel.zhifei.entities.StepInfo
import com.melderel.zhifei.entities.TWSStateInfo
import com.melderel.zhifei.entities.TimerInfo
import com.melderel.zhifei.entities.TrainCurrentInfo
import com.melderel.zhifei.entities.TrainingInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.entities.WalkInfo
import com.melderel.zhifei.utils.BleUtil
import com.melderel.zhifei.utils.CalendarUtil
import com.melderel.zhifei.utils.LogUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ConvertUtilsFork
import com.blankj.utilcode.util.ConvertUtilsFork.bytes2Int2
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The constructor is private, so every caller goes through the companion's instance. That way the
 * lists below are shared by every caller and keep their contents between calls.
 */
class ResponseImplJava private constructor() : IResponseJava {

    val carchByte = ByteArray(20)
    val stepInfoList = ArrayList<StepInfo>()

    /**
     * Each list holds one day's detail records. They fill during byteToDetailDataBySingle and are
     * passed to onDataFinish and cleared when the day-end frame arrives.
     */
    private val walkInfoList = ArrayList<WalkInfo>()
    private val runInfoList = ArrayList<RunInfo>()
    private val twsStateInfoList = ArrayList<TWSStateInfo>()
    val sleepInfoList = ArrayList<SleepInfo>()
    val hrInfoList = ArrayList<HRInfo>()
    /**
     * Holds the heart-history pages received so far, until byteToHeartRecord sees the last one.
     */
    private val heartInfoList = ArrayList<HeartInfo>()


    private val TAG = "ResponseImplJava"

    /**
     * Copies the 17 bytes at indexes 1 to 17. A frame shorter than 18 bytes makes arraycopy throw.
     */
    override fun byteToSN(value: ByteArray): ByteArray? {
        val sn = ByteArray(17)
        System.arraycopy(value, 1, sn, 0, 17)
        return sn
    }

    /**
     * Returns the signed byte at index 1, so a raw byte above 0x7F comes back negative. The next
     * two decoders behave the same way.
     */
    override fun byteToFindPhone(value: ByteArray): Int {
        return value[1].toInt()
    }

    override fun byteToFindHead(value: ByteArray): Int {
        return value[1].toInt()
    }

    override fun byteToTakePhone(value: ByteArray): Int {
        return value[1].toInt()
    }



    /**
     * The sum is computed as an Int and then wrapped back to a Byte, which moves the value by half
     * the byte range. For example, -127 gives 1, and 0 gives 128, which wraps to -128.
     */
    override fun faultCode(value: Byte): Byte {
        val errorCode = ((value + 128).toByte())
        LogUtil.e(TAG, errorCode.toString())
        return errorCode
    }


    /**
     * Bytes 1 to 4 hold seconds. These are scaled to milliseconds and shifted by the zone offset
     * in effect now, not at that instant. For example, with a +8 h zone, 28,800,000 ms is
     * subtracted.
     */
    override fun byteToTime(value: ByteArray): BandTimeInfo {
        val band = BandTimeInfo()
        val timeStamp = BleUtil.bytes4ToInt(value, 1)
        band.time = timeStamp.toLong() * 1000 - TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        band.dateFormat = value[5]
        band.timeFormat = value[6]
        return band
    }


    /**
     * Both values are signed bytes.
     */
    override fun byteToElectricity(value: ByteArray): Electricity {
        val e = Electricity()
        e.electricity = value[1].toInt()
        e.status = value[2].toInt()
        return e
    }


    override fun byteToDeviceInfo(value: ByteArray): DeviceInfo {
        val info = DeviceInfo()
        val typeValue = value[1].toInt() and 0xFF
        info.type = typeValue
        // Major comes from byte 3 and the zero-padded minor from byte 2, so byte 3 = 1 and byte 2
        // = 5 give "1.05". Both are formatted as signed bytes.
        val majorVersion = String.format(Locale.CHINA, "%d", value[3])
        val minorVersion = String.format(Locale.CHINA, "%02d", value[2])
        info.version = "$majorVersion."+minorVersion
        // MAC bytes arrive in reverse order
        info.mac = String.format("%02x", value[11]) + ":" + String.format("%02x", value[10]) +
                ":" + String.format("%02x", value[9]) + ":" + String.format("%02x", value[8]) +
                ":" + String.format("%02x", value[7]) + ":" + String.format("%02x", value[6])
        LogUtil.e(
            TAG, "设备类型：" + info.type + " 固件版本：" + info.version + " mac地址：" + info.mac
        )
        return info
    }


    /**
     * Age, height and weight are read as unsigned. The other fields keep the raw signed byte.
     */
    override fun byteToUserInfo(value: ByteArray): UserInfo {
        val userInfo = UserInfo()
        userInfo.sex = value[1]
        userInfo.age = value[2].toInt() and 0xFF
        userInfo.height = value[3].toInt() and 0xFF
        userInfo.weight = value[4].toInt() and 0xFF
        userInfo.targetType = value[5]
        // The step goal is sent in thousands: a byte of 10 becomes a target of 10000.
        val valueStep = value[6].toInt() and 0xFF
        val step = valueStep * 1000
        userInfo.targetValue = step
        userInfo.timeUnit = value[7]
        userInfo.disUnit = value[8]
        userInfo.weightUnit = value[9]
        userInfo.tempUnit = value[10]
        userInfo.sleepStartHour = value[11]
        userInfo.sleepStartMin = value[12]
        userInfo.sleepEndHour = value[13]
        userInfo.sleepEndMin = value[14]
        userInfo.brightScreen = value[15]
        userInfo.time = value[16]
        return userInfo
    }


    /**
     * Decodes five alarms that share the group number in byte 1. Alarm i uses bytes 2+3i to 4+3i
     * for hour, minute and period. The last alarm ends at byte 16, so the frame needs at least 17
     * bytes.
     */
    override fun byteToClockInfo(value: ByteArray): List<AlarmClockInfo?> {
        val list: MutableList<AlarmClockInfo?> = ArrayList()
        for (i in 0..4) {
            val info = AlarmClockInfo()
            info.clockGroup = value[1].toInt() and 0xFF
            info.clockHour = value[2 + i * 3].toInt() and 0xFF
            info.clockMin = value[3 + i * 3].toInt() and 0xFF
            info.clockPeriod = value[4 + i * 3].toInt() and 0xFF
            LogUtil.e(
                TAG, "组号：" + info.clockGroup
                        + " 闹钟时：" + info.clockHour
                        + " 闹钟分：" + info.clockMin + " 闹钟周期：" + info.clockPeriod
            )
            list.add(info)
        }
        return list
    }


    /**
     * Each field is the raw signed byte at its index.
     */
    override fun byteToDrinkReminderInfo(value: ByteArray): DrinkReminderInfo {
        val info = DrinkReminderInfo()
        info.period = value[1]
        info.timeInterval = value[2]
        info.startTimeHour = value[3]
        info.startTimeMin = value[4]
        info.endTimeHour = value[5]
        info.endTimeMin = value[6]
        return info
    }


    /**
     * Same layout as the drink reminder, plus an activity value at byte 2, with every field read
     * as unsigned.
     */
    override fun byteToSedentaryInfo(value: ByteArray): SedentaryReminderInfo {
        val info = SedentaryReminderInfo()

        info.period = value[1].toInt() and 0xFF
        info.sportValue = value[2].toInt() and 0xFF
        info.timeInterval = value[3].toInt() and 0xFF
        info.startTimeHour = value[4].toInt() and 0xFF
        info.startTimeMin = value[5].toInt() and 0xFF
        info.endTimeHour = value[6].toInt() and 0xFF
        info.endTimeMin = value[7].toInt() and 0xFF
        return info
    }


    override fun byteToMessageInfo(value: ByteArray): MessageReminderInfo {

        val info = MessageReminderInfo()

        info.notDisturbSwitch = value[1]
        info.notDisturbStartHour = value[2]
        info.notDisturbStartMin = value[3]
        info.notDisturbEndHour = value[4]
        info.notDisturbEndMin = value[5]
        info.brightScreen = value[6]
        info.antiLost = value[7]
        info.shock = value[8]
        info.messageRemindSwitch = value[9]


        // The flag word takes bytes 10 to 13, so the frame needs at least 14 bytes.
        val flagWord = ConvertUtilsFork.bytes2Int2(value, 10, 4)
        // The top bit, which no switch reads, is masked off before the word is shown in binary, so
        // a negative word keeps its other bits.
        var bits = ConvertUtilsFork.int2Binary(flagWord and Int.MAX_VALUE).reversed()

        // lowest bit first, pad the bit string to 32 characters; each position is one app switch
        bits += ("00000000000000000000000000000000").substring(bits.length)
        // After reversal, position n is bit n. For example, a word whose binary form is 101
        // becomes "101" padded with zeros, giving phone=1, ems=0, email=1. Only bits 0 to 11 are
        // read.
        info.phone = bits.substring(0, 1).toInt()
        info.ems = bits.substring(1, 2).toInt()
        info.email = bits.substring(2, 3).toInt()
        info.wechat = bits.substring(3, 4).toInt()
        info.qq = bits.substring(4, 5).toInt()
        info.weibo = bits.substring(5, 6).toInt()
        info.facebook = bits.substring(6, 7).toInt()
        info.twitter = bits.substring(7, 8).toInt()
        info.whatsapp = bits.substring(8, 9).toInt()
        info.instagram = bits.substring(9, 10).toInt()
        info.line = bits.substring(10, 11).toInt()
        info.kakaotalk = bits.substring(11, 12).toInt()

        return info
    }


    /**
     * Three raw signed bytes.
     */
    override fun byteToTimer(value: ByteArray): TimerInfo {
        val info = TimerInfo()
        info.time1 = value[1]
        info.time2 = value[2]
        info.time3 = value[3]
        return info
    }


    /**
     * The switch is true only when byte 1 is exactly 1. The threshold in byte 2 is unsigned. This
     * decoder always returns an object, never null.
     */
    override fun byteToHrWarning(value: ByteArray): HRWarningInfo? {
        val warning = HRWarningInfo()
        val valueSwitch = value[1].toInt() and 0XFF
        warning.warningSwitch = valueSwitch == 1
        val temp = value[2].toInt() and 0XFF
        warning.warningValue = temp
        LogUtil.e(TAG, "保存心率开关")
        return warning
    }


    override fun byteToDataCount(value: ByteArray): DataCountInfo {
        // The year byte is stored 30 above the two-digit year: 54 gives "24". The pattern "yy"
        // then resolves it to a full year relative to the current date.
        val year = value[1] - 30
        val month = value[2]
        val day = value[3]
        val yearText = String.format(Locale.ENGLISH, "%02d", year)
        val monthText = String.format(Locale.ENGLISH, "%02d", month)
        val dayText = String.format(Locale.ENGLISH, "%02d", day)
        val date = TimeUtils.string2Date(
            "$yearText-$monthText-$dayText",
            SimpleDateFormat("yy-MM-dd", Locale.ENGLISH)
        )
        val info = DataCountInfo()
        // The !! throws if parsing yields no date.
        info.time = date!!.time
        val size = value[4].toInt() and 0xFF
        info.count = size
        return info
    }

    /**
     * Each frame carries three readings, each a 4-byte time followed by a 1-byte rate. The frame's
     * fields are the total in byte 2 and the index in byte 3.
     */
    override fun byteToHeartHistory(
        value: ByteArray,
        listener: IResponseJava.OnHeartHistotyListener
    ) {
        val total = value[2].toInt() and 0xFF
        val index = value[3].toInt() and 0xFF
        val info = HeartInfo()
        info.timeTemp1 = ConvertUtilsFork.bytes2Int2(value, 4, 4)
        info.hr1 = value[8].toInt() and 0xFF
        info.timeTemp2 = ConvertUtilsFork.bytes2Int2(value, 9, 4)
        info.hr2 = value[13].toInt() and 0xFF
        info.timeTemp3 = ConvertUtilsFork.bytes2Int2(value, 14, 4)
        info.hr3 = value[18].toInt() and 0xFF
        heartInfoList.add(info)
        // Pages are delivered once the index plus this frame's three readings reaches the total.
        // For example, total 9 and index 6 deliver. The listener receives the live list, which is
        // cleared right after the callback returns, so it must copy anything it keeps.
        if (index + 3 >= total) {
            listener.onHeartHistoryGet(heartInfoList)
            heartInfoList.clear()
        }
    }


    /**
     * Builds one walk slot. Bytes 1 to 3 give the date, byte 4 gives a slot of 6 minutes, and byte
     * 5 gives the record number. The step, calorie and distance fields start at the given index.
     */
    private fun byteToWalk(value: ByteArray, index: Int): WalkInfo {
        val year = value[1] - 30
        val month = value[2]
        val day = value[3]
        val date = String.format(Locale.ENGLISH, "%02d", year) + "-" +
                String.format(Locale.ENGLISH, "%02d", month) + "-" +
                String.format(Locale.ENGLISH, "%02d", day)

        val timeIndex = value[4].toInt() and 0xFF
        // The slot counts 360,000 ms each from the parsed date's start. For example, slot 10 is
        // one hour later. Even slot 255 (91,800,000) stays within Int range before it is added to
        // the Long.
        val time = CalendarUtil.strToDate(date)!!.time+timeIndex*6*60*1000
        val recordIndex = value[5].toInt() and 0xFF

        val w = WalkInfo()
        w.date = date
        w.timeIndex = timeIndex
        w.time = time
        w.recordIndex = recordIndex
        var i = index
        w.walkStep = bytes2Int2(value, i, 2)
        i += 2
        w.walkCalorie = bytes2Int2(value, i, 2)
        i += 2
        w.walkDis = bytes2Int2(value, i, 2)
        i += 2

        // Long frames carry the duration in two bytes, and 20-byte frames in one. Either way the
        // value is stored halved, so a raw 5 becomes 10.
        if(value.size>20) w.walkTime = bytes2Int2(value, i, 2) * 2
        else w.walkTime = (value[i].toInt() and 0xFF) * 2

        return w
    }

    /**
     * Builds one run slot with the same header as byteToWalk. The fields after distance vary with
     * where the record starts.
     */
    private fun byteToRun(value: ByteArray, index: Int): RunInfo {
        val year = value[1] - 30
        val month = value[2]
        val day = value[3]
        val date = String.format(Locale.ENGLISH, "%02d", year) + "-" +
                String.format(Locale.ENGLISH, "%02d", month) + "-" +
                String.format(Locale.ENGLISH, "%02d", day)
        val timeIndex = value[4].toInt() and 0xFF
        val recordIndex = value[5].toInt() and 0xFF
        val time = CalendarUtil.strToDate(date)!!.time+timeIndex*6*60*1000
        val r = RunInfo()
        r.date = date
        r.timeIndex = timeIndex
        r.time = time
        r.recordIndex = recordIndex
        var i = index
        r.runStep = bytes2Int2(value, i, 2)
        i += 2
        r.runCalorie = bytes2Int2(value, i, 2)
        i += 2
        r.runDis = bytes2Int2(value, i, 2)
        i+=2
        // The offset is 13 only when the record starts at 7, which is the 20-byte layout. There,
        // run and riding durations take one byte each and floor is at 15. From offset 15 in long
        // frames they take two bytes each, and floor lands at 25.
        if(i==13){
            r.runTime = (value[i++].toInt() and 0xFF) * 2
            r.ridingTime = (value[i++].toInt() and 0xFF) * 2
        }else{
            r.runTime = bytes2Int2(value, i, 2) * 2
            i += 2
            r.ridingTime = bytes2Int2(value, i, 2) * 2
            i += 2
        }
        r.floor = value[i].toInt() and 0xFF
        return r
    }

    /**
     * Six per-slot sleep values, read as unsigned from consecutive bytes. In long frames they are
     * bytes 26 to 31.
     */
    private fun byteToSleep(value: ByteArray, index: Int): SleepInfo {
        val year = value[1] - 30
        val month = value[2]
        val day = value[3]
        val date = String.format(Locale.ENGLISH, "%02d", year) + "-" +
                String.format(Locale.ENGLISH, "%02d", month) + "-" +
                String.format(Locale.ENGLISH, "%02d", day)
        val timeIndex = value[4].toInt() and 0xFF
        val recordIndex = value[5].toInt() and 0xFF

        val time = CalendarUtil.strToDate(date)!!.time+timeIndex*6*60*1000

        val s = SleepInfo("", 0L, 0, 0, 0, 0, 0, 0, 0, 0)
        s.date = date
        s.time = time
        s.timeIndex = (timeIndex and 0xff)
        s.recordIndex = (recordIndex and 0xff)
        var i = index
        s.sleep1 = value[i].toInt() and 0xFF
        ++i
        s.sleep2 = value[i].toInt() and 0xFF
        ++i
        s.sleep3 = value[i].toInt() and 0xFF
        ++i
        s.sleep4 = value[i].toInt() and 0xFF
        ++i
        s.sleep5 = value[i].toInt() and 0xFF
        ++i
        s.sleep6 = value[i].toInt() and 0xFF
        return s
    }

    /**
     * Twelve unsigned rate values from consecutive bytes. In long frames they are bytes 38 to 49.
     */
    private fun byteToHeartRate(
        value: ByteArray, index: Int
    ): HRInfo {
        val year = value[1] - 30
        val month = value[2]
        val day = value[3]
        val date = String.format(Locale.ENGLISH, "%02d", year) + "-" +
                String.format(Locale.ENGLISH, "%02d", month) + "-" +
                String.format(Locale.ENGLISH, "%02d", day)
        val timeIndex = value[4].toInt() and 0xFF
        val time = CalendarUtil.strToDate(date)!!.time+timeIndex*6*60*1000
        val h = HRInfo()
        h.date = date
        h.timeIndex = timeIndex
        h.time = time
        h.recordIndex = (value[5].toInt() and 0xFF)
        var i = index
        h.hrValue1 = value[i++].toInt() and 0xFF
        h.hrValue2 = value[i++].toInt() and 0xFF
        h.hrValue3 = value[i++].toInt() and 0xFF
        h.hrValue4 = value[i++].toInt() and 0xFF
        h.hrValue5 = value[i++].toInt() and 0xFF
        h.hrValue6 = value[i++].toInt() and 0xFF
        h.hrValue7 = value[i++].toInt() and 0xFF
        h.hrValue8 = value[i++].toInt() and 0xFF
        h.hrValue9 = value[i++].toInt() and 0xFF
        h.hrValue10 = value[i++].toInt() and 0xFF
        h.hrValue11 = value[i++].toInt() and 0xFF
        h.hrValue12 = value[i].toInt() and 0xFF
        return h
    }

    /**
     * Six unsigned state values. In long frames they are bytes 50 to 55, so those frames need at
     * least 56 bytes.
     */
    private fun byteToTWSState(
        value: ByteArray, index: Int
    ): TWSStateInfo {
        val year = value[1] - 30
        val month = value[2]
        val day = value[3]
        val date = (String.format(Locale.ENGLISH, "%02d", year) + "-" +
                String.format(Locale.ENGLISH, "%02d", month) + "-"
                + String.format(Locale.ENGLISH, "%02d", day))
        val timeIndex = value[4].toInt() and 0xFF
        val time = (CalendarUtil.strToDate(date)!!.time + timeIndex*6*60*1000)
        val t = TWSStateInfo()
        t.date = date
        t.timeIndex = timeIndex
        t.time = time
        t.recordIndex = value[5].toInt() and 0xff
        var i = index
        t.state1 = value[i++].toInt() and 0xFF
        t.state2 = value[i++].toInt() and 0xFF
        t.state3 = value[i++].toInt() and 0xFF
        t.state4 = value[i++].toInt() and 0xFF
        t.state5 = value[i++].toInt() and 0xFF
        t.state6 = value[i].toInt() and 0xFF
        return t
    }

    /**
     * Frames longer than 20 bytes use the combined layout. Others use the one-kind-per-frame
     * layout.
     */
    override fun byteToDetailDataBySingle(value: ByteArray, listener: IResponseJava.OnFinishListener?) {
        if(value.size>20){
            detailDataForW20Pro(value,listener)
        }else{
            detailDataForW20(value,listener)
        }
    }

    /**
     * Each long frame holds one slot of all five kinds at fixed offsets 7, 15, 26, 38 and 50.
     */
    private fun detailDataForW20Pro(value: ByteArray,listener: IResponseJava.OnFinishListener?){
        // A slot byte of 0xFF marks the end of the day instead of a real slot.
        val dayEnd = value[4] == 0xff.toByte()
        // When the day-end frame arrives with no listener, neither branch runs, and the lists keep
        // their records.
        if (dayEnd&& listener!=null) {
            val year = value[1] - 30
            val month = value[2]
            val day = value[3]
            val dayTime = (String.format(Locale.ENGLISH, "%02d", year) + "-" +
                    String.format(Locale.ENGLISH, "%02d", month) + "-"
                    + String.format(Locale.ENGLISH, "%02d", day))
            listener.onDataFinish(
                dayTime, walkInfoList, runInfoList,hrInfoList,sleepInfoList,twsStateInfoList
            )
            walkInfoList.clear()
            runInfoList.clear()
            twsStateInfoList.clear()
            sleepInfoList.clear()
            hrInfoList.clear()
        } else if (!dayEnd) {
            // The walk list is empty only before the first slot of a day, so onSyncStart fires
            // once per day here.
            if (walkInfoList.isEmpty()) listener?.onSyncStart()
            walkInfoList.add(byteToWalk(value, 7))
            runInfoList.add(byteToRun(value, 15))
            sleepInfoList.add(byteToSleep(value, 26))
            hrInfoList.add(byteToHeartRate(value, 38))
            twsStateInfoList.add(byteToTWSState(value, 50))
        }
    }

    /**
     * Each short frame carries a single kind, chosen by the signed byte 6, with its fields from
     * byte 7. Values other than 1 to 5 and -1 are ignored.
     */
    private fun detailDataForW20(value: ByteArray,listener: IResponseJava.OnFinishListener?){
        val status = value[6].toInt()
        when (status) {
            1 -> {
                // Each kind checks only its own list, so onSyncStart can fire up to five times in
                // one day.
                if (walkInfoList.isEmpty()) listener?.onSyncStart()
                walkInfoList.add(byteToWalk(value, 7))
            }

            2 -> {
                if (runInfoList.isEmpty()) listener?.onSyncStart()
                runInfoList.add(byteToRun(value, 7))
            }

            3 -> {
                if (sleepInfoList.isEmpty()) listener?.onSyncStart()
                sleepInfoList.add(byteToSleep(value, 7))
            }

            4 -> {
                if (hrInfoList.isEmpty()) listener?.onSyncStart()
                hrInfoList.add(byteToHeartRate(value, 7))
            }

            5 -> {
                if (twsStateInfoList.isEmpty()) listener?.onSyncStart()
                twsStateInfoList.add(byteToTWSState(value, 7))
            }

            -1 -> {
                // Runs for the raw byte 0xFF. The date is rebuilt from the frame in the same
                // yy-MM-dd form the records use.
                val year = value[1] - 30
                val month = value[2]
                val day = value[3]
                val dayTime = String.format(Locale.ENGLISH, "%02d", year) + "-" +
                        String.format(Locale.ENGLISH, "%02d", month) + "-" +
                        String.format(Locale.ENGLISH, "%02d", day)
                LogUtil.e(TAG, "时间：" + dayTime + "一天的数据同步结束")
                // Without a listener the lists are not cleared, so their records stay in the lists
                // when the next day's frames arrive.
                if (listener != null) {
                    listener.onDataFinish(
                        dayTime, walkInfoList, runInfoList,hrInfoList,sleepInfoList,twsStateInfoList
                    )
                    walkInfoList.clear()
                    runInfoList.clear()
                    twsStateInfoList.clear()
                    sleepInfoList.clear()
                    hrInfoList.clear()
                }
            }
        }
    }


    /**
     * Signed byte 1.
     */
    override fun byteToTrainingCount(value: ByteArray): Int {
        return value[1].toInt()
    }


    /**
     * A 4-byte value read from bytes 3 to 6.
     */
    override fun byteToAuthId(value: ByteArray): Int {
        return bytes2Int2(value, 3, 4)
    }


    /**
     * Signed byte 1.
     */
    override fun byteToClockDial(value: ByteArray): Int {
        return value[1].toInt()
    }


    /**
     * A 4-byte value read from bytes 4 to 7.
     */
    override fun byteToImageVersion(value: ByteArray): Int {
        return bytes2Int2(value, 4, 4)
    }


    /**
     * The duration in bytes 2 and 3 is stored halved, like the other durations. The heart rate in
     * byte 10 keeps its sign.
     */
    override fun byteToTrainCurrent(value: ByteArray): TrainCurrentInfo {
        val info = TrainCurrentInfo(0, 0, 0, 0, 0, 0)
        info.type = value[1]
        info.time = bytes2Int2(value, 2, 2) * 2
        info.step = bytes2Int2(value, 4, 2)
        info.calories = bytes2Int2(value, 6, 2)
        info.distance = bytes2Int2(value, 8, 2)
        info.heart = value[10]
        return info
    }


    /**
     * Decodes one training record. The start time comes from bytes 3 to 6 in seconds, and the
     * totals and rates follow from byte 7. Both bytes2Int2 and BleUtil.bytes2ToInt are used here.
     */
    override fun byteToTrainingDetail(value: ByteArray): TrainingInfo {
        val info = TrainingInfo()
        info.recordIndex = value[1].toInt() and 0xFF
        info.trainingType = value[2].toInt() and 0xFF
        val bytes2Int = bytes2Int2(value, 3, 4)
        // As in byteToTime, the offset is the phone's current default zone offset.
        info.time = bytes2Int.toLong() * 1000 - TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        info.date = CalendarUtil.convertDateToString(Date(info.time))
        LogUtil.e(TAG, "锻炼开始：" + info.time)
        // The duration is stored halved, like in the slot records.
        info.duration = BleUtil.bytes2ToInt(value, 7) * 2
        info.totalStep = BleUtil.bytes2ToInt(value, 9)
        // Calories arrive in units of 100, so a raw 3 becomes 300.
        info.totalKal = BleUtil.bytes2ToInt(value, 11) * 100
        info.totalDis = BleUtil.bytes2ToInt(value, 13)
        info.minHeartRate = value[15].toInt() and 0xFF
        info.maxHeartRate = value[16].toInt() and 0xFF
        LogUtil.e(TAG, "锻炼里程：" + info.totalDis)
        info.avgHeartRate = value[17].toInt() and 0xFF
        return info
    }


    /**
     * Step, calorie, distance and time each take two bytes from index 2. Floor, sleep state and
     * rate are the raw signed bytes 10 to 12.
     */
    override fun byteToRealTimeSportInfo(value: ByteArray): RealTimeSportInfo {
        val info = RealTimeSportInfo()
        info.sportType = value[1]
        info.step = BleUtil.bytes2ToInt(value, 2)
        info.kal = BleUtil.bytes2ToInt(value, 4)
        info.dis = BleUtil.bytes2ToInt(value, 6)

        info.sportTime = BleUtil.bytes2ToInt(value, 8)
        info.floor = value[10]
        info.sleepStatus = value[11]
        info.hr = value[12]
        return info
    }


    companion object {

        /**
         * Holds the single shared decoder once the getter has built it.
         */
        private var INSTANCE: ResponseImplJava? = null

        @JvmStatic
        val instance: ResponseImplJava
            /**
             * get the shared instance, creating it on first use
             *
             * @return ResponseImplJava instance
             */
            get() {
                // The outer check avoids taking the lock once the instance exists. The inner check
                // stops a second thread, which also saw null before the lock, from building a
                // second instance.
                if (INSTANCE == null) synchronized(ResponseImplJava::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = ResponseImplJava()
                    }
                }
                return INSTANCE!!
            }
    }
}
