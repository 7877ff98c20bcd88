/*
 * Builds the command bytes the app sends to the band, one method per BandRequest operation. Most
 * methods ask Lorretra's send builder for a request and pass it through checkData, so a failed
 * build gives an empty array; the current-dial, temperature-alert and alarm frames are put
 * together here by hand. Many getters rebuild their setting from SaveData and pass it through the
 * matching setter, so the band is sent the last known value again. Alarms live in W26Response's
 * Room database: every alarm call returns a clear-all frame plus frames for the stored active
 * alarms, and sets SaveData.sendAlarmCount for W26Response.alarmClockGet.
 */
package com.melderel.iband.data

import com.blankj.utilcode.util.ConvertUtilsFork
import androidx.room.withTransaction

import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BandRequest
import com.melderel.com.band.BandTime
import com.melderel.com.band.BandTimer
import com.melderel.com.band.BandUnit
import com.melderel.com.band.BindAuth
import com.melderel.com.band.BloodAlert
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.CurrentDial
import com.melderel.com.band.CustomDial
import com.melderel.com.band.DeleteAlarm
import com.melderel.com.band.DisconnectAlert
import com.melderel.com.band.DrinkWater
import com.melderel.com.band.FindWatch
import com.melderel.com.band.HeartRateSetting
import com.melderel.com.band.HistoryCount
import com.melderel.com.band.IncomeCall
import com.melderel.com.band.Language
import com.melderel.com.band.MusicData
import com.melderel.com.band.NotDisturb
import com.melderel.com.band.RequestHistory
import com.melderel.com.band.Sedentary
import com.melderel.com.band.SendMessage
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.TemperatureAlert
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainState
import com.melderel.com.band.UserInfo
import com.melderel.com.band.Weather
import com.melderel.iband.db.AlarmEntity
import com.melderel.iband.db.W26DataDao
import com.melderel.iband.db.W26DataDb
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.lorretra.sdk_mrd2019.Lorretra
import com.lorretra.sdk_mrd2019.bean.send.AppPush
import com.lorretra.sdk_mrd2019.bean.send.AppPushEnum
import com.lorretra.sdk_mrd2019.bean.send.MrdHeartBloodAlert
import com.lorretra.sdk_mrd2019.bean.send.MrdNotDisturb
import com.lorretra.sdk_mrd2019.bean.send.MrdSedentary
import com.lorretra.sdk_mrd2019.bean.send.MrdUserInfo
import com.lorretra.sdk_mrd2019.bean.send.MrdWeather
import com.lorretra.sdk_mrd2019.bean.send.SystemEnum
import com.lorretra.sdk_mrd2019.send.MrdSendRequest

import java.util.Calendar
import java.util.Locale

/**
 * Methods only build bytes and update SaveData or the alarm table; none of them waits for the
 * band's reply, which W26Response decodes.
 */
class W26Request : BandRequest {
    companion object {
        /**
         * Without the JvmName, the property getter would compile to getInstance() and clash with
         * the explicit getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance: BandRequest by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { W26Request() }
        /**
         * Returns the one lazily created instance; the first call runs the init block below.
         */
        fun getInstance(): BandRequest = instance
    }

    /** W26Response's database: the alarms written here are the ones it reads back for the alarm list. */
    private val db get() = (W26Response.getInstance() as W26Response).db

    /**
     * Lorretra.init must run before any getMrdSend() call. Because instance is lazy, it runs on
     * first access, before any method can be reached.
     */
    init {
        Lorretra.init(Utils.getApp())
    }

    /**
     * The BindAuth argument is ignored, and binding sends the same version query as
     * getBandVersion.
     */
    override fun bindAuth(bindAuth: BindAuth): ByteArray = getBandVersion()

    /**
     * List order is the order the frames are built. The time, disconnect, not-disturb, unit,
     * sedentary, blood-pressure, heart-rate, step-goal and temperature entries come from SaveData
     * through their setters, so they send the saved settings back to the band. A request that
     * fails inside the SDK leaves an empty array in its slot rather than being dropped.
     */
    override fun initBand(): List<ByteArray> =
        listOf(
            getCurrentSport(),
            getBandVersion(),
            getBandTime(),
            getDisconnectAlert(),
            getNotDisturbSetting(),
            getBandUnit(),
            getSedentarySetting(),
            getBloodPressureAlert(),
            getHeartRateSetting(),
            getStepGoal(),
            getTemperatureAlert(),
        )

