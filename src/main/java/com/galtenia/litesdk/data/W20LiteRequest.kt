/*
 * Turns the band-level requests of the BandRequest interface into raw command byte arrays for one
 * band model, mostly by calling the matching BluetoothSendManager builder and returning its bytes.
 * Settings the band is not asked to report are kept in SaveData, and their "get" methods rebuild
 * the command from the saved value through the matching setter. Most setters return a list in
 * which the write command comes first and a device configuration query from getUserInfo comes
 * second. Blood pressure and blood oxygen history packets are built here from
 * BluetoothSendManager's packet counter, which is read by reflection. Callers share one lazily
 * created instance from the companion object.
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
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.belvinor.bluetooth.command.BleUtils
import com.belvinor.bluetooth.command.BluetoothSendManager
import com.belvinor.bluetooth.command.CommandFrame
import java.util.Date
import java.util.Locale

/**
 * Holds no fields of its own. All remembered state lives in SaveData or in BluetoothSendManager's
 * static packet counter.
 */
class W20LiteRequest: BandRequest {

    /**
     * The BindAuth argument is not used. Binding is answered with the same firmware version query
     * that getBandVersion builds.
     */
    override fun bindAuth(bindAuth: BindAuth): ByteArray {
        return getBandVersion()
    }

    /**
     * The order is firmware version, then a real-time data query with selector 3 (the same one
     * getCurrentSport uses), then the battery command.
     */
    override fun initBand(): List<ByteArray> {
        return listOf(getBandVersion(), getCurrentSport(), getBattery())
    }

    override fun getCurrentSport(): ByteArray {
        return BluetoothSendManager.getDeviceRealData(3)
    }

    override fun getBattery(): ByteArray {
        return ConvertUtils.hexString2Bytes("")
    }

    override fun getBandVersion(): ByteArray {
        return BluetoothSendManager.getFirmwareVersion()
    }

    /**
     * Despite the name, this builds a time-setting command. It takes the phone's current clock
     * together with the saved date format and 24-hour flag and passes them through setBandTime,
     * which saves them again. setBandTime always returns one command, so first() takes it.
     */
    override fun getBandTime(): ByteArray {
        val bandTime = SaveData.bandTime
        val time = BandTime(
            TimeUtils.getNowMills(),
            bandTime.dateFormat,
            bandTime.is24H
        )
        return setBandTime(time).first()
    }

    override fun setBandTime(bandTime: BandTime): List<ByteArray> {
        // A date format of -1 keeps the one saved
        SaveData.bandTime = if (bandTime.dateFormat == -1) bandTime.copy(dateFormat = SaveData.bandTime.dateFormat) else bandTime
        LogUtils.i("${bandTime.time}")
        // Only the epoch milliseconds reach the device command. The date format and 24-hour flag
        // are only stored.
        return listOf(BluetoothSendManager.setDeviceTimeFromDate(Date(bandTime.time)))
    }

    override fun getStepGoal(): ByteArray {
        return getUserInfo()
    }

