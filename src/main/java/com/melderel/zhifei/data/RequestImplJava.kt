/*
 * Builds the fixed 20-byte command packets the app writes to a BLE band, and computes the checksum
 * each packet carries. Most methods allocate a zeroed array, put a BLEconstant command code in
 * byte 0 and write parameters at fixed offsets. They call getCheckSum last to store an 8-bit sum
 * in byte 19, because the sum covers the whole array and a field written after it would not be
 * counted. Get-style properties build a new array on every read, and the class holds no fields, so
 * calls share no state. Text notifications are the one case split into several packets, each
 * checksummed separately.
 */
package com.melderel.zhifei.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.zhifei.entities.AlarmClockInfo
import com.melderel.zhifei.entities.BandTimeInfo
import com.melderel.zhifei.entities.DrinkReminderInfo
import com.melderel.zhifei.entities.HRWarningInfo
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.SedentaryReminderInfo
import com.melderel.zhifei.entities.TimerInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.utils.BleUtil
import com.melderel.zhifei.utils.LogUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils

import java.nio.charset.StandardCharsets
import java.util.TimeZone
import kotlin.experimental.and

/**
 * Each packet is exactly 20 bytes, so the last index is 19. Fields a method does not set stay zero
 * and are still counted by the checksum.
 */
class RequestImplJava : IRequestJava {

    /**
     * A query packet carries only the command code. Bytes 1 to 18 stay zero, so the checksum
     * equals that code's unsigned value.
     */
    override val systemTime: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_TIME
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun bingAuth(id: Int): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.BIND_AUTH
        byteArray[1] = 1
        // Byte 2 is already zero in a new array; the assignment only pins the value at this
        // offset.
        byteArray[2] = 0
        // The id fills bytes 3..6 as four bytes from ConvertUtilsFork.int2Bytes2.
        val bytes = ConvertUtilsFork.int2Bytes2(id, 4)
        byteArray[3] = bytes[0]
        byteArray[4] = bytes[1]
        byteArray[5] = bytes[2]
        byteArray[6] = bytes[3]
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override fun getSN(): ByteArray {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_SN
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun setSystemTime(info: BandTimeInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_TIME
        // Converts epoch milliseconds to seconds and adds the device zone's current UTC offset, so
        // the band receives local wall-clock seconds. For example, time 1,000,000 ms with a +8 h
        // offset (28,800,000 ms) gives 1,000 + 28,800 = 29,800. The offset is taken for the
        // current instant, not for info.time.
        val ts = (info.time / 1000 + TimeZone.getDefault().getOffset(TimeUtils.getNowMills()) / 1000).toInt()
        val timeBytes = BleUtil.intToBytes(ts.toLong())
        // The encoded seconds are copied starting at byte 1, for as many bytes as
        // BleUtil.intToBytes returns. The date and time formats are written afterwards at bytes 5
        // and 6.
        System.arraycopy(timeBytes, 0, byteArray, 1, timeBytes.size)
        byteArray[5] = info.dateFormat.toByte()
        byteArray[6] = info.timeFormat.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * The caller's value goes unchanged into byte 1; only its low 8 bits survive toByte.
     */
    override fun takePhoto(takePhoto: Int): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.REMOTE_CAMERA
        byteArray[1] = takePhoto.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val electricity: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_ELECTRICITY
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun dfu(): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.FIRMWARE_UPGRADE
        byteArray[1] = 0x01
        byteArray[2] = 0xFF.toByte()
        // Byte 3 repeats byte 2, so both hold 0xFF. Together with bytes 4 to 7 this forms a fixed
        // sequence with no caller input.
        byteArray[3] = byteArray[2]
        byteArray[4] = 0xA5.toByte()
        byteArray[5] = 0x5A
        byteArray[6] = 0x55
        byteArray[7] = 0xAA.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override fun findBand(): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.FIND_BRACELET
        byteArray[1] = 0
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override fun findPhone(): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.FIND_PHONE
        byteArray[1] = 0
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }


    override fun getDeviceInfo(): ByteArray {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_DEVICEINFO
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }


    override fun restDeviceManager(): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.REST_DEVICE_SET
        byteArray[1] = 1
        byteArray[2] = 0
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * A new packet is built on each read, so callers may change the returned array without
     * affecting later reads.
     */
    override val userInfo: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_USERINFO
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }


