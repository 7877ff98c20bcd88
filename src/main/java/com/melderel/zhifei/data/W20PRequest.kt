/*
 * Builds the byte commands this program sends to a W20P band, one per BandRequest operation. Most
 * commands are 20-byte frames with an opcode in byte 0, parameters after it, and a checksum from
 * W20Request.getCheckSum written to byte 19 only after every other byte is set. Settings the band
 * keeps in one shared record (user info, message reminders, band time) are rebuilt from the copy
 * SaveData returns, edited, and encoded by W20Request's converters. When SaveData has no copy, the
 * matching query frame is returned instead. Features this band lacks return an empty array or
 * list, and sendMessage splits one text over several frames.
 */
package com.melderel.zhifei.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BandRequest
import com.melderel.com.band.UserInfo
import com.melderel.com.band.Weather
import com.melderel.zhifei.data.W20Request.Companion.bandTimeToByteArray
import com.melderel.zhifei.data.W20Request.Companion.getCheckSum
import com.melderel.zhifei.data.W20Request.Companion.messageInfoToByteArray
import com.melderel.zhifei.data.W20Request.Companion.userInfoToByteArray
import com.melderel.zhifei.entities.BandTimeInfo
import com.melderel.zhifei.utils.BleUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import kotlin.LazyThreadSafetyMode

