/*
 * Builds the byte frames the app sends to the band. Most methods lay out 0xBB, 0x07, a command
 * byte, a payload-length byte and the payload in a byte list. They then append the bytes from
 * CRC16.plusCrc through a ByteBuffer sized for exactly two extra bytes. The unit and screen
 * setters also store their argument in DataSave, which WatchResponse reads back. getBandVersionA5
 * uses a second layout: a five-byte 0xA5 header from getTWSHeader, then the payload, then its CRC.
 */
package com.melderel.w28p

import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log

import com.melderel.com.band.BandTime
import com.melderel.com.band.BandUnit
import com.melderel.com.band.BrightScreen
import com.melderel.w28p.BleUtil.int2ToBytes
import com.melderel.w28p.BleUtil.intToBytes
import com.melderel.w28p.save.DataSave
import com.melderel.w28p.save.UserEnty
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils

import java.nio.ByteBuffer
import java.util.TimeZone

class WatchRequest private constructor() {


    //设置手环的时间 同步手机的时间
    fun setBandTime(bandTime: BandTime): ByteArray {

        // Formats the time in the device's default zone and splits it on dashes into six numbers:
        // year, month, day, hour, minute, second.
        val dateTimeStr = TimeUtils.millis2String(bandTime.time, "yyyy-MM-dd-HH-mm-ss")
        val strings = dateTimeStr.split("-")
        val dataTime = strings.map {
            Integer.parseInt(it)
        }
        // Command 0x01 with length 10: two year bytes, five one-byte fields, the sign byte, the
        // offset byte and a trailing zero.
        val list = mutableListOf<Byte>(0xBB.toByte(), 0x07, 0x01, 0x0A)
        // The year goes little-endian, so 2024 (0x07E8) becomes 0xE8 0x07.
        list.addAll(int2ToBytes(dataTime[0]).toList())
        list.addAll(
            byteArrayOf(
                dataTime[1].toByte(),
                dataTime[2].toByte(),
                dataTime[3].toByte(),
                dataTime[4].toByte(),
                dataTime[5].toByte()
            ).toList()
        )
        val tz = TimeZone.getDefault()
        // This is the offset in effect at the current instant, with daylight saving included.
        val offsetMillis = tz.getOffset(TimeUtils.getNowMills()).toLong()
        val offsetSeconds = offsetMillis / 1000
        // The offset is sent in tenths of an hour: UTC+5:30 is 19800 s, which gives 50 here and a
        // half-hour part of 5, so the byte is 55.
        val hoursTimesTen = Math.abs(offsetSeconds / 3600 * 10)
        var halfHour = Math.abs((offsetSeconds % 3600) / 60)
        // Leftover minutes above 15 count as a half hour and anything else as none; UTC-3:30
        // leaves abs(-30) = 30 minutes, so 5.
        if (halfHour > 15) {
            halfHour = 5
        } else {
            halfHour = 0
        }
        list.add(
            if (offsetSeconds > 0) {
                1.toByte()
            }else{
                0.toByte()
            }

        )
        list.add(
            hoursTimesTen.plus(halfHour).toByte()
        )
        list.add(0.toByte())
        val toByteArray = list.toByteArray()
        val data = CRC16.plusCrc(toByteArray)
        val resultData = ByteBuffer.allocate(list.size + 2)
        resultData.put(list.toByteArray())
        resultData.put(data)
        return resultData.array()
    }

    fun getBandVersion(): ByteArray {

        // Command 0x04 with length 1 and a single zero payload byte.
        val list = mutableListOf<Byte>(0xBB.toByte(), 0x07, 0x04, 0x01, 0x00)
        val data = CRC16.plusCrc(list.toByteArray())
        val resultData = ByteBuffer.allocate(list.size + 2)
        resultData.put(list.toByteArray())
        resultData.put(data)
        return resultData.array()
    }


    //设置单位
    fun setBandUnit(unit: BandUnit): ByteArray {
        // The length byte says 3; the third byte (1 for 24-hour, 0 for 12-hour) follows the system
        // setting, or the locale default when that setting is unset or reads anything else.
        val list = mutableListOf<Byte>(0xBB.toByte(), 0x07, 0x0A)
        list.add(3)
        list.add(unit.disUnit.toByte())
        list.add(unit.tempUnit.toByte())
        val system =
            Settings.System.getString(Utils.getApp().contentResolver, "time_12_24")
        if (system == "24") {
            Log.i("activity", "当前是24制式")
            list.add(0x01)
        } else if (system == "12") {
            Log.i("activity", "当前是12制式")
            list.add(0)
        } else {
            list.add(if (DateFormat.is24HourFormat(Utils.getApp())) 1 else 0)
        }
        val toByteArray = list.toByteArray()
        val data = CRC16.plusCrc(toByteArray)
        val resultData = ByteBuffer.allocate(list.size + 2)
        resultData.put(list.toByteArray())
        resultData.put(data)
        // The unit is stored only after the frame is built; WatchResponse.bandUnitGet later
        // returns this stored value.
        DataSave.unit = unit
        return resultData.array()
    }

    fun getBandUnit(): ByteArray {

        return byteArrayOf()
    }