    /**
     * Same request as the last frame of setBandTime; its reply is classified by W26Response as
     * current data.
     */
    override fun getCurrentSport(): ByteArray = checkData(Lorretra.getMrdSend().getStep(3))

    override fun getBattery(): ByteArray = checkData(Lorretra.getMrdSend().getSystem(SystemEnum.battery))

    override fun getBandVersion(): ByteArray = checkData(Lorretra.getMrdSend().getSystem(SystemEnum.version))

    /**
     * W26Response maps the "version" reply to both SN and BAND_VERSION, so one query serves both
     * getters.
     */
    override fun getSN(): ByteArray = getBandVersion()

    /**
     * Only the first frame of setBandTime is kept, the one that sets the clock. The time written
     * is SaveData.time.time, which is the value W26Response.bandTimeGet last stored.
     */
    override fun getBandTime(): ByteArray = setBandTime(SaveData.time).first()

    /**
     * Three frames in order: the clock, built from bandTime.time in the default time zone; the
     * hour format, where is24H true sends 0 and false sends 1; and a step query. The HourSelect
     * reply is read back with the same mapping (0 means 24-hour).
     */
    override fun setBandTime(bandTime: BandTime): List<ByteArray> = listOf(
        checkData(Lorretra.getMrdSend().setTime(Calendar.getInstance().apply { timeInMillis = bandTime.time })),
        checkData(Lorretra.getMrdSend().setHourSelect(if (!bandTime.is24H) 1 else 0)),
        checkData(Lorretra.getMrdSend().getStep(3)),
    )

    /**
     * Replays the saved goal; setStepGoal saves it again, which leaves SaveData unchanged.
     */
    override fun getStepGoal(): ByteArray = setStepGoal(SaveData.stepGoal).first()

