/*
 * Converts W28 band replies, which arrive as text, into the shared BandResponse models.
 * checkResponseType splits a raw reply at "@" into a JSON list of ResponseType names and the
 * payload after it. The matching override then parses that payload as JSON with getModel or
 * getListModel into the protocol data classes, rescales units or remaps codes, and passes the
 * result to its callback. One lazily created instance is shared through the companion. historyGet
 * can call its callback several times for one payload, and trainHistoryGet keeps a watermark in
 * SaveData.lastTrainTime between calls.
 */
package com.galtenia.watchprosdk.data

import com.galtenia.watchprosdk.model.SleepBean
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
import com.melderel.com.band.SN
import com.melderel.com.band.Sedentary
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.TempHistory
import com.melderel.com.band.TemperatureAlert
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainCount
import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.band.TrainInfo
import com.melderel.com.band.TrainState
import com.melderel.com.band.WalkInfo
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.evmero.protocol.model.datas.AlarmData2
import com.evmero.protocol.model.datas.BatteryData
import com.evmero.protocol.model.datas.FindDeviceData
import com.evmero.protocol.model.datas.HeartWaringData
import com.evmero.protocol.model.datas.LongSeatData
import com.evmero.protocol.model.datas.NightTurnWristeData
import com.evmero.protocol.model.datas.OriginHalfHourData
import com.evmero.protocol.model.datas.PwdData
import com.evmero.protocol.model.datas.ScreenStyleData
import com.evmero.protocol.model.datas.SleepData
import com.evmero.protocol.model.datas.SportData
import com.evmero.protocol.model.datas.SportModelOriginHeadData
import com.evmero.protocol.model.datas.TimeData
import com.evmero.protocol.model.datas.WeatherStatusData
import com.evmero.protocol.model.enums.ECameraStatus
import com.evmero.protocol.model.enums.EFindDeviceStatus
import com.evmero.protocol.model.enums.EFunctionStatus
import com.evmero.protocol.model.enums.EWeatherType
import com.evmero.protocol.model.settings.CustomSettingData
import java.util.Locale
import java.util.TimeZone

class W28Response: BandResponse {

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers all get the same
         * object.
         */
        val instance: BandResponse by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { W28Response() }

