/*
 * Turns raw notification bytes from the band into the typed results that BandResponse asks for.
 * checkResponseType stitches fragments into whole frames and names the response kinds a finished
 * frame carries. Most getters pass the bytes to BluetoothReceiveManager through parsing().
 * parsing() forwards the decoded list only when its type code is one the getter accepts, and hands
 * it to a handler class bound by the curry helpers at the end. A few getters read fixed byte
 * offsets directly or answer without decoding. The frame fields persist between calls, so one
 * frame's fragments must arrive in order before the next header.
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
 * One class serves every response kind. Frame reassembly is kept apart from decoding, which is
 * delegated per getter.
 */
class W20PResponse : BandResponse {

    /**
     * Type byte of the frame being assembled, taken from offset 10 of its header fragment and
     * sign-extended.
     */
    private var resultType = 0
    /**
     * Length field from the header. The frame is complete once the buffer holds this many bytes
     * plus 8.
     */
    private var resultLength = 0
    /**
     * Bytes of the current frame across fragments. It is cleared only when a new header arrives.
     */
    private var resultByte = mutableListOf<Byte>()

    companion object {
        // Renames the property getter on the JVM so it does not clash with the explicit
        // getInstance() below, which has the same JVM signature.
        @get:JvmName("instanceValue")
        val instance: BandResponse by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            W20PResponse()
        }
        fun getInstance(): BandResponse = instance
    }

    /**
     * Built by loadDb on first read, not when the instance is constructed.
     */
    val db: WearbudsLDataDb by lazy {
        loadDb()
    }

    override fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray> {

        // A 0xCB header starts a new frame; bytes accumulate until the frame is complete
        if (byteArray[0] == 0xCB.toByte()) {
            // The Byte is sign-extended, so type bytes of 0x80 and above become negative. For
            // example, 0xB3 becomes -77 and 0xA2 becomes -94, which is why the branches below use
            // negative codes.
            resultType = byteArray[10].toInt()
            // Frame length is read from the two bytes at offsets 2 and 3 of the header fragment.
            resultLength = ConvertUtilsFork.bytes2Int(byteArray, 2, 2)
            resultByte.clear()
        }

        // Fragments that do not start with 0xCB are treated as continuations and appended to
        // whatever frame is in progress.
        resultByte.addAll(byteArray.toList())

        var types = listOf<ResponseType>()

        // Completion needs an exact size match. With a length of 12, types appear only when the
        // buffer reaches 20 bytes. If a fragment pushes it past that, the sizes never match again
        // until the next header resets the buffer.
        if (resultLength + 8 == resultByte.size) {
            types =
                when (resultType) {
                    0x01 -> listOf(ResponseType.DISTANCE_UNIT)
                    // A single frame can feed several getters. A 0x13 frame yields both the serial
                    // number and the version, and a 0x2F frame holds seven settings.
                    0x13 -> listOf(ResponseType.SN, ResponseType.BAND_VERSION)
                    0x20 -> listOf(ResponseType.BAND_TIME)
                    0x2F -> listOf(
                        ResponseType.ALARM_CLOCK,
                        ResponseType.DRINK_REMIND,
                        ResponseType.STEP_GOAL,
                        ResponseType.SEDENTARY_REMIND,
                        ResponseType.NOT_DISTURB,
                        ResponseType.TIMING_HEART_RATE_TEST,
                        ResponseType.BRIGHT_SCREEN
                    )
                    0x31 -> listOf(ResponseType.SLEEP_PERIOD)
                    0x51 -> listOf(ResponseType.FIND_MY_PHONE)
                    0x46 -> listOf(ResponseType.TAKE_PHOTO)
                    0x4A -> listOf(ResponseType.BRIGHT_SCREEN)
                    0x41 -> listOf(ResponseType.ELECTRICITY, ResponseType.HISTORY_COUNT)
                    -94, -93, -92 -> listOf(ResponseType.HISTORY_DATA)
                    -76 -> listOf(ResponseType.HEART_HISTORY)
                    -91 -> listOf(ResponseType.TRAIN_HISTORY)
                    -77 -> listOf(ResponseType.CURRENT_DATA)
                    in 2..9 -> listOf(ResponseType.CONTROL_PHONE)
                    else -> listOf(ResponseType.UNKNOWN)
                }
        }

        // An incomplete frame returns an empty type list together with the bytes collected so far.
        return Pair(types, resultByte.toByteArray())
    }

    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {

        // Only parser results of type 0x13 reach the handler. latestCurried fixes result as the
        // first argument, leaving the decoded list to be supplied by parsing.
        parsing(byteArray, intArrayOf(0x13), ::versionGetCallback.latestCurried(result))

    }

    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {

        parsing(byteArray, intArrayOf(0x13), ::snGetCallback.latestCurried(result))

    }

    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {

        parsing(byteArray, intArrayOf(-77), ::currentDataGetCallback.latestCurried(result))

    }

    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {

        parsing(byteArray, intArrayOf(0x20), ::bandTimeGetCallback.latestCurried(result))

    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {

        parsing(byteArray, intArrayOf(0x41), ::batteryGetCallback.latestCurried(result))

    }

    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {

        parsing(byteArray, intArrayOf(0x51), ::findPhoneCallback.latestCurried(result))

    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {

        // Unlike the other settings getters, this one also binds the raw frame bytes, so the
        // handler sees both them and the decoded list.
        parsing(byteArray, intArrayOf(0x2F), ::stepGoalGetCallback.latestCurried(result, byteArray))

    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {

        parsing(byteArray, intArrayOf(0x2F), ::sedentaryGetCallback.latestCurried(result))

    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {

        parsing(byteArray, intArrayOf(0x2F), ::drinkWaterGetCallback.latestCurried(result))

    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {

        parsing(byteArray, intArrayOf(0x2F), ::notDisturbGetCallback.latestCurried(result))

    }

    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {

        parsing(byteArray, intArrayOf(0x01), ::bandUnitGetCallback.latestCurried(result))

    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {

        parsing(byteArray, intArrayOf(0x31), ::sleepPeriodGetCallback.latestCurried(result))

    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {

        parsing(byteArray, intArrayOf(0x2F), ::brightScreenSettingGetCallback.latestCurried(result))

    }

    override fun timingHeartRateTestGet(
        byteArray: ByteArray,
        result: (TimingHeartRateTest) -> Unit
    ) {

        parsing(
            byteArray,
            intArrayOf(0x2F),
            ::timingHeartRateTestGetCallback.latestCurried(result)
        )

    }

    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {

        // Alarms are accepted from either a 0x2F settings frame or a 0x21 frame.
        parsing(byteArray, intArrayOf(0x2F, 0x21), ::alarmClockGetCallback.latestCurried(result))

    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {

        // No decoding happens here: the bytes are ignored and today's date is reported in yy-MM-dd
        // form, the same form trainHistoryGet produces.
        val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))

        result.invoke(HistoryCount(date, 0, 1))

    }

    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {

        // curried binds the bytes first and result second, matching the parameter order of
        // historyGetCallback.
        parsing(byteArray, intArrayOf(-92, -93, -94), ::historyGetCallback.curried(byteArray, result))

    }

    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {

        parsing(byteArray, intArrayOf(-76), ::heartHistoryGetCallback.curried(byteArray, result))

    }

    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {

        parsing(byteArray, intArrayOf(-91)) {

            val list = mutableListOf<TrainInfo>()

            // Unchecked cast of the first decoded item. If the parser returns another shape, the
            // ClassCastException is caught and logged by parsing's inner try, and result is not
            // called.
            val history = it[0] as ArrayList<HashMap<String, Any>>

            // Builds a yyyy-MM-dd-HH-mm-ss string. Month through second are zero-padded to two
            // digits and the year is inserted as is, so a month of 3 becomes "03".
            history.forEachIndexed { index, map ->
                val dateFormat = "${map["year"]}-${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        map["month"] as Int
                    )
                }-${
                    String.format(Locale.ENGLISH, "%02d", map["day"] as Int)
                }-${String.format(Locale.ENGLISH, "%02d", map["hour"] as Int)}-${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        map["minute"] as Int
                    )
                }-${
                    String.format(Locale.ENGLISH, "%02d", map["second"] as Int)
                }"

                // Collapses device sport codes into four groups. For example, 2, 3 and 5 all
                // become 3, 20 becomes 4, and any unlisted code becomes 1.
                val sportType = when (map["sportType"] as Int) {
                    1 -> 2
                    2, 3, 5 -> 3
                    21 -> 2
                    11, 20 -> 4
                    else -> 1
                }

                val timeMillis = TimeUtils.string2Millis(
                    dateFormat,
                    "yyyy-MM-dd-HH-mm-ss"
                )

                // Characters 2 to 9 of a four-digit-year string give yy-MM-dd, the same date form
                // as historyCountGet.
                val formatDate = dateFormat.substring(2, 10)

                val step = map["step"] as Int

                val distance = map["distance"] as Int

                // Multiplied by 1000, so a duration of 90 becomes 90000.
                val time = map["duration"] as Int * 1000

                val minHrm = map["minHeart"] as Int

                val maxHrm = map["maxHeart"] as Int

                val avgHrm = map["avgHeart"] as Int

                // Integer division drops the remainder, so a calorie field of 250 becomes 2.
                val calories = map["calorie"] as Int / 100

                list.add(
                    TrainInfo(
                        formatDate,
                        index,
                        sportType,
                        timeMillis,
                        time,
                        step,
                        calories,
                        distance,
                        minHrm,
                        maxHrm,
                        avgHrm
                    )
                )
            }

            // The list is delivered from a new coroutine on Dispatchers.Default, so result runs on
            // a background thread rather than inside the parser callback.
            CoroutineScope(Dispatchers.Default).launch {

                result.invoke(list)

            }

        }

    }

    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {

    }

    override fun trainCurrentDataGet(
        byteArray: ByteArray,
        result: (TrainCurrentInfo) -> Unit
    ) {

    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {

    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {

    }

    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {

        // Offset 10 is the same type byte checkResponseType used to detect 2..9. Each code maps to
        // a different action number, for example 6 becomes 2 and 4 becomes 10. Other codes fall
        // back to 1.
        val type = when (ConvertUtilsFork.bytes2Int(byteArray, 10, 1)) {

            2 -> 7

            3 -> 6

            4 -> 10

            5 -> 11

            6 -> 2

            7 -> 3

            8 -> 4

            9 -> 5

            else -> 1

        }

        result.invoke(ControlPhone(type))

    }

    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {

        // Reads the single byte at offset 13 and passes it on as is, without going through
        // parsing.
        result(ConvertUtilsFork.bytes2Int(byteArray, 13, 1))

    }

    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {

    }

    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {

    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {

    }

    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {

    }

    override fun temperatureAlertGet(
        byteArray: ByteArray,
        result: (TemperatureAlert) -> Unit
    ) {

    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {

    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {

    }

    override fun heartRateSettingGet(
        byteArray: ByteArray,
        result: (HeartRateSetting) -> Unit
    ) {

    }

    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {

    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {

    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {

    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {

    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {

    }

    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {

    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {

    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {

        // Accepts only parser results whose type is 0x00.
        parsing(byteArray, intArrayOf(0x00), ::alertModeGetCallback.latestCurried(result))

    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {

    }

    /**
     * Shared decode path for the getters. Only results matching types, marked successful and with
     * a non-empty data list reach result; anything else is dropped silently apart from the log
     * line.
     */
    private fun parsing(
        byteArray: ByteArray,
        types: IntArray,
        result: (List<Any>) -> Unit
    ) {

        try {

            // Decoding uses the application context from Utils.getApp(), so Utils must already be
            // initialised.
            BluetoothReceiveManager.getInstance()
                .d2a_command_Parse(
                    Utils.getApp(),
                    byteArray
                ) { type, success, data ->

                    LogUtils.v(
                        "W20P\u89e3\u6790\u7ed3\u679c",
                        "type:$type",
                        "success:$success",
                        "data:${data!!.joinToString(",")}",
                    )

                    // type is compared as an Int, so the negative codes listed by the getters must
                    // match the parser's values exactly.
                    if (type in types && success && data.isNotEmpty()) {

                        // A handler failure is caught here, so one bad frame is logged and does
                        // not propagate into the Bluetooth parser's callback.
                        try {

                            result(data.toList())

                        } catch (e: Exception) {
                            LogUtils.e("\u5904\u7406W20P\u6570\u636e\u65f6\u51fa\u9519", e.message)

                        }


                    }

                }

        } catch (e: Exception) {
            // Catches failures raised by the parser call itself, including the one from data!! if
            // the parser passes null.
            LogUtils.e("\u89e3\u6790W20P\u6570\u636e\u65f6\u51fa\u9519", e.message)

        }

    }

}

// The parsers W20PResponse hands to parsing(): the handler classes of this package, as functions
// whose last parameter is the parsed data, and the helpers that bind the other parameters.
private fun <A> ((A, List<Any>) -> Unit).latestCurried(a: A): (List<Any>) -> Unit = { this(a, it) }
/**
 * Fixes the first two parameters and leaves the decoded list last, as used by stepGoalGet.
 */
private fun <A, B> ((A, B, List<Any>) -> Unit).latestCurried(a: A, b: B): (List<Any>) -> Unit = { this(a, b, it) }
/**
 * Same shape as the two-argument latestCurried. It is used where the raw bytes come before the
 * result callback.
 */
private fun <A, B> ((A, B, List<Any>) -> Unit).curried(a: A, b: B): (List<Any>) -> Unit = { this(a, b, it) }
private fun loadDb() = DbProvider()
/**
 * Each wrapper builds a fresh handler for every decoded frame and applies it to the list at once,
 * so no handler state carries over between frames.
 */
private fun versionGetCallback(result: (BandVersion) -> Unit, data: List<Any>) = W20PResponseVersionGetCallback(result)(data)
private fun snGetCallback(result: (SN) -> Unit, data: List<Any>) = W20PResponseSnGet(result)(data)
private fun currentDataGetCallback(result: (CurrentDataInfo) -> Unit, data: List<Any>) = CurrentDataGetHandler(result)(data)
private fun bandTimeGetCallback(result: (BandTime) -> Unit, data: List<Any>) = BandTimeGetHandler(result)(data)
private fun batteryGetCallback(result: (Battery) -> Unit, data: List<Any>) = BatteryGetHandler(result)(data)
private fun findPhoneCallback(result: (FindPhone) -> Unit, data: List<Any>) = FindPhoneGetHandler(result)(data)
/**
 * The raw bytes come second here, after result, which is why stepGoalGet binds them in that order.
 */
private fun stepGoalGetCallback(result: (StepGoal) -> Unit, bytes: ByteArray, data: List<Any>) = W20PResponseStepGoalGet(result, bytes)(data)
private fun sedentaryGetCallback(result: (Sedentary) -> Unit, data: List<Any>) = W20PResponseSedentaryGet(result)(data)
private fun drinkWaterGetCallback(result: (DrinkWater) -> Unit, data: List<Any>) = DrinkWaterGetHandler(result)(data)
private fun notDisturbGetCallback(result: (NotDisturb) -> Unit, data: List<Any>) = W20PResponseNotDisturbGet(result)(data)
private fun bandUnitGetCallback(result: (BandUnit) -> Unit, data: List<Any>) = BandUnitGetHandler(result)(data)
private fun sleepPeriodGetCallback(result: (SleepPeriod) -> Unit, data: List<Any>) = W20PResponseSleepPeriodGet(result)(data)
private fun brightScreenSettingGetCallback(result: (BrightScreen) -> Unit, data: List<Any>) = BrightScreenSettingGetHandler(result)(data)
private fun timingHeartRateTestGetCallback(result: (TimingHeartRateTest) -> Unit, data: List<Any>) =
    W20PResponseTimingHeartRateTestGet(result)(data)
private fun alarmClockGetCallback(result: (List<AlarmClock>) -> Unit, data: List<Any>) = AlarmClockGetHandler(result)(data)
/**
 * Parameter order is bytes, then result, then data, which matches the curried call in historyGet.
 */
private fun historyGetCallback(bytes: ByteArray, result: (History) -> String, data: List<Any>) = W20PResponseHistoryGet(bytes, result)(data)
private fun heartHistoryGetCallback(bytes: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit, data: List<Any>) =
    HeartHistoryGetHandler(bytes, result)(data)
private fun alertModeGetCallback(result: (Int) -> Unit, data: List<Any>) = AlertModeGetHandler(result)(data)