    fun getBrightScreen(): ByteArray {
        // Command 0x20 with length 1 and a single zero payload byte.
        val list = mutableListOf<Byte>(0xBB.toByte(), 0x07, 0x20)
        list.add(0x01)
        list.add(0x00)
        val toByteArray = list.toByteArray()
        val data = CRC16.plusCrc(toByteArray)
        val resultData = ByteBuffer.allocate(list.size + 2)
        resultData.put(list.toByteArray())
        resultData.put(data)
        return resultData.array()
    }

    fun setBrightScreenSetting(brightScreen: BrightScreen): ByteArray {
        val list = mutableListOf<Byte>(0xBB.toByte(), 0x07, 0x0B)
        // Length 2: the raise-to-wake flag as 1 or 0, then screenOffTime truncated to one byte.
        list.add(0x02)
        list.add(if (brightScreen.raiseToWake) 1 else 0)
        list.add(brightScreen.screenOffTime.toByte())
        val toByteArray = list.toByteArray()
        val data = CRC16.plusCrc(toByteArray)
        val resultData = ByteBuffer.allocate(list.size + 2)
        resultData.put(list.toByteArray())
        resultData.put(data)

        DataSave.brightScreen = brightScreen

        return resultData.array()
    }


    /**
     * 5、应用发给手环的数据包（指令：0x11）
     */

    fun setUserInfo(user: UserEnty): ByteArray {
        val list = mutableListOf<Byte>(0xBB.toByte(), 0x07, 0x11)
        // Length 30 = height and weight (2 bytes each), sex and age (1 byte each), then six 4-byte
        // targets, all little-endian.
        list.add(30)
        list.addAll(int2ToBytes(user.height).toList())
        list.addAll(int2ToBytes(user.weight).toList())
        list.add(user.sex.toByte())
        list.add(user.age.toByte())
        list.addAll(intToBytes(user.targetStep.toLong()).toList())
        list.addAll(intToBytes(user.targetDis.toLong()).toList())
        list.addAll(intToBytes(user.targetCalorie.toLong()).toList())
        list.addAll(intToBytes(user.targetDuration.toLong()).toList())
        list.addAll(intToBytes(user.targetSkippingRope.toLong()).toList())
        list.addAll(intToBytes(user.targetSupine.toLong()).toList())
        val crc = CRC16.plusCrc(list.toByteArray())
        val resultData = ByteBuffer.allocate(list.size + 2)
        resultData.put(list.toByteArray())
        resultData.put(crc)
        return resultData.array()
    }




    /**
     * Returns five bytes: 0xA5, the flag byte from getHeaderBytes, the low byte of sequenceId,
     * then payloadLength as two little-endian bytes.
     */
    fun getTWSHeader(
        version: Int = 0,
        ackFlag: Boolean = false,
        requestFlag: Boolean = false,
        errorFlag: Boolean = false,
        sequenceId: Int,
        payloadLength: Int
    ): ByteArray {
        val headerBytes = getHeaderBytes(version, ackFlag, requestFlag, errorFlag)
        var list = mutableListOf<Byte>((0xA5).toByte(), headerBytes, sequenceId.toByte())
        list.addAll(int2ToBytes(payloadLength).toList())
        return list.toByteArray()
    }

    private fun getHeaderBytes(
        version: Int,
        ackFlag: Boolean = false,
        requestFlag: Boolean = false,
        errorFlag: Boolean = false
    ): Byte {
        // The version is clamped to 0..15 so that it fits in four bits.
        var clampedVersion = version
        if (clampedVersion > 15) {
            clampedVersion = 15
        }
        if (clampedVersion < 0) {
            clampedVersion = 0
        }
        val versionBytes = byteArrayOf(clampedVersion.toByte())
        val versionBits = ConvertUtils.bytes2Bits(versionBytes)
        // the version occupies the low four bits of the byte
        val substring = versionBits.substring(4, 8)
        val sb = StringBuilder()
        // Result bits from the top are the four version bits, then ack, request, error and a final
        // 0; version 1 with only requestFlag set gives 00010100, which is 0x14.
        sb.append(substring).append(if (ackFlag) "1" else "0")
            .append(if (requestFlag) "1" else "0")
            .append(if (errorFlag) "1" else "0")
            .append("0")
        return ConvertUtils.bits2Bytes(sb.toString())[0]
    }

    fun getBandVersionA5(): ByteArray {
        var bytes = arrayOf(0x01.toByte(), 0x01.toByte(), 0x00.toByte())
        var list: MutableList<Byte> = mutableListOf(*bytes)
        // The CRC covers only the three payload bytes, because it is computed before the header is
        // inserted.
        val calculateCRC16 = CRC16.calculateCRC16(list.toByteArray())
        val twsHeader = getTWSHeader(
            payloadLength = list.size,
            requestFlag = true,
            sequenceId = 8
            )
        // The header goes in front, so the frame is A5 04 08 03 00, then 01 01 00, then the CRC
        // bytes.
        list.addAll(0,twsHeader.toList())
        list.addAll(calculateCRC16!!.toList())
        return list.toByteArray();
    }


    companion object {
        private var instance: WatchRequest? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): WatchRequest {
            if (instance == null) {
                instance = WatchRequest()
            }
            return instance!!
        }
    }
}