class W20PRequest : BandRequest {
    companion object {
        /**
         * Shared instance, created on first access under a lock and typed as BandRequest, so
         * callers see only the interface.
         */
        val instance: BandRequest by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            W20PRequest()
        }
    }

    /**
     * Bytes 1 and 2 are fixed, the id fills bytes 3 to 6, and bytes 7 to 18 stay zero.
     */
    override fun bindAuth(id: Int): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x11
            it[1] = 0x01
            it[2] = 0x00
            // Copies the four bytes int2Bytes2 returns in the order it returns them; the byte
            // order is whatever that helper produces.
            ConvertUtilsFork.int2Bytes2(id, 4).let { bytes ->
                it[3] = bytes[0]
                it[4] = bytes[1]
                it[5] = bytes[2]
                it[6] = bytes[3]
            }
            // The checksum is written last in every frame here because it is computed over the
            // bytes already written; setting a field after this line would leave the checksum
            // stale.
            it[19] = getCheckSum(it)
        }
    }

    override fun getBattery(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x15
            it[19] = getCheckSum(it)
        }
    }

    override fun getResourceVersion(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x3d
            it[19] = getCheckSum(it)
        }
    }

    override fun getBandVersion(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x16
            it[19] = getCheckSum(it)
        }
    }

    override fun getSN(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x18
            it[19] = getCheckSum(it)
        }
    }

    override fun getBandTime(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x14
            it[19] = getCheckSum(it)
        }
    }

    /**
     * When dataFormat is -1, the saved BandTimeInfo is reused with only its time replaced, so its
     * stored date and hour formats are kept. If nothing is saved, the getBandTime query frame goes
     * out instead. Any other dataFormat builds a fresh record in which is24Hour picks timeFormat 1
     * or 0.
     */
    override fun setBandTime(
        time: Long,
        dataFormat: Int,
        is24Hour: Boolean
    ): List<ByteArray> {
        var bytes =
            if (dataFormat == -1) SaveData.getBandTime()?.also { it.time = time }
                ?.let { bandTimeToByteArray(it) }
                .takeIf { it != null } ?: getBandTime()
            else bandTimeToByteArray(
                BandTimeInfo().apply {
                    this.time = time
                    this.dateFormat = dataFormat
                    this.timeFormat = if (is24Hour) 0x01 else 0x00
                }
            )
        return listOf(bytes)
    }

    override fun getStepGoal(): ByteArray {
        return getUserInfo()
    }

    /**
     * The step goal lives in the user info record: the goal and a 1/0 remind flag are written into
     * the saved record, which is then encoded whole. With no saved record, the getUserInfo query
     * frame is returned.
     */
    override fun setStepGoal(goal: Int, remind: Boolean): ByteArray {
        return SaveData.getUserInfo()?.also {
            it.targetValue = goal
            it.targetType = if (remind) 0x01 else 0x00
        }?.let { userInfoToByteArray(it) }.takeIf { it != null } ?: getStepGoal()
    }

    override fun getSleepPeriod(): ByteArray {
        return getUserInfo()
    }

    /**
     * Each time must be "H:M" with integer parts, e.g. "23:15" gives hour 23 and minute 15. A
     * string without a colon throws IndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    override fun setSleepPeriod(startTime: String, endTime: String): ByteArray {
        //睡眠是合并在 UserInfo 中
        return SaveData.getUserInfo()?.also {
            startTime.split(":").map { time -> time.toInt() }.let { list ->
                it.sleepStartHour = list[0]
                it.sleepStartMin = list[1]
            }
            endTime.split(":").map { time -> time.toInt() }.let { list ->
                it.sleepEndHour = list[0]
                it.sleepEndMin = list[1]
            }
        }?.let {
            userInfoToByteArray(it)
        }.takeIf { it != null } ?: getSleepPeriod()
    }

    override fun getCurrentDial(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x3a
            it[19] = getCheckSum(it)
        }
    }

    override fun setCurrentDial(dial: Int): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x39
            it[1] = dial.toByte()
            it[19] = getCheckSum(it)
        }
    }

    override fun getHeartRateSetting(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x47
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Byte 1 is the 1/0 remind flag, byte 2 the warning value, and byte 3 the mode. Each is cut to
     * its low 8 bits.
     */
    override fun setHeartRateSetting(mode: Int, warnValue: Int, warnRemind: Boolean): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x46
            it[1] = (if (warnRemind) 1 else 0).toByte()
            it[2] = warnValue.toByte()
            it[3] = mode.toByte()
            // Bytes 4 and 5 always get the constant 30 as two bytes from int2Bytes2; no parameter
            // changes them.
            ConvertUtilsFork.int2Bytes2(30, 2).let { bytes ->
                it[4] = bytes[0]
                it[5] = bytes[1]
            }
            it[19] = getCheckSum(it)
        }
    }

    override fun getNotDisturbSetting(): ByteArray {
        return getMessageRemind()
    }

    /**
     * Do-not-disturb is stored in the message reminder record. Only timeRemind sets the switch,
     * allDayRemind is not read, and the times are parsed as "H:M" like the sleep period.
     */
    override fun setNotDisturbSetting(
        allDayRemind: Boolean,
        timeRemind: Boolean,
        fromTime: String,
        toTime: String
    ): ByteArray {
        //勿扰是合并在 MessageRemind 中
        return SaveData.getMessageReminderInfo()?.also {
            it.notDisturbSwitch = if (timeRemind) 0x01 else 0x00
            fromTime.split(":").map { time -> time.toInt() }.let { list ->
                it.notDisturbStartHour = list[0]
                it.notDisturbStartMin = list[1]
            }
            toTime.split(":").map { time -> time.toInt() }.let { list ->
                it.notDisturbEndHour = list[0]
                it.notDisturbEndMin = list[1]
            }
        }?.let { messageInfoToByteArray(it) }.takeIf { it != null } ?: getNotDisturbSetting()
    }

    override fun getInCallRemindSetting(): ByteArray {
        return getMessageRemind()
    }

    /**
     * The remind argument is not read. All twelve app flags on the saved reminder object are set
     * to 1 and the whole record is encoded. If SaveData holds nothing, the getMessageRemind query
     * frame is returned.
     */
    override fun setInCallRemindSetting(remind: Boolean): ByteArray {
        //TODO 强制开启
        return SaveData.getMessageReminderInfo().also {
            it?.let {
                it.phone = 0x01
                it.ems = 0x01
                it.email = 0x01
                it.wechat = 0x01
                it.qq = 0x01
                it.weibo = 0x01
                it.facebook = 0x01
                it.twitter = 0x01
                it.whatsapp = 0x01
                it.instagram = 0x01
                it.line = 0x01
                it.kakaotalk = 0x01
            }
        }?.let {
            messageInfoToByteArray(it)
        }.takeIf { it != null } ?: getMessageRemind()
    }

    /**
     * date is split on "-" into year, month and day, each parsed as an integer and cut to one
     * byte. A date with fewer than three parts throws.
     */
    override fun getHistory(type: Int, date: String, recordIndex: Int): ByteArray {
        val strings = date.split("-")
        return ByteArray(20).also {
            it[0] = 0x4d
            // The year field is sent with 30 added after the byte cut. For example, a year part of
            // 24 becomes 54.
            it[1] = (strings[0].toInt().toByte() + 30).toByte()
            it[2] = strings[1].toInt().toByte()
            it[3] = strings[2].toInt().toByte()
            // For types 3 and 5 the record index is halved with integer division, so index 7 is
            // sent as 3. Other types send it unchanged. Byte 5 is always 0x78.
            it[4] = (if (listOf(3, 5).contains(type)) recordIndex / 2 else recordIndex).toByte()
            it[5] = 0x78
            // Byte 6 is written only for a nonzero type; type 0 leaves it at the array's zero
            // default.
            if (type != 0) it[6] = type.toByte()
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Uses the same date layout and year offset as getHistory, but with opcode 0x42 and no index
     * or type bytes.
     */
    override fun getStepHistoryCount(date: String, type: Int): ByteArray {
        val strings = date.split("-")
        return ByteArray(20).also {
            it[0] = 0x42
            it[1] = (strings[0].toInt().toByte() + 30).toByte()
            it[2] = strings[1].toInt().toByte()
            it[3] = strings[2].toInt().toByte()
            it[19] = getCheckSum(it)
            // Besides building the frame, each call stores the requested type in SaveData, so
            // calling this changes shared state even if the frame is never sent.
            SaveData.setGetHistoryType(type)
        }
    }

    override fun getLastHeartRate(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x4e
            it[19] = getCheckSum(it)
        }
    }

    override fun disconnectAlert(open: Boolean, timeout: Int): ByteArray {
        //W20P 无此功能
        return ByteArray(0)
    }

    /**
     * Only the stop case (findIt false) yields a frame, with byte 1 set to 0. A start request
     * returns an empty array.
     */
    override fun findMyBand(findIt: Boolean): ByteArray {
        return if (!findIt) ByteArray(20).also {
            it[0] = 0x32
            it[1] = 0x00
            it[19] = getCheckSum(it)
        }
        else ByteArray(0)
    }

    /**
     * Empty array; there is no frame for this feature.
     */
    override fun getBloodPressureAlert(): ByteArray {
        return ByteArray(0)
    }

    override fun getDistanceUnit(): ByteArray {
        return getUserInfo()
    }

    /**
     * The distance unit is a field of the user info record, so changing it re-sends every user
     * info field held in the saved copy.
     */
    override fun setDistanceUnit(unit: Int): ByteArray {
        //单位是合并在 UserInfo 中
        return SaveData.getUserInfo()?.also {
            it.disUnit = unit
        }?.let {
            userInfoToByteArray(it)
        }.takeIf { it != null } ?: getDistanceUnit()
    }

    override fun getMessageRemind(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x2a
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Same forced enabling as setInCallRemindSetting: every app flag on the saved reminder record
     * is set to 1 before encoding, and the query frame is the fallback.
     */
    override fun setMessageRemind(): ByteArray {
        //TODO 强制开启
        return SaveData.getMessageReminderInfo().also {
            it?.let {
                it.phone = 0x01
                it.ems = 0x01
                it.email = 0x01
                it.wechat = 0x01
                it.qq = 0x01
                it.weibo = 0x01
                it.facebook = 0x01
                it.twitter = 0x01
                it.whatsapp = 0x01
                it.instagram = 0x01
                it.line = 0x01
                it.kakaotalk = 0x01
            }
        }?.let {
            messageInfoToByteArray(it)
        }.takeIf { it != null } ?: getMessageRemind()
    }

    override fun getSedentarySetting(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x28
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Layout: byte 1 on/off, byte 2 the fixed value 100, byte 3 the interval, bytes 4 to 7 start
     * hour and minute and end hour and minute. Times are parsed as "H:M".
     */
    override fun setSedentarySetting(
        remind: Boolean,
        startTime: String,
        endTime: String,
        remindInterval: Int
    ): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x27
            // On is encoded as 0xFF rather than 1; off is 0.
            it[1] = if (remind) 0xff.toByte() else 0x00
            it[2] = 100
            it[3] = remindInterval.toByte()
            startTime.split(":").map { time -> time.toInt() }.let { list ->
                it[4] = list[0].toByte()
                it[5] = list[1].toByte()
            }
            endTime.split(":").map { time -> time.toInt() }.let { list ->
                it[6] = list[0].toByte()
                it[7] = list[1].toByte()
            }
            it[19] = getCheckSum(it)
        }
    }

    override fun getDrinkWaterSetting(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x26
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Same as the sedentary frame but without the fixed 100, so the interval sits in byte 2 and
     * the times shift down to bytes 3 to 6.
     */
    override fun setDrinkWaterSetting(
        remind: Boolean,
        startTime: String,
        endTime: String,
        remindInterval: Int
    ): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x25
            it[1] = if (remind) 0xff.toByte() else 0x00
            it[2] = remindInterval.toByte()
            startTime.split(":").map { time -> time.toInt() }.let { list ->
                it[3] = list[0].toByte()
                it[4] = list[1].toByte()
            }
            endTime.split(":").map { time -> time.toInt() }.let { list ->
                it[5] = list[0].toByte()
                it[6] = list[1].toByte()
            }
            it[19] = getCheckSum(it)
        }
    }

    override fun getBrightScreenSetting(): ByteArray {
        return getUserInfo()
    }

    /**
     * The raise-to-wake flag and screen-off time are fields of the user info record. The single
     * encoded record, or the query frame when nothing is saved, is wrapped in a one-element list.
     */
    override fun setBrightScreenSetting(
        raiseToWake: Boolean,
        screenOffTime: Int
    ): List<ByteArray> {
        val bytes = SaveData.getUserInfo()?.also {
            it.brightScreen = if (raiseToWake) 0x01 else 0x00
            it.screenTime = screenOffTime
        }?.let { userInfoToByteArray(it) }.takeIf { it != null } ?: getBrightScreenSetting()
        return listOf(bytes)
    }

    override fun getTimer(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x2e
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Each timer value is cut to one byte, so a value such as 300 is sent as 44.
     */
    override fun setTimer(timer1: Int, timer2: Int, timer3: Int): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x2d
            it[1] = timer1.toByte()
            it[2] = timer2.toByte()
            it[3] = timer3.toByte()
            it[19] = getCheckSum(it)
        }
    }

    override fun getTemperatureAlert(): ByteArray {
        //W20P 无此功能
        return ByteArray(0)
    }

    override fun getTimingHeartRateTest(): ByteArray {
        //W20P 无此功能
        return ByteArray(0)
    }

    /**
     * This query frame is also the fallback for step goal, sleep period, distance unit and
     * bright-screen settings, because all of them live in the user info record.
     */
    override fun getUserInfo(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x22
            it[19] = getCheckSum(it)
        }
    }

    override fun setBloodPressureAlert(warnRemind: Boolean, warnValue: Int): ByteArray {
        //W20P 无此功能
        return ByteArray(0)
    }

    /**
     * Only weight, height, sex and age are copied from the argument. Every other field keeps the
     * value held in the saved record.
     */
    override fun setUserInfo(userInfo: UserInfo): ByteArray {
        return SaveData.getUserInfo()?.also {
            it.weight = userInfo.weight
            it.height = userInfo.height
            it.sex = userInfo.sex
            it.age = userInfo.age
        }?.let {
            userInfoToByteArray(it)
        }.takeIf { it != null } ?: getUserInfo()
    }

    /**
     * Type 0 returns no frames. Otherwise the name and message are joined with ':' and the result
     * is spread over frames of opcode 0x61. Each frame carries the message type in byte 1, the
     * total length in byte 2, the packet index in byte 3, up to 15 payload bytes in bytes 4 to 18,
     * and the checksum in byte 19.
     */
    override fun sendMessage(type: Int, pushName: String, message: String): List<ByteArray> {
        if (type == 0) return listOf()
        // Names are cut to 30 bytes of their default UTF-8 encoding, and the cut can fall inside a
        // multi-byte character.
        var nameBytes =
            pushName.toByteArray().takeIf { it.size <= 30 } ?: pushName.toByteArray()
                .sliceArray(0..29)
        // Messages are cut to 119 bytes, so the joined payload is at most 30 + 1 + 119 = 150
        // bytes. Byte 2 then holds that length's low 8 bits.
        var messageBytes =
            message.toByteArray().takeIf { it.size <= 119 } ?: message.toByteArray()
                .sliceArray(0..118)
        val list = mutableListOf<ByteArray>()
        (nameBytes + ':'.toByte() + messageBytes).also { bytes ->
            if (bytes.size < 15) {
                // A payload under 15 bytes fits in one frame with index 0. Unused payload bytes
                // stay zero.
                val b = ByteArray(15)
                bytes.copyInto(b, endIndex = bytes.size)
                ByteArray(20).also {
                    it[0] = 0x61
                    it[1] = type.toByte()
                    it[2] = bytes.size.toByte()
                    it[3] = 0x00

                    b.copyInto(it, 4, endIndex = bytes.size)
                    it[19] = getCheckSum(it)
                    list.add(it)
                }
            } else {
                // Whole 15-byte chunks go in frames with indices 0 to groupCount-1. A 40-byte
                // payload gives groupCount 2 here and a remainder of 10 below, so frames 0, 1 and
                // 2 go out. A payload of exactly 15 bytes gives a single frame and no remainder
                // frame.
                val groupCount = bytes.size / 15
                for (i in 1..(groupCount)) {
                    ByteArray(20).also {
                        it[0] = 0x61
                        it[1] = type.toByte()
                        it[2] = bytes.size.toByte()
                        it[3] = (i - 1).toByte()
                        val b = ByteArray(15)
                        bytes.copyInto(b, endIndex = i * 15, startIndex = (i - 1) * 15)
                        b.copyInto(it, 4)
                        it[19] = getCheckSum(it)

                        list.add(it)
                    }
                }
                // The leftover bytes go in a last frame whose index equals groupCount. Its unused
                // payload bytes are left zero.
                val remainder = bytes.size % 15
                if (remainder > 0) ByteArray(20).also {
                    it[0] = 0x61
                    it[1] = type.toByte()
                    it[2] = bytes.size.toByte()
                    it[3] = (groupCount).toByte()
                    val b = ByteArray(15)
                    bytes.copyInto(b, endIndex = groupCount * 15 + remainder, startIndex = groupCount * 15)
                    b.copyInto(it, 4)
                    it[19] = getCheckSum(it)

                    list.add(it)
                }
            }
        }
        LogUtils.v("W20Pro 发送消息实体", "发送包数：${list.size}")
        return list
    }

    override fun setLanguage(language: Int): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x2b
            it[1] = language.toByte()
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Types 2, 3 and 4 map to sub-modes 0, 1 and 2. Any other type reuses the last saved training
     * mode.
     */
    override fun setTrainType(type: Int): ByteArray {
        val subType = when (type) {
            2 -> 0
            3 -> 1
            4 -> 2
            else -> SaveData.getLastTrainMode()
        }

        // Types 0 and 1 are sent as is. For type 2 or more, a saved state of 1 gives 2 and a saved
        // state of 0 or below gives 3. Anything else, including a saved state above 1 or a
        // negative type, gives 0. For example, type 3 with saved state 0 sends open 3 and sub-mode
        // 1.
        val open = when {
            type == 0 -> 0
            type == 1 -> 1
            type >= 2 && SaveData.getLastTrainState() == 1 -> 2
            type >= 2 && (SaveData.getLastTrainState() <= 0) -> 3
            else -> 0
        }
        return ByteArray(20).also {
            it[0] = 0x4b
            it[1] = open.toByte()
            it[2] = subType.toByte()
            it[3] = 0x00
            // Bytes 4 and 5 take the two values BleUtil.int2ToBytes returns for 0.
            BleUtil.int2ToBytes(0).let { list ->
                it[4] = list[0].toByte()
                it[5] = list[1].toByte()
            }

            it[19] = getCheckSum(it)
        }
    }

    override fun takePhoto(type: Int): ByteArray {
        //W20P 无此功能
        return ByteArray(0)
    }

    override fun getTrainCount(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x48
            it[19] = getCheckSum(it)
        }
    }

    /**
     * Bytes 1 and 2 are fixed at 0x00 and 0x7F; no argument changes them.
     */
    override fun getTrainHistory(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x4a
            it[1] = 0x00
            it[2] = 0x7f
            it[19] = getCheckSum(it)
        }
    }

    override fun deleteAllTrain(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x49
            it[1] = 0xFF.toByte()

            it[19] = getCheckSum(it)
        }
    }
    /**
     * Byte 1 is set to 0x01 and byte 2 to 0x00 before the checksum.
     */
    override fun 	reset(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x1f
            it[1] = 0x01
            it[2] = 0x00
            it[19] = getCheckSum(it)
        }
    }

    /**
     * The weather list is ignored and an empty array is returned.
     */
    override fun setWeather(weathers: MutableList<Weather>): ByteArray {
        return ByteArray(0)
    }

    /**
     * The query uses opcode 0x1C; its setter in setTWSChargeThreshold uses 0x1B.
     */
    override fun getTWSSetting(): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x1C
            it[19] = getCheckSum(it)
        }

    }

    /**
     * The threshold is cut to one byte in byte 1.
     */
    override fun setTWSChargeThreshold(chargeThreshold: Int): ByteArray {
        return ByteArray(20).also {
            it[0] = 0x1B
            it[1] = chargeThreshold.toByte()
            it[19] = getCheckSum(it)
        }
    }

    override fun setTemperatureAlert(open: Boolean, intervalTime: Int): ByteArray {
        return ByteArray(0)
    }

    override fun setTimingHeartRateTest(open: Boolean, intervalTime: Int): ByteArray {
        return ByteArray(0)
    }

    override fun getBOHistory(): ByteArray {
        return ByteArray(0)
    }

    override fun getDisconnectAlert(): ByteArray {
        return ByteArray(0)
    }

    override fun getBPHistory(): ByteArray {
        return ByteArray(0)
    }

    override fun getTempHistory(): ByteArray {
        return ByteArray(0)
    }

    /**
     * The alarm operations return empty lists without suspending, so a caller gets no frames to
     * send.
     */
    override suspend fun getAlarmClock(): List<ByteArray> {
        return listOf()
    }

    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        return listOf()
    }

    override suspend fun deleteAlarmClock(id: Long): List<ByteArray> {
        return listOf()
    }
}
