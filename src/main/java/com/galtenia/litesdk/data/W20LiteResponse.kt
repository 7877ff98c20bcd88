/*
 * Turns byte packets from a W20 Lite band into BandResponse model objects. checkResponseType joins
 * chunks into one buffered frame and reports which response types it carries. The *Get methods
 * then take that frame. Most pass it to parsing(), which runs the Bluetooth command parser. It
 * forwards the parser's params only when the request ID is one the getter accepts, to a callback
 * built by the factories at the end of the file. A few getters read fixed byte offsets themselves,
 * and train history is saved on a background coroutine. The partial frame lives in the one shared
 * instance, so the chunks of a frame must be fed in sequence with no other frame mixed in.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.galtenia.litesdk.db.WearbudsLDataDb
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BOHistory
import com.melderel.com.band.BPHistory
import com.melderel.com.band.BandResponse
import com.melderel.com.band.BandTime
import com.melderel.com.band.BandTimer
import com.melderel.com.band.BandUnit
import com.melderel.com.band.BandVersion
import com.melderel.com.band.Battery
import com.melderel.com.band.BindAuth
import com.melderel.com.band.BloodAlert
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.ControlPhone
import com.melderel.com.band.CurrentDataInfo
import com.melderel.com.band.CurrentDial
import com.melderel.com.band.DisconnectAlert
import com.melderel.com.band.DrinkWater
import com.melderel.com.band.FindPhone
import com.melderel.com.band.HeartRateSetting
import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.band.History
import com.melderel.com.band.HistoryCount
import com.melderel.com.band.ImageVersion
import com.melderel.com.band.IncomeCall
import com.melderel.com.band.Language
import com.melderel.com.band.MessagePush
import com.melderel.com.band.NotDisturb
import com.melderel.com.band.ResponseType
import com.melderel.com.band.SN
import com.melderel.com.band.Sedentary
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.TempHistory
import com.melderel.com.band.TemperatureAlert
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainCount
import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.band.TrainInfo
import com.melderel.com.band.TrainState
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.belvinor.bluetooth.command.BluetoothReceiveManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Keeps one frame being joined across checkResponseType calls. The getters keep no state of their
 * own and read only the byteArray they are given.
 */
class W20LiteResponse : BandResponse {
    companion object {
        /**
         * A SYNCHRONIZED lazy creates the single instance on the first call from any thread, so
         * every caller shares the same joining buffer.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { W20LiteResponse() }
        /**
         * The property's JVM getter would otherwise be named getInstance and clash with the
         * function below. Java callers reach it as instanceValue().
         */
        @get:JvmName("instanceValue")
        val instance: BandResponse by instanceLazy
        fun getInstance(): BandResponse = instance
    }

    /**
     * Type byte (offset 10) of the frame being joined. Bytes from 0x80 up are stored as negatives
     * because Byte.toInt() sign-extends, which is why the when below matches negative cases.
     */
    private var resultType = 0x0
    /**
     * Length field from the frame's first packet. The frame is complete once the buffer holds this
     * many bytes plus 8.
     */
    private var resultLength = 0
    /**
     * Every packet's bytes since the last 0xCB packet, in arrival order.
     */
    private val resultByte = mutableListOf<Byte>()
    /**
     * Created by createDb() on first read, not when the singleton is built.
     */
    val db: WearbudsLDataDb by lazy { createDb() }

