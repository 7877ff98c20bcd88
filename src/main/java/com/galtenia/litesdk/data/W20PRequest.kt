/*
 * Turns band-level requests into byte packets for one device family, mostly by delegating to
 * BluetoothSendManager. Each method returns a single packet, a list of packets, or an empty array
 * where no command is built. Alert mode, sleep period, band time, unit and the alarm list are
 * saved in SaveData by their setters, and the matching getters answer by re-sending the saved
 * value. Many setters add a getUserInfo configuration read after the set packet. Callers reach one
 * lazily created shared instance through the companion object.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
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
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.belvinor.bluetooth.command.BluetoothSendManager
import java.util.Date
import java.util.Locale

/**
 * Time strings taken by the setters must look like "H:mm": each is split on ':' and parsed with
 * toInt. A string with no colon throws IndexOutOfBoundsException, and non-digits throw
 * NumberFormatException.
 */
class W20PRequest : BandRequest {
    override fun takePhoto(type: Int): ByteArray {
        return BluetoothSendManager.setTakePhotoState(type)
    }

    /**
     * Sends the same configuration read as getUserInfo, so the second packet of
     * setTimingHeartRateTest is that read.
     */
    override fun getTimingHeartRateTest(): ByteArray {
        return getUserInfo()
    }

    /**
     * For example, a startTime of "07:30" gives startHour 7 and startMin 30; the interval is
     * passed through unchanged.
     */
    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> {
        return listOf(BluetoothSendManager.setDeviceAutoHeartMonitor(hashMapOf(
            "enable" to timingHeartRateTest.open,
            "startHour" to timingHeartRateTest.startTime.split(":")[0].toInt(),
            "startMin" to timingHeartRateTest.startTime.split(":")[1].toInt(),
            "endHour" to timingHeartRateTest.endTime.split(":")[0].toInt(),
            "endMin" to timingHeartRateTest.endTime.split(":")[1].toInt(),
            "interval" to timingHeartRateTest.intervalTime,
        ))
        ,
        getTimingHeartRateTest()
    )
    }

