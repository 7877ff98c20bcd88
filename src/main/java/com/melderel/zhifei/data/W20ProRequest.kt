/*
 * Builds the command frames that this BandRequest implementation hands back for sending, and
 * exposes one lazily created shared instance. Nearly every frame is 20 bytes: a command byte, its
 * payload and zero padding, then a checksum from W20Request.getCheckSum written into index 19.
 * That slot still holds zero from the padding when the checksum is computed. Some settings are
 * stored in a combined user-info or message-reminder record; their setters edit the cached object
 * from SaveData and re-encode it with W20Request's userInfoToByteArray or messageInfoToByteArray.
 * When that cache is empty, the setter returns the matching read command instead. Many operations
 * build nothing and return an empty array or list.
 */
package com.melderel.zhifei.data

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
import com.melderel.com.band.Weather
import com.melderel.zhifei.data.W20Request.Companion.bandTimeToByteArray
import com.melderel.zhifei.data.W20Request.Companion.getCheckSum
import com.melderel.zhifei.data.W20Request.Companion.messageInfoToByteArray
import com.melderel.zhifei.data.W20Request.Companion.userInfoToByteArray
import com.melderel.zhifei.utils.BleUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils

class W20ProRequest : BandRequest {
    companion object {
        @get:JvmName("instanceValue")
        val instance: BandRequest by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { W20ProRequest() }
        /**
         * Java-style accessor that returns the same lazily built, synchronized singleton.
         */
        fun getInstance(): BandRequest = instance
    }

    /**
     * Layout: 0x11, 0x01, 0x00, four bytes of bindAuth.id from int2Bytes2, then 13 zero bytes, for
     * 20 in all. Index 19 falls in that padding, so the checksum is computed over a zero last byte
     * before being written there.
     */
    override fun bindAuth(bindAuth: BindAuth): ByteArray {
        return byteArrayOf(
            0x11,
            0x01,
            0x00,
            *ConvertUtilsFork.int2Bytes2(bindAuth.id, 4), // ID号，一共4个字节
            *ByteArray(13),
        ).apply { this[19] = getCheckSum(this) }
    }

    /**
     * Returns the battery frame first and the version frame second, in that order.
     */
    override fun initBand(): List<ByteArray> =
        listOf(
            getBattery(),
            getBandVersion(),
        )

