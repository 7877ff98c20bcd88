/*
 * Builds the 20-byte command packets that BandRequest asks for; most packets carry a command byte
 * at index 0, parameters in the bytes after it, and a checksum from getCheckSum at index 19.
 * Settings held in the shared user-info or message-info packet are sent by overwriting fields on
 * the objects held in SaveData and then serializing the whole packet. When SaveData holds no such
 * object, the matching query packet is returned instead. Several requests build nothing and return
 * an empty array or list. Methods returning a list give their packets in the order they were
 * built.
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
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.utils.BleUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.TimeZone

/**
 * Stateless apart from the shared SaveData objects it reads and mutates, so one instance from
 * getInstance serves every caller.
 */
class W20Request: BandRequest {

    companion object {
        /**
         * SYNCHRONIZED lazy init makes concurrent first calls to getInstance see the same single
         * object.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            W20Request()
        }
        fun getInstance(): BandRequest {
            return instance
        }

        /**
         * Serializes the saved user profile as command 0x21; bytes 17 and 18 stay zero. Each Int
         * is cut to its low 8 bits, so a height of 180 is stored as the signed byte -76, bit
         * pattern 0xB4.
         */
        fun userInfoToByteArray(userInfo: UserInfo): ByteArray {
            return ByteArray(20).apply {
                this[0] = 0x21
                this[1] = userInfo.sex.toByte()
                this[2] = userInfo.age.toByte()
                this[3] = userInfo.height.toByte()
                this[4] = userInfo.weight.toByte()
                this[5] = userInfo.targetType.toByte()
                // The goal travels in thousands with integer division: 8500 steps becomes 8, so
                // anything below 1000 is sent as 0.
                this[6] = (userInfo.targetValue / 1000).toByte()
                this[7] = userInfo.timeUnit.toByte()
                this[8] = userInfo.disUnit.toByte()
                this[9] = userInfo.weightUnit.toByte()
                this[10] = userInfo.tempUnit.toByte()
                this[11] = userInfo.sleepStartHour.toByte()
                this[12] = userInfo.sleepStartMin.toByte()
                this[13] = userInfo.sleepEndHour.toByte()
                this[14] = userInfo.sleepEndMin.toByte()
                this[15] = userInfo.brightScreen.toByte()
                this[16] = userInfo.screenTime.toByte()
                // The array is fresh, so byte 19 is still 0 when summed and the checksum covers
                // bytes 0 to 18 only.
                this[19] = getCheckSum(this)
            }
        }

        /**
         * Serializes the saved message-reminder settings as command 0x29. The per-app flags on
         * MessageReminderInfo are not read here; bytes 9 to 17 are always 1 followed by eight 0xFF
         * bytes.
         */
        fun messageInfoToByteArray(msgInfo: MessageReminderInfo): ByteArray {
            return ByteArray(20).apply {
                this[0] = 0x29
                this[1] = msgInfo.notDisturbSwitch.toByte()
                this[2] = msgInfo.notDisturbStartHour.toByte()
                this[3] = msgInfo.notDisturbStartMin.toByte()
                this[4] = msgInfo.notDisturbEndHour.toByte()
                this[5] = msgInfo.notDisturbEndMin.toByte()
                this[6] = msgInfo.brightScreen.toByte()
                this[7] = msgInfo.antiLost.toByte()
                this[8] = msgInfo.shock.toByte()
                this[9] = 1
                // bytes 10..17 are fixed to 0xFF
                this[10] = -1
                this[11] = -1
                this[12] = -1
                this[13] = -1
                this[14] = -1
                this[15] = -1
                this[16] = -1
                this[17] = -1
                this[19] = getCheckSum(this)
            }
        }

        /**
         * Time package with the date format and 12/24-hour flag; setBandTime builds the same first
         * bytes but leaves bytes 5 and 6 at zero.
         */
        fun bandTimeToByteArray(info: BandTime): ByteArray {
            return ByteArray(20).apply {
                this[0] = 0x13
                // Milliseconds become seconds and the zone offset for the current moment is added,
                // so UTC+8 adds 28800 seconds. The offset comes from now, not from info.time.
                val time = BleUtil.intToBytes(info.time / 1000L + TimeZone.getDefault().getOffset(TimeUtils.getNowMills()) / 1000)
                System.arraycopy(time, 0, this, 1, time.size)
                // Written after the copy, so bytes 5 and 6 hold these values whatever length the
                // copied time array had.
                this[5] = info.dateFormat.toByte()
                this[6] = (if (info.is24H) 1 else 0).toByte()
                this[19] = getCheckSum(this)
            }
        }

        /**
         * Adds every byte as a signed Int and keeps the low 8 bits. For getBattery only byte 0 is
         * set, so the sum is 0x15 and byte 19 becomes 0x15; eight 0xFF bytes add -8, which is the
         * same as 248 mod 256.
         */
        fun getCheckSum(packageData: ByteArray): Byte {
            var sum = 0
            for (details in packageData) {
                sum += details.toInt()
            }
            return sum.toByte()
        }
    }

