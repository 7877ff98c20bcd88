/*
 * Decodes response frames from a band into the shared band model objects and hands each result to
 * the caller's callback. Simple settings are read at fixed offsets and returned at once. Several
 * getters also parse the same frame through W20Response helpers and cache the result in SaveData.
 * Heart-check, daily history and training history arrive as several packets. Their entries collect
 * in private lists on the single shared instance until a terminating packet delivers the list,
 * which is then cleared, so the packets of one transfer must arrive in order and not interleave
 * with another transfer of the same kind.
 */
package com.melderel.zhifei.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.AuthId
import com.melderel.com.band.BOHistory
import com.melderel.com.band.BPHistory
import com.melderel.com.band.BandResponse
import com.melderel.com.band.BandTime
import com.melderel.com.band.BandTimer
import com.melderel.com.band.BandVersion
import com.melderel.com.band.Battery
import com.melderel.com.band.BloodAlert
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.CurrentDataInfo
import com.melderel.com.band.CurrentDial
import com.melderel.com.band.DisconnectAlert
import com.melderel.com.band.DistanceUnit
import com.melderel.com.band.DrinkWater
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
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainCount
import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.band.TrainInfo
import com.melderel.com.band.WalkInfo
import com.melderel.com.common.spread.toInt
import com.melderel.zhifei.utils.CalendarUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class W20PResponse : BandResponse {
    companion object {
        /**
         * The instance is created on first access. SYNCHRONIZED lazy gives concurrent first
         * callers the same object, which matters because the accumulating lists below live on it.
         */
        val instance: BandResponse by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            W20PResponse()
        }
    }
    /**
     * These five buffers serve historyGet: record packets fill them, and the 255 end packet
     * delivers and empties them.
     */
    private val walkInfoList = mutableListOf<WalkInfo>()
    private val runInfoList = mutableListOf<RunInfo>()
    private val twsStateInfoList = mutableListOf<TWSStateInfo>()
    private val sleepInfoList = mutableListOf<SleepInfo>()
    private val hrInfoList = mutableListOf<HeartRateInfo>()
    /**
     * Buffer for trainHistoryGet, flushed when a record with index 0xff arrives.
     */
    private val trainingInfoList = mutableListOf<TrainInfo>()
    /**
     * Buffer for heartHistoryGet, flushed once docIndex + 3 reaches totalDoc.
     */
    private val heartSingleCheckInfoList = mutableListOf<HeartSingleCheckInfo>()

    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {

    }

    override fun authIdGet(byteArray: ByteArray, result: (AuthId) -> Unit) {

        val id = byteArray.toInt(3, 4)
        result(AuthId(id))

    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        val restPower = byteArray.toInt(1, 1)

        val state = byteArray.toInt(2, 1)
        result(Battery(restPower, state))

    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {

    }

    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {

    }

    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {

    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        // Enable is true only for exactly 1; any other byte reads as off. The frame also carries
        // user info, so it is parsed and cached in SaveData before the callback runs.
        val brightScreenEnable = byteArray.toInt(15, 1) == 1
        val brightLevel = byteArray.toInt(16, 1)
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)
        result(BrightScreen(brightScreenEnable, brightLevel))

    }

    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {
        // The parsed time is cached in SaveData.bandTime before the callback, and a timeFormat of
        // 1 becomes the boolean third argument of BandTime.
        val timeInfo = W20Response.byteToTime(byteArray)
        SaveData.bandTime = timeInfo
        result(BandTime(timeInfo.time, timeInfo.dateFormat, timeInfo.timeFormat == 1))

    }

    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        val sportMode = byteArray.toInt(1, 1)
        val step = byteArray.toInt(2, 2)
        val distance = byteArray.toInt(4, 2)
        val calorie = byteArray.toInt(6, 2)
        val secondDistance = byteArray.toInt(8, 2)
        // secondStep is not read directly: it is the two-byte value at offset 8 doubled, so a raw
        // 150 gives 300, and only the doubled value is passed on.
        val secondStep = 2 * secondDistance
        val heartRate = byteArray.toInt(10, 1)
        val walkSwitch = byteArray.toInt(11, 1)
        result(
            CurrentDataInfo(
                sportMode,
                step,
                distance,
                calorie,
                secondStep,
                heartRate,
                walkSwitch
            )
        )

    }

    override fun controlPhone(byteArray: ByteArray, result: (Int) -> Unit) {
        val state = byteArray.toInt(1, 1)
        result(state)
    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {
        val currentDial = byteArray.toInt(1,1)
        result(CurrentDial(currentDial))
    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {

    }

    override fun distanceUnitGet(byteArray: ByteArray, result: (DistanceUnit) -> Unit) {
        // The unit is offset 8 of the same frame that holds user info. The callback runs before
        // SaveData.userInfo is refreshed, so a callback reading SaveData still sees the previous
        // user info.
        val unitType = byteArray.toInt(8, 1)
        result(DistanceUnit(unitType))
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)

    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
        val drinkEnable = byteArray.toInt(1, 1)
        val drinkCycle = byteArray.toInt(2, 1)
        val startHour = byteArray.toInt(3, 1)
        val startMinute = byteArray.toInt(4, 1)
        val endHour = byteArray.toInt(5, 1)
        val endMinute = byteArray.toInt(6, 1)
        // Here the reminder counts as on only when the enable byte is 255, unlike the settings
        // that test for 1.
        val remind =
            drinkEnable == 255
        // Padding uses Locale.ENGLISH so the digits stay ASCII whatever the device locale, e.g.
        // hour 8 and minute 5 give "08:05".
        val startTime = String.format(Locale.ENGLISH, "%02d", startHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", startMinute)
        val endTime = String.format(Locale.ENGLISH, "%02d", endHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", endMinute)
        result(
            DrinkWater(
                remind,
                startTime,
                endTime,
                drinkCycle
            )
        )
    }

    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {
        // Each packet holds up to three time/heart-rate pairs in 5-byte slots at offsets 4, 9 and
        // 14. Times are seconds turned into milliseconds, and converting to Long before
        // multiplying keeps the product from overflowing Int.
        val totalDoc = byteArray.toInt(2, 1)
        val docIndex = byteArray.toInt(3, 1)
        val time1 = byteArray.toInt(4, 4).toLong()*1000
        val hr1 = byteArray.toInt(8, 1)
        val time2 = byteArray.toInt(9, 4).toLong()*1000
        val hr2 = byteArray.toInt(13, 1)
        val time3 = byteArray.toInt(14, 4).toLong()*1000
        val hr3 = byteArray.toInt(18, 1)
        // A slot whose time is zero is treated as empty and skipped.
        if (time1>0){
            heartSingleCheckInfoList.add(HeartSingleCheckInfo(time1,hr1))
        }
        if (time2>0){
            heartSingleCheckInfoList.add(HeartSingleCheckInfo(time2,hr2))
        }
        if (time3>0){
            heartSingleCheckInfoList.add(HeartSingleCheckInfo(time3,hr3))
        }
        // Delivery happens on the packet where docIndex + 3 reaches totalDoc. For example, with
        // totalDoc 7, any packet with docIndex 4 or more delivers the collected list, since 4 + 3
        // = 7.
        if (docIndex+3>=totalDoc){
            result(heartSingleCheckInfoList)
            heartSingleCheckInfoList.clear()
        }
    }

    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {
        val switch = byteArray.toInt(1, 1) == 1
        val duration = byteArray.toInt(2, 1)
        val startTime = byteArray.toInt(3, 1)
        // HeartRateSetting takes the start time first, then the switch, then the duration.
        result(HeartRateSetting(startTime, switch, duration))

    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
        // The year byte is reduced by 30 before padding, so a raw 54 gives "24" and the date reads
        // like "24-03-09".
        val year = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(1, 1) - 30)
        val month = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(2, 1))
        val day = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(3, 1))
        val time = "$year-$month-$day"
        val currentDayNum = byteArray.toInt(4, 1)
        // The history type is not in the frame; it comes from SaveData.getHistoryType.
        result(
            HistoryCount(
                time,
                SaveData.getHistoryType,
                currentDayNum
            )
        )

    }

    /**
     * A day's history is a run of record packets closed by one with 255 at offset 4. Each record
     * adds exactly one walk, run and heart-rate entry, and possibly several sleep and TWS entries,
     * all parsed by W20Response at fixed offsets. The String returned by the callback is not used.
     */
    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {
        val num = byteArray.toInt(4, 1)
        // 255 marks the end of the day's records
        if (num == 255) {
            val year = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(1, 1) - 30)
            val month = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(2, 1))
            val day = String.format(Locale.ENGLISH, "%02d", byteArray.toInt(3, 1))
            val time = "$year-$month-$day"
            // The end packet carries the day's date, built as in historyCountGet. The lists are
            // delivered, then cleared for the next day.
            result(History(time,walkInfoList,runInfoList,hrInfoList,sleepInfoList,twsStateInfoList))
            walkInfoList.clear()
            runInfoList.clear()
            twsStateInfoList.clear()
            sleepInfoList.clear()
            hrInfoList.clear()
            return
        }
        // An empty walk list means this is the first record since the last end packet, because
        // every record adds one walk entry. So a History("start") marker goes out once before a
        // day's records.
        if (walkInfoList.isEmpty()){
            result(History("start"))
        }

        walkInfoList.add(W20Response.byteToWalk(byteArray,7))
        runInfoList.add(W20Response.byteToRun(byteArray,15))
        sleepInfoList.addAll(W20Response.byteToSleep(byteArray,26))
        hrInfoList.add(W20Response.byteToHeartRate(byteArray,38))
        twsStateInfoList.addAll(W20Response.byteToTWSState(byteArray,50))

    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {

    }

    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {
        val id = byteArray.toInt(4, 4)
        result(ImageVersion(id))

    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {

    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {
        // The frame is only cached in SaveData.messageReminderInfo; the callback always receives
        // MessagePush(true) whatever the contents.
        SaveData.messageReminderInfo = W20Response.byteToMessageInfo(byteArray)
        result(MessagePush(true))

    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
        val enable = byteArray.toInt(1, 1)
        val startHour = byteArray.toInt(2, 1)
        val startMinute = byteArray.toInt(3, 1)
        val endHour = byteArray.toInt(4, 1)
        val endMinute = byteArray.toInt(5, 1)
        // Both flags come from the same byte, so they are always equal.
        val allDayRemind = enable == 1
        val timeRemind = enable == 1
        val startTime = String.format(Locale.ENGLISH, "%02d", startHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", startMinute)
        val endTime = String.format(Locale.ENGLISH, "%02d", endHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", endMinute)
        result(
            NotDisturb(
                allDayRemind,
                timeRemind,
                startTime,
                endTime
            )
        )
        // After the callback, the same frame is also parsed as message-reminder info and cached.
        SaveData.messageReminderInfo = W20Response.byteToMessageInfo(byteArray)

    }

    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        // The serial number is the 17 bytes from index 1, decoded as US-ASCII. A frame shorter
        // than 18 bytes makes arraycopy throw IndexOutOfBoundsException, and zero bytes remain in
        // the string as NUL characters.
        val snBytes = ByteArray(17)
        System.arraycopy(byteArray, 1, snBytes, 0, 17)
        val sN = String(snBytes, StandardCharsets.US_ASCII)
        result(SN(sN))

    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        val enable = byteArray.toInt(1, 1)
        // Offset 2 is skipped; sensitivity sits at offset 3, and the reminder is on only when the
        // enable byte is 255.
        val sensitive = byteArray.toInt(3, 1)
        val startHour = byteArray.toInt(4, 1)
        val startMinute = byteArray.toInt(5, 1)
        val endHour = byteArray.toInt(6, 1)
        val endMinute = byteArray.toInt(7, 1)
        val remind = enable == 255
        val startTime = String.format(Locale.ENGLISH, "%02d", startHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", startMinute)
        val endTime = String.format(Locale.ENGLISH, "%02d", endHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", endMinute)
        result(
            Sedentary(
                remind,
                startTime,
                endTime,
                sensitive
            )
        )
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
        // The sleep window uses offsets 11 to 14 of the user-info frame, which is cached after the
        // callback.
        val hour = byteArray.toInt(11, 1)
        val minute = byteArray.toInt(12, 1)
        val endHour = byteArray.toInt(13, 1)
        val endMinute = byteArray.toInt(14, 1)
        val startTime = String.format(Locale.ENGLISH, "%02d", hour) + ":" +
                String.format(Locale.ENGLISH, "%02d", minute)
        val endTime = String.format(Locale.ENGLISH, "%02d", endHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", endMinute)
        result(SleepPeriod(startTime, endTime))
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)

    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
        // The goal byte is scaled by 1000, so 8 gives 8000, and the goal is on when offset 5 is 1.
        // StepGoal takes the value first.
        val goalSetting = byteArray.toInt(5, 1)
        val type = byteArray.toInt(6, 1)*1000
        result(StepGoal(type, goalSetting == 1))
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)

    }

    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {

    }

    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {

    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {

    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {
        // The minute is at offset 3, not offset 2; the flag byte sits between hour and minute.
        val hour = byteArray.toInt(1, 1)
        val flag = byteArray.toInt(2, 1)
        val minute = byteArray.toInt(3, 1)
        result(BandTimer(hour, flag, minute))

    }

    override fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit) {

    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {
        val type = byteArray.toInt(1, 1)
        result(TrainCount(type))

    }

    override fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit) {
        val type = byteArray.toInt(1, 1)
        // The event fires only while no mode is recorded (-1) and the type is 0 to 2. Storing the
        // type then stops it from firing again until lastTrainMode is -1 once more. The +2 follows
        // trainStateGet's mapping, so type 1 posts 3.
        if (SaveData.lastTrainMode == -1 && type in 0..2) {
            LiveEventBus.get("TRAIN_STATE_CHANGE", Int::class.java).post(type + 2)
            SaveData.lastTrainMode = type
        }
        val totalStep = byteArray.toInt(2, 2)
        // Steps are doubled, so a raw 500 gives 1000.
        val step = 2 * totalStep
        val totalCalorie = byteArray.toInt(4, 2)
        val secondCalorie = byteArray.toInt(6, 2)
        val speed = byteArray.toInt(8, 2)
        val frequency = byteArray.toInt(10, 1)  //步频

        result(
            TrainCurrentInfo(
                type,
                step,
                totalCalorie,
                secondCalorie,
                speed,
                frequency
            )
        )
    }

    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {
        val totalNum = byteArray.toInt(1, 1)
        val currentPosition = byteArray.toInt(2, 1)
        // Seconds become milliseconds, then the default time zone's offset at the current moment,
        // not at the record's time, is subtracted. With raw 1,000,000 and a +8h zone this gives
        // 1,000,000,000 − 28,800,000 ms.
        val date =
            byteArray.toInt(3, 4).toLong() * 1000 - TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        val dateText = CalendarUtil.convertDateToString(Date(date))
        // Steps are doubled and speed is multiplied by 100 before storing.
        val step = byteArray.toInt(7, 2) * 2
        val calorie = byteArray.toInt(9, 2)
        val speed = byteArray.toInt(11, 2) * 100
        val avgStep = byteArray.toInt(13, 2)
        val maxStep = byteArray.toInt(15, 1)
        val modeType = byteArray.toInt(16, 1)
        val trainTime = byteArray.toInt(17, 1)
        val trainHistory = TrainInfo(
            dateText,
            totalNum,
            currentPosition,
            date,
            step,
            calorie,
            speed,
            avgStep,
            maxStep,
            modeType,
            trainTime
        )
        // A parsed recordIndex of 0xff marks the end packet. That record is not stored, and the
        // collected list is delivered and cleared.
        if (trainHistory.recordIndex!=0xff){
            trainingInfoList.add(trainHistory)
        }else{
            result(trainingInfoList)
            trainingInfoList.clear()
        }
    }

    override fun trainStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
        // These stay signed Bytes, so values above 127 read as negative. Also, mode + 2 on a Byte
        // yields an Int.
        val state = byteArray[1]
        val mode = byteArray[2]
        // 0 and 1 are reported as is, any other state maps to the mode shifted by 2
        val trainState = when (state.toInt()) {
            0 -> 0
            1 -> 1
            else -> mode + 2
        }
        result(trainState)
        SaveData.lastTrainState = state.toInt()
        SaveData.lastTrainMode = mode.toInt()
    }

    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {
        val keyTone = byteArray.toInt(1, 1)
        val inEar = byteArray.toInt(2, 1)
        val onEar = byteArray.toInt(3, 1)
        // The byte's binary digits are parsed as a decimal number and padded to eight digits, so
        // the top bit is the first character. For example, 133 gives "10000101": highLow is true,
        // and "0" plus the remaining "0000101" turns back into 5.
        val inEarStr = ConvertUtilsFork.int2Binary(inEar).toInt()
        val inEarStr1 = String.format(
            Locale.ENGLISH,
            "%08d",
            inEarStr
        )
        val onEarStr = ConvertUtilsFork.int2Binary(onEar).toInt()
        val onEarStr1 = String.format(
            Locale.ENGLISH,
            "%08d",
            onEarStr
        )
        val highLow = inEarStr1.subSequence(0, 1) == "1"
        val highLow1 = onEarStr1.subSequence(0, 1) == "1"
        val split = inEarStr1.substring(1)
        val inEarInt = ConvertUtilsFork.binary2Int("0$split")
        val split1 = onEarStr1.substring(1)
        val onEarInt = ConvertUtilsFork.binary2Int("0$split1")
        // The low-power thresholds and the music volume are read as plain single bytes, without
        // the bit split used for the in-ear and on-ear values above.
        val lowPowerInEar = byteArray.toInt(4, 1)
        val lowPowerOnEar = byteArray.toInt(5, 1)
        val musicVolume = byteArray.toInt(6, 1)
        result(
            TWSSetting(
                keyTone,
                highLow,
                highLow1,
                inEarInt,
                onEarInt,
                lowPowerInEar,
                lowPowerOnEar,
                musicVolume
            )
        )
    }

    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        // The major part comes from offset 3 without padding and the minor part from offset 2
        // padded to two digits, so bytes 1 and 5 give "1.05".
        val version1 = String.format(Locale.CHINA, "%d", byteArray.toInt(3, 1))
        val version2 = String.format(Locale.CHINA, "%02d", byteArray.toInt(2, 1))
        val version = "$version1.$version2"
        result(BandVersion(version))
    }
}
