/*
 * Decodes byte packets from a band into the model objects of the BandResponse interface.
 * checkResponseType maps a packet's first byte to one or more ResponseType values and returns the
 * same array unchanged. Each getter reads fixed byte offsets from such an array and passes the
 * decoded object to its callback. Several getters also write parsed settings into SaveData through
 * W20Response helpers. History, training and heart-history transfers span several packets, so they
 * collect records in instance lists until an end marker arrives, and the companion object shares
 * one lazily created instance.
 */
package com.melderel.zhifei.data

import com.blankj.utilcode.util.ConvertUtilsFork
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
import com.melderel.com.band.HeartRateInfo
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
import com.melderel.com.band.RunInfo
import com.melderel.com.band.SN
import com.melderel.com.band.Sedentary
import com.melderel.com.band.SleepInfo
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.TWSStateInfo
import com.melderel.com.band.TempHistory
import com.melderel.com.band.TemperatureAlert
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainCount
import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.band.TrainInfo
import com.melderel.com.band.TrainState
import com.melderel.com.band.WalkInfo
import com.melderel.com.common.spread.toInt
import com.melderel.zhifei.utils.CalendarUtil
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class W20ProResponse : BandResponse {
    /**
     * Every numeric field below goes through this wrapper, so all of them use the same decoding
     * rules of the toInt extension; only trainStateGet reads its mode byte directly as a signed
     * Byte.
     */
    private fun toInt(bytes: ByteArray, offset: Int, size: Int) = bytes.toInt(offset, size)
    /**
     * These lists carry state between calls: one multi-packet transfer fills them and its
     * terminating packet empties them. Packets of one transfer must therefore reach this instance
     * in order, with no other transfer of the same kind mixed in.
     */
    private val walkInfoList = mutableListOf<WalkInfo>()
    private val runInfoList = mutableListOf<RunInfo>()
    private val twsStateInfoList = mutableListOf<TWSStateInfo>()
    private val sleepInfoList = mutableListOf<SleepInfo>()
    private val hrInfoList = mutableListOf<HeartRateInfo>()
    /**
     * trainHistoryGet and heartHistoryGet use their own lists, which historyGet never clears, so a
     * history transfer and a training transfer do not disturb each other.
     */
    private val trainingInfoList = mutableListOf<TrainInfo>()
    private val heartSingleCheckInfoList = mutableListOf<HeartSingleCheckInfo>()
    override fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray> {
        // Byte.toInt() keeps the sign, so only first bytes below 128 can match the positive cases;
        // an empty array throws at this index.
        val type = byteArray[0].toInt()
        val list = when {
            type == 17 -> listOf(ResponseType.BIND_AUTH)
            type == 78 -> listOf(ResponseType.HEART_HISTORY)
            type == 77 -> listOf(ResponseType.HISTORY_DATA)
            type == 66 -> listOf(ResponseType.HISTORY_COUNT)
            type == 65 -> listOf(ResponseType.CURRENT_DATA)
            type == 76 -> listOf(ResponseType.CURRENT_TRAINING)
            type == 24 -> listOf(ResponseType.SN)
            // Paired opcodes such as 20 and 19 lead to the same single type, so both variants of
            // that packet are decoded by the same getter.
            type == 20 || type == 19 -> listOf(
                ResponseType.BAND_TIME
            )
            type == 70 || type == 71 -> listOf(
                ResponseType.HEART_SETTING
            )
            type == 38 || type == 37 -> listOf(
                ResponseType.DRINK_REMIND
            )
            type == 39 || type == 40 -> listOf(
                ResponseType.SEDENTARY_REMIND
            )
            type == 21 -> listOf(ResponseType.ELECTRICITY)
            type == 22 -> listOf(ResponseType.BAND_VERSION)
            type == 72 -> listOf(ResponseType.TRAIN_COUNT)
            type == 74 -> listOf(ResponseType.TRAIN_HISTORY)
            type == 31 -> listOf(ResponseType.RESET)
            type == 61 -> listOf(ResponseType.UPDATE_IMAGE)
            type == 58 || type == 57 -> listOf(
                ResponseType.CLOCK_DIAL
            )
            type == 75 -> listOf(ResponseType.TRAIN_STATE)
            // One packet answers for several settings, and each listed type's getter reads its own
            // offsets from the same array, so it is decoded once per listed type.
            type == 41 || type == 42 -> listOf(
                ResponseType.MESSAGE_REMIND,
                ResponseType.NOT_DISTURB,
            )
            // For opcodes 34 and 33, the unit, sleep period, step goal and bright-screen getters
            // all read different offsets of this one packet, and each also refreshes
            // SaveData.userInfo from it.
            type == 34 || type == 33 -> listOf(
                ResponseType.DISTANCE_UNIT, ResponseType.SLEEP_PERIOD,
                ResponseType.STEP_GOAL, ResponseType.BRIGHT_SCREEN
            )
            type == 46 || type == 45 -> listOf(ResponseType.TIMER)
            type == 69 -> {
                // Opcode 69 counts as a heart check only when byte 1 is zero; any other second
                // byte falls back to UNKNOWN. A one-byte packet with this opcode throws here.
                if (byteArray[1] != 0.toByte()) listOf(ResponseType.UNKNOWN) else {
                    listOf(ResponseType.HEART_CHECK)
                }
            }
            type == 27 || type == 28 -> listOf(
                ResponseType.HEADSET_SETTING
            )
            type == 98 -> listOf(ResponseType.CONTROL_PHONE)
            else -> {
                listOf(ResponseType.UNKNOWN)
            }
        }
        return list to byteArray
    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {
        // The auth id is the four bytes starting at offset 3.
        result(BindAuth(toInt(byteArray, 3, 4)))
    }

    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        // The major part comes from byte 3 and the zero-padded minor part from byte 2, so byte 3 =
        // 1 and byte 2 = 5 give "1.05".
        val first =
            String.format(Locale.CHINA, "%d", toInt(byteArray, 3, 1))
        val last =
            String.format(Locale.CHINA, "%02d", toInt(byteArray, 2, 1))
        result(BandVersion("$first.$last"))
    }


    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {
        result(ImageVersion(toInt(byteArray, 4, 4)))
    }

    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {
        // The second BandUnit argument is always 0 here; only byte 8 comes from the packet.
        result(BandUnit(toInt(byteArray, 8, 1), 0))
        // This runs after the callback, so the callback still sees the previous SaveData.userInfo.
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)
    }

    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
        val stepUnit = toInt(byteArray, 5, 1)
        // The goal byte counts thousands of steps, so a raw 8 becomes 8000.
        val stepGoal = toInt(byteArray, 6, 1) * 1_000
        result(
            StepGoal(stepGoal, stepUnit == 1)
        )
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)
    }

    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        // The serial is the 17 bytes after the opcode, decoded as US-ASCII; a packet shorter than
        // 18 bytes makes arraycopy throw.
        val temp = ByteArray(17)
        System.arraycopy(byteArray, 1, temp, 0, 17)
        result(
            SN(
                String(temp, StandardCharsets.US_ASCII)
            )
        )
    }

    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        result(
            CurrentDataInfo(
                toInt(byteArray, 1, 1),
                toInt(byteArray, 2, 2),
                toInt(byteArray, 4, 2),
                toInt(byteArray, 6, 2),
                (toInt(byteArray, 8, 2)) * 2,
                toInt(byteArray, 10, 1),
                toInt(byteArray, 11, 1)
            )
        )
    }

    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {
        // The initial 0 also covers any status byte the when below does not list.
        var currentState = 0
        // Band status byte: 0 -> 0, 1 -> 2, 2 or 3 -> 1, anything else -> 0
        when (byteArray[1].toInt()) {
            0 -> {
                currentState = 0
            }
            1 -> {
                currentState = 2
            }
            2, 3 -> {
                currentState = 1
            }
        }
        result(
            TrainState(
                state = currentState,
                mode = byteArray[2].toInt()
            )
        )
    }

    /**
     * Only the second field is scaled by two, the same raw-to-reported factor used in
     * currentDataGet.
     */
    override fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit) {
        result(
            TrainCurrentInfo(
                toInt(byteArray, 1, 1),
                toInt(byteArray, 2, 2) * 2,
                toInt(byteArray, 4, 2),
                toInt(byteArray, 6, 2),
                toInt(byteArray, 8, 2),
                toInt(byteArray, 10, 1)
            )
        )
    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {
        result(TrainCount(toInt(byteArray, 1, 1)))
    }

    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {
        // Decoding is shared with W20Response.byteToTime, so both response formats must keep the
        // same time layout.
        result(W20Response.byteToTime(byteArray))
    }

    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        result(
            Battery(toInt(byteArray, 1, 1), toInt(byteArray, 2, 1))
        )
    }

    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        // The reminder counts as on only when this byte decodes to exactly 0xFF (255); any other
        // value reads as off. Byte 2 is skipped here, and the day value comes from byte 3.
        val type = toInt(byteArray, 1, 1)
        val day = toInt(byteArray, 3, 1)
        val startHour = toInt(byteArray, 4, 1)
        val startMinute = toInt(byteArray, 5, 1)
        val endHour = toInt(byteArray, 6, 1)
        val endMinute = toInt(byteArray, 7, 1)
        // Start and end are built as zero-padded HH:mm strings, so bytes 9 and 5 give "09:05".
        result(
            Sedentary(
                type == 0xFF,
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        startMinute
                    )
                }",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        endMinute
                    )
                }",
                day
            )
        )
    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
        // Unlike sedentaryGet, these fields are read from consecutive bytes 1 to 6, with the day
        // at byte 2.
        val type = toInt(byteArray, 1, 1)
        val day = toInt(byteArray, 2, 1)
        val startHour = toInt(byteArray, 3, 1)
        val startMinute = toInt(byteArray, 4, 1)
        val endHour = toInt(byteArray, 5, 1)
        val endMinute = toInt(byteArray, 6, 1)
        result(
            DrinkWater(
                type == 0xFF,
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        startMinute
                    )
                }",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        endMinute
                    )
                }",
                day
            )
        )
    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {
        result(
            BandTimer(
                toInt(byteArray, 1, 1),
                toInt(byteArray, 2, 1),
                toInt(byteArray, 3, 1)
            )
        )
    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {
        // The packet content only updates SaveData.messageReminderInfo; the callback always
        // receives MessagePush(true), whatever the bytes say.
        SaveData.messageReminderInfo = W20Response.byteToMessageInfo(byteArray)
        result(
            MessagePush(true)
        )
    }

    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
        // Both NotDisturb flags come from this one byte and are true only when it equals 1.
        val isOpen = toInt(byteArray, 1, 1)
        val startHour = toInt(byteArray, 2, 1)
        val startMinute = toInt(byteArray, 3, 1)
        val endHour = toInt(byteArray, 4, 1)
        val endMinute = toInt(byteArray, 5, 1)
        result(
            NotDisturb(
                isOpen == 1,
                isOpen == 1,
                "${String.format(Locale.ENGLISH, "%02d", startHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        startMinute
                    )
                }",
                "${String.format(Locale.ENGLISH, "%02d", endHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        endMinute
                    )
                }",
            )
        )
        // Opcodes 41 and 42 route to both this method and messageRemindGet, so the same packet
        // refreshes SaveData.messageReminderInfo twice.
        SaveData.messageReminderInfo = W20Response.byteToMessageInfo(byteArray)
    }

    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {
        val isOpen = toInt(byteArray, 1, 1) == 1
        val duration = toInt(byteArray, 2, 1)
        val restingHeart = toInt(byteArray, 3, 1)
        result(
            HeartRateSetting(
                restingHeart,
                isOpen,
                duration
            )
        )
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
        // The sleep window sits at offsets 11 to 14 of the shared settings packet, after the
        // fields read by the unit and step-goal getters.
        val startHour = toInt(byteArray, 11, 1)
        val startMinute = toInt(byteArray, 12, 1)
        val endHour = toInt(byteArray, 13, 1)
        val endMinute = toInt(byteArray, 14, 1)
        result(
            SleepPeriod(
                startTime = "${String.format(Locale.ENGLISH, "%02d", startHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        startMinute
                    )
                }",
                endTime = "${String.format(Locale.ENGLISH, "%02d", endHour)}:${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        endMinute
                    )
                }",
            )
        )
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)
    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {
        result(
            CurrentDial(toInt(byteArray, 1, 1))
        )
    }

    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        val brightScreenOpen = toInt(byteArray, 15, 1) == 1
        val brightScreenTime = toInt(byteArray, 16, 1)
        // Here SaveData.userInfo is updated before the callback, unlike the other settings
        // getters, so this callback already sees the new value.
        SaveData.userInfo = W20Response.byteToUserInfo(byteArray)
        result(
            BrightScreen(
                brightScreenOpen,
                brightScreenTime
            )
        )
    }


    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {
        val sideStatus = toInt(byteArray, 1, 1)
        // The int2Binary digit string is parsed as a decimal number and reformatted with %08d,
        // which left-pads it to eight characters. For a byte of 133 this gives "10000101".
        val sideLeft =
            String.format(Locale.ENGLISH, "%08d", Integer.parseInt(ConvertUtilsFork.int2Binary(toInt(byteArray, 2, 1))))
        val sideRight =
            String.format(Locale.ENGLISH, "%08d", Integer.parseInt(ConvertUtilsFork.int2Binary(toInt(byteArray, 3, 1))))
        // The first of the eight characters is the on flag; in the 133 example it is "1", so
        // leftOpen is true.
        val leftOpen = sideLeft.subSequence(0, 1) == "1"
        val rightOpen = sideRight.subSequence(0, 1) == "1"
        // The remaining seven characters, prefixed with "0", go through binary2Int, so "10000101"
        // yields 5.
        val leftVolume = ConvertUtilsFork.binary2Int("0" + sideLeft.substring(1))
        // This value is taken from the byte-3 string, in the same way as the volume above.
        val leftCancel = ConvertUtilsFork.binary2Int("0" + sideRight.substring(1))
        val leftBattery = toInt(byteArray, 4, 1)
        val rightBattery = toInt(byteArray, 5, 1)
        val boxBattery = toInt(byteArray, 6, 1)
        result(
            TWSSetting(
                sideStatus, leftOpen, rightOpen,
                leftVolume, leftCancel, leftBattery,
                rightBattery, boxBattery
            )
        )
    }

    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
        result(
            HistoryCount(
                "${String.format(Locale.ENGLISH, "%02d", (toInt(byteArray, 1, 1) - 30))}-${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        toInt(byteArray, 2, 1)
                    )
                }-${String.format(Locale.ENGLISH, "%02d", (toInt(byteArray, 3, 1)))}",
                SaveData.getHistoryType,
                toInt(byteArray, 4, 1)
            )
        )
    }

    /**
     * The String returned by the callback is never used here.
     */
    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {
        // A 255 at byte 4 marks the end of one day's transfer: the collected lists are reported
        // with that day's date and then emptied.
        if (toInt(byteArray, 4, 1) == 255) {
            val day =
                "${String.format(Locale.ENGLISH, "%02d", (toInt(byteArray, 1, 1) - 30))}-${
                    String.format(
                        Locale.ENGLISH,
                        "%02d",
                        toInt(byteArray, 2, 1)
                    )
                }-${String.format(Locale.ENGLISH, "%02d", (toInt(byteArray, 3, 1)))}"
            result(
                History(
                    date = day,
                    walkInfoList,
                    runInfoList,
                    hrInfoList,
                    sleepInfoList,
                    twsStateInfoList
                )
            )
            // The same list objects passed to History are cleared right after result returns, so
            // their contents are only guaranteed while the callback runs.
            walkInfoList.clear()
            runInfoList.clear()
            twsStateInfoList.clear()
            sleepInfoList.clear()
            hrInfoList.clear()
        } else {
            // An empty walk list means this is the first data packet of a transfer, so a
            // History("start") marker is sent before anything is added.
            if (walkInfoList.isEmpty()) {
                result(History("start"))
            }
            // Each data packet adds one walk, run and heart-rate record and possibly several sleep
            // and TWS records, read at fixed offsets 7, 15, 26, 38 and 50.
            walkInfoList.add(W20Response.byteToWalk(byteArray, 7))
            runInfoList.add(W20Response.byteToRun(byteArray, 15))
            sleepInfoList.addAll(W20Response.byteToSleep(byteArray, 26))
            hrInfoList.add(W20Response.byteToHeartRate(byteArray, 38))
            twsStateInfoList.addAll(W20Response.byteToTWSState(byteArray, 50))
        }
    }


    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {
        val recordCount = toInt(byteArray, 1, 1)
        val type = toInt(byteArray, 2, 1)

        // The seconds value at offset 3 is turned into milliseconds and shifted by the default
        // time zone's current offset, which is taken at the present moment, not at the record's
        // time.
        val date = toInt(byteArray, 3, 4) * 1000L - (TimeZone.getDefault()
            .getOffset(TimeUtils.getNowMills()))
        val startTime = CalendarUtil.convertDateToString(
            Date(
                date
            )
        )
        val duration = toInt(byteArray, 7, 2)
        val calories = toInt(byteArray, 9, 2)
        val distance = toInt(byteArray, 11, 2)
        val step = toInt(byteArray, 13, 2)
        val heart = toInt(byteArray, 15, 1)
        val batteryChange = toInt(byteArray, 16, 1)
        val recordIndex = toInt(byteArray, 17, 1)
        val data =
            TrainInfo(
                startTime,
                recordCount,
                type,
                date,
                duration * 2 * 1000,
                calories,
                distance * 100,
                step,
                heart,
                batteryChange,
                recordIndex
            )
        // A record index of 255 ends the transfer: that packet's own fields are dropped, the
        // collected list is reported and then cleared after the callback returns.
        if (data.recordIndex != 255) {
            trainingInfoList.add(data)
        } else {
            result(trainingInfoList)
            trainingInfoList.clear()
        }
    }

    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {
        val action = toInt(byteArray, 1, 1)
        result(
            ControlPhone(action)
        )
    }

    companion object {
        /**
         * Without this rename, the property getter would compile to getInstance() and clash with
         * the explicit function below on the JVM.
         */
        @get:JvmName("instanceValue")
        val instance: BandResponse by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { W20ProResponse() }
        fun getInstance(): BandResponse = instance
    }

    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {
        // Byte 2 holds the total number of records and byte 3 the count already sent before this
        // packet.
        val counts = toInt(byteArray, 2, 1)
        val currentCount = toInt(byteArray, 3, 1)
        // Each packet carries three five-byte slots at offsets 4, 9 and 14: four bytes of seconds,
        // turned into milliseconds, followed by a one-byte reading.
        val firstHisRecord = toInt(byteArray, 4, 4).toLong() * 1000
        val firstHis = toInt(byteArray, 8, 1)
        val secondHisRecord = toInt(byteArray, 9, 4).toLong() * 1000
        val secondHis = toInt(byteArray, 13, 1)
        val thirdHisRecord = toInt(byteArray, 14, 4).toLong() * 1000
        val thirdHis = toInt(byteArray, 18, 1)
        // A slot whose timestamp is zero or less is treated as empty and skipped, so the last
        // packet may carry fewer than three records.
        if (firstHisRecord > 0) {
            heartSingleCheckInfoList.add(HeartSingleCheckInfo(firstHisRecord, firstHis))
        }
        if (secondHisRecord > 0) {
            heartSingleCheckInfoList.add(HeartSingleCheckInfo(secondHisRecord, secondHis))
        }
        if (thirdHisRecord > 0) {
            heartSingleCheckInfoList.add(HeartSingleCheckInfo(thirdHisRecord, thirdHis))
        }
        // Each packet covers up to three records, so the list is reported once they reach the
        // total: with counts 7, a current count of 6 gives 9 ≥ 7 and emits, while 3 gives 6 and
        // waits.
        if (currentCount + 3 >= counts) {
            result(heartSingleCheckInfoList)
            heartSingleCheckInfoList.clear()
        }
    }

    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {
    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {
    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {
    }

    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {
    }

    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {
    }

    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {
    }

    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {
    }

    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {
    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {
    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {
    }

    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
    }

    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {
    }

    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {
    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {
    }

    override fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit) {
    }
}