        /**
         * The instance property already compiles to a JVM getter named getInstance, so this
         * function needs another JVM name to avoid a signature clash.
         */
        @JvmName("getInstanceFun")
        fun getInstance() = instance
    }

    /**
     * Expects "<JSON array of ResponseType names>@<payload>". Only the text between the first and
     * second "@" is returned as the payload. A reply with no "@" fails on split[1], and a name
     * that is not a ResponseType constant makes valueOf throw.
     */
    override fun checkResponseType(byteArray: ByteArray) : Pair<List<ResponseType>, ByteArray> {
        val split = String(byteArray).split("@")
        val responseTypes = GsonUtils.fromJson<List<String>>(split[0], GsonUtils.getListType(String::class.java)).map {
            ResponseType.valueOf(it)
        }
        return Pair(responseTypes, split[1].toByteArray())
    }

    /**
     * Decodes the bytes with the platform default charset. The reified type lets Gson be given the
     * concrete class at runtime.
     */
    private inline fun <reified Model> getModel(byteArray: ByteArray): Model {
        return GsonUtils.fromJson<Model>(String(byteArray), Model::class.java)
    }

    /**
     * Passes a List type token so Gson builds Model elements instead of generic maps.
     */
    private inline fun <reified Model> getListModel(byteArray: ByteArray): List<Model> {
        return GsonUtils.fromJson<List<Model>>(String(byteArray), GsonUtils.getListType(Model::class.java))
    }

    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        val data = getModel<PwdData>(byteArray)
        // Keeps the version text from its seventh character onward, so a 10-character value yields
        // its last 4 characters. A value shorter than 6 characters throws.
        result(BandVersion(data.deviceTestVersion.substring(6)))
    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        // Maps the band's 0–4 level steps to percentages, so 2 becomes 50. Any other value is
        // reported as 0.
        val level = when (getModel<BatteryData>(byteArray).batteryLevel) {
            0 -> 5
            1 -> 25
            2 -> 50
            3 -> 75
            4 -> 100
            else -> 0
        }
        result(Battery(level, 0))
    }

    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {
        val model = getModel<AlarmData2>(byteArray)
        result(model.alarm2SettingList.map {
            LogUtils.d(it.toString())
            // Builds the repeat bits as a decimal-looking string that is zero-padded to seven
            // digits and then reversed. For example, 5 gives "101", which pads to "0000101" and
            // reverses to "1010000".
            val repeatIntStatus = String.format(Locale.ENGLISH, "%07d", Integer.toBinaryString(it.repeatIntStatus).toInt()).reversed()

            // "0000-00-00" marks an alarm without a one-off date. Any other date makes it a
            // single-shot alarm.
            val isDownloadDate = it.unRepeatDate != "0000-00-00"

            val targetMills = TimeUtils.string2Millis(it.unRepeatDate + " " + String.format(Locale.ENGLISH, "%02d", it.alarmHour)+":"+String.format(Locale.ENGLISH, "%02d", it.alarmMinute), "yyyy-MM-dd HH:mm")
            // A single-shot alarm whose date and time have already passed is reported as closed,
            // whatever its stored flag says.
            val isOpen = if (isDownloadDate) {
                if (TimeUtils.getNowMills() < targetMills) {
                    it.isOpen
                }else false
            }else {
                it.isOpen
            }

            // Continuing the example, "1010000" becomes "0" + "101000", which parses in base 2 to
            // 40.
            AlarmClock(
                id = it.alarmId.toLong(),
                open = isOpen,
                hour = it.alarmHour,
                min = it.alarmMinute,
                // reversed bit string with its last digit moved to the front
                repeat = Integer.parseInt(repeatIntStatus.substring(6) + repeatIntStatus.substring(0, 6), 2),
                message = "",
                ringDate = targetMills
            )
        })
    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {
    }

    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {
        result(getModel<BandTime>(byteArray))
    }

    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {
        val model = getModel<WeatherStatusData>(byteArray)
        // Celsius maps to tempUnit 0 and every other weather type to 1. disUnit is always 0.
        val timeType = if (model.weatherType == EWeatherType.C) {
            0
        } else {
            1
        }
        result(BandUnit(disUnit = 0, tempUnit = timeType))
    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {
    }

    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {
    }

    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {
        // When halfHourBps is null or empty, result is not called at all. Otherwise each reading
        // becomes one BPHistory with bpHr fixed at 0.
        val referenceDatas = getModel<OriginHalfHourData>(byteArray).halfHourBps
        referenceDatas?.let {
            if (it.isEmpty()) return@let
            val histories = it.map { refer ->
                BPHistory(
                    bpHeight = refer.highValue,
                    bpLow = refer.lowValue,
                    date = TimeUtils.string2Millis(refer.time.dateAndClockForSleepSecond,"yyyy-MM-dd HH:mm:ss"),
                    bpHr = 0
                )
            }
            result(histories)
        }

    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {
    }

    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {
        result(getModel<ControlPhone>(byteArray))
    }

    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        // Calories are scaled by 10 and distance by 1000, then truncated. For example, kcal 12.34
        // becomes 123 and dis 1.2345 becomes 1234. historyGet and trainHistoryGet use the same
        // scaling.
        val data = getModel<SportData>(byteArray)
        result(
            CurrentDataInfo(
            step = data.step,
            calories = (data.kcal * 10).toInt(),
            distance = (data.dis * 1000).toInt()
            )
        )
    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {
        val data = getModel<ScreenStyleData>(byteArray)
        result(CurrentDial(data.screenIndex))
    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {
        // The alert counts as enabled only when the status is OPEN_SUCCESS. Every other status
        // gives false.
        result(DisconnectAlert(getModel<FindDeviceData>(byteArray).status == EFindDeviceStatus.OPEN_SUCCESS, 0))
    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
    }

    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {
    }

    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {
        result(getModel<FindPhone>(byteArray))
    }

    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {
        val data = getModel<HeartWaringData>(byteArray)
        // Passes a constant 0 first, followed by the device's open flag and its upper heart-rate
        // limit.
        result(HeartRateSetting(0, data.isOpen, data.heartHigh))
    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
    }

    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {
    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {
    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {
    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {
    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        val model = getModel<LongSeatData>(byteArray)
        // Hours and minutes are zero-padded into "HH:mm" text, so 9 and 5 become "09:05".
        // threshold is passed through unchanged as the reminder interval.
        result(
            Sedentary(
                startTime = String.format(
                    Locale.ENGLISH,
                    "%02d",
                    model.startHour
                ) + ":" + String.format(Locale.ENGLISH, "%02d", model.startMinute),
                endTime = String.format(
                    Locale.ENGLISH,
                    "%02d",
                    model.endHour
                ) + ":" + String.format(Locale.ENGLISH, "%02d", model.endMinute),
                remind = model.isOpen,
                remindInterval = model.threshold
            )
        )
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
    }

    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        // Wraps the device number between a fixed prefix and suffix, so a device number 12 gives
        // "AI-W2812A000001".
        result(SN(
            SN = "AI-W28" + getModel<PwdData>(byteArray).deviceNumber + "A000001"
        ))
    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
    }

    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
        // The payload itself is decoded as the enum. OPEN_SUCCESS maps to 1, TAKEPHOTO_CAN to 2,
        // and anything else to 0.
        result(when(getModel<ECameraStatus>(byteArray)) {
            ECameraStatus.OPEN_SUCCESS -> 1
            ECameraStatus.TAKEPHOTO_CAN -> 2
            else -> 0
        })
    }

    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {
    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {
    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {
        val data = getModel<CustomSettingData>(byteArray)
        // Only SUPPORT_OPEN counts as enabled. Every other EFunctionStatus value gives false.
        val isOpen = data.autoBpDetect == EFunctionStatus.SUPPORT_OPEN
        result(TimingBpTest(open = isOpen))
    }

    override fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit) {
        val data = getModel<CustomSettingData>(byteArray)
        val isOpen = data.autoHeartDetect == EFunctionStatus.SUPPORT_OPEN
        // The second argument is always -1.
        result(TimingHeartRateTest(isOpen, -1))
    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {
    }

    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {
    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {
    }

    override fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit) {
    }

    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {
    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        val data = getModel<NightTurnWristeData>(byteArray)
        // data.level is passed twice, as both the second and the fifth constructor argument.
        result(
            BrightScreen(
                data.isNightTureWirsteStatusOpen,
                data.level,
                data.startTime.colck,
                data.endTime.colck,
                data.level
            )
        )
    }

    //history相关------------------
    override fun historyGet(
        byteArray: ByteArray,
        result: (History) -> String
    ) {
        // The start and finish markers are checked independently, so a payload containing both
        // triggers both callbacks. The data branches form an else-if chain, so halfHourSportDatas
        // wins over sleepLine. The String returned by result is ignored.
        val model = String(byteArray)
        if (model.contains("start_history")) {
            result(History("start"))
        }
        if (model.contains("finish_history")) {
            result(History("end"))
        }
        if (model.contains("halfHourSportDatas")) {
            val data = getModel<OriginHalfHourData>(byteArray)
            val walkInfoList = mutableListOf<WalkInfo>()
            data.halfHourSportDatas?.let {
                if (it.isNotEmpty()) {
                    // Records are grouped by date. walkInfoList is emptied after each group, so
                    // each callback receives only the records of that date.
                    val dataMap = it.groupBy {
                        it.date
                    }
                    dataMap.forEach { dateRecords ->
                        dateRecords.value.forEach {
                            // The time is parsed to the hour only, so each record is stamped at
                            // the top of its hour. timeIndex keeps the minutes: hour 13, minute 30
                            // gives 130 + 5 = 135. date drops its first two characters, and
                            // walkTime is always 60.
                            val startTimeMills = TimeUtils.string2Millis(it.date+"-"+it.time.hour,"yyyy-MM-dd-H")
                            walkInfoList.add(
                                WalkInfo(
                                    time = startTimeMills,
                                    date = it.date.substring(2),
                                    timeIndex = it.time.hour * 10 + (it.time.minute / 6),
                                    recordIndex = 0,
                                    walkStep = it.stepValue,
                                    walkCalorie = (it.calValue * 10).toInt(),
                                    walkTime = 60,
                                    walkDis = (it.disValue * 1000).toInt()
                                )
                            )
                        }
                        // A copy of the list is passed, so the clear() that follows does not empty
                        // the list the callback already received.
                        result(
                            History(
                                date = dateRecords.key,
                                walkHistory = walkInfoList.toMutableList()
                            )
                        )
                        walkInfoList.clear()
                    }
                }
            }
        }
        else if (model.contains("sleepLine")) {
            val data = getModel<SleepData>(byteArray)
            //睡眠
            if (data.sleepLine.isEmpty()) return
            val list = mutableListOf<String>()
            // Splitting on "" leaves empty strings at both ends. Filtering them out leaves one
            // single-character state per sample. Every character must be a digit, or toInt throws
            // later.
            var sleepStates = data.sleepLine.split("").filter { it.isNotEmpty() }

            // Run-length encodes the states, with each sample counting as 5 minutes. For example,
            // "00111" gives "l=10" then "d=15". Code 0 maps to "l", 1 to "d", and any other code
            // to "a". The final run is written after the loop.
            var cStatus: Int? = null
            var count = 0
            sleepStates.forEach {
                if (cStatus == null) {
                    cStatus = it.toInt()
                    count ++
                }else {
                    if (it.toInt() == cStatus) {
                        count++
                    }else {
                        list.add(
                            when (cStatus) {
                                0 -> "l=" + count * 5
                                1 -> "d=" + count * 5
                                else -> "a=" + count * 5
                            }
                        )
                        cStatus = it.toInt()
                        count = 1
                    }
                }
            }
            //写入最后一条
            list.add(
                when (cStatus) {
                    0 -> "l=" + count * 5
                    1 -> "d=" + count * 5
                    else -> "a=" + count * 5
                }
            )
            val sleepBeans = mutableListOf<SleepBean>()
            // Segments are laid end to end from sleepDown. Continuing the example, the first
            // segment covers sleepDown to +10 min as type 1, and the second covers +10 to +25 min
            // as type 2.
            var currentDate = TimeUtils.string2Millis(data.sleepDown.dateAndClockForSleepSecond, "yyyy-MM-dd HH:mm:ss")
            list.forEach {
                // "l" maps to 1, "d" to 2, and anything else to 0.
                val type = when (it.split("=")[0]) {
                    "l" -> 1
                    "d" -> 2
                    else -> 0
                }
                val timeMills = it.split("=")[1].toInt() * 60 * 1000L
                // Every segment carries the date of sleepUp, not sleepDown, and the History is
                // keyed by that same date.
                sleepBeans.add(SleepBean(data.sleepUp.dateForDb, type, currentDate, currentDate + timeMills))
                currentDate += timeMills
            }
            val history = History(
                date = data.sleepUp.dateForDb,
                otherHistory = sleepBeans
            )
            result(history)
        }
    }

    override fun heartHistoryGet(
        byteArray: ByteArray,
        result: (List<HeartSingleCheckInfo>) -> Unit
    ) {
        // When halfHourRateDatas is null or empty, result is not called at all.
        val data = getModel<OriginHalfHourData>(byteArray)
        data.halfHourRateDatas?.let {
            if (it.isEmpty()) return@let
            result(
                it.map { refer ->
                    HeartSingleCheckInfo(
                        timeTemp1 = createZoneTime(TimeUtils.string2Millis(refer.time.dateAndClockForSleepSecond,"yyyy-MM-dd HH:mm:ss")),
                        hr1 = refer.rateValue
                    )
                }
            )
        }
    }

    /**
     * Shifts a parsed instant by the default time zone's offset as it is now, not as it was at
     * that instant. For example, an offset of +8 h adds 28,800,000 ms. A time of 0 is returned
     * unchanged.
     */
    private fun createZoneTime(time: Long): Long {
        if (time == 0L) return 0
        val defaultTimeZoneOffset = TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        return time + defaultTimeZoneOffset
    }

    override fun trainHistoryGet(
        byteArray: ByteArray,
        result: (List<TrainInfo>) -> Unit
    ) {
        // Only records that start strictly after the stored watermark are reported. result is
        // still called, possibly with an empty list, before the watermark is updated.
        val dataList = getListModel<SportModelOriginHeadData>(byteArray)

        val lastTrainTime = SaveData.lastTrainTime
        result(
            dataList.filter { getSportDate(it.startTime) > lastTrainTime }
                .map {
                val startTime = getSportDate(it.startTime)
                val endTime = getSportDate(it.stopTime)

                // duration is the start-to-stop difference in milliseconds as an Int, so 30
                // minutes gives 1,800,000. date drops its first two characters.
                TrainInfo(
                    date = it.date.substring(2),
                    recordIndex = 0,
                    trainingType = it.sportType,
                    time = startTime,
                    duration = (endTime - startTime).toInt(),
                    totalStep = it.stepCount,
                    totalKal = (it.kcals * 10).toInt(),
                    totalDis = (it.distance * 1000).toInt(),
                    avgHeartRate = it.averRate.toInt(),
                    maxHeartRate = it.averRate.toInt(),
                    minHeartRate = it.averRate.toInt()
                )
            }
        )
        // An empty payload leaves the stored watermark unchanged.
        if (dataList.isEmpty()) return
        // remember the latest start time so already reported trainings are skipped next time
        var lastTrainMills = getSportDate(dataList.first().startTime)
        dataList.drop(1).forEach {
            val startTime = getSportDate(it.startTime)
            if (lastTrainMills < startTime) lastTrainMills = startTime
        }
        SaveData.lastTrainTime = lastTrainMills
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" text of a TimeData into epoch milliseconds, interpreted in
     * the device's default time zone.
     */
    private fun getSportDate(time: TimeData): Long {
        val dateStr = time.dateAndClockForSleepSecond
        return TimeUtils.string2Millis(dateStr, "yyyy-MM-dd HH:mm:ss")
    }

}
