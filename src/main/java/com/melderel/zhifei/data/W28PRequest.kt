/*
 * Builds the byte frames that this app sends to a watch, one method per setting or query of the
 * BandRequest interface. Two frame shapes are used. One is a fixed 20-byte frame: a leading
 * command byte, fields from byte 1, and an additive checksum from getCheckSum in byte 19. The
 * other is a variable-length frame starting with 0xBB, with two CRC bytes from CRC16.plusCrc
 * appended. Some methods hand off to WatchRequest.instance. Several getters send nothing: they
 * post settings saved in DataSave on LiveEventBus and return an empty array, and the matching
 * setters store the value in DataSave after building the frame. Many overrides return an empty
 * array outright.
 */
package com.melderel.zhifei.data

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
import com.melderel.w28p.BleUtil
import com.melderel.w28p.CRC16
import com.melderel.w28p.WatchRequest
import com.melderel.w28p.entys.MessageReminderInfo
import com.melderel.w28p.entys.SaveData
import com.melderel.w28p.entys.UserInfo
import com.melderel.w28p.save.DataSave
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.nio.ByteBuffer
import java.util.TimeZone

class W28PRequest : BandRequest {
    companion object {
        /**
         * Created on first use under a synchronized lazy, and typed as BandRequest so callers
         * reach it only through the interface.
         */
        val instance : BandRequest by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            W28PRequest()
        }
        /**
         * Writes fields into bytes 1 to 16 and leaves bytes 17 and 18 at zero. Each toByte keeps
         * only the low 8 bits, so a value of 200 is stored as -56 and anything above 255 loses its
         * high bits.
         */
        fun userInfoToByteArray(userInfo: UserInfo): ByteArray {
            val dest = ByteArray(20)
            dest[0] = 0x21
            dest[1] = userInfo.sex.toByte()
            dest[2] = userInfo.age.toByte()
            dest[3] = userInfo.height.toByte()
            dest[4] = userInfo.weight.toByte()
            dest[5] = userInfo.targetType.toByte()
            // Integer division drops the remainder: a targetValue of 8500 is sent as 8. Targets
            // above 255999 no longer fit in one byte.
            dest[6] = (userInfo.targetValue / 1000).toByte()
            dest[7] = userInfo.timeUnit.toByte()
            dest[8] = userInfo.disUnit.toByte()
            dest[9] = userInfo.weightUnit.toByte()
            dest[10] = userInfo.tempUnit.toByte()
            dest[11] = userInfo.sleepStartHour.toByte()
            dest[12] = userInfo.sleepStartMin.toByte()
            dest[13] = userInfo.sleepEndHour.toByte()
            dest[14] = userInfo.sleepEndMin.toByte()
            dest[15] = userInfo.brightScreen.toByte()
            dest[16] = userInfo.screenTime.toByte()
            // The checksum must be taken while byte 19 is still zero, because getCheckSum adds
            // every element of the array.
            dest[19] = getCheckSum(dest)
            return dest
        }

        /**
         * 信息提醒设置
         */
        fun messageInfoToByteArray(msgInfo: MessageReminderInfo): ByteArray {
            // Reads only the switch, the start and end times, brightScreen, antiLost and shock
            // from msgInfo. Byte 9 is fixed at 1, bytes 10 to 17 are fixed at 0xff, and byte 18
            // stays zero.
            val dest = ByteArray(20)
            dest[0] = 0x29
            dest[1] = msgInfo.notDisturbSwitch.toByte()
            dest[2] = msgInfo.notDisturbStartHour.toByte()
            dest[3] = msgInfo.notDisturbStartMin.toByte()
            dest[4] = msgInfo.notDisturbEndHour.toByte()
            dest[5] = msgInfo.notDisturbEndMin.toByte()
            dest[6] = msgInfo.brightScreen.toByte()
            dest[7] = msgInfo.antiLost.toByte()
            dest[8] = msgInfo.shock.toByte()
            dest[9] = 1.toByte()
            dest[10] = 0xff.toByte()
            dest[11] = 0xff.toByte()
            dest[12] = 0xff.toByte()
            dest[13] = 0xff.toByte()
            dest[14] = 0xff.toByte()
            dest[15] = 0xff.toByte()
            dest[16] = 0xff.toByte()
            dest[17] = 0xff.toByte()
            dest[19] = getCheckSum(dest)
            return dest
        }