    /**
     * Every field is cut to its low 8 bits by toByte. A height of 180 becomes byte 0xB4, which
     * Kotlin shows as -76 but sends with the same bits.
     */
    override fun setUserInfo(userInfo: UserInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_USERINFO
        byteArray[1] = userInfo.sex.toByte()
        byteArray[2] = userInfo.age.toByte()
        byteArray[3] = userInfo.height.toByte()
        byteArray[4] = userInfo.weight.toByte()
        byteArray[5] = userInfo.targetType.toByte()
        // The target is sent in thousands with integer division. For example, 8,500 becomes 8, and
        // any value below 1,000 becomes 0.
        byteArray[6] = (userInfo.targetValue / 1000).toByte()
        byteArray[7] = userInfo.timeUnit.toByte()
        byteArray[8] = userInfo.disUnit.toByte()
        byteArray[9] = userInfo.weightUnit.toByte()
        byteArray[10] = userInfo.tempUnit.toByte()
        byteArray[11] = userInfo.sleepStartHour.toByte()
        byteArray[12] = userInfo.sleepStartMin.toByte()
        byteArray[13] = userInfo.sleepEndHour.toByte()
        byteArray[14] = userInfo.sleepEndMin.toByte()
        byteArray[15] = userInfo.brightScreen.toByte()
        byteArray[16] = userInfo.screenTime.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * Unlike the other query properties, this one sets byte 1 to 1 after the command code.
     */
    override val clockInfo: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_CLOCK
            byteArray[1] = 1
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    /**
     * The list must hold at least one element, because byte 1 takes its group from the first entry
     * only. An empty list throws at clockInfos[0].
     */
    override fun setClockInfo(clockInfos: List<AlarmClockInfo>): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_CLOCK
        byteArray[1] = clockInfos[0].getClockGroup().toByte()
        for (i in clockInfos.indices) {
            val info = clockInfos[i]
            // Each alarm takes three bytes starting at offset 2: hour, minute, then period. Entry
            // 0 fills bytes 2 to 4 and entry 4 fills bytes 14 to 16, so five alarms end before
            // byte 17.
            byteArray[i * 3 + 2] = info.getClockHour().toByte()
            byteArray[i * 3 + 3] = info.getClockMin().toByte()
            byteArray[i * 3 + 4] = info.getClockPeriod().toByte()
        }
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val drinkRemind: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_DRINK_REMIND
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun setDrinkRemind(info: DrinkReminderInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_DRINK_REMIND
        byteArray[1] = info.getPeriod().toByte()
        byteArray[2] = info.getTimeInterval().toByte()
        byteArray[3] = info.getStartTimeHour().toByte()
        byteArray[4] = info.getStartTimeMin().toByte()
        byteArray[5] = info.getEndTimeHour().toByte()
        byteArray[6] = info.getEndTimeMin().toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val sedentaryInfo: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_SEDENTARY_WARN
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun setSedentaryInfo(sedentary: SedentaryReminderInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_SEDENTARY_WARN
        byteArray[1] = sedentary.getPeriod().toByte()
        byteArray[2] = sedentary.getSportValue().toByte()
        byteArray[3] = sedentary.getTimeInterval().toByte()
        byteArray[4] = sedentary.getStartTimeHour().toByte()
        byteArray[5] = sedentary.getStartTimeMin().toByte()
        byteArray[6] = sedentary.getEndTimeHour().toByte()
        byteArray[7] = sedentary.getEndTimeMin().toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val messageInfo: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_MESSAGE_WARN
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override val timer: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_TIMER
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun setTimer(info: TimerInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_TIMER
        byteArray[1] = info.getTime1().toByte()
        byteArray[2] = info.getTime2().toByte()
        byteArray[3] = info.getTime3().toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * Bytes 1 to 8 come from the caller. Bytes 9 to 17 are fixed, and byte 18 stays zero.
     */
    override fun setMessageInfo(msgInfo: MessageReminderInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_MESSAGE_WARN
        byteArray[1] = msgInfo.getNotDisturbSwitch().toByte()
        byteArray[2] = msgInfo.getNotDisturbStartHour().toByte()
        byteArray[3] = msgInfo.getNotDisturbStartMin().toByte()
        byteArray[4] = msgInfo.getNotDisturbEndHour().toByte()
        byteArray[5] = msgInfo.getNotDisturbEndMin().toByte()
        byteArray[6] = msgInfo.getBrightScreen().toByte()
        byteArray[7] = msgInfo.getAntiLost().toByte()
        byteArray[8] = msgInfo.getShock().toByte()
        byteArray[9] = 1
        // Bytes 10 through 17 are each set to 0xFF regardless of msgInfo.
        byteArray[10] = 255.toByte()
        byteArray[11] = 255.toByte()
        byteArray[12] = 255.toByte()
        byteArray[13] = 255.toByte()
        byteArray[14] = 255.toByte()
        byteArray[15] = 255.toByte()
        byteArray[16] = 255.toByte()
        byteArray[17] = 255.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override fun setHrWarning(info: HRWarningInfo): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_HR_WARNING
        // The boolean switch is sent as 1 or 0.
        byteArray[1] = (if (info.isWarningSwitch) 1 else 0).toByte()
        byteArray[2] = info.getWarningValue().toByte()
        byteArray[3] = info.getMode().toByte()
        // Interval is packed into two bytes by ConvertUtilsFork.int2Bytes2.
        val bytes = ConvertUtilsFork.int2Bytes2(info.getInterval(), 2)
        byteArray[4] = bytes[0]
        byteArray[5] = bytes[1]
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val hrWarning: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_HR_WARNING
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override val heartHistory: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_HR_HISTORY
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    /**
     * Expects a date made of at least three numeric fields joined by '-'. Fewer fields cause an
     * index error, and a non-numeric field makes Integer.valueOf throw NumberFormatException.
     */
    override fun getDataCount(date: String): ByteArray {
        val split = date.split("-").toTypedArray()
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.GET_DATA_COUNT
        // The first field is sent with 30 added. For example, "12-03-07" produces bytes 42, 3 and
        // 7. Results above 127 keep only their low 8 bits.
        byteArray[1] = (30 + Integer.valueOf(split[0])).toByte()
        byteArray[2] = Integer.valueOf(split[1]).toByte()
        byteArray[3] = Integer.valueOf(split[2]).toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * Uses the same date encoding as getDataCount, followed by the record index in byte 4.
     */
    override fun getDataDetail(date: String, recordIndex: Int, type: Int): ByteArray {
        val split = date.split("-").toTypedArray()
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.GET_DATA_DETAIL_NEW
        byteArray[1] = (30 + Integer.valueOf(split[0])).toByte()
        byteArray[2] = Integer.valueOf(split[1]).toByte()
        byteArray[3] = Integer.valueOf(split[2]).toByte()
        byteArray[4] = recordIndex.toByte()
        // Byte 5 is always 0xEF, independent of the arguments.
        byteArray[5] = 0xef.toByte()

        // A type of 0 leaves byte 6 at its zero default, so passing 0 and skipping the field
        // produce the same packet.
        if (type != 0) {
            byteArray[6] = type.toByte()
        }
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val trainingCount: ByteArray get() {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.GET_TRAINING_COUNT
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * Byte 1 is fixed at 0xFF; the method takes no argument to choose what is deleted.
     */
    override fun deleteTraining(): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.DELETE_TRAINING
        byteArray[1] = 0xff.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * Bytes 1 and 2 are fixed at 0 and 0x7F on every read.
     */
    override val trainingDetailData: ByteArray
        get() {
            val byteArray = ByteArray(20)
            byteArray[0] = BLEconstant.GET_TRAINING_DATA
            byteArray[1] = 0
            byteArray[2] = 0x7f
            byteArray[byteArray.size - 1] = getCheckSum(byteArray)
            return byteArray
        }

    override fun setTrainingData(sportType: Int, targetType: Int, targetValue: Int): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_TRAINING_DATA
        byteArray[1] = sportType.toByte()
        byteArray[2] = targetType.toByte()
        // The target's two bytes from BleUtil.int2ToBytes go to bytes 3 and 4 in the order that
        // helper returns them.
        val bytes = BleUtil.int2ToBytes(targetValue)
        byteArray[3] = bytes[0]
        byteArray[4] = bytes[1]
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * No command code is written, so byte 0 stays zero. Only bytes 6 and 7 and the checksum carry
     * data.
     */
    override fun postDisData(targetValue: Int): ByteArray {
        val byteArray = ByteArray(20)
        val bytes = BleUtil.int2ToBytes(targetValue)
        byteArray[6] = bytes[0]
        byteArray[7] = bytes[1]
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * Returns one or more packets, which must be sent in list order. Byte 3 of each packet gives
     * its position.
     */
    override fun getMessages(type: Int, txt: String?): List<ByteArray> {
        return TxtToByteArray(type, txt)
    }

    /**
     * Each packet has the layout 0x61, type, total UTF-8 length, packet index, then 15 payload
     * bytes at offsets 4 to 18, then the checksum at 19. Payload slots past the text's end stay
     * zero.
     */
    private fun TxtToByteArray(type: Int, txt: String?): List<ByteArray> {
        // A null text is sent as the four characters n, u, l, l rather than as an empty message.
        val text = txt ?: "null"
        val BsList = ArrayList<ByteArray>()
        val bytes = text.toByteArray(StandardCharsets.UTF_8) // 发送数据的数组
        // Text under 15 bytes fits in one packet with index 0. An empty string also yields one
        // packet, with length 0 and an all-zero payload.
        if (bytes.size < 15)
        {
            val payload = ByteArray(15)
            System.arraycopy(bytes, 0, payload, 0, bytes.size)
            val dataBleModel_BY = ByteArray(20)
            dataBleModel_BY[0] = 0x61
            dataBleModel_BY[1] = type.toByte()
            // Byte 2 holds the length of the whole message, not of this packet's slice. Lengths of
            // 256 or more keep only their low 8 bits.
            dataBleModel_BY[2] = bytes.size.toByte()
            dataBleModel_BY[3] = 0
            System.arraycopy(payload, 0, dataBleModel_BY, 4, bytes.size)
            dataBleModel_BY[dataBleModel_BY.size - 1] = getCheckSum(dataBleModel_BY)
            BsList.add(dataBleModel_BY)

        }else {
            // Exactly 15 bytes takes this branch and produces one full packet with no remainder
            // packet.
            val copyLength = 15
            // Counts the full 15-byte chunks. For a 40-byte text, forNum is 2, so packets 0 and 1
            // carry bytes 0 to 14 and 15 to 29.
            val forNum = bytes.size / copyLength //商
            for (i in 1..forNum) {
                val dataBleModel_BY = ByteArray(20)
                dataBleModel_BY[0] = 0x61
                dataBleModel_BY[1] = type.toByte()
                dataBleModel_BY[2] = bytes.size.toByte()
                dataBleModel_BY[3] = (i - 1).toByte()
                val payload = ByteArray(15)
                for (j in (i - 1) * copyLength until i * copyLength) {
                    payload[j - (i - 1) * copyLength] = bytes[j]
                }
                System.arraycopy(payload, 0, dataBleModel_BY, 4, 15)
                dataBleModel_BY[dataBleModel_BY.size - 1] = getCheckSum(dataBleModel_BY)
                BsList.add(dataBleModel_BY)
            }
            // For the 40-byte example the remainder is 10, so packet index 2 carries bytes 30 to
            // 39. The rest of its payload is zero.
            val remainBySize = bytes.size % 15  //余数
            if (remainBySize > 0) {
                val dataBleModel_BY = ByteArray(20)
                dataBleModel_BY[0] = 0x61
                dataBleModel_BY[1] = type.toByte()
                dataBleModel_BY[2] = bytes.size.toByte()
                dataBleModel_BY[3] = forNum.toByte()
                // The zero-filled 15-byte buffer lets the copy below always move 15 bytes, padding
                // the short last slice.
                val payload = ByteArray(15)
                for (j in 0 until remainBySize) {
                    payload[j] = bytes[j + forNum * copyLength]
                }
                System.arraycopy(payload, 0, dataBleModel_BY, 4, 15)
                dataBleModel_BY[dataBleModel_BY.size - 1] = getCheckSum(dataBleModel_BY)

                BsList.add(dataBleModel_BY)
            }
        }
        LogUtils.e("RequestImplJava", "发送包数：" + BsList.size)
        return BsList
    }

    /**
     * Changes the caller's array in place and returns that same array. The last byte is replaced
     * by the checksum, whatever its length.
     */
    override fun writeProtocolDataBytes(writeArray: ByteArray): ByteArray {
        //校验
        writeArray[writeArray.size - 1] = getCheckSum(writeArray)
        LogUtil.i("RequestImplJava :", BleUtil.byteToHexString(writeArray))
        return writeArray
    }

    /**
     * 表盘
     */
    override fun setClockDial(number: Int): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_CLOCK_DIAL
        byteArray[1] = number.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    override val clockDial: ByteArray get() {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.GET_CLOCK_DIAL
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * 多语言
     */
    override fun setLanguage(id: Int): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_LANGUAGE
        byteArray[1] = id.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * 获取版本信息
     */
    override val imageVersion: ByteArray get() {
        val byteArray = ByteArray(20)
        byteArray[0] = 0x3d
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * 获取TWS设置
     */
    override val twsSetting: ByteArray get() {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.GET_TWS
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * 设置TWS
     */
    override fun setTwsSetting(chargeThreshold: Int): ByteArray {
        val byteArray = ByteArray(20)
        byteArray[0] = BLEconstant.SET_TWS
        byteArray[1] = chargeThreshold.toByte()
        byteArray[byteArray.size - 1] = getCheckSum(byteArray)
        return byteArray
    }

    /**
     * 获取校验和
     */
    private fun getCheckSum(packageData: ByteArray): Byte {
        // Adds every byte of the array, including the final slot, so callers leave that slot zero
        // before calling.
        var count = 0
        for (b in packageData) {
            // Masking with 0xFF adds each byte as 0 to 255. Otherwise bytes such as 0xF0 would
            // count as negative.
            count += b.toInt() and 0xFF
        }
        // Only the low 8 bits of the total are kept. For example, 0xF0 + 0x20 = 0x110 gives 0x10.
        return (count.toByte() and 0xff.toByte())
    }
}
