/*
 * Turns a WeatherData object into the byte stream a watch expects, then slices that stream into
 * fixed 20-byte frames. encodeWeatherData gathers tag-prefixed top-level fields from
 * ByteListUtil.encoder and nests the daily and 3-hour lists, which are built by the list encoders
 * from the per-item encoders. It then puts a header byte and a length in front of the whole body.
 * Each item encoder first filters by time through isWithinRange or isNotPast and yields nothing
 * for items it rejects. buildFrames is the sending entry point: it calls encodeWeatherData and
 * cuts the result into 16-byte payload chunks. The class holds only constant tag bytes.
 */
package com.evmero.protocol.weather

import com.evmero.protocol.command.CommandCodes
import com.evmero.protocol.model.datas.weather.WeatherData
import com.evmero.protocol.model.datas.weather.WeatherEvery3Hour
import com.evmero.protocol.model.datas.weather.WeatherEveryDay
import com.evmero.protocol.util.ByteListUtil
import com.evmero.protocol.util.DayIndexUtil
import com.evmero.protocol.util.VpBleByteUtil

import java.util.LinkedList

class WeatherPacketBuilder {

    /**
     * Leading byte of the whole weather body; the a1 to a6 codes below tag its top-level fields.
     */
    private val header: Byte = 0xf0.toByte()//数据头

    //crc
    private val crcCode: Byte = 0xa1.toByte()

    //城市名称
    private val cityNameCode: Byte = 0xa2.toByte()

    //获取信息的来源
    private val sourceCode: Byte = 0xa3.toByte()

    //获取信息的时间
    private val timeCode: Byte = 0xa4.toByte()

    //每3小时的数据集合
    private val every3HourListCode: Byte = 0xa5.toByte()

    //每天的数据集合
    private val everyDayListCode: Byte = 0xa6.toByte()

    /**
     * Leading byte of each 3-hour item; the b1 to b7 codes below tag that item's fields.
     */
    private val every3HourHeader: Byte = 0xb0.toByte()

    private val every3HourTimeCode: Byte = 0xb1.toByte()

    private val every3HourTemperatureFCode: Byte = 0xb2.toByte()

    private val every3HourTemperatureCCode: Byte = 0xb3.toByte()

    private val every3HourYellowLevelCode: Byte = 0xb4.toByte()

    private val every3HourWeatherStateCode: Byte = 0xb5.toByte()

    private val every3HourWindLevelCode: Byte = 0xb6.toByte()

    private val every3HourCanSeeWayCode: Byte = 0xb7.toByte()

    /**
     * Leading byte of each daily item; the c1 to c8 codes tag its fields.
     */
    private val everyDayHeader: Byte = 0xc0.toByte()

    private val everyDayTimeCode: Byte = 0xc1.toByte()

    private val everyDayTemperatureFCode: Byte = 0xc2.toByte()

    private val everyDayTemperatureCCode: Byte = 0xc3.toByte()

    private val everyDayYellowLevelCode: Byte = 0xc4.toByte()

    private val everyDayWhiteWeatherStateCode: Byte = 0xc5.toByte()

    private val everyDayNightWeatherStateCode: Byte = 0xc6.toByte()

    private val everyDayWindLevelCode: Byte = 0xc7.toByte()

    private val everyDayCanSeeWayCode: Byte = 0xc8.toByte()


    fun encodeWeatherData(weatherData: WeatherData): List<Byte> {
        val crcDatas = ByteListUtil.encoder.encodeWideField(weatherData.crc, crcCode)
        val cityNameDatas = ByteListUtil.encoder.encodeField(weatherData.cityName, cityNameCode)
        val sourceDatas = ByteListUtil.encoder.encodeField(weatherData.source, sourceCode)
        val timeDatas = ByteListUtil.encoder.encodeWideField(weatherData.timeBean, timeCode)
        val every3HourListDatas = encodeEvery3HourList(weatherData.weatherEvery3HourList, every3HourListCode)
        val everyDayDatas = encodeEveryDayList(weatherData.weatherEverdayList, everyDayListCode)
        val weatherStr = "" + VpBleByteUtil.byte2HexForShow(crcDatas.toByteArray())+
                "A2:byte=" + VpBleByteUtil.byte2HexForShow(cityNameDatas.toByteArray())+
                "A3:byte=" + VpBleByteUtil.byte2HexForShow(sourceDatas.toByteArray())+
                "A4:byte=" + VpBleByteUtil.byte2HexForShow(timeDatas.toByteArray())+
                "A5:byte=" + VpBleByteUtil.byte2HexForShow(every3HourListDatas.toByteArray())+
                "A6:byte=" + VpBleByteUtil.byte2HexForShow(everyDayDatas.toByteArray()) +
                ""

        var datas = LinkedList<Byte>()
        datas.addAll(crcDatas)
        datas.addAll(cityNameDatas)
        datas.addAll(sourceDatas)
        datas.addAll(timeDatas)
        // The daily list goes before the 3-hour list, so the body order does not follow the tag
        // order a5 then a6.
        datas.addAll(everyDayDatas)
        datas.addAll(every3HourListDatas)

        // The length counts only the body, not the header and length bytes added below. Because
        // each addFirst pushes in front, the result starts with header, loUint16(length),
        // hiUint16(length). For example, 300 body bytes give a 303-byte result.
        val totalLength = datas.size.toShort()
        datas.addFirst(VpBleByteUtil.hiUint16(totalLength))
        datas.addFirst(VpBleByteUtil.loUint16(totalLength))
        datas.addFirst(header)

        return datas
    }