    /**
     * The step goal write comes first and the configuration read (getStepGoal is getUserInfo)
     * second, so the reply to the read reflects the new goal.
     */
    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        return arrayOf(
            BluetoothSendManager.setStepGoal(stepGoal.goal),
            getStepGoal()
        ).toList()
    }

    /**
     * Builds the set command again from the saved period, so the band is sent the stored window
     * instead of being asked for its own.
     */
    override fun getSleepPeriod(): ByteArray {
        return setSleepPeriod(SaveData.sleepPeriod)
    }

    /**
     * Times must be "HH:mm". For example, "22:30" gives hour 22 and minute 30, and seconds are
     * always 0. The period is saved before parsing, so a value without a colon is stored and then
     * throws IndexOutOfBoundsException, and non-digit text throws NumberFormatException.
     */
    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray {
        SaveData.sleepPeriod = sleepPeriod
        return BluetoothSendManager.BLE_COMMAND_a2d_setsleeptime_pack(
            sleepPeriod.startTime.split(":")[0].toInt(),
            sleepPeriod.startTime.split(":")[1].toInt(), 0,
            sleepPeriod.endTime.split(":")[0].toInt(),
            sleepPeriod.endTime.split(":")[1].toInt(), 0
        )
    }

    override fun getNotDisturbSetting(): ByteArray {
        return getUserInfo()
    }

    /**
     * Do-not-disturb is enabled when either the timed flag or the all-day flag is set. The window
     * sent is always fromTime to toTime, because the all-day flag has no field of its own in the
     * map.
     */
    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> {
        return listOf(
            BluetoothSendManager.setDeviceDisturb(
                hashMapOf(
                    "enable" to (notDisturb.timeRemind || notDisturb.allDayRemind),
                    "startHour" to notDisturb.fromTime.split(":")[0].toInt(),
                    "startMin" to notDisturb.fromTime.split(":")[1].toInt(),
                    "endHour" to notDisturb.toTime.split(":")[0].toInt(),
                    "endMin" to notDisturb.toTime.split(":")[1].toInt(),
                )
            ),
            getNotDisturbSetting()
        )
    }

    override fun getHistory(requestHistory: RequestHistory): ByteArray {
        LogUtils.i("发送获取历史的指令type：", requestHistory.type)
        // 将请求的类型映射为设备的数据类型
        val dataType = when (requestHistory.type) {
            0 -> 3
            1 -> 3
            2 -> 3
            3 -> 1
            4 -> 2
            5 -> 5
            6 -> 3
            7 -> 7
            else -> 3
        }
        // Device types 5 and 7 skip getDeviceHealthData and use the packets built by hand below.
        // The year is cut to two digits only when it is above 2000, so "2024-05-01" and "24-05-01"
        // both give 24, 5, 1.
        if (dataType == 5) {
            val dateParts = requestHistory.date.split("-")
            val year = dateParts[0].toInt().let {
                if (it > 2000) it - 2000 else it
            }
            val month = dateParts[1].toInt()
            val day = dateParts[2].toInt()
            
            return getHistoryBp(year.toByte(), month.toByte(), day.toByte()).apply {
                LogUtils.i("", this.toHexString())
            }
        } else if (dataType == 7) {
            val dateParts = requestHistory.date.split("-")
            val year = dateParts[0].toInt().let {
                if (it > 2000) it - 2000 else it
            }
            val month = dateParts[1].toInt()
            val day = dateParts[2].toInt()
            
            return getHistoryBo(year.toByte(), month.toByte(), day.toByte()).apply {
                LogUtils.i("", this.toHexString())
            }
        }
        // On this path "20" is put in front of the date, so the date is expected to carry a
        // two-digit year. For example, "24-05-01" is sent as "2024-05-01".
        return BluetoothSendManager.getDeviceHealthData(
            dataType,
            "20" + requestHistory.date + ""
        )
    }

    fun getHistoryBo(y: Byte, m: Byte, d: Byte): ByteArray {
        // 用 BluetoothSendManager 中 packetCounter 的值加一构造命令包
        val packetCounter = getPacketCounter() ?: 0
        return BleUtils.encodePacket(
            CommandFrame.buildPacket(packetCounter + 1, ByteArray(0)),
            ByteArray(0)
        )
    }

    fun getHistoryBp(y: Byte, m: Byte, d: Byte): ByteArray {
        // 用 BluetoothSendManager 中 packetCounter 的值加一构造命令包
        val packetCounter = getPacketCounter() ?: 0

        return BleUtils.encodePacket(
            CommandFrame.buildPacket(packetCounter + 1, ByteArray(0)),
            ByteArray(0)
        )
    }

    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray {
        // Step history counts reuse the history request, passing the type, date and count through
        // unchanged, so the type mapping in getHistory applies here too.
        return getHistory(RequestHistory(historyCount.type, historyCount.date, historyCount.count))
    }

    override fun getLastHeartRate(): ByteArray {
        // 使用 getDeviceRealData 来获取实时数据
        return BluetoothSendManager.getDeviceRealData(2)
    }

    override fun findMyBand(findWatch: FindWatch): ByteArray {
        // The FindWatch contents are not used. Every call builds the same find-device command.
        return BluetoothSendManager.setFindDevice()
    }

    override fun getBandUnit(): ByteArray {
        // Sends the saved units again, as setUnit returns exactly one command.
        return setUnit(SaveData.bandUnit).first()
    }

    override fun setUnit(unit: BandUnit): List<ByteArray> {
        // The units are saved before the command is built, so getBandUnit replays the latest
        // value.
        SaveData.bandUnit = unit
        return listOf(
            BluetoothSendManager.setDeviceUnit(unit.disUnit, unit.tempUnit)
        )
    }



    override fun getSedentarySetting(): ByteArray {
        return getUserInfo()
    }

    /**
     * Only the hour parts of the start and end times are sent, so "09:30" to "18:45" becomes 9 to
     * 18. The step threshold is fixed at 100. The repeat string of seven 1s turns the reminder on
     * for every day.
     */
    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> {
        return listOf(
            BluetoothSendManager.setDeviceSendentaryReminder(
                hashMapOf(
                    "enable" to sedentary.remind,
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

    /**
     * Unlike the sedentary reminder, both hours and minutes are sent here. The repeat is again all
     * seven days.
     */
    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> {
        return listOf(
            BluetoothSendManager.setDeviceDrinkWaterReminder(
                hashMapOf(
                    "enable" to drinkWater.remind,
                    "startHour" to drinkWater.startTime.split(":")[0].toInt(),
                    "startMin" to drinkWater.startTime.split(":")[1].toInt(),
                    "endHour" to drinkWater.endTime.split(":")[0].toInt(),
                    "endMin" to drinkWater.endTime.split(":")[1].toInt(),
                    "interval" to drinkWater.remindInterval,
                    "repeat" to "1111111"
                )
            ),
            getDrinkWaterSetting()
        )
    }

    override fun getBrightScreenSetting(): ByteArray {
        return getUserInfo()
    }

    /**
     * The first gesture argument is always 0, and raiseToWake is passed for both of the other two
     * flags.
     */
    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        return listOf(
            BluetoothSendManager.setDeviceGesture(0, brightScreen.raiseToWake, brightScreen.raiseToWake),
            getBrightScreenSetting()
        )
    }

    /**
     * Several getters return this same configuration query, and most setters append it after their
     * write command.
     */
    override fun getUserInfo(): ByteArray {
        return BluetoothSendManager.getDeviceConfiguration()
    }

    /**
     * Takes the app context from Utils.getApp(), so the utility library must already be
     * initialised with the application.
     */
    override fun setUserInfo(userInfo: UserInfo): ByteArray {
        return BluetoothSendManager.setPersonalInfo(
            Utils.getApp(),
            hashMapOf(
                "sex" to userInfo.sex,
                "weight" to userInfo.weight,
                "height" to userInfo.height,
                "age" to userInfo.age
            )
        )
    }

    override fun sendMessage(sendMessage: SendMessage): ByteArray {
        // App message types 1, 2, 4, 5, 6, 7, 8, 9, 12 and 13 map to device codes. Every other
        // type becomes 10.
        val type = when (sendMessage.type) {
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
            else -> 10
        }
        val message = sendMessage.message
        // The default text is "name : message", or the name followed by one space when the message
        // is empty. For example, "Bob" and "hi" give "Bob : hi".
        var str = sendMessage.pushName + " " +if (message.isEmpty()) "" else ": $message"


        // Device type 0 (app type 1) sends only pushName, reshaped to carry two colons. For
        // example, "Bob-123" becomes ":Bob:123" because the first dash is replaced and one colon
        // is added in front.
        if (type == 0) {
            str = sendMessage.pushName
            if (str.contains("-")) {
                str = str.replaceFirst("-", ":")
                if (!str.startsWith("::")) {
                    str = ":$str"
                }
            }else if (str.matches("".toRegex())) {
                str = "::$str"
            }else {
                // Names with fewer than two colons get leading colons added up to two, so "Bob"
                // becomes "::Bob" and "a:b" becomes ":a:b". With more than two colons, only a
                // leading run of colons is squeezed to "::", so ":::x:y" becomes "::x:y" while
                // "a:b:c:d" stays unchanged.
                val colonCount = str.count { it == ':' }
                if (colonCount < 2) {
                    str = ":".repeat(2 - colonCount) + str
                } else if (colonCount > 2) {
                    str = str.replace(Regex("^:+"), "::")
                }
            }
        }
        // Text longer than 50 characters is cut to 50 and "..." is added, so the result is at most
        // 53 characters long.
        if (str != null && str.length > 50) {
            str = str.substring(0,50)+"..."
        }
        return BluetoothSendManager.setDeviceNotificationData(type, str)
    }

    override fun setLanguage(language: Language): ByteArray {
        // The Language argument is not used. The system data command is built only from the app
        // context.
        return BluetoothSendManager.setSystemData(Utils.getApp())
    }

    override fun getMessageRemind(): ByteArray {
        // An empty array means no command bytes are produced for this request.
        return byteArrayOf()
    }

    override fun setMessageRemind(): ByteArray {
        return byteArrayOf()
    }

    override fun getInCallRemindSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        return byteArrayOf()
    }

    override fun getTrainCount(): ByteArray {
        return getTrainHistory()
    }

    override fun getTrainHistory(): ByteArray {
        // Training history uses device data type 4 with today's date as "yyyy-MM-dd". Here the
        // year has four digits, unlike the "20"-prefixed dates in getHistory.
        return BluetoothSendManager.getDeviceHealthData(
            4,
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        )
    }

    override fun setTrainType(trainState: TrainState): ByteArray {
        return byteArrayOf()
    }

    override fun deleteAllTrain(): ByteArray {
        return byteArrayOf()
    }

    override fun reset(): ByteArray {
        return ConvertUtils.hexString2Bytes("")
    }

    override fun setWeather(weathers: List<Weather>): ByteArray {
        // The list must hold at least one day, or weathers[0] throws IndexOutOfBoundsException.
        // Missing second and third days default to 0 in the builder maps.
        LogUtils.i("发送同步天气指令：" + weathers[0].low)
        val bytes = BluetoothSendManager.setDeviceWeatherData(
            hashMapOf(
                "" to weathers[0].low,
                "" to weathers[0].high,
                "code" to weathers[0].typeDay,
                "" to weathers[0].typeDay
            ), hashMapOf(
                "" to (weathers.getOrNull(1)?.low ?: 0),
                "" to (weathers.getOrNull(1)?.high ?: 0),
                "code" to (weathers.getOrNull(1)?.typeDay ?: 0),
                "" to weathers[0].typeDay
            ), hashMapOf(
                "" to (weathers.getOrNull(2)?.low ?: 0),
                "" to (weathers.getOrNull(2)?.high ?: 0),
                "code" to (weathers.getOrNull(2)?.typeDay ?: 0),
                "" to weathers[0].typeDay
            )
        )

        // 用实际的天气数据覆盖命令末尾的 12 个字节，每天 4 个字节
        if (bytes.size >= 12) {
            // A command shorter than 12 bytes is returned as the builder made it. Otherwise each
            // day i takes 4 bytes from size - 12 + 4i: low, high, then typeDay twice. For a
            // 20-byte command, day 0 is at 8 to 11 and day 2 at 16 to 19.
            val dataStartIndex = bytes.size - 12
            for (i in 0 until 3) {
                // Days beyond the list length keep the builder's bytes. Temperatures are cut to
                // one byte, so -5 becomes 0xFB.
                if (i < weathers.size) {
                    val dayIndex = dataStartIndex + i * 4
                    bytes[dayIndex] = weathers[i].low.toByte()
                    bytes[dayIndex + 1] = weathers[i].high.toByte()
                    bytes[dayIndex + 2] = weathers[i].typeDay.toByte()
                    bytes[dayIndex + 3] = weathers[i].typeDay.toByte()
                }
            }
            // The header's payload sum (bytes 4 and 5) covers the bytes written over
            val sum = BleUtils.checksum(bytes.copyOfRange(8, bytes.size))
            bytes[4] = (sum shr 8).toByte()
            bytes[5] = sum.toByte()
        }

        return bytes
    }

    override fun setMusicData(musicData: MusicData): ByteArray {
        return byteArrayOf()
    }

    override fun getBOHistory(): ByteArray {
        // 暂时返回空
        ConvertUtils.hexString2Bytes("")
        return byteArrayOf()
    }

    override fun getBPHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getTempHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getBloodPressureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getTemperatureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getDisconnectAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        return byteArrayOf()
    }

    override fun takePhoto(type: Int): ByteArray {
        // The photo state type is passed to the builder unchanged.
        return BluetoothSendManager.setTakePhotoState(type)
    }

    override fun getHeartRateSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray {
        return byteArrayOf()
    }

    override fun getTimingHeartRateTest(): ByteArray {
        return getUserInfo()
    }

    /**
     * Hours and minutes come from "HH:mm" strings, as in the other reminder setters, and the
     * interval is passed unchanged. The configuration read follows the write.
     */
    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> {
        return listOf(
            BluetoothSendManager.setDeviceAutoHeartMonitor(
                hashMapOf(
                    "enable" to timingHeartRateTest.open,
                    "startHour" to timingHeartRateTest.startTime.split(":")[0].toInt(),
                    "startMin" to timingHeartRateTest.startTime.split(":")[1].toInt(),
                    "endHour" to timingHeartRateTest.endTime.split(":")[0].toInt(),
                    "endMin" to timingHeartRateTest.endTime.split(":")[1].toInt(),
                    "interval" to timingHeartRateTest.intervalTime,
                )
            ),
            getTimingHeartRateTest()
        )
    }

    override fun getTimingBpTest(): ByteArray {
        return byteArrayOf()
    }

    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        return byteArrayOf()
    }

    override suspend fun getAlarmClock(): List<ByteArray> {
        // Alarms are not read one by one. The single configuration query stands for the whole
        // alarm list.
        return listOf(getUserInfo())
    }

    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        val oldList = SaveData.alarmList
        // Works as an upsert by id: a new id is appended at the end, and an existing id is
        // replaced in place, keeping the list order.
        val newList = if (oldList.find { it.id == alarmClock.id } == null){
            oldList + alarmClock
        }else{
            oldList.map {  if (it.id == alarmClock.id) alarmClock else it }
        }
        SaveData.alarmList = newList

        // The whole saved list is sent every time, not only the alarm that changed.
        val alarms = newList.map {
            // The repeat mask is written in binary, parsed as a decimal number and padded to seven
            // digits, then rotated left by one. For example, 5 gives "101", then "0000101", then
            // "0001010".
            val repeat = String.format(Locale.ENGLISH, "%07d", ConvertUtilsFork.int2Binary(it.repeat).toInt())
            hashMapOf<String, Any>(
                "enable" to it.open,
                "hour" to it.hour,
                "minute" to it.min,
                "repeat" to repeat.substring(1) + repeat.substring(0, 1),
                "type" to 0
            )
        }

        return listOf(
            BluetoothSendManager.setAlarmClock(alarms),
            getUserInfo()
        )
    }

    /**
     * Only the first alarm with a matching id is removed. An unknown id leaves the list unchanged,
     * but the list is still sent again.
     */
    override suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm): List<ByteArray> {
        val oldList = SaveData.alarmList.toMutableList()
        val alarm = oldList.find { it.id == deleteAlarm.id }
        if (alarm != null){
            oldList.remove(alarm)
        }
        SaveData.alarmList = oldList

        // When no alarm remains, an empty alarm list is sent instead.
        return SaveData.alarmList.firstOrNull()?.let { addAlarmClock(it) }
            ?: listOf(BluetoothSendManager.setAlarmClock(listOf()), getUserInfo())
    }

    override fun getTimer(): ByteArray {
        return byteArrayOf()
    }

    override fun setTimer(timer: BandTimer): ByteArray {
        return byteArrayOf()
    }

    override fun getAlertMode(): ByteArray {
        // Replays the saved alert mode through setAlertMode, which saves it again and builds the
        // command.
        return setAlertMode(SaveData.alertMode)
    }

    override fun setAlertMode(mode: Int): ByteArray {
        SaveData.alertMode = mode
        return BluetoothSendManager.setDeviceAlertMode(mode)
    }

    override fun getResourceVersion(): ByteArray {
        return byteArrayOf()
    }

    override fun getCurrentDial(): ByteArray {
        return byteArrayOf()
    }

    override fun setCurrentDial(currentDial: CurrentDial): ByteArray {
        return byteArrayOf()
    }

    override fun setCustomDial(customDial: CustomDial): ByteArray {
        return byteArrayOf()
    }

    override fun getSN(): ByteArray {
        return byteArrayOf()
    }

    override fun getTWSSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray {
        return byteArrayOf()
    }

    /**
     * 使用反射获取 BluetoothSendManager 中的字段 packetCounter
     * @return 字段 packetCounter，如果获取失败则返回 null
     */
    private fun getPacketCounterField(): java.lang.reflect.Field? {
        return try {
            val clazz = Class.forName("com.belvinor.bluetooth.command.BluetoothSendManager")
            val field = clazz.getDeclaredField("packetCounter")
            field.isAccessible = true
            field
        } catch (e: Exception) {
            println("获取字段时发生错误: ${e.message}")
            null
        }
    }

    /**
     * 获取字段 packetCounter 的值
     * @return 字段 packetCounter 的值，如果获取失败则返回 null
     */
    fun getPacketCounter(): Int? {
        val field = getPacketCounterField()
        return try {
            val value = field?.get(null) // null 因为是静态字段
            value as? Int
        } catch (e: Exception) {
            println("获取 b 的值时发生错误: ${e.message}")
            null
        }
    }

    /**
     * 设置字段 packetCounter 的值
     * @param newValue 新的 packetCounter 值
     * @return 是否设置成功
     */
    fun setPacketCounter(newValue: Int): Boolean {
        val field = getPacketCounterField()
        return if (field != null) {
            try {
                val modifiersField = java.lang.reflect.Field::class.java.getDeclaredField("modifiers")
                modifiersField.isAccessible = true
                modifiersField.setInt(field, field.modifiers and java.lang.reflect.Modifier.FINAL.inv())

                field.set(null, newValue) // null 因为是静态字段
                true
            } catch (e: Exception) {
                println("设置 b 的值时发生错误: ${e.message}")
                false
            }
        } else {
            false
        }
    }

    /**
     * The instance is created once, under a lock, on first access. The JvmName on its getter keeps
     * it from clashing with the explicit getInstance() function on the JVM.
     */
    companion object{
        @get:JvmName("instanceValue")
        val instance: BandRequest by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            W20LiteRequest()
        }
        fun getInstance(): BandRequest = instance
    }
}