    /**
     * Every plain read request has this shape: the command byte plus 19 zeros, with the checksum
     * overwriting the last zero.
     */
    override fun getBattery(): ByteArray = byteArrayOf(0x15, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    override fun getResourceVersion(): ByteArray = byteArrayOf(0x3D, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    override fun getBandVersion(): ByteArray = byteArrayOf(0x16, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    override fun getSN(): ByteArray = byteArrayOf(0x18, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    override fun getBandTime(): ByteArray = byteArrayOf(
        0x14,
        *ByteArray(19),
    ).apply { this[19] = getCheckSum(this) }

    // 当DateFormat参数为-1时，使用上一次重置的参数，无上一次，则读一次
    override fun setBandTime(bandTime: BandTime): List<ByteArray> =
        listOf(
            if (bandTime.dateFormat == -1) {
                // With dateFormat -1 the other fields of bandTime are not used. The last saved
                // BandTime is re-encoded, or, if none is saved, the 0x14 read frame from
                // getBandTime goes out.
                SaveData.bandTime?.let { bandTimeToByteArray(it) }
                    ?: getBandTime()
            } else {
                bandTimeToByteArray(bandTime)
            },
        )

    /**
     * Step-goal, sleep-period, unit and bright-screen reads all send the same user-info read frame
     * (0x22) from getUserInfo.
     */
    override fun getStepGoal(): ByteArray = getUserInfo()

    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        // apply edits the object SaveData.userInfo returns, and the whole record is then encoded.
        // When nothing is cached, the user-info read frame is returned, so the goal is not written
        // on that call.
        val bytes = SaveData.userInfo?.apply {
            targetValue = stepGoal.goal
            // goalRemind maps to targetType 1 when true and 0 when false.
            targetType = if (stepGoal.goalRemind) 1 else 0
        }?.let { userInfoToByteArray(it) } ?: getStepGoal()
        return listOf(bytes)
    }

    override fun getSleepPeriod(): ByteArray = getUserInfo()

    /**
     * Returns one frame rather than a list, unlike the other user-info setters.
     */
    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray =
        (
            SaveData.userInfo?.apply {
                // Times must be "H:mm"-style strings: "22:30" gives hour 22 and minute 30. A part
                // that is not an integer throws NumberFormatException, and a missing colon throws
                // IndexOutOfBoundsException.
                val startList = sleepPeriod.startTime.split(":").map { it.toInt() }
                sleepStartHour = startList[0]
                sleepStartMin = startList[1]
                val endList = sleepPeriod.endTime.split(":").map { it.toInt() }
                sleepEndHour = endList[0]
                sleepEndMin = endList[1]
            }?.let { userInfoToByteArray(it) } ?: getSleepPeriod()
        )

    override fun getCurrentDial(): ByteArray = byteArrayOf(0x3A, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    /**
     * The dial number is cast with toByte, so only its low 8 bits are sent.
     */
    override fun setCurrentDial(currentDial: CurrentDial): ByteArray = byteArrayOf(
        0x39,
        currentDial.dial.toByte(),
        *ByteArray(18),
    ).apply { this[19] = getCheckSum(this) }

    override fun getHeartRateSetting(): ByteArray =
        byteArrayOf(
            0x47,
            *ByteArray(19),
        ).apply { this[19] = getCheckSum(this) }

    /**
     * Layout: 0x46, warn flag (1 or 0), warnValue, mode, the constant 30 as two bytes from
     * int2Bytes2, then 14 zeros (1+3+2+14 = 20).
     */
    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray =
        byteArrayOf(
            0x46,
            if (heartRateSetting.warnRemind) 1 else 0,
            heartRateSetting.warnValue.toByte(),
            heartRateSetting.mode.toByte(),
            *ConvertUtilsFork.int2Bytes2(30, 2),
            *ByteArray(14),
        ).apply { this[19] = getCheckSum(this) }

    override fun getNotDisturbSetting(): ByteArray = getMessageRemind()

    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> {
        // Uses the same cache-or-read pattern as setStepGoal, but on SaveData.messageReminderInfo.
        // A missing cache yields the 0x2A read frame.
        val bytes = SaveData.messageReminderInfo?.apply {
            notDisturbSwitch = if (notDisturb.timeRemind) 1 else 0
            val startList = notDisturb.fromTime.split(":").map { it.toInt() }
            notDisturbStartHour = startList[0]
            notDisturbStartMin = startList[1]
            val endList = notDisturb.toTime.split(":").map { it.toInt() }
            notDisturbEndHour = endList[0]
            notDisturbEndMin = endList[1]
        }?.let { messageInfoToByteArray(it) } ?: getNotDisturbSetting()

        return listOf(bytes)
    }

    override fun getInCallRemindSetting(): ByteArray = getMessageRemind()

    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        // Builds the same frame as setMessageRemind: every app flag on the cached reminder record
        // is set to 1 before encoding.
        return SaveData.messageReminderInfo?.apply {
            phone = 1
            ems = 1
            email = 1
            wechat = 1
            qq = 1
            weibo = 1
            facebook = 1
            twitter = 1
            whatsapp = 1
            instagram = 1
            line = 1
            kakaotalk = 1
        }?.let { messageInfoToByteArray(it) } ?: getMessageRemind()
    }

    /**
     * The date is split on '-' as year, month, day. The year is truncated with toByte and 30 is
     * added with byte wrap: for "2024-05-09", 2024.toByte() is -24, plus 30 gives 6, so the frame
     * starts 0x4D, 6, 5, 9.
     */
    override fun getHistory(requestHistory: RequestHistory): ByteArray {
        val ss = requestHistory.date.split("-")
        // For types 3 and 5 the record index is halved by integer division (7 becomes 3); other
        // types send it unchanged. The count byte is fixed at 0x78. The type byte equals type for
        // every value, since the 0 branch also yields 0.
        return byteArrayOf(
            0x4D,
            (ss[0].toInt().toByte() + 30).toByte(),
            ss[1].toInt().toByte(),
            ss[2].toInt().toByte(),
            if (listOf(3, 5).contains(requestHistory.type)) (requestHistory.recordIndex / 2).toByte() else requestHistory.recordIndex.toByte(),
            0x78, // 读取条数，固定120
            if (requestHistory.type == 0) 0 else requestHistory.type.toByte(),
            *ByteArray(13),
        ).apply { this[19] = getCheckSum(this) }
    }

    /**
     * Uses the same date encoding as getHistory, with command 0x42 and no index or type bytes.
     */
    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray {
        val ss = historyCount.date.split("-")
        return byteArrayOf(
            0x42,
            (ss[0].toInt().toByte() + 30).toByte(),
            ss[1].toInt().toByte(),
            ss[2].toInt().toByte(),
            *ByteArray(16),
        ).apply { this[19] = getCheckSum(this) }
            .apply {
                // Side effect: stores historyCount.type in SaveData.getHistoryType whenever the
                // frame is built, whether or not it is sent.
                SaveData.getHistoryType = historyCount.type
            }
    }

    override fun getLastHeartRate(): ByteArray = byteArrayOf(
        0x4E,
        *ByteArray(19),
    ).apply { this[19] = getCheckSum(this) }

    /**
     * Returns an empty array when findIt is true. Only findIt false builds the 0x32 frame, with a
     * zero second byte.
     */
    override fun findMyBand(findWatch: FindWatch): ByteArray {
        return if (findWatch.findIt) ByteArray(0) else {
            byteArrayOf(
                0x32,
                0,
                *ByteArray(18)
            ).apply { this[19] = getCheckSum(this) }
        }
    }

    override fun getBandUnit(): ByteArray = getUserInfo()

    override fun setUnit(unit: BandUnit): List<ByteArray> {
        val bytes = SaveData.userInfo?.apply {
            disUnit = unit.disUnit
        }?.let { userInfoToByteArray(it) } ?: getBandUnit()
        return listOf(bytes)
    }

    /**
     * Message-reminder read. The not-disturb and incoming-call getters also send it, and their
     * setters fall back to it when no reminder record is cached.
     */
    override fun getMessageRemind(): ByteArray = byteArrayOf(0x2A, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    override fun setMessageRemind(): ByteArray {
        // Sets every app flag on the cached record to 1 and encodes it. With no cached record, the
        // read frame goes out and nothing is enabled.
        return SaveData.messageReminderInfo?.apply {
            phone = 1
            ems = 1
            email = 1
            wechat = 1
            qq = 1
            weibo = 1
            facebook = 1
            twitter = 1
            whatsapp = 1
            instagram = 1
            line = 1
            kakaotalk = 1
        }?.let { messageInfoToByteArray(it) } ?: getMessageRemind()
    }

    override fun getSedentarySetting(): ByteArray = byteArrayOf(0x28, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    /**
     * Layout: 0x27, 0xFF for on or 0 for off, fixed 0x64, interval, start hour, start minute, end
     * hour, end minute, 12 zeros. A time like "09:00" gives 9 and 0, and each value is cast with
     * toByte.
     */
    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> =
        listOf(byteArrayOf(
            0x27,
            if (sedentary.remind) 0xFF.toByte() else 0,
            0x64,
            sedentary.remindInterval.toByte(),
            sedentary.startTime.split(":").map { it.toInt().toByte() }[0],
            sedentary.startTime.split(":").map { it.toInt().toByte() }[1],
            sedentary.endTime.split(":").map { it.toInt().toByte() }[0],
            sedentary.endTime.split(":").map { it.toInt().toByte() }[1],
            *ByteArray(12),
        ).apply { this[19] = getCheckSum(this) })

    override fun getDrinkWaterSetting(): ByteArray = byteArrayOf(0x26, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    /**
     * Same as setSedentarySetting but without the fixed 0x64 byte, so the padding is 13 zeros to
     * keep the frame at 20 bytes.
     */
    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> {
        return listOf(byteArrayOf(
            0x25,
            if (drinkWater.remind) 0xFF.toByte() else 0,
            drinkWater.remindInterval.toByte(),
            drinkWater.startTime.split(":").map { it.toInt().toByte() }[0],
            drinkWater.startTime.split(":").map { it.toInt().toByte() }[1],
            drinkWater.endTime.split(":").map { it.toInt().toByte() }[0],
            drinkWater.endTime.split(":").map { it.toInt().toByte() }[1],
            *ByteArray(13),
        ).apply { this[19] = getCheckSum(this) })
    }

    override fun getBrightScreenSetting(): ByteArray = getUserInfo()

    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        val bytes = SaveData.userInfo?.apply {
            // raiseToWake becomes 1 or 0, and screenOffTime is copied unchanged into screenTime.
            this.brightScreen = if (brightScreen.raiseToWake) 1 else 0
            screenTime = brightScreen.screenOffTime
        }?.let { userInfoToByteArray(it) } ?: getBrightScreenSetting()

        return listOf(bytes)
    }

    override fun getTimer(): ByteArray = byteArrayOf(0x2E, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    /**
     * Each timer value is cast with toByte, keeping only its low 8 bits.
     */
    override fun setTimer(timer: BandTimer): ByteArray {
        return byteArrayOf(
            0x2D,
            timer.timer1.toByte(),
            timer.timer2.toByte(),
            timer.timer3.toByte(),
            *ByteArray(16),
        ).apply { this[19] = getCheckSum(this) }
    }

    override fun getUserInfo(): ByteArray =
        byteArrayOf(
            0x22,
            *ByteArray(19),
        ).apply { this[19] = getCheckSum(this) }

    /**
     * Only weight, height, sex and age come from the argument. The cached record keeps its other
     * fields, such as goal and sleep times, and the encoded frame carries those as well.
     */
    override fun setUserInfo(userInfo: com.melderel.com.band.UserInfo): ByteArray {
        return SaveData.userInfo?.apply {
            weight = userInfo.weight
            height = userInfo.height
            sex = userInfo.sex
            age = userInfo.age
        }?.let { userInfoToByteArray(it) } ?: getUserInfo()
    }

    /**
     * Type 0 produces no bytes. Otherwise the text is split into 20-byte packets, which are
     * concatenated into one array.
     */
    override fun sendMessage(sendMessage: SendMessage): ByteArray {
        if (sendMessage.type == 0) return ByteArray(0)

        val value = mutableListOf<ByteArray>()
        // 内容为“应用名:消息”，每包携带15字节
        val hexStrings = sendMessage.run {
            // pushName is capped at 30 UTF-8 bytes and message at 119. With the ':' separator the
            // payload is therefore at most 150 bytes, or 10 chunks.
            pushName.toByteArray().let {
                if (it.size > 30) it.copyOfRange(0, 30) else it
            } + 0x3A.toByte() + message.toByteArray().let {
                if (it.size > 119) it.copyOfRange(0, 119) else it
            }
        }
        // Each packet is 0x61, type, total payload length, packet index, 15 payload bytes and one
        // zero that the checksum then overwrites. The length is cast with toByte, so 150 is sent
        // as 0x96. A payload under 15 bytes gives a single packet with index 0, zero-padded to 15.
        if (hexStrings.size < 15) hexStrings.copyOf(15)
            .let {
                value.add(
                    byteArrayOf(
                        0x61,
                        sendMessage.type.toByte(),
                        hexStrings.size.toByte(),
                        0,
                        *it.copyOf(),
                        *ByteArray(1),
                    ).apply { this[19] = getCheckSum(this) },
                )
            }
        else {
            // Full 15-byte chunks are numbered from 0. A payload of exactly 15 bytes lands here
            // and gives one packet; 40 bytes give packets 0 and 1 here and one more below.
            for (i in 1..hexStrings.size / 15) {
                value.add(
                    byteArrayOf(
                        0x61,
                        sendMessage.type.toByte(),
                        hexStrings.size.toByte(),
                        (i - 1).toByte(),
                        *hexStrings.copyOfRange((i - 1) * 15, i * 15),
                        *ByteArray(1),
                    ).apply { this[19] = getCheckSum(this) },
                )
            }
            // The remaining bytes go in a final zero-padded packet whose index is size / 15. For
            // 40 bytes, bytes 30 to 39 go in packet 2, making 3 packets or 60 bytes.
            if (hexStrings.size % 15 > 0) {
                value.add(
                    byteArrayOf(
                        0x61,
                        sendMessage.type.toByte(),
                        hexStrings.size.toByte(),
                        (hexStrings.size / 15).toByte(),
                        *hexStrings.copyOfRange(hexStrings.size / 15 * 15, hexStrings.size).copyOf(15),
                        *ByteArray(1),
                    ).apply { this[19] = getCheckSum(this) },
                )
            }
        }

        LogUtils.v("W20Pro 发送消息实体", "发送包数：${value.size}")
        // The hex-string round trip only concatenates the packets; the result is the packets back
        // to back, in order.
        return ConvertUtils.hexString2Bytes(
            value.joinToString("") { ConvertUtils.bytes2HexString(it) },
        )
    }

    override fun setLanguage(language: Language): ByteArray = byteArrayOf(
        0x2B,
        language.language.toByte(),
        *ByteArray(18),
    ).apply { this[19] = getCheckSum(this) }

    /**
     * Maps state 0 to 0, 1 to 2, 2 and 3 to 1, and any other value to 0.
     */
    override fun setTrainType(trainState: TrainState): ByteArray {
        val first = when (trainState.state) {
            0 -> 0
            1 -> 2
            2, 3 -> 1
            else -> 0
        }
        // Layout: 0x4B, mapped state, mode, 0, int2ToBytes(0), then 14 zeros. The frame is 20
        // bytes only if int2ToBytes returns two bytes.
        return byteArrayOf(
            0x4B,
            first.toByte(),
            trainState.mode.toByte(),
            0,
            *BleUtil.int2ToBytes(0), // 固定传0
            *ByteArray(14),
        ).apply { this[19] = getCheckSum(this) }
    }

    override fun getTrainCount(): ByteArray = byteArrayOf(
        0x48,
        *ByteArray(19),
    ).apply { this[19] = getCheckSum(this) }

    /**
     * Unlike the other reads, this one carries 0x00 and 0x7F after the command byte.
     */
    override fun getTrainHistory(): ByteArray = byteArrayOf(
        0x4A,
        0x00,
        0x7F,
        *ByteArray(17),
    ).apply { this[19] = getCheckSum(this) }

    /**
     * The alarm-clock operations build no frames: all three return an empty list.
     */
    override suspend fun getAlarmClock(): List<ByteArray> {
        return listOf()
    }

    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        return listOf()
    }

    override suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm): List<ByteArray> {
        return listOf()
    }

    /**
     * 0xFF follows the command byte, and the rest is zero padding.
     */
    override fun deleteAllTrain(): ByteArray = byteArrayOf(0x49, 0xFF.toByte(), *ByteArray(18))
        .apply { this[19] = getCheckSum(this) }

    /**
     * Sends 0x01 after the command byte, followed by zero padding.
     */
    override fun reset(): ByteArray = byteArrayOf(0x1F, 0x01, 0x00, *ByteArray(17))
        .apply { this[19] = getCheckSum(this) }

    override fun getTWSSetting(): ByteArray = byteArrayOf(0x1C, *ByteArray(19))
        .apply { this[19] = getCheckSum(this) }

    /**
     * chargeThreshold is cast with toByte, so only its low 8 bits are sent.
     */
    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray = byteArrayOf(
        0x1B,
        twsSetting.chargeThreshold.toByte(),
        *ByteArray(18),
    ).apply { this[19] = getCheckSum(this) }

    /**
     * Returns an empty list, so no frames are built for timed heart-rate tests.
     */
    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> {
        return listOf()
    }

    /**
     * From here to the end of the class, each operation returns an empty array, so callers get no
     * bytes to send for it.
     */
    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getAlertMode(): ByteArray {
        return byteArrayOf()
    }

    override fun getBOHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getBPHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getBloodPressureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getCurrentSport(): ByteArray {
        return byteArrayOf()
    }

    override fun getDisconnectAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getTempHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getTemperatureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getTimingBpTest(): ByteArray {
        return byteArrayOf()
    }

    override fun getTimingHeartRateTest(): ByteArray {
        return byteArrayOf()
    }

    override fun setAlertMode(mode: Int): ByteArray {
        return byteArrayOf()
    }

    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray {
        return byteArrayOf()
    }

    override fun setCustomDial(customDial: CustomDial): ByteArray {
        return byteArrayOf()
    }

    override fun setMusicData(musicData: MusicData): ByteArray {
        return byteArrayOf()
    }

    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray {
        return byteArrayOf()
    }

    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        return byteArrayOf()
    }

    override fun setWeather(weathers: List<Weather>): ByteArray {
        return byteArrayOf()
    }

    override fun takePhoto(type: Int): ByteArray {
        return byteArrayOf()
    }
}