    /**
     * Saving comes first because W26Response.stepGoalGet ignores the reply bytes and answers with
     * SaveData.stepGoal.
     */
    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        SaveData.saveStepGoal(stepGoal)
        return listOf(checkData(Lorretra.getMrdSend().setSportTarget(stepGoal.goal, 0)))
    }

    /**
     * A 4-byte frame built by hand. The dial number goes in the last byte through toByte, so only
     * its low 8 bits are sent; for example, dial 2 gives FC 35 00 02 and dial 256 gives a last
     * byte of 0.
     */
    override fun setCurrentDial(currentDial: CurrentDial): ByteArray =
        byteArrayOf(0xFC.toByte(), 0x35.toByte(), 0x00.toByte(), currentDial.dial.toByte())


    /**
     * Rebuilds a HeartRateSetting from the saved alert and passes it through setHeartRateSetting,
     * which writes the same values back before sending.
     */
    override fun getHeartRateSetting(): ByteArray = with(SaveData.heartBloodAlert) {
        setHeartRateSetting(HeartRateSetting(0, this.hr_onOff, this.hr_value))
    }

    /**
     * Heart-rate and blood-pressure alerts share one SDK object, so the object from
     * SaveData.heartBloodAlert is updated and sent whole. Its blood-pressure fields go out in the
     * same frame unchanged.
     */
    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray = with(SaveData.heartBloodAlert) {
        hr_onOff = heartRateSetting.warnRemind
        hr_value = heartRateSetting.warnValue
        checkData(Lorretra.getMrdSend().setHeartBloodAlert(this))
    }

    override fun getBloodPressureAlert(): ByteArray = with(SaveData.heartBloodAlert) {
        setBloodPressureAlert(BloodAlert(this.bp_onOff, this.bp_value))
    }

    /**
     * Mirror of setHeartRateSetting: only the bp fields change, and the stored hr fields go out
     * with them.
     */
    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray = with(SaveData.heartBloodAlert) {
        bp_onOff = bloodAlert.warnRemind
        bp_value = bloodAlert.warnValue
        checkData(Lorretra.getMrdSend().setHeartBloodAlert(this))
    }

    override fun getNotDisturbSetting(): ByteArray = setNotDisturbSetting(SaveData.notDisturb).first()

    /**
     * allDayRemind is not sent and nothing is saved here. W26Response.notDisturbGet saves the
     * reply and takes allDayRemind from SaveData.
     */
    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> = listOf(
        checkData(
            Lorretra.getMrdSend().setDoNotDisturbCmd(
                MrdNotDisturb().apply {
                    OnOff = notDisturb.timeRemind
                    startTime = notDisturb.fromTime
                    endTime = notDisturb.toTime
                },
            ),
        ),
    )

    /**
     * Type 3 asks for sleep; every other type asks for step-section history.
     * W26Response.historyGet tells the two replies apart by reply type.
     */
    override fun getHistory(requestHistory: RequestHistory): ByteArray =
        if (requestHistory.type == 3)
            checkData(Lorretra.getMrdSend().getSleep(1))
        else
            checkData(Lorretra.getMrdSend().getStepSectionHistroy())

    /**
     * For sleep the count request is the same getSleep(1) request as the data request.
     * W26Response.historyCountGet reports that reply as type 3 with its sleepLength.
     */
    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray =
        if (historyCount.type == 3)
            checkData(Lorretra.getMrdSend().getSleep(1))
        else
            checkData(Lorretra.getMrdSend().getStepSectionNum())

    override fun getLastHeartRate(): ByteArray = checkData(Lorretra.getMrdSend().getHrData(1))

    /**
     * findIt true sends 0 and false sends 3.
     */
    override fun findMyBand(findWatch: FindWatch): ByteArray =
        checkData(Lorretra.getMrdSend().findDevice(if (findWatch.findIt) 0 else 3))

    override fun getBandUnit(): ByteArray = setUnit(SaveData.distanceUnit).first()

    /**
     * Not saved here; W26Response.bandUnitGet saves the reply with tempUnit 0, and getBandUnit
     * sends that value later.
     */
    override fun setUnit(unit: BandUnit): List<ByteArray> =
        listOf(checkData(Lorretra.getMrdSend().setUnit(unit.disUnit, unit.tempUnit)))

    override fun getSedentarySetting(): ByteArray = setSedentarySetting(SaveData.sedentary).first()

    /**
     * sedentary.remind drives both the on/off flag and the nap setting.
     */
    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> = listOf(
        checkData(Lorretra.getMrdSend().setSedentary(
            MrdSedentary().apply {
                sedentaryOnOff = sedentary.remind
                startTime = sedentary.startTime
                endTime = sedentary.endTime
                space = sedentary.remindInterval
                setSedentaryNap(sedentary.remind)
            }
        ))
    )

    /**
     * Returns an empty list, so there is no frame to send.
     */
    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> = listOf()

    override fun getBrightScreenSetting(): ByteArray = checkData(Lorretra.getMrdSend().getLightTime())

    /**
     * screenOffTime must be in 5..60 inclusive: 4 or 61 returns an empty list and saves nothing.
     * Saving happens before the reply because W26Response.brightScreenSettingGet answers from
     * SaveData.brightScreen. It only overrides raiseToWake, so a valid call's screenOffTime is
     * what it reports back.
     */
    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        if (brightScreen.screenOffTime !in 5..60) return emptyList()
        SaveData.saveBrightScreen(brightScreen)
        // Two frames in order: wrist-raise on/off first, then the light time.
        return listOf(
            checkData(Lorretra.getMrdSend().setWristOnOff(brightScreen.raiseToWake)),
            checkData(Lorretra.getMrdSend().setLightTime(brightScreen.screenOffTime)),
        )
    }

    override fun getUserInfo(): ByteArray = checkData(Lorretra.getMrdSend().getUserInfo())

    /**
     * Only age, sex, weight and height come from userInfo; run and walk are always sent as 100.
     */
    override fun setUserInfo(userInfo: UserInfo): ByteArray = checkData(
        Lorretra.getMrdSend().setUserInfo(MrdUserInfo().apply {
            age = userInfo.age
            sex = userInfo.sex
            weight = userInfo.weight
            height = userInfo.height
            run = 100
            walk = 100
        })
    )

    /**
     * Does not use checkData. The push request's dataList holds several packets, which are joined
     * into one array by converting each to hex, concatenating, and converting back. A null
     * dataList gives an empty array.
     */
    override fun sendMessage(message: SendMessage): ByteArray =
        Lorretra.getMrdSend().appPush(
            AppPush().apply {
                // Drawn from 1..63 inclusive on every call, so two pushes can get the same id.
                infoId = (1..63).random()
                content = "${message.pushName} : ${message.message}"
                pushName = message.pushName
                // Types 11 and any value outside 1..13 fall to Other.
                pushEnum = when (message.type) {
                    1 -> AppPushEnum.callPhone
                    2 -> AppPushEnum.SMS
                    3 -> AppPushEnum.gmail
                    4 -> AppPushEnum.WeChat
                    5 -> AppPushEnum.QQ
                    6 -> AppPushEnum.FaceBook
                    7 -> AppPushEnum.Twitter
                    8 -> AppPushEnum.WhatApp
                    9 -> AppPushEnum.Ins
                    10 -> AppPushEnum.Line
                    12 -> AppPushEnum.HangUpPhone
                    13 -> AppPushEnum.AnswerPhone
                    else -> AppPushEnum.Other
                }
            }
        ).dataList?.toList()?.joinToString("") { ConvertUtils.bytes2HexString(it) }
            ?.let { ConvertUtils.hexString2Bytes(it) } ?: byteArrayOf()

    /**
     * The language code is passed to the SDK unchanged.
     */
    override fun setLanguage(language: Language): ByteArray = checkData(
        Lorretra.getMrdSend().setlanguage(language.language)
    )

    /**
     * SaveData is cleared before the request is built, so local settings are gone even when
     * checkData returns an empty array.
     */
    override fun reset(): ByteArray {
        SaveData.clear()
        return checkData(Lorretra.getMrdSend().getSystem(SystemEnum.reset))
    }

    /**
     * Forecasts are sorted by their "yyyy-MM-dd" date, earliest first, and list position is all
     * that carries the day. Each entry sends only typeDay, high and low.
     */
    override fun setWeather(weathers: List<Weather>): ByteArray = checkData(
        Lorretra.getMrdSend().setWeather(
            weathers.sortedBy { TimeUtils.string2Millis(it.date, "yyyy-MM-dd") }.mapTo(ArrayList()) {
                MrdWeather().apply {
                    type = it.typeDay
                    high = it.high
                    low = it.low
                }
            }
        )
    )

    /**
     * Like getBOHistory and getTempHistory below, this asks for the history series that
     * W26Response buffers packet by packet until the last one arrives.
     */
    override fun getBPHistory(): ByteArray = checkData(Lorretra.getMrdSend().getBpData(1))

    override fun getBOHistory(): ByteArray = checkData(Lorretra.getMrdSend().getBoData(1))

    override fun getTempHistory(): ByteArray = checkData(Lorretra.getMrdSend().getTempData(1))

    /**
     * The type is passed through; W26Response.takePhotoStateGet maps the band's camera-view
     * replies.
     */
    override fun takePhoto(type: Int): ByteArray = checkData(Lorretra.getMrdSend().setCameraViewOnOff(type))
    /**
     * Replays the saved alert through disconnectAlert, which saves it again.
     */
    override fun getDisconnectAlert(): ByteArray = disconnectAlert(SaveData.lostDevice)
    /**
     * The value is saved before the frame is built. W26Response.disconnectAlertGet reports the
     * timeout as 1000 regardless of what was set here.
     */
    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        SaveData.saveLostDevice(disconnectAlert)
        return checkData(
            Lorretra.getMrdSend().setLostDeviceAlert(disconnectAlert.open, disconnectAlert.timeout)
        )
    }

    override fun getTimingHeartRateTest(): ByteArray = checkData(
        Lorretra.getMrdSend().timingHrTest
    )

    /**
     * Not saved; W26Response.timingHeartRateTestGet only passes the reply to its callback.
     */
    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> = listOf(
        checkData(
            Lorretra.getMrdSend().setTimingHrTest(
                timingHeartRateTest.open, timingHeartRateTest.intervalTime
            )
        )
    )

    /**
     * Replays the saved alert. This frame is built here, not by the SDK, so it is always
     * non-empty.
     */
    override fun getTemperatureAlert(): ByteArray = setTemperatureAlert(SaveData.temperatureAlert)

    /**
     * A 20-byte frame: byte 3 is 1 when open and 0 when closed, bytes 4 and 5 hold tempValue, and
     * bytes 2 and 6..19 stay 0. Nothing is saved; W26Response.temperatureAlertGet saves the reply,
     * which it reads with the flag at offset 2 and the value at offsets 3 and 4.
     */
    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray = ByteArray(20).apply {
        this[0] = 0xFC.toByte()
        this[1] = 0x42
        this[3] = (if (temperatureAlert.open) 0x01 else 0x00).toByte()
        // tempValue is cut to two bytes in the order ConvertUtilsFork.int2Bytes returns them.
        ConvertUtilsFork.int2Bytes(temperatureAlert.tempValue, 2).also {
            this[4] = it[0]
            this[5] = it[1]
        }
    }

    /**
     * Rebuilds the band's whole alarm list: the clear-all frame first, then frames for each stored
     * active alarm, read inside one transaction.
     */
    override suspend fun getAlarmClock(): List<ByteArray> {
        val result = mutableListOf(deleteAllAlarmClock())
        db.withTransaction {
            createAlarmBytesList(db.stepHistory, result)
        }
        return result
    }

    /**
     * id goes to an autoGenerate key with REPLACE on conflict. An id of 0 makes Room assign a new
     * row, while an existing id overwrites that alarm, so this call also edits alarms.
     */
    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        val alarmEntity = AlarmEntity(
            alarmClock.id,
            alarmClock.open,
            alarmClock.hour,
            alarmClock.min,
            ConvertUtilsFork.binary2Int(
                String.format(Locale.ENGLISH, "%07d", ConvertUtilsFork.int2Binary(alarmClock.repeat).toInt()).reversed()
            ),
            alarmClock.message,
            alarmClock.ringDate
        )
        // Starts with the clear-all frame so the alarm frames that follow replace the band's list
        // instead of adding to it.
        val result = mutableListOf(deleteAllAlarmClock())
        db.withTransaction {
            db.stepHistory.insertNewAlarm(listOf(alarmEntity))
            createAlarmBytesList(db.stepHistory, result)
        }
        return result
    }

    /**
     * Deleting an id with no row removes nothing, but the remaining list is still rebuilt and
     * returned.
     */
    override suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm): List<ByteArray> {
        val result = mutableListOf(deleteAllAlarmClock())
        db.withTransaction {
            db.stepHistory.deleteAlarmById(deleteAlarm.id)
            createAlarmBytesList(db.stepHistory, result)
        }
        return result
    }

    /**
     * The fixed 20-byte frame (40 hex digits) that opens every alarm list built above.
     */
    private fun deleteAllAlarmClock(): ByteArray = ConvertUtils.hexString2Bytes("FC36000006000000000000000000000000000000")

    /**
     * Keeps alarms that are open and either repeat or have a ringDate still in the future. Closed
     * or past one-off alarms stay in the table but are not sent. Example: 3 stored alarms with one
     * closed gives 2 sent, sendAlarmCount 3, and frames clear, head, bodies, head, bodies.
     */
    private fun createAlarmBytesList(w26DataDao: W26DataDao, bytesList: MutableList<ByteArray>) {
        val alarmList = w26DataDao.getAllAlarm()
            .filter { it.open && (it.repeat != 0 || it.ringDate > TimeUtils.getNowMills()) }
        // The extra 1 covers the clear-all frame. W26Response.alarmClockGet decrements this count
        // once per alarm reply and reports the list when it reaches exactly 0.
        SaveData.sendAlarmCount = alarmList.size + 1
        // The band slot is the alarm's position in the filtered list (0, 1, …), not its database
        // id.
        alarmList.forEachIndexed { i, alarm -> bytesList.addAll(createAlarmBytesListImpl(i, alarm)) }
    }

    /**
     * Returns one head frame followed by one body frame per 7-character chunk of the message; all
     * frames are 20 bytes and start FC 36.
     */
    private fun createAlarmBytesListImpl(id: Int, alarmEntity: AlarmEntity): List<ByteArray> {
        val headByte = ByteArray(20).apply {
            this[0] = 0xFC.toByte()
            this[1] = 0x36.toByte()
            // Byte 2 tells head (0x01) from body (0x02) frames; byte 3 is the slot index in both.
            this[2] = 0x01.toByte()
            this[3] = id.toByte()
            // The stored repeat, already bit-reversed by addAlarmClock, is sent in one byte.
            this[4] = alarmEntity.repeat.toByte()
            // Current time in whole seconds at the moment of building, not the alarm time; it
            // fills bytes 5..8 in the order int2Bytes returns them.
            ConvertUtilsFork.int2Bytes(TimeUtils.getNowMills().div(1000).toInt(), 4).also {
                this[5] = it[0]
                this[6] = it[1]
                this[7] = it[2]
                this[8] = it[3]
            }
            this[9] = alarmEntity.hour.toByte()
            this[10] = alarmEntity.min.toByte()
        }

        // Chunks of 7 characters at two bytes each fill 14 bytes, offsets 5..18 of the frame.
        // Example: an 11-character message gives two body frames with length bytes 14 and 8; an
        // empty message gives no body frames, only the head. A character outside the basic plane
        // counts as two chars and can be split between frames.
        val bodyBytes = alarmEntity.message.toCharArray().toList().chunked(7).map {
            val data = ByteArray(20).apply {
                this[0] = 0xFC.toByte()
                this[1] = 0x36.toByte()
                this[2] = 0x02.toByte()
                this[3] = id.toByte()

                // Each character is sent as two bytes
                val data = ConvertUtils.hexString2Bytes(it.map { char ->
                    Integer.toHexString(char.code).padStart(4, '0')
                }.joinToString(""))

                // The payload size in bytes, twice the chunk's character count.
                this[4] = data.size.toByte()
                data.copyInto(this, 5)
            }

            data
        }

        return listOf(headByte) + bodyBytes
    }

    /**
     * From here to the end of the class, each override returns an empty array without building a
     * frame.
     */
    override fun setMessageRemind(): ByteArray {
        return ByteArray(0)
    }

    override fun getMessageRemind(): ByteArray {
        return ByteArray(0)
    }

    override fun getAlertMode(): ByteArray {
        return ByteArray(0)
    }

    override fun setAlertMode(mode: Int): ByteArray {
        return ByteArray(0)
    }

    override fun getResourceVersion(): ByteArray {
        return ByteArray(0)
    }

    override fun getTWSSetting(): ByteArray {
        return ByteArray(0)
    }

    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray {
        return ByteArray(0)
    }

    override fun getSleepPeriod(): ByteArray {
        return ByteArray(0)
    }

    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray {
        return ByteArray(0)
    }

    override fun getInCallRemindSetting(): ByteArray {
        return ByteArray(0)
    }

    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        return ByteArray(0)
    }

    override fun setTrainType(trainState: TrainState): ByteArray {
        return ByteArray(0)
    }

    override fun getTrainHistory(): ByteArray {
        return ByteArray(0)
    }

    override fun getTrainCount(): ByteArray {
        return ByteArray(0)
    }

    override fun getTimer(): ByteArray {
        return ByteArray(0)
    }

    override fun setTimer(timer: BandTimer): ByteArray {
        return ByteArray(0)
    }

    override fun setMusicData(musicData: MusicData): ByteArray {
        return ByteArray(0)
    }

    override fun setCustomDial(customDial: CustomDial): ByteArray {
        return ByteArray(0)
    }

    override fun getCurrentDial(): ByteArray {
        return ByteArray(0)
    }

    override fun getTimingBpTest(): ByteArray {
        return ByteArray(0)
    }

    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        return ByteArray(0)
    }

    override fun getDrinkWaterSetting(): ByteArray {
        return ByteArray(0)
    }

    override fun deleteAllTrain(): ByteArray {
        return ByteArray(0)
    }
}

/**
 * Converts an SDK request into bytes: status 1 returns its datas, and any other status returns an
 * empty array instead of throwing. Callers therefore see failure only as an empty entry.
 */
fun checkData(request: MrdSendRequest): ByteArray {
    if (request.status == 1) {
        return request.datas
    }
    return byteArrayOf()
}