        fun bandTimeToByteArray(info: BandTime): ByteArray {
            val dest = ByteArray(20)
            dest[0] = 0x13
            // Converts milliseconds to seconds and adds the default zone's offset, taken for the
            // current moment rather than for info.time. For example, a time of 1,000,000 ms with
            // an offset of 28,800,000 ms gives 1000 + 28800 = 29800.
            val timeBytes =
                BleUtil.intToBytes((info.time / 1000) + (TimeZone.getDefault().getOffset(TimeUtils.getNowMills()) / 1000))
            // The encoded seconds are copied in starting at byte 1. The byte order is whatever
            // BleUtil.intToBytes produces.
            System.arraycopy(timeBytes, 0, dest, 1, timeBytes.size)
            dest[5] = info.dateFormat.toByte()
            dest[6] = (if (info.is24H()) 1 else 0).toByte()
            dest[19] = getCheckSum(dest)
            return dest
        }

        /**
         * Adds the signed value of every byte and keeps the low 8 bits. Truncation is modular, so
         * sign extension does not change the result: 0x21 plus 0xff (-1) gives 0x20. Callers must
         * call this before filling the checksum slot.
         */
        fun getCheckSum(packageData: ByteArray): Byte {
            var cs = 0
            for (b in packageData) cs += b.toInt()
            return cs.toByte()
        }
    }

    /**
     * Posts 1 on "W20_BIND_STATE" as soon as it is called and returns an empty array, so bind
     * success is reported without any frame being sent.
     */
    override fun bindAuth(bindAuth: BindAuth): ByteArray {
        // 通知绑定成功
        LiveEventBus.get("W20_BIND_STATE", Int::class.java).post(1)
        return byteArrayOf()
    }

    /**
     * Returns a list holding a single empty array rather than an empty list.
     */
    override fun initBand(): List<ByteArray> {
        return listOf(byteArrayOf())
    }

    /**
     * Starts with the three payload bytes. The CRC is taken over the payload alone, the header is
     * then prepended, and the CRC is appended, giving header + payload + CRC.
     */
    override fun getBattery(): ByteArray {
        val temp = mutableListOf(0x01.toByte(), 0x01.toByte(), 0x1C.toByte())
        // CRC 只计算数据部分，包头在之后插入
        val crc = CRC16.calculateCRC16(temp.toByteArray())
        // Inserting at index 0 puts the header first. The payloadLength is read while temp still
        // holds only the 3 payload bytes.
        temp.addAll(0, WatchRequest.instance.getTWSHeader(needResponse = true, cmdId = 8, payloadLength = temp.size).toList())
        // The !! throws a NullPointerException if calculateCRC16 returned null.
        temp.addAll(crc!!.toList())
        return temp.toByteArray()
    }

    /**
     * Only the command byte is set, so the checksum equals 0x3D.
     */
    override fun getResourceVersion(): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x3D
        dest[19] = getCheckSum(dest)
        return dest
    }

    override fun getBandVersion(): ByteArray {
        return WatchRequest.instance.getBandVersionA5()
    }

    override fun getBandTime(): ByteArray {
        // Sends the same frame as getUserInfo, so the time query and the user-info query cannot be
        // told apart by their bytes.
        return getUserInfo()
    }

    override fun setBandTime(bandTime: BandTime): List<ByteArray> {
        return listOf(WatchRequest.instance.setBandTime(bandTime))
    }

    override fun getStepGoal(): ByteArray {
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x21.toByte())
        // plusCrc runs over every byte, including the 0xBB lead.
        val crc = CRC16.plusCrc(temp.toByteArray())
        // The buffer has room for exactly two CRC bytes. A longer result from plusCrc would throw
        // BufferOverflowException on put.
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }

    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        val temp = mutableListOf(0xBB.toByte(), 0x06.toByte(), 0x01.toByte())
        temp.add(0x0c.toByte())
        // The goal is followed by the fixed values 600 and 20, each run through the same
        // intToBytes encoding.
        temp.addAll(BleUtil.intToBytes(stepGoal.goal).toList())
        temp.addAll(BleUtil.intToBytes(600).toList())
        temp.addAll(BleUtil.intToBytes(20).toList())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return listOf(buffer.array())
    }

    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray {
        // Changes the UserInfo object returned by SaveData and then encodes all of user info. Only
        // the four sleep fields differ from what was last stored.
        val userInfo = SaveData.getUserInfo()
        if (userInfo != null) {
            sleepPeriod.apply {
                // Expects "H:m" text. "22:30" becomes [22, 30]. Text without a colon throws
                // IndexOutOfBoundsException, and non-digits throw NumberFormatException.
                val start = startTime.split(":").map{ it.toInt()}
                userInfo.sleepStartHour = start[0]
                userInfo.sleepStartMin = start[1]

                val end = endTime.split(":").map{ it.toInt()}
                userInfo.sleepEndHour = end[0]
                userInfo.sleepEndMin = end[1]
            }
            return userInfoToByteArray(userInfo)
        }else {
            // With no saved user info, this falls back to getSleepPeriod, which returns an empty
            // array, so nothing is sent.
            return getSleepPeriod()
        }
    }

    override fun getCurrentDial(): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x3A
        dest[19] = getCheckSum(dest)
        return dest
    }

    override fun setCurrentDial(currentDial: CurrentDial): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x39
        // A dial of 3 gives a checksum of 0x39 + 3 = 0x3C.
        dest[1] = currentDial.dial.toByte()
        dest[19] = getCheckSum(dest)
        return dest
    }
    /**
     * 勿扰设置
     */
    override fun getNotDisturbSetting(): ByteArray {
        // Answers from DataSave instead of querying the watch. Nothing is posted when no setting
        // has been saved.
        if (DataSave.getNotDisturb() != null){
            LiveEventBus.get("NOT_DISTURB_GET",NotDisturb::class.java).post(DataSave.getNotDisturb())
        }
        return byteArrayOf()
    }

    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> {
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte())
        temp.add(0x0d.toByte()) // 修改勿扰设置
        temp.add(0x06.toByte())
        // Each part goes through String.toByte. That throws NumberFormatException for text that
        // isn't a number or for a value outside -128..127; hours and minutes fit.
        temp.add(if (notDisturb.timeRemind)0x01.toByte() else 0x00.toByte())
        temp.add(notDisturb.fromTime.split(":")[0].toByte())
        temp.add(notDisturb.fromTime.split(":")[1].toByte())
        temp.add(notDisturb.toTime.split(":")[0].toByte())
        temp.add(notDisturb.toTime.split(":")[1].toByte())
        temp.add(0.toByte())

        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        // This is stored only after parsing has succeeded. A malformed time throws earlier and
        // leaves the saved setting unchanged.
        DataSave.setNotDisturb(notDisturb)
        return listOf(buffer.array())
    }

    /**
     * 获取来电提醒设置
     */
    override fun getInCallRemindSetting(): ByteArray {
        // getMessageRemind returns an empty array, so this sends nothing.
        return getMessageRemind()
    }

    /**
     * 来电提醒设置
     */
    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        // The contents of incomeCall are not read. Every app flag on the stored info is set to 1,
        // and the saved info is re-encoded through messageInfoToByteArray.
        val messageReminderInfo = SaveData.getMessageReminderInfo()
        if (messageReminderInfo != null) {
            messageReminderInfo.phone = 1
            messageReminderInfo.ems = 1
            messageReminderInfo.email = 1
            messageReminderInfo.wechat = 1
            messageReminderInfo.qq = 1
            messageReminderInfo.weibo = 1
            messageReminderInfo.facebook = 1
            messageReminderInfo.twitter = 1
            messageReminderInfo.whatsapp = 1
            messageReminderInfo.instagram = 1
            messageReminderInfo.line = 1
            messageReminderInfo.kakaotalk = 1
            return messageInfoToByteArray(messageReminderInfo)
        } else {
            // With no saved reminder info, this falls back to getMessageRemind, which yields an
            // empty array.
            return getMessageRemind()
        }
    }

    //获取运动历史数据
    override fun getHistory(requestHistory: RequestHistory): ByteArray {
        // Splits the date on "-" and expects three numeric parts. A first part of 10 is sent as 40
        // after adding 30.
        val date = requestHistory.date.split("-").toTypedArray()
        val dest = ByteArray(20)
        dest[0] = 0x4D
        dest[1] = (date[0].toInt() + 30).toByte()
        dest[2] = date[1].toInt().toByte()
        dest[3] = date[2].toInt().toByte()
        dest[4] = requestHistory.recordIndex.toByte()
        // Byte 5 is fixed at 0xef.
        dest[5] = 0xef.toByte()
        // A type of 0 leaves byte 6 at its zero default, so the guard gives the same bytes either
        // way.
        if (requestHistory.type != 0) {
            dest[6] = requestHistory.type.toByte()
        }
        dest[19] = getCheckSum(dest)
        return dest
    }

    //获取运动历史数据条数
    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray {
        // Types 1, 2, 4, 5, 7 and 8 produce identical frames: 0xBB 0xff 0x01 0x04, then the date's
        // midnight in the default zone as seconds. Types 3 and 20 send a two-byte year followed by
        // single bytes for month, day, hour, minute and second. Any other type sends only 0xBB
        // plus the CRC.
        val temp = mutableListOf(0xBB.toByte())
        when (historyCount.type) {
            1 -> {
                temp.add(0xff.toByte())
                temp.add(0x01.toByte())
                temp.add(0x04.toByte())
                temp.addAll(BleUtil.intToBytes((TimeUtils.string2Millis(historyCount.date,"yy-MM-dd") / 1000)).toList()) // 时间戳(秒)
            }
            2 -> {
                temp.add(0xff.toByte())
                temp.add(0x01.toByte())
                temp.add(0x04.toByte())
                temp.addAll(BleUtil.intToBytes((TimeUtils.string2Millis(historyCount.date,"yy-MM-dd") / 1000)).toList()) // 时间戳(秒)
            }
            3 -> {
                temp.add(0x04.toByte())

                temp.add(0x04.toByte())
                temp.add(0x07.toByte())
                val temDate = TimeUtils.string2Millis(historyCount.date, "yy-MM-dd")
                // The date is parsed with the "yy-MM-dd" pattern, so the hour, minute and second
                // come back as 0. This gives six ints, for example [year, 5, 7, 0, 0, 0].
                val date = TimeUtils.millis2String(temDate,"yyyy-MM-dd-HH-mm-ss").split("-").map {
                    it.toInt()
                }
                temp.addAll(BleUtil.int2ToBytes(date[0]).toList())
                temp.addAll(byteArrayOf(date[1].toByte(),date[2].toByte(),date[3].toByte(),date[4].toByte(),date[5].toByte()).toList())
            }
            4 -> {
                temp.add(0xff.toByte())
                temp.add(0x01.toByte())
                temp.add(0x04.toByte())
                temp.addAll(BleUtil.intToBytes((TimeUtils.string2Millis(historyCount.date,"yy-MM-dd") / 1000)).toList()) // 时间戳(秒)
            }
            5, 7, 8 -> {
                temp.add(0xff.toByte())
                temp.add(0x01.toByte())
                temp.add(0x04.toByte())
                temp.addAll(BleUtil.intToBytes((TimeUtils.string2Millis(historyCount.date,"yy-MM-dd") / 1000)).toList()) // 时间戳(秒)
            }
            20 -> {
                temp.add(0x06.toByte())
                temp.add(0x07.toByte())
                temp.add(0x07.toByte())
                val temDate = TimeUtils.string2Millis(historyCount.date, "yy-MM-dd")
                val date = TimeUtils.millis2String(temDate,"yyyy-MM-dd-HH-mm-ss").split("-").map {
                    it.toInt()
                }
                temp.addAll(BleUtil.int2ToBytes(date[0]).toList())
                temp.addAll(byteArrayOf(date[1].toByte(),date[2].toByte(),date[3].toByte(),date[4].toByte(),date[5].toByte()).toList())
            }
            else -> {
            }
        }
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }

    //查找手表方法
    override fun findMyBand(findWatch: FindWatch): ByteArray {
        // The last byte is 0x00 when findIt is true and 0x01 when it is false.
        val temp = mutableListOf(0xBB.toByte(), 0x09.toByte())
        temp.add(0x03.toByte())
        temp.add(0x01.toByte())

        temp.add(if(findWatch.findIt) 0x00.toByte() else 0x01.toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }

    override fun getBandUnit(): ByteArray {
        // The stored unit is posted before the query frame is returned, so listeners get the local
        // value ahead of any reply from the watch.
        LiveEventBus.get("DIS_UNIT_GET",BandUnit::class.java).post(DataSave.getUnit())
        return WatchRequest.instance.getBandUnit()
    }

    override fun setUnit(unit: BandUnit): List<ByteArray> {
        return listOf(WatchRequest.instance.setBandUnit(unit))
    }

    /**
     * Takes no argument. The frame is fixed: 0xbb 0x07 0x1b 0x02 0xff 0xff, then the CRC.
     */
    override fun setMessageRemind(): ByteArray {
        val temp = mutableListOf(0xbb.toByte(),0x07.toByte(),0x1b.toByte())
        temp.add(0x02.toByte())
        temp.add(0xff.toByte())
        temp.add(0xff.toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }



    /**
     * 获取久坐设置
     */
    override fun getSedentarySetting(): ByteArray {
        // Like the other DataSave-backed getters, this posts only when a value has been saved and
        // returns an empty array.
        if (DataSave.getSedentary() != null){
            LiveEventBus.get("SEDENTARY_GET",Sedentary::class.java).post(DataSave.getSedentary())
        }
        return byteArrayOf()
    }

    /**
     * 设置久坐提醒
     */
    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> {
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x0c.toByte())
        temp.add(0x06.toByte())
        temp.add(if (sedentary.remind) 0x01.toByte() else 0x00.toByte())
        // Each time is split on ":" and parsed with toInt, so the same formatting rules apply as
        // for the sleep period.
        val start = sedentary.startTime.split(":").map{ it.toInt()}
        temp.add(start[0].toByte())
        temp.add(start[1].toByte())
        val end = sedentary.endTime.split(":").map{ it.toInt()}
        temp.add(end[0].toByte())
        temp.add(end[1].toByte())
        // The interval is truncated to one byte: 300 is sent as 44.
        temp.add(sedentary.remindInterval.toByte()) // 提醒多久提醒一次
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        // Saved after the frame is built, so a parse failure leaves the stored sedentary setting
        // as it was.
        DataSave.setSedentary(sedentary)
        return listOf(buffer.array())
    }

    /**
     * 获取饮水提醒设置
     */
    override fun getDrinkWaterSetting(): ByteArray {
        if (DataSave.getDrinkWater() != null){
            LiveEventBus.get("DRINK_REMIND_GET",DrinkWater::class.java).post(DataSave.getDrinkWater())
        }
        return byteArrayOf()
    }
    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> {
        // Same layout as setSedentarySetting except for the third byte, 0x0f. It is stored in
        // DataSave on success.
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x0f.toByte())
        temp.add(0x06.toByte())
        temp.add(if (drinkWater.remind) 0x01.toByte() else 0x00.toByte())
        val start = drinkWater.startTime.split(":").map{ it.toInt()}
        temp.add(start[0].toByte())
        temp.add(start[1].toByte())
        val end = drinkWater.endTime.split(":").map{ it.toInt()}
        temp.add(end[0].toByte())
        temp.add(end[1].toByte())
        temp.add(drinkWater.remindInterval.toByte()) // 提醒多久提醒一次
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        DataSave.setDrinkWater(drinkWater)
        return listOf(buffer.array())
    }

    /**
     * 获取亮屏设置
     */
     override fun getBrightScreenSetting(): ByteArray {
        // Reads the stored BrightScreen. This setting's setter hands off to WatchRequest instead
        // of writing DataSave here.
        if (DataSave.getBrightScreen() != null) {
            LiveEventBus.get("BRIGHT_SCREEN_GET", BrightScreen::class.java).post(DataSave.getBrightScreen())
        }
        return byteArrayOf()
    }

    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        return listOf(WatchRequest.instance.setBrightScreenSetting(brightScreen))
    }

    override fun getTimer(): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x2E
        dest[19] = getCheckSum(dest)
        return dest
    }

    override fun setTimer(timer: BandTimer): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x2D
        // Bytes 1 to 3 carry the three timers, each cut to its low 8 bits.
        dest[1] = timer.timer1.toByte()
        dest[2] = timer.timer2.toByte()
        dest[3] = timer.timer3.toByte()
        dest[19] = getCheckSum(dest)
        return dest
    }

    override fun getUserInfo(): ByteArray {

        val dest = ByteArray(20)
        dest[0] = 0x22
        dest[19] = getCheckSum(dest)
        return dest
    }

    override fun setUserInfo(userInfo: com.melderel.com.band.UserInfo): ByteArray {
        // The safe calls skip the field copies when no entity is stored. The !! below then throws
        // a NullPointerException, so a missing entity fails only at the hand-off.
        val userEnty = DataSave.getUserEnty()
        userEnty?.setWeight(userInfo.weight)
        userEnty?.setHeight(userInfo.height)
        userEnty?.setSex(userInfo.sex)
        userEnty?.setAge(userInfo.age)
        return WatchRequest.instance.setUserInfo(userEnty!!)
    }

    /**
     * 消息推送
     */
    override fun sendMessage(sendMessage: SendMessage): ByteArray {
        // Kotlin's toByteArray encodes the text as UTF-8, so the length byte counts bytes, not
        // characters. Two Chinese characters count as 6.
        val temp = mutableListOf(0xBB.toByte(), 0x08.toByte())
        // Types 1, 12 and 13 use sub-command 0x03 with no type byte. All others use 0x02, and
        // their length includes one extra byte for the mapped type.
        if (listOf(1, 12, 13).contains(sendMessage.type)) {
            temp.add(0x03.toByte())
            val size = sendMessage.message.toByteArray().size
            temp.add(size.toByte())
            temp.addAll(sendMessage.message.toByteArray().toList())
        } else {
            temp.add(0x02.toByte())
            // Maps the app's type numbers onto the watch's: 7 becomes 3 and 6 becomes 4, and an
            // unmapped type such as 9 passes through unchanged.
            val sendType = when (sendMessage.type) {
                0 -> 0
                2 -> 0
                7 -> 3
                6 -> 4
                4 -> 1
                5 -> 2
                8 -> 1
                else -> sendMessage.type
            }
            val size = sendMessage.message.toByteArray().size
            // Text of 300 UTF-8 bytes gives 301, which is stored as 45 because the byte wraps.
            temp.add((size + 1).toByte())
            temp.add(sendType.toByte())
            temp.addAll(sendMessage.message.toByteArray().toList())
        }
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }

    /**
     * 设置语言
     */
    override fun setLanguage(language: Language): ByteArray {
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte())
        temp.add(0x0e.toByte())
        temp.add(0x01.toByte())
        temp.add(language.language.toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }

    /**
     * 设置开始和结束运动
     */
    override fun setTrainType(trainState : TrainState): ByteArray {
        val flag = trainState.state
        // State 0 maps to 2, 1 maps to 0, and anything else maps to 1. Mode 0 maps to 8, 1 and 2
        // keep their values, and any other mode maps to 0x13.
        val sportState = when(flag){
            0 -> 2
            1 -> 0
            else -> 1
        }
        val mode = trainState.mode
        val trainType = when(mode){
            0 -> 8
            1 -> 1
            2 -> 2
            else -> 0x13
        }
        // Stored before the frame is built. The delayed post below reads this stored value back.
        DataSave.setTrainState(trainState)
        val temp = mutableListOf(0xBB.toByte(), 0x06.toByte())
        temp.add(0x05.toByte())
        temp.add(0x02.toByte())
        temp.add(trainType.toByte())
        temp.add(sportState.toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        // Re-posts the stored state on "TRAIN_STATE_CHANGE" 5000 ms later, whatever the watch
        // answers.
        LiveEventBus.get("TRAIN_STATE_CHANGE",TrainState::class.java).postDelay(DataSave.getTrainState(),5000)
        return buffer.array()
    }

    /**
     * 设备所有数据重置
     */
    override fun reset(): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x1F
        dest[1] = 0x01
        dest[2] = 0x00
        // The checksum here is 0x1F + 0x01 = 0x20.
        dest[19] = getCheckSum(dest)
        return dest
    }

    /**
     * 获取通用 Tws 设置
     */
    override fun getTWSSetting(): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x1C
        dest[19] = getCheckSum(dest)
        return dest
    }

    /**
     * 设置通用 Tws 充电停止阈值
     */
    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray {
        val dest = ByteArray(20)
        dest[0] = 0x1B
        // The threshold is truncated to one byte.
        dest[1] = twsSetting.chargeThreshold.toByte()
        dest[19] = getCheckSum(dest)
        return dest
    }

    /**
     * 未来天气数据 (多日天气)
     */
    override fun setWeather(weathers: List<Weather>): ByteArray {
        // Only the first Weather entry supplies the current temperature, the hourly list and the
        // locality. Every entry adds one daily record.
        val temp = mutableListOf(0xbb.toByte(), 0x08.toByte(), 0x01.toByte())
        val weatherTempList = mutableListOf<Byte>()
        val allTempList = mutableListOf<Byte>()
        val dayTempList = mutableListOf<Byte>()
        val locality = mutableListOf<Byte>()
        for ((index, weather) in  weathers.withIndex()) {

            if (index == 0) {
                //当前温度: 取一小时内的整点时刻的下一个温度
                weather?.hourlyTempList?.forEachIndexed { position , itemBean ->
                    if (itemBean.date - System.currentTimeMillis() >= 0 &&
                            itemBean.date - System.currentTimeMillis() <= 1000 * 60 * 60) {

                        // For the last item there is no next one, so the matched item itself is
                        // used.
                        val preBean = if (position == (weather.hourlyTempList?.size ?: 0) - 1
                        ) {
                             weather.hourlyTempList?.get(position)
                        } else {
                             weather.hourlyTempList?.get(position + 1)
                        }
                        if (preBean != null) {
                            // Each temperature is a flag and a value. Above zero the flag is 0;
                            // zero or below the flag is 1. A value of -5 goes out as flag 1 then
                            // 0xFB.
                            weatherTempList.add(if (preBean.temp > 0) 0.toByte() else
                                    0x01.toByte())
                            weatherTempList.add(preBean.temp.toByte())
                        } else {
                            weatherTempList.add(0.toByte())
                            weatherTempList.add(0.toByte())
                        }
                    }
                    //当日小时温度情况
                    if (itemBean != null) {
                        // Every hourly item is appended as a pair, not just those in the one-hour
                        // window.
                        allTempList.add(if (itemBean.temp > 0) 0.toByte() else 0x01.toByte())
                        allTempList.add(itemBean.temp.toByte())
                    } else {
                        allTempList.add(0.toByte())
                        allTempList.add(0.toByte())
                    }
                }

                val bytes = weather.locality.toByteArray()
                val byteArray = bytes.copyOf().reversed().toByteArray()

                // The locality is appended as UTF-8 bytes.
                weather.locality.toByteArray().forEach {
                    locality.add(it)
                }
            }

            // A null high falls back to 0, which gives flag 1 and value 0.
            dayTempList.add(if (weather?.high ?:0 > 0) 0.toByte() else
                    0x01.toByte())
            dayTempList.add(weather?.high?.toByte() ?: 0.toByte())
            dayTempList.add(if (weather?.low ?:0> 0) 0.toByte() else 0x01.toByte())
            // Unlike high, a null low has no fallback, and the !! throws a NullPointerException.
            dayTempList.add((weather?.low?.toByte())!!)
            // typeDay 2 becomes 399, written through int2ToBytes as two bytes. An unmapped type
            // becomes 104.
            val weatherCode = when(weather?.typeDay) {
                0 -> 100
                1 -> 101
                2 -> 399
                3 -> 499
                4 -> 514
                5 -> 512
                else -> 104
            }

            dayTempList.addAll(BleUtil.int2ToBytes(weatherCode).toList())

        }

        // The final order is: current-temperature pairs, six bytes per day, hourly pairs, then
        // locality.
        weatherTempList.addAll(dayTempList)
        weatherTempList.addAll(allTempList)
        weatherTempList.addAll(locality)

        // The length is one byte. For example, 7 days make 42 bytes, 24 hourly pairs make 48, the
        // current pair adds 2 and a 12-byte locality makes 104, which fits. Anything over 255
        // wraps.
        temp.add((weatherTempList).size.toByte())
        temp.addAll(weatherTempList)

        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return buffer.array()
    }

    /**
     * This and the two methods below all ask for type 1 with today's "yy-MM-dd" date. Their frames
     * are identical to a step-history count request for today.
     */
    override fun getBPHistory(): ByteArray {
        val nowString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        return getStepHistoryCount(HistoryCount(nowString,1))
    }

    override fun getBOHistory(): ByteArray {
        val nowString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        return getStepHistoryCount(HistoryCount(nowString,  1))
    }

    override fun getTempHistory(): ByteArray {
        val nowString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        return getStepHistoryCount(HistoryCount(nowString,  1))
    }

    override fun takePhoto(type: Int): ByteArray {
        val temp = mutableListOf(0xbb.toByte(), 0x09.toByte(), 0x01.toByte())
        temp.add(0x01)
        temp.add(0x00)

        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return byteArrayOf()
    }


    /**
     * 设置定时心率测试
     */
    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> {
        // Sends 1 when open and 0 otherwise, then saves the setting to DataSave.
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x13.toByte())
        temp.add(0x01.toByte())
        temp.add((if (timingHeartRateTest.open) 1 else 0).toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        DataSave.setTimingHeartRateTest(timingHeartRateTest)
        return listOf(buffer.array())
    }


    /**
     * 设置定时血压测试
     */
    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        // Saves the setting to DataSave.
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x15.toByte())
        temp.add(0x01.toByte())
        temp.add(if(timingBpTest.open) 1.toByte() else 0.toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        DataSave.setTimingBpTest(timingBpTest)
        return byteArrayOf()
    }

    /**
     * 获取闹钟
     */
    override suspend fun getAlarmClock(): List<ByteArray> {
        // A fixed query with no arguments.
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x05.toByte())
        temp.add(0x01.toByte())
        temp.add(0x00.toByte())

        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return listOf(buffer.array())
    }

    /**
     * 增加闹钟/修改闹钟
     */
    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        val sport = 6
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte())
        // The third byte is 6 for a new alarm and 9 for a modified one.
        if (!alarmClock.modify) temp.add(6.toByte())
        else temp.add(9.toByte())
        temp.add(sport.toByte())
        temp.add(0x00.toByte())
        temp.add(alarmClock.id.toByte())
        // bytes2Bits gives 8 characters with the highest bit first, so timer[i] holds bit 7 - i of
        // repeat. Bit 7, timer[0], is not read.
        val timer = ConvertUtils.bytes2Bits(byteArrayOf(alarmClock.repeat.toByte())).toCharArray().toTypedArray()
        // 重新排列重复星期的位并加入开关位
        val repeatTimer : StringBuilder = StringBuilder(16)
        repeatTimer.insert(0,if (alarmClock.open) "1" else "0")
        repeatTimer.insert(0, "0")
        repeatTimer.insert(0,timer[2])
        repeatTimer.insert(0,timer[3])
        repeatTimer.insert(0,timer[4])
        repeatTimer.insert(0,timer[5])
        repeatTimer.insert(0,timer[6])
        repeatTimer.insert(0,timer[7])
        repeatTimer.insert(0,timer[1])
        repeatTimer.insert(0, "0")
        repeatTimer.insert(0,"0")
        repeatTimer.insert(0,"0")
        repeatTimer.insert(0,"0")
        repeatTimer.insert(0,"0")
        repeatTimer.insert(0,"0")
        repeatTimer.insert(0,"0")
        // 16 bits become two bytes, sent before the hour and the minute.
        val timerByte = ConvertUtils.bits2Bytes(repeatTimer.toString())

        temp.addAll(timerByte.toList())
        temp.add(alarmClock.hour.toByte())
        temp.add(alarmClock.min.toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return listOf(buffer.array())
    }

    /**
     * 删除闹钟
     */
    override suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm): List<ByteArray> {
        val type = 2
        val temp = mutableListOf(0xBB.toByte(), 0x07.toByte(), 0x08.toByte())
        temp.add(type.toByte())
        temp.add(0x00.toByte())
        // The watch receives id + 1: an id of 0 is sent as 1.
        temp.add((deleteAlarm.id + 1).toByte())
        val crc = CRC16.plusCrc(temp.toByteArray())
        val buffer = ByteBuffer.allocate(temp.size + 2)
        buffer.put(temp.toByteArray())
        buffer.put(crc)
        return listOf(buffer.array())
    }


    /**
     * This and every override below, through setTemperatureAlert, returns an empty array without
     * reading its arguments.
     */
    override fun getTrainCount(): ByteArray {
        return byteArrayOf()
    }
    /**
     * 获取训练数据详情
     */
    override fun getTrainHistory(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 删除所有运动记录
     */
    override fun deleteAllTrain(): ByteArray {
        return byteArrayOf()
    }

    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取最近一次心率
     */
    override fun getLastHeartRate(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取信息提醒设置
     */
    override fun getMessageRemind(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取序列号
     */
    override fun getSN(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取睡眠时间段
     */
    override fun getSleepPeriod(): ByteArray {
        return byteArrayOf()
    }

    override fun getAlertMode(): ByteArray {
        return byteArrayOf()
    }

    override fun getBloodPressureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getCurrentSport(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取断连提醒
     */
    override fun getDisconnectAlert(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取心率预警
     */
    override fun getHeartRateSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun getTemperatureAlert(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取定时血压测量设置
     */
    override fun getTimingBpTest(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取定时心率测量设置
     */
    override fun getTimingHeartRateTest(): ByteArray {
        return byteArrayOf()
    }

    override fun setAlertMode(mode: Int): ByteArray {
        return byteArrayOf()
    }

    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray {
        return byteArrayOf()
    }

    /**
     * 设置自定义表盘
     */
    override fun setCustomDial(customDial: CustomDial): ByteArray {
        return byteArrayOf()

    }

    /**
     * 设置心率预警
     */
    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray {
        return byteArrayOf()

    }


    /**
     * 音控
     */
    override fun setMusicData(musicData: MusicData): ByteArray {
        return byteArrayOf()
    }

    /**
     * 设置温度预警
     */
    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray {
        // The last of the overrides that return an empty array.
        return byteArrayOf()
    }
}