    override suspend fun getAlarmClock(): List<ByteArray> {
        return listOf(getUserInfo())
    }

    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        // The whole alarm list is re-encoded and sent on every change, so the full list is kept in
        // SaveData.
        val alarmList = SaveData.alarmList
        // A new alarm is appended; an existing one is replaced in place
        val lastAlarms =
            if (alarmList.firstOrNull { it.id == alarmClock.id } == null) {
                // A new alarm, matched by id, goes after all saved ones and keeps the existing
                // order.
                listOf(*alarmList.toTypedArray(), alarmClock)
            } else {
                alarmList.map { if (it.id == alarmClock.id) alarmClock else it }
            }
        // Saved before encoding, so a failure while building the packet still leaves the new alarm
        // stored.
        SaveData.alarmList = lastAlarms
        val list = mutableListOf<HashMap<String, Any>>()
        lastAlarms.forEach {
            // Repeat bits as a 7-digit binary string, first digit rotated to the end
            val repeat = String.format(Locale.ENGLISH, "%07d", ConvertUtilsFork.int2Binary(it.repeat).toInt())
            list.add(hashMapOf(
                "enable" to it.open,
                "hour" to it.hour,
                "minute" to it.min,
                "repeat" to "${repeat.substring(1)}${repeat.substring(0, 1)}",
                "type" to 0,
            ))
        }
        // The alarm-list packet comes first, then a configuration read.
        return listOf(
            BluetoothSendManager.setAlarmClock(list
            )
            , getUserInfo())

    }

    override suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm): List<ByteArray> {
        val lastAlarms =
            SaveData.alarmList.toMutableList()
        // An id that is not in the list leaves it unchanged, but the remaining alarms are still
        // sent again.
        lastAlarms.firstOrNull { it.id == deleteAlarm.id }?.let { lastAlarms.remove(it) }
        // When alarms remain, the first one is passed to addAlarmClock. Its id already exists, so
        // it replaces itself, and the whole remaining list is encoded and saved again.
        SaveData.alarmList = lastAlarms
        // When no alarm remains, an empty alarm list is sent instead.
        return SaveData.alarmList.firstOrNull()?.let { addAlarmClock(it) }
            ?: listOf(BluetoothSendManager.setAlarmClock(mutableListOf<HashMap<String, Any>>()), getUserInfo())
    }

    override fun getAlertMode(): ByteArray {
        // Re-sends the saved mode through setAlertMode, which also stores it again.
        return setAlertMode(SaveData.alertMode)
    }

    override fun setAlertMode(mode: Int): ByteArray {
        SaveData.alertMode = mode
        return BluetoothSendManager.setDeviceAlertMode(mode
        )
    }

    override fun deleteAllTrain(): ByteArray {
        // An empty array is returned; no command is built for this request.
        return ByteArray(0)
    }

    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        return ByteArray(0)
    }

    override fun initBand(): List<ByteArray> {
        // Order: firmware version request, real-time data request of type 3, then the fixed
        // battery packet.
        return listOf(
            getBandVersion(), getCurrentSport(), getBattery()
        )
    }

    override fun bindAuth(bindAuth: BindAuth): ByteArray {
        // The bind data is ignored; only a firmware version request is sent.
        return getBandVersion()
    }

    override fun getBPHistory(): ByteArray {
        return ByteArray(0)
    }

    override fun getBOHistory(): ByteArray {
        return ByteArray(0)
    }

    override fun getTempHistory(): ByteArray {
        return ByteArray(0)
    }

    override fun getTrainCount(): ByteArray {
        // Builds the same packet as getTrainHistory.
        return getTrainHistory()
    }

    override fun getTrainHistory(): ByteArray {
        // Requests health data of type 4 for today, with the date formatted as yyyy-MM-dd from the
        // current clock.
        return BluetoothSendManager.getDeviceHealthData(4, TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat("yyyy-MM-dd")
        )
        )
    }

    override fun getInCallRemindSetting(): ByteArray {
        return ByteArray(0)
    }

    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        return ByteArray(0)
    }

    override fun setMessageRemind(): ByteArray {
        return ByteArray(0)
    }

    override fun getMessageRemind(): ByteArray {
        return ByteArray(0)
    }

    override fun reset(): ByteArray {
        return BluetoothSendManager.setFactoryReset()
    }

    override fun getBandVersion(): ByteArray {
        return BluetoothSendManager.getFirmwareVersion()
    }

    override fun getBandTime(): ByteArray {
        // The current clock is sent with the saved format and 24h flag.
        // Only the first packet of setBandTime is returned.
        SaveData.bandTime.let {
            return setBandTime(
                BandTime(
                    TimeUtils.getNowMills(),
                    it.dateFormat,
                    it.is24H
                )
            )[0]
        }
    }

    override fun setBandTime(bandTime: BandTime): List<ByteArray> {
        // The value is saved before sending so later getBandTime calls resend the same format and
        // 24h flag; a date format of -1 keeps the one saved.
        SaveData.bandTime = if (bandTime.dateFormat == -1) bandTime.copy(dateFormat = SaveData.bandTime.dateFormat) else bandTime
        // Only bandTime.time goes into the packet; the date format and 24h flag are only saved in
        // SaveData.
        return listOf(
            BluetoothSendManager.setDeviceTimeFromDate(Date(bandTime.time))
        )
    }

    override fun getStepGoal(): ByteArray {
        return getUserInfo()
    }

    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        // The step-goal packet comes first, then a configuration read through getStepGoal.
        return listOf(BluetoothSendManager.setStepGoal(stepGoal.goal),
            getStepGoal())
    }

    override fun getSleepPeriod(): ByteArray {
        // Re-sends the saved sleep period, which setSleepPeriod stores again.
        return setSleepPeriod(SaveData.sleepPeriod)
    }

    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray {
        SaveData.sleepPeriod = sleepPeriod
        // Seconds are always 0; for example, "22:00" to "07:30" gives the arguments 22, 0, 0, 7,
        // 30, 0.
        return BluetoothSendManager.BLE_COMMAND_a2d_setsleeptime_pack(
            sleepPeriod.startTime.split(":")[0].toInt(),
            sleepPeriod.startTime.split(":")[1].toInt(),0,
            sleepPeriod.endTime.split(":")[0].toInt(),
            sleepPeriod.endTime.split(":")[1].toInt(),0,
        )
    }

    override fun getNotDisturbSetting(): ByteArray {
        return getUserInfo()
    }

    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> {
        // The enable flag comes from timeRemind; the reply is read back by the configuration
        // request that follows.
        return listOf(BluetoothSendManager.setDeviceDisturb(hashMapOf(
            "enable" to notDisturb.timeRemind,
            "startHour" to notDisturb.fromTime.split(":")[0].toInt(),
            "startMin" to notDisturb.fromTime.split(":")[1].toInt(),
            "endHour" to notDisturb.toTime.split(":")[0].toInt(),
            "endMin" to notDisturb.toTime.split(":")[1].toInt(),

        )),getNotDisturbSetting())
    }

    override fun getHistory(requestHistory: RequestHistory): ByteArray {
        // Request types map as 3 to 1 and 4 to 2; every other type, including unknown ones, maps
        // to 3.
        val type = when(requestHistory.type) {
            3 -> 1
            4 -> 2
            else -> {
                3
            }

        }
        // "20" is put before the date and "-00-00-00" after it. For example, a date of "24-05-01"
        // becomes "2024-05-01-00-00-00".
        return BluetoothSendManager.getDeviceHealthData(type ,"20${requestHistory.date}-00-00-00")
    }

    override fun getLastHeartRate(): ByteArray {
        return BluetoothSendManager.getDeviceRealData(2)
    }

    override fun findMyBand(findWatch: FindWatch): ByteArray {
        return BluetoothSendManager.setFindDevice()
    }

    override fun getBandUnit(): ByteArray {
        // Re-sends the saved unit and returns the only packet setUnit builds.
        return setUnit(SaveData.bandUnit)[0]
    }

    override fun setUnit(unit: BandUnit): List<ByteArray> {
        SaveData.bandUnit = unit
        return listOf(
            BluetoothSendManager.setDeviceUnit(unit.disUnit, unit.tempUnit)
        )
    }

    override fun getSedentarySetting(): ByteArray {
        return getUserInfo()
    }

    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> {
        // Only the hour parts are used, so "09:45" to "18:30" sends start 9 and end 18. The
        // threshold is fixed at 100, and repeat is fixed to all seven days.
        return listOf(
            BluetoothSendManager.setDeviceSendentaryReminder(
                hashMapOf("enable" to sedentary.remind,
                    "start" to sedentary.startTime.split(":")[0].toInt(),
                    "end" to sedentary.endTime.split(":")[0].toInt(),
                    "time" to sedentary.remindInterval,
                    "threshold" to 100,
                    "repeat" to "1111111"
                )
            ),
            getSedentarySetting()
        )
    }

    override fun getDrinkWaterSetting(): ByteArray {
        return getUserInfo()
    }

    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> {
        // Unlike the sedentary reminder, minutes are kept here; repeat is still fixed to all seven
        // days.
        return listOf(BluetoothSendManager.setDeviceDrinkWaterReminder(
            hashMapOf(
            "enable" to drinkWater.remind,
                "startHour" to drinkWater.startTime.split(":")[0].toInt(),
                "startMin" to drinkWater.startTime.split(":")[1].toInt(),
                "endHour" to drinkWater.endTime.split(":")[0].toInt(),
                "endMin" to drinkWater.endTime.split(":")[1].toInt(),
                "interval" to drinkWater.remindInterval,
                "repeat" to "1111111"
        )),
            getDrinkWaterSetting())
    }

    override fun getBrightScreenSetting(): ByteArray {
        return getUserInfo()
    }

    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        // The first argument is fixed at 0, and raiseToWake fills both remaining flags.
        return listOf(BluetoothSendManager.setDeviceGesture(
            0,
            brightScreen.raiseToWake,
            brightScreen.raiseToWake
        ),
            getBrightScreenSetting()
        )
    }

    /**
     * Three forecast days are sent; a missing one is sent as zeros and extra entries are ignored.
     * Two placeholder entries pad the array to five.
     */
    override fun setWeather(weathers: List<Weather>): ByteArray {
        // The first day is read with weathers[0], so an empty list throws
        // IndexOutOfBoundsException; only the second and third days fall back to zeros.
        return BluetoothSendManager.setDeviceWeatherData(*arrayOf<HashMap<String, Any>>(
            hashMapOf(
            "lowTem" to weathers[0].low,
            "highTem" to weathers[0].high,
            "code" to weathers[0].typeDay
        ),
            hashMapOf(
                "lowTem" to (weathers.getOrNull(1)?.low ?: 0),
                "highTem" to (weathers.getOrNull(1)?.high ?: 0),
                "code" to (weathers.getOrNull(1)?.typeDay ?: 0)
            ), hashMapOf(
                "lowTem" to (weathers.getOrNull(2)?.low ?: 0),
                "highTem" to (weathers.getOrNull(2)?.high ?: 0),
                "code" to (weathers.getOrNull(2)?.typeDay ?: 0)
            )
            ,
            hashMapOf(
                "a" to 1
            )
            , hashMapOf(
                "a" to 1
            )))
    }

    override fun getUserInfo(): ByteArray {
        return BluetoothSendManager.getDeviceConfiguration()
    }

    override fun setUserInfo(userInfo: UserInfo): ByteArray {
        // The application context from Utils.getApp() is passed along with sex, weight, height and
        // age.
        return BluetoothSendManager.setPersonalInfo(Utils.getApp(),
            hashMapOf(
                "sex" to userInfo.sex,
                "weight" to userInfo.weight,
                "height" to userInfo.height,
                "age" to userInfo.age,
            )
        )
    }

    override fun sendMessage(sendMessage: SendMessage): ByteArray {
        // Source types are mapped to the device's notification types; for example, 5 becomes 2 and
        // 12 becomes 15. Types 3, 10 and 11, and any others not listed, become 10.
        val type = when(sendMessage.type) {

            1 -> 0
            2 -> 1
            4 -> 3
            5 -> 2
            6 -> 4
            7 -> 6
            8 -> 7
            9 -> 9
            12 -> 15
            13 -> 16
            else -> {
                10
            }
        }
        // coerceIn caps the end index at 60, so a 75-character message keeps its first 60
        // characters and a shorter one is kept whole.
        val message = sendMessage.message.substring(0, sendMessage.message.length.coerceIn(0, 60))
        // With pushName "Chat" and message "hi", the text is "Chat : hi". An empty message leaves
        // "Chat " with a trailing space.
        return BluetoothSendManager.setDeviceNotificationData(type,
            "${sendMessage.pushName} ${if (message.isNotEmpty()) ": $message" else ""}"
        )
    }

    override fun setLanguage(language: Language): ByteArray {
        // The requested language is ignored; the system data packet is built from the application
        // context only.
        return BluetoothSendManager.setSystemData(Utils.getApp())
    }

    override fun getSN(): ByteArray {
        return ByteArray(0)
    }

    override fun getResourceVersion(): ByteArray {
        return ByteArray(0)
    }

    override fun setCustomDial(customDial: CustomDial): ByteArray {
        return ByteArray(0)
    }

    override fun setCurrentDial(currentDial: CurrentDial): ByteArray {
        return ByteArray(0)
    }

    override fun getCurrentDial(): ByteArray {
        return ByteArray(0)
    }

    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray {
        return ByteArray(0)
    }

    override fun getTWSSetting(): ByteArray {
        return ByteArray(0)
    }

    override fun getDisconnectAlert(): ByteArray {
        return ByteArray(0)
    }

    override fun getHeartRateSetting(): ByteArray {
        return ByteArray(0)
    }

    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray {
        return ByteArray(0)
    }

    override fun getCurrentSport(): ByteArray {
        // Uses the same real-time data call as getLastHeartRate, but with type 3.
        return BluetoothSendManager.getDeviceRealData(3)
    }

    override fun setMusicData(musicData: MusicData): ByteArray {
        return ByteArray(0)
    }

    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray {
        return ByteArray(0)
    }

    override fun getTemperatureAlert(): ByteArray {
        return ByteArray(0)
    }

    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray {
        return ByteArray(0)
    }

    override fun getBloodPressureAlert(): ByteArray {
        return ByteArray(0)
    }

    override fun getBattery(): ByteArray {
        // A fixed prebuilt packet is returned instead of one built through BluetoothSendManager.
        return ConvertUtils.hexString2Bytes("CB20000500B400100400400000")
    }

    override fun setTimer(timer: BandTimer): ByteArray {
        return ByteArray(0)
    }

    override fun getTimer(): ByteArray {
        return ByteArray(0)
    }

    override fun setTrainType(trainState: TrainState): ByteArray {
        return ByteArray(0)
    }

    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray {
        // Served by a history request of the count's type for the given date (getHistory maps it).
        return getHistory(RequestHistory(historyCount.type, historyCount.date, 0))
    }

    override fun getTimingBpTest(): ByteArray {
        return ByteArray(0)
    }

    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        return ByteArray(0)
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: BandRequest by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            W20PRequest()
        }
        fun getInstance(): BandRequest = instance
    }
}