    override fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray> {
        // A packet starting with 0xCB begins a new response; the rest are continuation chunks
        if (byteArray[0] == (-53).toByte()) {
            resultType = byteArray[10].toInt()
            resultLength = ConvertUtilsFork.bytes2Int(byteArray, 2, 2)
            // Clearing here drops any unfinished frame when a new header packet arrives.
            resultByte.clear()
        }
        resultByte.addAll(byteArray.toList())

        // Example: a length field of 20 completes the frame at 28 buffered bytes, and fewer yields
        // an empty list. A buffer that grows past the total never matches, and yields nothing
        // until the next 0xCB packet resets it.
        val responseTypeList = when (resultLength + 8 != resultByte.size) {
            true -> emptyList()
            false -> when (resultType){
                // One frame can answer several getters. Type 19 feeds both snGet and versionGet,
                // and 47 feeds all the settings getters, each of which parses the frame again.
                19 -> listOf(ResponseType.SN, ResponseType.BAND_VERSION)
                1 -> listOf(ResponseType.DISTANCE_UNIT)
                47 -> listOf(ResponseType.ALARM_CLOCK, ResponseType.DRINK_REMIND, ResponseType.STEP_GOAL, ResponseType.SEDENTARY_REMIND, ResponseType.NOT_DISTURB, ResponseType.TIMING_HEART_RATE_TEST, ResponseType.BRIGHT_SCREEN)
                32 -> listOf(ResponseType.BAND_TIME)
                65 -> listOf(ResponseType.ELECTRICITY, ResponseType.HISTORY_COUNT)
                49 -> listOf(ResponseType.SLEEP_PERIOD)
                81 -> listOf(ResponseType.FIND_MY_PHONE)
                70 -> listOf(ResponseType.TAKE_PHOTO)
                -94, -93, -92 -> listOf(ResponseType.HISTORY_DATA)
                -77 -> listOf(ResponseType.CURRENT_DATA)
                -76 -> listOf(ResponseType.HEART_HISTORY)
                -91 -> listOf(ResponseType.TRAIN_HISTORY)
                -90 -> listOf(ResponseType.BP_HISTORY)
                -89 -> listOf(ResponseType.BO_HISTORY)
                // Types 2 to 9 are the control codes that controlPhone reads back from the same
                // offset 10.
                2, 3, 4, 5, 6, 7, 8, 9 -> listOf(ResponseType.CONTROL_PHONE)
                else -> listOf(ResponseType.UNKNOWN)
            }
        }
        // toByteArray() copies the buffer, so later packets can't change the returned array. The
        // copy is returned even when the frame is incomplete.
        return (responseTypeList to resultByte.toByteArray())
    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        // Battery comes from frame type 65, the same frame checkResponseType reports as
        // ELECTRICITY.
        parsing(byteArray, intArrayOf(65), batteryGetCallback(result))
    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {

    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
        // Ignores byteArray. The count is built from today's date as yy-MM-dd with the fixed
        // values 0 and 1.
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        result.invoke(HistoryCount(today,0, 1))
    }

    internal fun parsingStep(byteArray: ByteArray?): ArrayList<HashMap<String, Any>> {
        // Null, or anything up to 300 bytes, yields an empty list rather than a partial day.
        return if(byteArray == null || byteArray.size <= 300){ ArrayList() } else {
            // Bytes 13 to 15 hold the date, with the year stored as an offset from 2000. Hourly
            // records start at byte 17.
            val realData = byteArray.copyOfRange(17, byteArray.size)
            val history = ArrayList<HashMap<String, Any>>()
            val year = byteArray[13].toInt() + 2000
            val month = byteArray[14].toInt()
            val day = byteArray[15].toInt()

            // Hourly records of 12 bytes: step, calorie, distance
            for (j in 0 until realData.size step 12) {
                val map = HashMap<String, Any>()
                // The hour is the record index. Example: the record at j = 36 is hour 3, with step
                // in bytes 36..39, calorie in 40..43 and distance in 44..47.
                val hour = (j / 12)
                val step = ConvertUtilsFork.bytes2Int(realData, j, 4)
                val calorie = ConvertUtilsFork.bytes2Int(realData, j + 4, 4)
                val distance = ConvertUtilsFork.bytes2Int(realData, j + 8, 4)

                map["year"] = year
                map["month"] = month
                map["day"] = day
                map["hour"] = hour
                map["step"] = step
                map["calorie"] = calorie.toDouble()
                // Distance is divided by 1000 as a double, so 2500 becomes 2.5. Calorie is only
                // widened to Double.
                map["distance"] = distance / 1000.toDouble()
                history.add(map)
            }
            return history
        }
    }

    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {
        // All three history frame types share one callback, which also gets the raw frame and this
        // instance.
        parsing(byteArray, intArrayOf(-92, -93, -94), historyGetCallback(byteArray, this, result))
    }


    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {
        // Only frame type -76 is accepted; the callback also receives the raw frame.
        parsing(byteArray, intArrayOf(-76),heartHistoryGetCallback(byteArray, result))
    }

    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {
        // The first param of a type -91 frame is cast to a list of maps. A missing key or a
        // non-Int value throws during the loop, parsing() catches and logs it, and result is not
        // reached.
        parsing(byteArray, intArrayOf(-91)) {
            it[0].let { resultData ->
                val resultList = resultData as ArrayList<HashMap<String, Any>>

                        val trainList = mutableListOf<TrainInfo>()
                        resultList.forEachIndexed { index, hashMap ->
                            val month = String.format(Locale.ENGLISH, "%02d", hashMap["month"] as Int)
                            val day = String.format(Locale.ENGLISH, "%02d", hashMap["day"] as Int)
                            val hour = String.format(Locale.ENGLISH, "%02d", hashMap["hour"] as Int)
                            val minute = String.format(Locale.ENGLISH, "%02d", hashMap["minute"] as Int)
                            val second = String.format(Locale.ENGLISH, "%02d", hashMap["second"] as Int)
                            // The year is not padded. For a four-digit year, substring(2, 10)
                            // below keeps yy-MM-dd from this yyyy-MM-dd-HH-mm-ss string.
                            val time = "${hashMap["year"]}-$month-$day-$hour-$minute-$second"
                            // Band sport type to the app's train mode
                            val sportTypeInt = when(hashMap["sportType"] as Int){
                                // Band types 1 and 21 map to 2, types 2, 3 and 5 to 3, types 11
                                // and 20 to 4, and any other type to 1.
                                1 -> 2
                                2,3,5 -> 3
                                11,20 -> 4
                                21 -> 2
                                else -> 1
                            }

                            // Index is the record's position in the parser's list. Duration is
                            // multiplied by 1000 (90 becomes 90000), and calorie is
                            // integer-divided by 100 (1234 becomes 12).
                            trainList.add(
                                TrainInfo(
                                    time.substring(2, 10),
                                    index,
                                    sportTypeInt,
                                    TimeUtils.string2Millis(time, "yyyy-MM-dd-HH-mm-ss"),
                                    hashMap["duration"] as Int*1000,
                                    hashMap["step"] as Int,
                                    (hashMap["calorie"] as Int)/100,
                                    hashMap["distance"] as Int,
                                    hashMap["minHeart"] as Int,
                                    hashMap["maxHeart"] as Int,
                                    hashMap["avgHeart"] as Int,
                                ))
                        }
                // Saving runs on Dispatchers.Default in a new scope, so the parse callback returns
                // at once. result is handed to trainHistorySave rather than called here.
                CoroutineScope(Dispatchers.Default).launch {
                    trainHistoryCoroutine(this@W20LiteResponse,trainList, result)
                }
            }
        }
    }

    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {
        // Offset 10 is the frame's type byte, so this reads the same value that checkResponseType
        // matched as 2 to 9.
        val code = ConvertUtilsFork.bytes2Int(byteArray, 10, 1)
        // Band control code to the app's control code
        result.invoke(
            ControlPhone(when(code){
                // Example: band code 6 becomes 2. Codes outside 2 to 9 become 1.
                2 -> 7
                3 -> 6
                4 -> 10
                5 -> 11
                6 -> 2
                7 -> 3
                8 -> 4
                9 -> 5
                else -> 1
            })
        )
    }

    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {
        // More than 20 bytes means at least one whole 8-byte record after the 13-byte header.
        if (byteArray.size > 20) {
            val realData = byteArray.copyOfRange(13, byteArray.size)
            val bpHistory = mutableListOf<BPHistory>()
            // Each 8-byte record holds year (offset from 2000), month, day, hour, minute and
            // second, then two readings. The date string is built unpadded, so month 5 appears as
            // -5-.
            for (j in realData.indices step 8) {
                val text = "${realData[j] + 2000}-${realData[j + 1]}-${realData[j + 2]} ${realData[j + 3]}:${realData[j + 4]}:${realData[j + 5]}"
                // The first reading is masked with 0xFF, so a byte of -76 becomes 180. The second
                // stays signed, and the trailing 50 is the same for every record.
                bpHistory.add(BPHistory(
                    realData[j + 6].toInt() and 0xFF,
                    realData[j + 7].toInt(),
                    TimeUtils.string2Millis(text, "yyyy-MM-dd HH:mm:ss"),
                    50))
            }
            if (bpHistory.size > 0) result(bpHistory)
        }
    }

    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {
        // More than 19 bytes means at least one whole 7-byte record after the 13-byte header.
        if (byteArray.size > 19){
            val realData = byteArray.copyOfRange(13, byteArray.size)
            val boHistory = mutableListOf<BOHistory>()
            for (j in realData.indices step 7) {
                val text = "${realData[j] + 2000}-${realData[j + 1]}-${realData[j + 2]} ${realData[j + 3]}:${realData[j + 4]}:${realData[j + 5]}"
                boHistory.add(BOHistory(
                    realData[j + 6].toFloat(),
                    TimeUtils.string2Millis(text, "yyyy-MM-dd HH:mm:ss")))
            }
            if (boHistory.size > 0) result(boHistory)
        }
    }

    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
        // Reads the single byte at offset 13 directly, without going through parsing().
        val code = ConvertUtilsFork.bytes2Int(byteArray, 13, 1)
        result.invoke(code)
    }
    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        // Shares frame type 19 with snGet, so one frame answers both.
        parsing(byteArray, intArrayOf(19), versionGetCallback(result))
    }

    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {
        parsing(byteArray, intArrayOf(1), bandUnitGetCallback(result))
    }

    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        parsing(byteArray, intArrayOf(19), snGetCallback(result))
    }

    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        parsing(byteArray, intArrayOf(-77), currentDataGetCallback(result))
    }

    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {
        parsing(byteArray, intArrayOf(32), bandTimeGetCallback(result))
    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        parsing(byteArray, intArrayOf(47), sedentaryGetCallback(result))
    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
        parsing(byteArray, intArrayOf(47), drinkWaterGetCallback(result))
    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
        parsing(byteArray, intArrayOf(47), notDisturbGetCallback(result))
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
        parsing(byteArray, intArrayOf(49), sleepPeriodGetCallback(result))
    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
        // Unlike the other type-47 getters, this one also passes the raw frame to its callback.
        parsing(byteArray, intArrayOf(47), stepGoalGetCallback(result, byteArray))
    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        parsing(byteArray, intArrayOf(47), brightScreenSettingGetCallback(result))
    }

    override fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit) {
        parsing(byteArray, intArrayOf(47), timingHeartRateTestGetCallback(result))
    }

    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {
        // Accepts request ID 33 as well as 47.
        parsing(byteArray, intArrayOf(33, 47), alarmClockGetCallback(result))
    }

    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {
        parsing(byteArray, intArrayOf(81), findPhoneCallback(result))
    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {
        // Matches request ID 0.
        parsing(byteArray, intArrayOf(0), alertModeCallback(result))
    }

    /**
     * Runs the Bluetooth parser on the frame. Its callback is forwarded only when the request ID
     * is in type, success is true and params is non-empty, so a frame of another type leads to no
     * result call.
     */
    private fun parsing(byteArray: ByteArray, type: IntArray, result: (List<Any>) -> Unit){
        try {
            BluetoothReceiveManager.getInstance().d2a_command_Parse(Utils.getApp(), byteArray) { requestID: Int, success: Boolean, params: Array<out Any> ->
                LogUtils.v("W20Lite解析结果","type:${requestID}","success:${success}","data:${params.joinToString(",")}")
                if(type.contains(requestID) && success && params.isNotEmpty()){
                    params.let {
                        // Errors inside the result callback, such as a failed cast, are caught
                        // here and logged with the accepted types, so they don't propagate into
                        // the parser.
                        try {
                            result(it.toList())
                        }catch (e: Exception){
                            LogUtils.e("处理W20Lite的type(${type.joinToString()})数据时出错", e.message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches what the parser call itself throws. The getter then returns without calling
            // result.
            LogUtils.e("解析W20Lite数据时出错", e.message)
        }
    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {

    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {

    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {

    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {

    }

    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {

    }

    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {

    }

    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {

    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {

    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {

    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {

    }

    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {

    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {

    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {

    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {

    }

    override fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit) {

    }

    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {

    }

    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {

    }
}

// The parsers W20LiteResponse hands to parsing(): the *GetCallback classes of this package.
private fun createDb() = DbProvider()
/**
 * Each factory binds a getter's result to its parser class. The objects returned directly are
 * passed to parsing() as its (List<Any>) -> Unit callback.
 */
private fun batteryGetCallback(result: (Battery) -> Unit) = BatteryGetCallback(result)
private fun versionGetCallback(result: (BandVersion) -> Unit) = VersionGetLambda(result)
private fun bandUnitGetCallback(result: (BandUnit) -> Unit) = BandUnitGetCallback(result)
/**
 * Wrapped in a lambda: each accepted frame builds a fresh SnGetCallback and hands it a new mutable
 * copy of the params, leaving parsing()'s list untouched.
 */
private fun snGetCallback(result: (SN) -> Unit): (List<Any>) -> Unit = { SnGetCallback(result)(it.toMutableList()) }
private fun currentDataGetCallback(result: (CurrentDataInfo) -> Unit) = CurrentDataGetCallback(result)
private fun bandTimeGetCallback(result: (BandTime) -> Unit) = BandTimeGetCallback(result)
private fun sedentaryGetCallback(result: (Sedentary) -> Unit): (List<Any>) -> Unit = { SedentaryGetCallback(result)(it.toMutableList()) }
private fun drinkWaterGetCallback(result: (DrinkWater) -> Unit) = DrinkWaterGetCallback(result)
private fun notDisturbGetCallback(result: (NotDisturb) -> Unit): (List<Any>) -> Unit = { NotDisturbGetCallback(result)(it.toMutableList()) }
private fun sleepPeriodGetCallback(result: (SleepPeriod) -> Unit): (List<Any>) -> Unit = { SleepPeriodGetCallback(result)(it.toMutableList()) }
/**
 * Also captures the raw frame bytes, which StepGoalGetCallback receives alongside the params.
 */
private fun stepGoalGetCallback(result: (StepGoal) -> Unit, bytes: ByteArray): (List<Any>) -> Unit =
    { StepGoalGetCallback(result, bytes)(it.toMutableList()) }
private fun brightScreenSettingGetCallback(result: (BrightScreen) -> Unit) = BrightScreenSettingGetCallback(result)
private fun timingHeartRateTestGetCallback(result: (TimingHeartRateTest) -> Unit): (List<Any>) -> Unit =
    { TimingHeartRateTestGetCallback(result)(it.toMutableList()) }
private fun alarmClockGetCallback(result: (List<AlarmClock>) -> Unit) = AlarmClockGetCallback(result)
private fun findPhoneCallback(result: (FindPhone) -> Unit) = FindPhoneCallback(result)
private fun alertModeCallback(result: (Int) -> Unit) = AlertModeGetCallback(result)
/**
 * Passes the raw frame and the response instance along with a mutable copy of the params.
 */
private fun historyGetCallback(bytes: ByteArray, response: W20LiteResponse, result: (History) -> String): (List<Any>) -> Unit =
    { HistoryGetCallback(bytes, response, result)(it.toMutableList()) }
private fun heartHistoryGetCallback(bytes: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) = HeartHistoryGetCallback(bytes, result)
/**
 * Suspends in trainHistorySave on the given instance. It is called only from trainHistoryGet's
 * coroutine.
 */
private suspend fun trainHistoryCoroutine(response: W20LiteResponse, list: List<TrainInfo>, result: (List<TrainInfo>) -> Unit) =
    response.trainHistorySave(list, result)