    fun encodeEvery3Hour(every3Hour: WeatherEvery3Hour?): List<Byte> {
        // Null items and items rejected by isWithinRange produce an empty list, so they drop out
        // of the parent list silently; a null timeBean throws NullPointerException from the !!
        // operator.
        if (every3Hour == null || !isWithinRange(every3Hour.timeBean!!.dateAndClockForSleepSecond)) return emptyList()

        val hexStr = "" + every3Hour.toString()


        val timeDatas = ByteListUtil.encoder.encodeWideField(every3Hour.timeBean, every3HourTimeCode)
        val temperatureFDatas = ByteListUtil.encoder.encodeTemperature(every3Hour.temperatureF, every3HourTemperatureFCode)
        val temperatureCDatas = ByteListUtil.encoder.encodeTemperature(every3Hour.temperatureC, every3HourTemperatureCCode)
        val yellowLevelDatas = ByteListUtil.encoder.encodeField(every3Hour.yellowLevel, every3HourYellowLevelCode)
        val weatherStateDatas = ByteListUtil.encoder.encodeField(every3Hour.weatherState, every3HourWeatherStateCode)
        val windLevelDatas = ByteListUtil.encoder.encodeWideField(every3Hour.windLevel, every3HourWindLevelCode)
        // Visibility is scaled by 1000 and truncated to Int, so 2.5 becomes 2500 and 0.0004
        // becomes 0.
        val canSeeWayDatas = ByteListUtil.encoder.encodeWideField((every3Hour.canSeeWay * 1000).toInt(), every3HourCanSeeWayCode)
        val datas = LinkedList<Byte>()
        datas.addAll(timeDatas)
        datas.addAll(temperatureFDatas)
        datas.addAll(temperatureCDatas)
        datas.addAll(yellowLevelDatas)
        datas.addAll(weatherStateDatas)
        datas.addAll(windLevelDatas)
        datas.addAll(canSeeWayDatas)
        // Each item carries a single length byte from loUint16 that counts only its field bytes,
        // so the item reads every3HourHeader, length, fields.
        val length = datas.size.toShort()
        datas.addFirst(VpBleByteUtil.loUint16(length))
        datas.addFirst(every3HourHeader)
        return datas
    }

    fun encodeEvery3HourList(every3HourList: List<WeatherEvery3Hour>?, listHeader: Byte): List<Byte> {
        // A null or empty list yields no bytes at all, not even the list tag. A list whose items
        // are all filtered out still yields the tag followed by a zero length.
        if (every3HourList == null || every3HourList.isEmpty()) return emptyList()
        val datas = LinkedList<Byte>()
        for (every3Hour in every3HourList) {
            val every3HourDatas = encodeEvery3Hour(every3Hour)
            val hexStr = "" + every3Hour + ",byte=" + VpBleByteUtil.byte2HexForShow(every3HourDatas.toByteArray())
            datas.addAll(every3HourDatas)

        }
        // Same layout as the top level: tag, then loUint16 and hiUint16 of the summed item bytes,
        // then the items.
        val totalLength = datas.size.toShort()
        datas.addFirst(VpBleByteUtil.hiUint16(totalLength))
        datas.addFirst(VpBleByteUtil.loUint16(totalLength))
        datas.addFirst(listHeader)
        return datas
    }