    /**
     * Binding packet 0x11 with fixed bytes 1 = 1 and 2 = 0; the four bytes returned by int2Bytes2
     * for the id fill bytes 3 to 6 in that order.
     */
    override fun bindAuth(bindAuth: BindAuth): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x11
            this[1] = 0x01
            this[2] = 0x00
            ConvertUtilsFork.int2Bytes2(bindAuth.id, 4).let {
                this[3] = it[0]
                this[4] = it[1]
                this[5] = it[2]
                this[6] = it[3]
            }
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Three query packets in a fixed order: battery, then band version, then resource version.
     */
    override fun initBand(): List<ByteArray> {
        return listOf(getBattery(), getBandVersion(), getResourceVersion())
    }

    override fun getBattery(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x15
            this[19] = getCheckSum(this)
        }
    }

    override fun getResourceVersion(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x3d
            this[19] = getCheckSum(this)
        }
    }

    override fun getBandVersion(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x16
            this[19] = getCheckSum(this)
        }
    }

    override fun getSN(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x18
            this[19] = getCheckSum(this)
        }
    }
    /**
     * Time has no query packet of its own here, so the user-info query 0x22 is reused.
     */
    override fun getBandTime(): ByteArray {
        return getUserInfo()
    }

    /**
     * Returns two packets: the time package, and then either the user-info package carrying the
     * 12/24-hour choice, an empty array, or the 0x22 query.
     */
    override fun setBandTime(bandTime: BandTime):List<ByteArray> {
        val timePackage = ByteArray(20).apply {
            this[0] = 0x13
            val time = BleUtil.intToBytes(bandTime.time / 1000L + TimeZone.getDefault().getOffset(TimeUtils.getNowMills()) / 1000)
            System.arraycopy(time, 0, this, 1, time.size)
            this[19] = getCheckSum(this)
        }
        // With no saved user info the Elvis branch sends the 0x22 query as the second packet
        // instead.
        val value = SaveData.userInfo?.let {
            // a date format of -1 sends an empty user info package
            if (bandTime.dateFormat == -1) {
                ByteArray(0)
            } else {
                // Overwrites timeUnit on the object SaveData.userInfo returned, so later user-info
                // packets built from it carry the same value.
                it.timeUnit = if (bandTime.is24H) 1 else 0
                userInfoToByteArray(it)
            }
        }
        // The list always has two entries; the second is an empty array when dateFormat is -1.
        return listOf(timePackage, value ?: getBandTime())
    }

    override fun getStepGoal(): ByteArray {
        return getUserInfo()
    }

    /**
     * A single-packet list; the goal is sent divided by 1000, so 10000 steps becomes byte 10, and
     * targetType becomes 1 only when goalRemind is set.
     */
    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        return listOf(SaveData.userInfo?.let {
            it.targetValue=stepGoal.goal
            it.targetType= if(stepGoal.goalRemind) 1 else 0
            userInfoToByteArray(it)
        } ?: getStepGoal())
    }

    override fun getSleepPeriod(): ByteArray {
        return getUserInfo()
    }

    /**
     * Times must be "H:M" strings: "22:30" gives hour 22 and minute 30. A part that is not a
     * number makes toInt throw, and a missing colon makes the [1] index throw.
     */
    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray {
        return SaveData.userInfo?.let {
            sleepPeriod.startTime.split(":").map { part -> part.toInt() }.let { sleepStart->
                it.sleepStartHour=sleepStart[0]
                it.sleepStartMin=sleepStart[1]
            }
            sleepPeriod.endTime.split(":").map { part -> part.toInt() }.let { sleepStart->
                it.sleepEndHour=sleepStart[0]
                it.sleepEndMin=sleepStart[1]
            }
            userInfoToByteArray(it)
        } ?: getSleepPeriod()
    }

    override fun getCurrentDial(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x3A
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Bytes 1 onward hold the dial number, cut to one byte.
     */
    override fun setCurrentDial(currentDial: CurrentDial): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x39
            this[1] = currentDial.dial.toByte()
            this[19] = getCheckSum(this)
        }
    }

    override fun getHeartRateSetting(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x47
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Bytes 4 and 5 always carry 30 in the two bytes int2Bytes2 returns, whatever the setting
     * object holds.
     */
    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x46
            this[1] = (if (heartRateSetting.warnRemind) 1 else 0).toByte()
            this[2] = heartRateSetting.warnValue.toByte()
            this[3] = heartRateSetting.mode.toByte()
            ConvertUtilsFork.int2Bytes2(30, 2).let {
                this[4] = it[0]
                this[5] = it[1]
            }
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Not-disturb values live in the message-info packet, so its 0x2A query is reused.
     */
    override fun getNotDisturbSetting(): ByteArray {
        return getMessageRemind()
    }

    /**
     * Builds no packet; not-disturb fields only reach the band inside messageInfoToByteArray, for
     * example via setMessageRemind.
     */
    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> {
        return emptyList()
    }

    override fun getInCallRemindSetting(): ByteArray {
        return getMessageRemind()
    }

    /**
     * The incomeCall argument is not read. All twelve app flags are switched on in the saved
     * object, and the 0x29 packet is rebuilt from it, or 0x2A is sent if nothing is saved.
     */
    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        return SaveData.messageReminderInfo?.let {
            //turn all reminders on: phone, ems, email, wechat, qq, weibo, facebook, twitter, whatsapp, instagram,line,kakaotalk
            it.phone=1
            it.ems = 1
            it.email = 1
            it.wechat = 1
            it.qq = 1
            it.weibo = 1
            it.facebook = 1
            it.twitter = 1
            it.whatsapp = 1
            it.instagram = 1
            it.line = 1
            it.kakaotalk = 1
            messageInfoToByteArray(it)
        } ?: getMessageRemind()
    }

    /**
     * Date must be "year-month-day" with numeric parts, or toInt or the indexing throws. Byte 5 is
     * always 0xEF, and a type of 0 leaves byte 6 at zero.
     */
    override fun getHistory(requestHistory: RequestHistory): ByteArray {
        val date = requestHistory.date.split("-").toTypedArray()
        return ByteArray(20).apply {
            this[0] = 0x4d
            // The year is cut to a byte before 30 is added and cut again: "2024" becomes -24, plus
            // 30 gives 6.
            this[1] = (date.first().toInt().toByte() + 30).toByte() //year
            this[2] = date[1].toInt().toByte() //month
            this[3] = date[2].toInt().toByte() //day
            this[4] = requestHistory.recordIndex.toByte()
            this[5] = -0x11
            if (requestHistory.type != 0){
                this[6] = requestHistory.type.toByte()
            }
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Same date encoding as getHistory, under command 0x42.
     */
    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray {
        val date = historyCount.date.split("-").toTypedArray()
        return ByteArray(20).apply {
            this[0] = 0x42
            this[1] = (date.first().toInt().toByte() + 30).toByte() //year
            this[2] = date[1].toInt().toByte() //month
            this[3] = date[2].toInt().toByte() //day
            this[19] = getCheckSum(this)
        }.apply {
            // Building this packet also stores the requested type in SaveData.getHistoryType, so
            // calling it changes shared state even if the packet is never sent.
            SaveData.getHistoryType = historyCount.type
        }
    }

    override fun getLastHeartRate(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x4e
            this[19] = getCheckSum(this)
        }
    }

    /**
     * findIt true returns an empty array; only findIt false builds the 0x32 packet, with byte 1
     * set to 0.
     */
    override fun findMyBand(findWatch: FindWatch): ByteArray {
        return if (findWatch.findIt){
            byteArrayOf()
        }else{
            ByteArray(20).apply {
                this[0] = 0x32
                this[1] = 0
                this[19] = getCheckSum(this)
            }
        }
    }

    override fun getBandUnit(): ByteArray {
        return getUserInfo()
    }

    /**
     * Only the distance unit is copied into the saved user info before it is reserialized; the
     * other unit bytes keep their saved values.
     */
    override fun setUnit(unit: BandUnit): List<ByteArray> {
        return listOf(SaveData.userInfo?.let {
            it.disUnit=unit.disUnit
            userInfoToByteArray(it)
        }?:getBandUnit())
    }

    override fun getMessageRemind(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x2A
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Same as setInCallRemindSetting: turns all saved app flags on and rebuilds the 0x29 packet,
     * or falls back to the 0x2A query.
     */
    override fun setMessageRemind(): ByteArray {
        return SaveData.messageReminderInfo?.let {
            //phone, ems, email, wechat, qq, weibo, facebook, twitter, whatsapp, instagram, line, kakaotalk
            it.phone=1
            it.ems = 1
            it.email = 1
            it.wechat = 1
            it.qq = 1
            it.weibo = 1
            it.facebook = 1
            it.twitter = 1
            it.whatsapp = 1
            it.instagram = 1
            it.line = 1
            it.kakaotalk = 1
            messageInfoToByteArray(it)
        } ?: getMessageRemind()
    }

    override fun takePhoto(type: Int): ByteArray {
        return byteArrayOf()
    }

    override fun getSedentarySetting(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x28
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Byte 1 is 0xFF when reminding and 0 otherwise, byte 2 is always 100, and the times must be
     * "H:M" strings as in setSleepPeriod.
     */
    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> {
        return listOf(ByteArray(20).apply {
            this[0] = 0x27
            this[1] = (if (sedentary.remind) 0xFF else 0).toByte()
            this[2] = 100
            this[3] = sedentary.remindInterval.toByte()
            sedentary.startTime.split(":").map { it.toInt() }.let {
                this[4] = it[0].toByte()
                this[5] = it[1].toByte()
            }
            sedentary.endTime.split(":").map { it.toInt() }.let {
                this[6] = it[0].toByte()
                this[7] = it[1].toByte()
            }
            this[19] = getCheckSum(this)
        })
    }

    override fun getDrinkWaterSetting(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x26
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Like setSedentarySetting but with no fixed byte, so the interval is at byte 2 and the times
     * move one byte earlier, to bytes 3 to 6.
     */
    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> {
        return listOf(ByteArray(20).apply {
            this[0] = 0x25
            this[1] = (if (drinkWater.remind) 0xFF else 0).toByte()
            this[2] = drinkWater.remindInterval.toByte()
            drinkWater.startTime.split(":").map { it.toInt() }.let {
                this[3] = it[0].toByte()
                this[4] = it[1].toByte()
            }
            drinkWater.endTime.split(":").map { it.toInt() }.let {
                this[5] = it[0].toByte()
                this[6] = it[1].toByte()
            }
            this[19] = getCheckSum(this)
        })
    }

    override fun getBrightScreenSetting(): ByteArray {
        return getMessageRemind()
    }

    /**
     * Raise-to-wake goes into the message-info packet's brightScreen byte, not the user-info
     * packet's brightScreen byte.
     */
    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        return listOf(
                SaveData.messageReminderInfo?.let {
                    it.brightScreen = if (brightScreen.raiseToWake) 1 else 0
                    messageInfoToByteArray(it)
                }?: getBrightScreenSetting()
        )
    }

    override fun getTimer(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x2E
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Three timer values, each cut to one byte, fill bytes 1 to 3.
     */
    override fun setTimer(timer: BandTimer): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x2D
            this[1] = timer.timer1.toByte()
            this[2] = timer.timer2.toByte()
            this[3] = timer.timer3.toByte()
            this[19] = getCheckSum(this)
        }
    }

    override fun getUserInfo(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x22
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Takes the band-package UserInfo and copies only weight, height, sex and age into the saved
     * entity before serializing it as 0x21.
     */
    override fun setUserInfo(userInfo: com.melderel.com.band.UserInfo): ByteArray {
        return SaveData.userInfo?.let {
            it.weight=userInfo.weight
            it.height=userInfo.height
            it.sex=userInfo.sex
            it.age=userInfo.age
            userInfoToByteArray(it)
        }?:getUserInfo()
    }

    override fun sendMessage(sendMessage: SendMessage): ByteArray {
        // Type 0 builds nothing and returns an empty array.
        if (sendMessage.type==0) return ByteArray(0)

        val chunks = mutableListOf<ByteArray>()
        // a fixed content is sent instead of the message text
        val realContentByteArray: ByteArray = "000".toByteArray(Charsets.UTF_8)
        val contentLength = 15
        // Content shorter than 15 bytes fits in one packet. With the fixed "000" this branch
        // always runs: byte 2 is 3, byte 3 is sequence 0, and the content goes into bytes 4 to 6.
        if (realContentByteArray.size < contentLength) {
            val contentTemp = ByteArray(contentLength)
            System.arraycopy(realContentByteArray, 0, contentTemp, 0, realContentByteArray.size)

            chunks.add(ByteArray(20).apply {
                this[0] = 0x61
                this[1] = sendMessage.type.toByte()
                this[2] = realContentByteArray.size.toByte()
                this[3] = 0
                System.arraycopy(contentTemp, 0, this, 4, realContentByteArray.size)
                this[19] = getCheckSum(this)
            })
        } else {
            // Full 15-byte slices, numbered from 0 in byte 3. Byte 2 always repeats the total
            // length, so 40 bytes gives packets 0 and 1 here and a remainder packet 2. Content of
            // exactly 15 bytes gives a single packet with no remainder.
            val numPackets: Int = realContentByteArray.size / contentLength
            for (i in 1..numPackets) {
                val contentTemp = ByteArray(contentLength)
                var x = 0
                var n = (i - 1) * contentLength
                while (n < i * contentLength) {
                    contentTemp[x] = realContentByteArray[n]
                    n++
                    x++
                }
                chunks.add(ByteArray(20).apply {
                    this[0] = 0x61
                    this[1] = sendMessage.type.toByte()
                    this[2] = realContentByteArray.size.toByte()
                    this[3] = (i - 1).toByte()
                    System.arraycopy(contentTemp, 0, this, 4, contentLength)
                    this[19] = getCheckSum(this)
                })
            }
            //处理余下的部分
            if (realContentByteArray.size % contentLength > 0) {
                val contentTemp2 = ByteArray(contentLength)
                val index = realContentByteArray.size % contentLength
                val j = numPackets * 15
                var x2 = 0
                var m = j
                while (m < index + j) {
                    contentTemp2[x2] = realContentByteArray[m]
                    m++
                    x2++
                }
                chunks.add(ByteArray(20).apply {
                    this[0] = 0x61
                    this[1] = sendMessage.type.toByte()
                    this[2] = realContentByteArray.size.toByte()
                    this[3] = numPackets.toByte()
                    System.arraycopy(contentTemp2, 0, this, 4, contentLength)
                    this[19] = getCheckSum(this)
                })
            }
        }
        LogUtils.e("W20Request","发送包数："+chunks.size)
        // The hex round trip joins all chunks into one array, so three packets return 60 bytes;
        // the caller gets a concatenation, not a list.
        return ConvertUtils.hexString2Bytes(chunks.joinToString(separator = "") { ConvertUtils.bytes2HexString(it) })

    }

    override fun setLanguage(language: Language): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x2B
            this[1] = language.language.toByte()
            this[19] = getCheckSum(this)
        }
    }

    /**
     * State 1 maps mode 0, 1 and 2 to 2, 3 and 4, and any other mode to 2. State 2 maps to 1, and
     * every other state to 0; for example, state 1 with mode 2 sends 4.
     */
    override fun setTrainType(trainState: TrainState): ByteArray {
        val type = when (trainState.state) {
            1 -> {
                when (trainState.mode) {
                    0 -> 2
                    1 -> 3
                    2 -> 4
                    else -> 2
                }
            }
            2 -> 1
            else -> 0
        }
        return ByteArray(20).apply {
            this[0] = 0x4b
            this[1] = type.toByte()
            this[2] = 0
            // Bytes 3 and 4 always hold whatever two bytes int2ToBytes returns for 0.
            BleUtil.int2ToBytes(0).let {
                this[3] = it[0]
                this[4] = it[1]
            }
            this[19] = getCheckSum(this)
        }
    }

    override fun getTrainCount(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x48
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Range bytes are fixed: byte 1 is 0 and byte 2 is 127.
     */
    override fun getTrainHistory(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x4a
            this[1] = 0
            this[2] = 127
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Byte 1 is 0xFF, written as -1 because Kotlin bytes are signed.
     */
    override fun deleteAllTrain(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x49
            this[1] = -1
            this[19] = getCheckSum(this)
        }
    }

    /**
     * Builds no packet and returns an empty array, as do the other requests below that return
     * byteArrayOf().
     */
    override fun getCurrentSport(): ByteArray {
        return byteArrayOf()
    }

    /**
     * The alarm requests suspend yet return empty lists, so no alarm packet is built.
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

    override fun setWeather(weathers: List<Weather>): ByteArray {
        return byteArrayOf()
    }

    override fun setMusicData(musicData: MusicData): ByteArray {
        return byteArrayOf()
    }

    /**
     * Reset packet 0x1f with byte 1 set to 1 and byte 2 set to 0.
     */
    override fun reset(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x1f
            this[1] = 1
            this[2] = 0
            this[19] = getCheckSum(this)
        }
    }

    override fun getTWSSetting(): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x1C
            this[19] = getCheckSum(this)
        }
    }

    /**
     * The charge threshold is cut to one byte at byte 1.
     */
    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray {
        return ByteArray(20).apply {
            this[0] = 0x1B
            this[1] = twsSetting.chargeThreshold.toByte()
            this[19] = getCheckSum(this)
        }
    }

    override fun setCustomDial(customDial: CustomDial): ByteArray {
        return byteArrayOf()
    }

    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getTemperatureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getBloodPressureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getTimingBpTest(): ByteArray {
        return  byteArrayOf()
    }

    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        return byteArrayOf()
    }

    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getDisconnectAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getBOHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getBPHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getTempHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getTimingHeartRateTest(): ByteArray {
        return byteArrayOf()
    }

    /**
     * Returns an empty list, so no packet is built for timed heart-rate tests.
     */
    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> {
        return emptyList()
    }

    override fun getAlertMode(): ByteArray {
        return  byteArrayOf()
    }

    override fun setAlertMode(mode: Int): ByteArray {
        return  byteArrayOf()
    }
}