    fun encodeEveryDay(weatherEveryDay: WeatherEveryDay): List<Byte> {
        // Days that fail isNotPast are dropped as an empty list; a null timeBean throws from the
        // !! operator.
        if (!isNotPast(weatherEveryDay.timeBean!!.dateForDb)) return emptyList()

        val hexStr = "" + weatherEveryDay.toString()


        // Unlike the 3-hour time, the day time goes through encodeField rather than
        // encodeWideField.
        val timeDatas = ByteListUtil.encoder.encodeField(weatherEveryDay.timeBean, everyDayTimeCode)
        // The maximum is passed before the minimum to encodeTemperatureRange.
        val temperatureFDatas = ByteListUtil.encoder.encodeTemperatureRange(weatherEveryDay.temperatureMaxF, weatherEveryDay.temperatureMinF, everyDayTemperatureFCode)
        val temperatureCDatas = ByteListUtil.encoder.encodeTemperatureRange(weatherEveryDay.temperatureMaxC, weatherEveryDay.temperatureMinC, everyDayTemperatureCCode)
        val yellowLevelDatas = ByteListUtil.encoder.encodeField(weatherEveryDay.yellowLevel, everyDayYellowLevelCode)
        val weatherStateDayDatas = ByteListUtil.encoder.encodeField(weatherEveryDay.weatherStateWhiteDay, everyDayWhiteWeatherStateCode)
        val weatherStateNightDatas = ByteListUtil.encoder.encodeField(weatherEveryDay.weatherStateNightDay, everyDayNightWeatherStateCode)
        val windLevelDatas = ByteListUtil.encoder.encodeWideField(weatherEveryDay.windLevel, everyDayWindLevelCode)
        val canSeeWayDatas = ByteListUtil.encoder.encodeWideField((weatherEveryDay.canSeeWay * 1000).toInt(), everyDayCanSeeWayCode)

        val datas = LinkedList<Byte>()
        datas.addAll(timeDatas)
        datas.addAll(temperatureFDatas)
        datas.addAll(temperatureCDatas)
        datas.addAll(yellowLevelDatas)
        datas.addAll(weatherStateDayDatas)
        datas.addAll(weatherStateNightDatas)
        datas.addAll(windLevelDatas)
        datas.addAll(canSeeWayDatas)
        val length = datas.size.toShort()
        datas.addFirst(VpBleByteUtil.loUint16(length))
        datas.addFirst(everyDayHeader)
        return datas
    }

    fun encodeEveryDayList(everyDayList: List<WeatherEveryDay>?, listHeader: Byte): List<Byte> {
        if (everyDayList == null || everyDayList.isEmpty()) return emptyList()
        val datas = LinkedList<Byte>()
        for (weatherEveryDay in everyDayList) {
            val everyDayDatas = encodeEveryDay(weatherEveryDay)
            val hexStr = "" + weatherEveryDay + ",byte=" + VpBleByteUtil.byte2HexForShow(everyDayDatas.toByteArray())
            datas.addAll(everyDayDatas)
        }
        val totalLength = datas.size.toShort()
        datas.addFirst(VpBleByteUtil.hiUint16(totalLength))
        datas.addFirst(VpBleByteUtil.loUint16(totalLength))
        datas.addFirst(listHeader)
        return datas
    }

    /**
     * 判断3小时气温的数据时间，这个是不是在保存的范围内
     */
    fun isWithinRange(weartherTime: String): Boolean {
        val today = DayIndexUtil.currentDateTime()
        // True when DayIndexUtil.timeDifference from the item's dateAndClockForSleepSecond to the
        // current date-time is 180 or less.
        return DayIndexUtil.timeDifference(weartherTime, today) <= 180
    }


    /**
     * 判断每天气温的数据时间，这个是不是在保存的范围内
     */
    fun isNotPast(weartherTime: String): Boolean {
        val today = DayIndexUtil.currentDate()
        // True when DayIndexUtil.dayDifference from today's date to the item's dateForDb is zero
        // or more.
        return DayIndexUtil.dayDifference(today, weartherTime) >= 0
    }

    /**
     * 把需要发送天气数据转成byte数组
     */
    fun buildFrames(weatherData: WeatherData): List<ByteArray> {
        val byteList = encodeWeatherData(weatherData)
        val frames = mutableListOf<ByteArray>()
        // Ceiling division into 16-byte payload chunks: 35 bytes give (35+15)/16 = 3 frames. The
        // byte list always holds at least the header and two length bytes, so at least one frame
        // is built.
        val totalPackets = (byteList.size + 15) / 16

        // Packet indexes start at 1, which matches the (packetIndex - 1) offset in buildFrame.
        for (packetIndex in 1..totalPackets) {
            frames.add(buildFrame(packetIndex, totalPackets, byteList))
        }

        return frames
    }

    private fun buildFrame(
        packetIndex: Int,
        totalPackets: Int,
        byteList: List<Byte>
    ): ByteArray {
        // Frame layout is command byte, 0x04, total packet count, this packet's index, then 16
        // payload bytes; both counts go through loUint16.
        val frame = ByteArray(20)
        frame[0] = CommandCodes.WEATHER.toByte()
        frame[1] = 0x04.toByte()
        frame[2] = VpBleByteUtil.loUint16(totalPackets.toShort())
        frame[3] = VpBleByteUtil.loUint16(packetIndex.toShort())
        for (arrayIndex in 0..15) {
            val dataIndex = (packetIndex - 1) * 16 + arrayIndex
            // The last frame stops copying at the end of the data, and unfilled slots keep
            // ByteArray's zero default. With 35 bytes, frame 3 holds 3 data bytes followed by 13
            // zeros.
            if (dataIndex < byteList.size) {
                frame[arrayIndex + 4] = byteList[dataIndex]
            } else {
                break // 避免数组越界
            }
        }
        return frame
    }

}
