/*
 * Decodes replies from the band into the app's band models. checkResponseType names each reply's
 * kinds from BleConstant.onReadChange; the *Get handlers then decode the bytes through Lorretra's
 * reader (toJson, getType), pass the result to their callback, and often store it in SaveData for
 * W26Request to replay. Multi-packet histories are buffered per type until the packet whose index
 * plus one equals the declared length arrives, then emitted and cleared, so packets of one series
 * must arrive in order and must not interleave. Step history is also kept in the Room database
 * until a STEP_HISTORY_UPLOAD_SUCCESS event deletes it; the same database holds W26Request's
 * alarms.
 */
package com.melderel.iband.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.blankj.utilcode.constant.TimeConstants
import androidx.room.withTransaction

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
import com.melderel.com.band.WalkInfo
import com.melderel.com.common.spread.toDateString
import com.melderel.iband.BleConstant
import com.melderel.iband.db.W26DataDb
import com.melderel.iband.model.BOBean
import com.melderel.iband.model.BPBean
import com.melderel.iband.model.FindPhoneBean
import com.melderel.iband.model.HeartBean
import com.melderel.iband.model.SleepBean
import com.melderel.iband.model.StepBean
import com.melderel.iband.model.StepSectionHistoryBean
import com.melderel.iband.model.TempBean
import com.melderel.iband.model.TimeBean
import com.melderel.iband.model.TimingHrTest
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lorretra.sdk_mrd2019.bean.send.MrdHeartBloodAlert
import com.lorretra.sdk_mrd2019.Lorretra
import com.lorretra.sdk_mrd2019.read.MrdReadEnum

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class W26Response :BandResponse {

    /**
     * Sleep packets of the series in progress; cleared after the last packet is emitted.
     */
    private val sleepJsonList = mutableListOf<SleepBean>()
    /**
     * Step-section packets of the series in progress. stepHistoryAnalyze snapshots this list
     * before clearing it, so background writes never see it change.
     */
    internal val stepBeanList = mutableListOf<StepSectionHistoryBean>()
    /**
     * The heart, BP, BO and temperature buffers work the same way: each is filled by its history
     * handler and cleared once the final packet has been emitted.
     */
    private val heartBeanList = mutableListOf<HeartBean>()
    private val bpBeanList = mutableListOf<BPBean>()
    private val boBeanList = mutableListOf<BOBean>()
    private val tempBeanList = mutableListOf<TempBean>()


    /**
     * Built once per W26Response on first use with the application context. W26Request reaches it
     * through getInstance(), so both classes share one database.
     */
    internal val db by lazy { W26DataDb.create(Utils.getApp()) }
    companion object{
        private val instanceLazy by lazy { W26Response() } //by lazy 默认就是线程安全的
        /**
         * Renames the getter so it does not clash with the explicit getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance:BandResponse get() = instanceLazy
        fun getInstance(): BandResponse = instance
    }

    /**
     * The bus observer is registered when the singleton is created and, through observeForever,
     * stays registered for the life of the process.
     */
    init {
        initBus()
    }

    /**
     * On each STEP_HISTORY_UPLOAD_SUCCESS event, every stored step-history row is deleted in one
     * transaction; the event payload is ignored.
     */
    private fun initBus() {
        LiveEventBus.get("STEP_HISTORY_UPLOAD_SUCCESS", Any::class.java)
            .observeForever {
                // Room queries are not allowed on the main thread by default, so the delete runs
                // on the Default dispatcher.
                CoroutineScope(Dispatchers.Default).launch {
                    db.withTransaction {
                        with(db.stepHistory){
                            deleteStepHistory(getStepHistoryAll())
                        }
                    }
                }
            }
    }

    /**
     * Unknown strings map to UNKNOWN. Some replies map to several types: "version" gives SN and
     * BAND_VERSION, and "FindLostDevice" gives DISCONNECT_ALERT and FIND_MY_PHONE, so one reply
     * can feed more than one handler. The bytes are returned unchanged beside the types.
     */
    override fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray> {
        val responseType = when(BleConstant.onReadChange(byteArray)){
            "HrLast"        -> listOf(ResponseType.HEART_HISTORY)
            "HrHistory"     -> listOf(ResponseType.HEART_HISTORY)
            "Update"        -> listOf(ResponseType.UPDATE_OTA)
            "SetTime"       -> listOf(ResponseType.BAND_TIME)
            "BpHistory"     -> listOf(ResponseType.BP_HISTORY)
            "TempHistory"   -> listOf(ResponseType.TEMP_HISTORY)
            "CameraView"    -> listOf(ResponseType.TAKE_PHOTO)
            "battery"       -> listOf(ResponseType.ELECTRICITY)
            "SleepHistory"  -> listOf(ResponseType.HISTORY_DATA)
            "AlarmClock"    -> listOf(ResponseType.ALARM_CLOCK)
            "Step_realTime" -> listOf(ResponseType.CURRENT_DATA)
            "version"       -> listOf(ResponseType.SN,ResponseType.BAND_VERSION)
            "SettingUnit"   -> listOf(ResponseType.DISTANCE_UNIT)
            "DoNotDisturbCmd"  -> listOf(ResponseType.NOT_DISTURB)
            "GoalSetting"   -> listOf(ResponseType.STEP_GOAL)
            "HourSelect"    -> listOf(ResponseType.BAND_TIME)
            "InComeCall"    -> listOf(ResponseType.CONTROL_PHONE)
            "BoHistory"     -> listOf(ResponseType.BO_HISTORY)
            "Sedentary"     -> listOf(ResponseType.SEDENTARY_REMIND)
            "FindLostDevice"  -> listOf(ResponseType.DISCONNECT_ALERT,ResponseType.FIND_MY_PHONE)
            "LightTime"     -> listOf(ResponseType.BRIGHT_SCREEN)
            "Wrist"         -> listOf(ResponseType.BRIGHT_SCREEN)
            "StepSection_history_num" -> listOf(ResponseType.HISTORY_COUNT)
            "TestStop"      -> listOf(ResponseType.BP_CHECK, ResponseType.BO_CHECK,ResponseType.TEMP_CHECK, ResponseType.HEART_CHECK)
            "StepSection_history" -> listOf(ResponseType.HISTORY_DATA)
            "HeartBloodAlert" -> listOf(ResponseType.HEART_SETTING, ResponseType.BLOOD_ALERT)
            "TemperatureAlert" -> listOf(ResponseType.TEMPERATURE_ALERT)
            "TimingHrTest" -> listOf(ResponseType.TIMING_HEART_RATE_TEST)
            "SleepNum"      -> listOf(ResponseType.HISTORY_COUNT)
            else -> listOf(ResponseType.UNKNOWN)
        }
        return Pair(responseType, byteArray)
    }

    /**
     * A step-count reply (StepSection_history_num) gives type 1; every other reply is read as a
     * sleep count with type 3. The date is the current time through toDateString, not a date from
     * the band.
     */
    override fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit) {
        val json = toJson(byteArray)
        if (getType(byteArray) == MrdReadEnum.StepSection_history_num){
            val stepSectionHistoryNum = GsonUtils.fromJson(json, StepSectionHistoryBean::class.java)
            val formatDate = TimeUtils.getNowMills().toDateString()

            val hisLength = stepSectionHistoryNum.hisLength
            // A count of 0 means the band has no new step data. The reported count then depends on
            // whether stored rows still await upload: 1 if any exist, otherwise 0. This callback
            // runs later on a Default-dispatcher thread, while the non-zero case runs at once on
            // the caller's thread.
            if (hisLength == 0){
                CoroutineScope(Dispatchers.Default).launch {
                    val needUploadHistory = checkNeedUploadHistory(null)
                    val retryNum = if (needUploadHistory) 1 else 0
                    result(HistoryCount(formatDate,1,retryNum))
                }
            }else{
                result(HistoryCount(formatDate,1,hisLength))
            }
        }else{
            val history = GsonUtils.fromJson(json, SleepBean::class.java)
            val formatDate = TimeUtils.getNowMills().toDateString()
            result(HistoryCount(formatDate,3,history.sleepLength))
        }
    }

    /**
     * Only StepSection_history replies go to the step parser; every other reply is parsed as
     * sleep.
     */
    override fun historyGet(byteArray: ByteArray, result: (History) -> String) {
        val json = toJson(byteArray)
        if(getType(byteArray) == MrdReadEnum.StepSection_history) stepHistoryAnalyze(json,result)
        else sleepHistoryAnalyze(json,result)
    }

    /**
     * Packet 0 first sends History("start") and is then buffered. When sleepNum + 1 equals
     * sleepLength, the whole buffer is emitted under that packet's sleepDay and cleared. Example:
     * sleepLength 3 means packets 0, 1 and 2, and the emit happens on packet 2 with three beans.
     * The callback's returned string is ignored here.
     */
    private fun sleepHistoryAnalyze(json: String, result: (History) -> String) {
        val sleepHistory = GsonUtils.fromJson(json, SleepBean::class.java)
        if (sleepHistory.sleepNum == 0) result(History("start"))
        sleepJsonList.add(sleepHistory)
        if (sleepHistory.sleepNum+1 == sleepHistory.sleepLength) {
            result(History(sleepHistory.sleepDay, otherHistory = sleepJsonList))
            sleepJsonList.clear()
        }
    }

    private fun stepHistoryAnalyze(json: String, result: (History) -> String) {
        val stepHistory = GsonUtils.fromJson(json, StepSectionHistoryBean::class.java)
        // A length of 0 means the band sent no step history. The rows still stored in the database
        // are replayed through the callback instead, on a background coroutine.
        if (stepHistory.hisLength == 0){
            CoroutineScope(Dispatchers.Default).launch {
                checkNeedUploadHistory(result)
            }
            return
        }
        if (stepHistory.hisCount == 0) result(History("start"))
        stepBeanList.add(stepHistory)
        // On the last packet, invokeHistory emits the day's WalkInfo list and returns the key the
        // callback produced. That key is then used to build the database rows for the batch.
        if (stepHistory.hisCount+1 == stepHistory.hisLength){
            val stepList = invokeHistory(stepBeanList, result)
            val stepBatch = stepBeanList.toList()
            stepBeanList.clear()
            CoroutineScope(Dispatchers.Default).launch {
                db.withTransaction {
                    with(db.stepHistory){
                        // Each buffered packet becomes a StepHistoryEntity through build with the
                        // callback's key. The rows stay stored until the upload-success event
                        // deletes them.
                        val dbBeanList = stepBatch.map { it.build(stepList) }
                        insertStepHistory(dbBeanList)
                    }
                }
                LogUtils.d("W26历史数据本地存储成功")
                // The buffer was copied and cleared before this coroutine started, so the mapping
                // reads the copy and packets buffered meanwhile are kept.
            }
        }
    }

    /**
     * Turns step packets into one History and returns the key the callback gives back. historyList
     * must not be empty because first() is taken; both callers make sure it has entries.
     */
    private fun invokeHistory(
        historyList: List<StepSectionHistoryBean>,
        result: (History) -> String
    ): String {
        val dayHistory = mutableListOf<WalkInfo>()
        historyList.forEach {
            val stepCount = it.stepNum
            // The packet's calorie value times 10; currentDataGet scales calories the same way.
            val stepStart = it.stepCalorie*10
            val distance = it.stepMileage
            val date = it.stepDay.substring(2)
            // Estimated from steps alone: 1000 steps gives 1000 × 0.7 / 2 = 350, truncated to an
            // Int.
            val duration = if (it.stepNum == 0) 0 else (it.stepNum*0.7f /2).toInt()
            val calendar = Calendar.getInstance()
            // shifted forward by one hour
            calendar.timeInMillis = TimeUtils.string2Millis(it.stepDate, "EEE MMM dd HH:mm:ss z yyyy") + TimeConstants.HOUR
            // Hour of day × 10 − 1 after the one-hour shift. Example: a stepDate at 08:xx becomes
            // 09:xx and gives 89; a stepDate at 23:xx becomes hour 0 and gives −1.
            val time = calendar.get(Calendar.HOUR_OF_DAY)*10 -1
            dayHistory.add(WalkInfo(calendar.timeInMillis, date, time,time, stepCount, stepStart,duration,distance))
        }
        // The History is keyed by the first packet's date, even when the list spans more than one
        // stepDay.
        val dayKey = result(History(dayHistory.first().date,dayHistory))
        LogUtils.i("$dayKey 在 ${dayHistory.first().date} 的WalkInfo数据获取成功,共 ${dayHistory.size} 条数据")
        return dayKey
    }

    /**
     * Every field starts at −1, which means "not in this packet". Step_realTime fills the step
     * fields and HrTest fills only heartRate; any other reply type reports all −1. Duration is
     * stepTime × 30, so stepTime 4 gives 120. The sixth and seventh fields are always −1.
     */
    override fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit) {
        val json = toJson(byteArray)
        val currentType = getType(byteArray)
        var type = -1
        var step = -1
        var calories = -1
        var distance = -1
        var duration = -1
        var heartRate = -1

        if (currentType == MrdReadEnum.Step_realTime){
            val stepBean = GsonUtils.fromJson(json, StepBean::class.java)
            type = stepBean.stepType
            step = stepBean.stepNum
            calories = stepBean.stepCalorie*10
            distance = stepBean.stepMileage
            duration = stepBean.stepTime*30
        }
        if (currentType == MrdReadEnum.HrTest){
            val heartBean = GsonUtils.fromJson(json, HeartBean::class.java)
            heartRate = heartBean.heartRate
        }
        result(CurrentDataInfo(type,step,calories,distance,duration,-1,-1,heartRate))
    }

    /**
     * Both values come straight from the "battery" and "batteryState" keys of the decoded JSON.
     */
    override fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit) {
        val json = toJson(byteArray)
        val battery = JsonUtils.getInt(json, "battery")
        val batteryState = JsonUtils.getInt(json, "batteryState")
        result(Battery(battery,batteryState))
    }

    /**
     * A SetTime reply gives the band's clock with the saved 24-hour flag. Any other reply
     * (HourSelect) keeps the saved time and sets is24H when HourSelect is 0, the same mapping
     * W26Request.setBandTime sends. %02d pads each field, so 5 becomes "05" and the two-digit "yy"
     * pattern parses it. The result is saved after the callback, and W26Request.getBandTime sends
     * it later.
     */
    override fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit) {
        val json = toJson(byteArray)
        val savedTime = SaveData.time
        val isSetTime = getType(byteArray) == MrdReadEnum.SetTime
        val bandTime: BandTime
        if (isSetTime) {
            val timeBean = GsonUtils.fromJson(json, TimeBean::class.java)
            val time = TimeUtils.string2Millis(
                String.format(
                    Locale.ENGLISH,
                    "%02d-%02d-%02d %02d:%02d:%02d",
                    timeBean.YY,
                    timeBean.MM,
                    timeBean.DD,
                    timeBean.hh,
                    timeBean.mm,
                    timeBean.ss
                ), "yy-MM-dd HH:mm:ss"
            )
            bandTime = BandTime(time,0,savedTime.is24H)
        }else{
            val is24H = JsonUtils.getInt(json, "HourSelect")
            bandTime = BandTime(savedTime.time,0,is24H == 0)
        }
        result(bandTime)
        SaveData.saveTime(bandTime)
    }

    /**
     * Saved so that W26Request.getSedentarySetting replays the band's own values.
     */
    override fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit) {
        val json = toJson(byteArray)
        val startTime = JsonUtils.getString(json, "startTime")
        val endTime = JsonUtils.getString(json, "endTime")
        val isOpen = JsonUtils.getBoolean(json, "sedentaryOnOff")
        val interval = JsonUtils.getInt(json, "space")
        val sedentary = Sedentary(isOpen,startTime,endTime,interval)
        result(sedentary)
        SaveData.saveSedentary(sedentary)
    }

    /**
     * The reply carries no all-day flag, so allDayRemind is kept from the previously saved
     * setting.
     */
    override fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit) {
        val json = toJson(byteArray)
        val isOpen = JsonUtils.getBoolean(json, "OnOff")
        val startTime = JsonUtils.getString(json, "startTime")
        val endTime = JsonUtils.getString(json, "endTime")
        val lastNotDisturb = SaveData.notDisturb
        val notDisturb = NotDisturb(lastNotDisturb.allDayRemind,isOpen,startTime,endTime)
        result(notDisturb)
        SaveData.saveNotDisturb(notDisturb)
    }

    /**
     * The reply bytes are ignored; the answer is always the goal W26Request.setStepGoal saved.
     */
    override fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit) {
        result(SaveData.stepGoal)
    }

    /**
     * Only the distance unit is read; tempUnit is always 0 in the saved value, so
     * W26Request.getBandUnit later sends tempUnit 0.
     */
    override fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit) {
        val json = toJson(byteArray)
        val distancUnitValue = JsonUtils.getInt(json, "Unit")
        val bandUnit = BandUnit(distancUnitValue,0)
        result(bandUnit)
        SaveData.saveDistanceUnit(bandUnit)
    }

    /**
     * The serial is built from firmwareType; for example, "B" gives "AI-W26BA000001".
     */
    override fun snGet(byteArray: ByteArray, result: (SN) -> Unit) {
        val json = toJson(byteArray)
        val firmwareType = JsonUtils.getString(json, "firmwareType")
        val sn = "AI-W26${firmwareType}A000001"
        result(SN(sn))
    }

    /**
     * Keeps only the first dot: "1.2.3" becomes "1.23", while a version with no dot and an empty
     * string pass through unchanged.
     */
    override fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit) {
        val json = toJson(byteArray)
        val firmwareVersion = JsonUtils.getString(json, "firmwareVersion")
        val builder = buildString {
            firmwareVersion.split(".").forEachIndexed { i, s ->
                append(s)
                if (i==0 && firmwareVersion.contains(".")) append(".")
            }
        }
        result(BandVersion(builder))
    }

    /**
     * Not saved. bloodPressureAlertGet handles the same HeartBloodAlert reply and saves the whole
     * alert, hr fields included.
     */
    override fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit) {
        val json = toJson(byteArray)
        val heartBloodAlert = GsonUtils.fromJson(json, MrdHeartBloodAlert::class.java)
        val heartRateSetting = HeartRateSetting(0,heartBloodAlert.hr_onOff,heartBloodAlert.hr_value)
        result(heartRateSetting)

    }

    override fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit) {
        val json = toJson(byteArray)
        val heartBloodAlert = GsonUtils.fromJson(json, MrdHeartBloodAlert::class.java)
        val bloodAlert = BloodAlert(heartBloodAlert.bp_onOff,
            heartBloodAlert.bp_value
        )
        result(bloodAlert)
        // Saves the full alert, heart-rate part included, so both W26Request getters replay what
        // the band reported.
        SaveData.saveHeartBloodAlert(heartBloodAlert)
    }

    /**
     * Only Wrist replies change anything (raiseToWake). LightTime replies return the saved value,
     * whose screenOffTime comes from W26Request.setBrightScreenSetting.
     */
    override fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit) {
        val json = toJson(byteArray)
        val isWristOpen = getType(byteArray) == MrdReadEnum.Wrist
        var bright = SaveData.brightScreen
        if(isWristOpen) bright = bright.copy(raiseToWake = JsonUtils.getBoolean(json, "wrist"))
        result(bright)
        SaveData.saveBrightScreen(bright)
    }

    /**
     * Works on the raw bytes rather than the SDK JSON. Frames starting FC 08 03 give 6 when byte 3
     * is 1 and 7 otherwise; every other frame gives byte 2 as a signed value, so 0x80 and above
     * come out negative.
     */
    override fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit) {
        val hex = ConvertUtils.bytes2HexString(byteArray)
        if (hex.startsWith("FC0803")) result(ControlPhone(if (byteArray[3].toInt() == 0x01) 6 else 7))
        else result(ControlPhone(byteArray[2].toInt()))
    }

    /**
     * Like the other empty handlers below, this one never calls result.
     */
    override fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit) {
        
    }

    override fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit) {
        
    }

    override fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit) {
        
    }

    /**
     * A length of 0 returns without a callback. Packets with an empty bpDate are not buffered but
     * still count toward completion, so the emitted list can be shorter than bpLength, or even
     * empty. Times are parsed as local "yyyy-MM-dd HH:mm:ss" with no zone shift.
     */
    override fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit) {
        val json = toJson(byteArray)
        val bpBean = GsonUtils.fromJson(json, BPBean::class.java)
        if (bpBean.bpLength == 0)return
        if (bpBean.bpDate.isNotEmpty())bpBeanList.add(bpBean)
        if (bpBean.bpLength == bpBean.bpNum+1){
            val list = bpBeanList.map {
                BPHistory(
                    it.bpHp,
                    it.bpLp,
                    TimeUtils.string2Millis(it.bpDate, "yyyy-MM-dd HH:mm:ss"),
                    it.bpHr
                )
            }
            result(list)
            bpBeanList.clear()
        }
    }

    /**
     * Same buffering rules as bpHistoryGet: a length of 0 is ignored, dateless packets are
     * skipped, and the list is emitted on the last packet.
     */
    override fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit) {
        val json = toJson(byteArray)
        val boBean = GsonUtils.fromJson(json, BOBean::class.java)
        if (boBean.boLength == 0)return
        if (boBean.boDate.isNotEmpty()) boBeanList.add(boBean)
        if (boBean.boLength == boBean.boNum+1){
            val list = boBeanList.map {
                BOHistory(
                    it.boRate.toFloat(),
                    TimeUtils.string2Millis(it.boDate, "yyyy-MM-dd HH:mm:ss")
                )
            }
            result(list)
            boBeanList.clear()
        }
    }

    /**
     * Same buffering rules as bpHistoryGet, for temperature.
     */
    override fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit) {
        val json = toJson(byteArray)
        val tempBean = GsonUtils.fromJson(json, TempBean::class.java)
        if (tempBean.tempLength == 0)return
        if (tempBean.tempDate.isNotEmpty())tempBeanList.add(tempBean)
        if (tempBean.tempLength == tempBean.tempNum+1){
            val list = tempBeanList.map {
                TempHistory(
                    it.userTemp.toFloat(),
                    TimeUtils.string2Millis(it.tempDate, "yyyy-MM-dd HH:mm:ss")
                )
            }
            result(list)
            tempBeanList.clear()
        }
    }

    /**
     * Unlike the BP, BO and temperature handlers, every packet is buffered, even without a date.
     * Times go through createZoneTime, which adds the current zone offset.
     */
    override fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit) {
        val json = toJson(byteArray)
        val heartBean = GsonUtils.fromJson(json, HeartBean::class.java)
        if (heartBean.heartLength == 0)return
        heartBeanList.add(heartBean)
        if (heartBean.heartLength == (heartBean.heartNum+1)){
            val list = heartBeanList.map {
                HeartSingleCheckInfo(
                    createZoneTime(TimeUtils.string2Millis(it.heartDate, "yyyy-MM-dd HH:mm:ss")),
                    it.heartRate
                )
            }
            result(list)
            heartBeanList.clear()
        }
    }

    override fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit) {
        
    }

    /**
     * viewOnOff 2 gives no callback, 3 is reported as 2, and any other value is passed through, so
     * 1 stays 1.
     */
    override fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit) {
        val json = toJson(byteArray)
        val photoState = JsonUtils.getInt(json, "viewOnOff")
        if (photoState == 0x02)return
        result(if (photoState == 0x03) 2 else photoState)
    }

    /**
     * The timeout is always reported as 1000, whatever W26Request.disconnectAlert sent.
     */
    override fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit) {
        val json = toJson(byteArray)
        val findPhoneBean = GsonUtils.fromJson(json, FindPhoneBean::class.java)
        result(DisconnectAlert(findPhoneBean.onOff,1000))
    }

    override fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit) {
        
    }

    override fun timingHeartRateTestGet(
        byteArray: ByteArray,
        result: (TimingHeartRateTest) -> Unit
    ) {
        val json = toJson(byteArray)
        val test = GsonUtils.fromJson(json, TimingHrTest::class.java)
        result(TimingHeartRateTest(test.OnOff,test.time))
    }

    /**
     * Reads the raw frame rather than the SDK JSON: one byte at offset 2 is the on flag (only 1
     * counts as on), and two bytes at offset 3 hold the temperature. The value is saved before the
     * callback.
     */
    override fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit) {
        val alert = ConvertUtilsFork.bytes2Int(byteArray, 2, 1)
        val highTemp = ConvertUtilsFork.bytes2Int(byteArray, 3, 2)
        val alertBean = TemperatureAlert(alert == 0x01, highTemp)
        SaveData.saveTemperatureAlert(alertBean)
        result(alertBean)
    }

    override fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit) {
        
    }

    override fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit) {
        
    }

    override fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit) {
        
    }

    override fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit) {
        
    }

    override fun trainCurrentDataGet(
        byteArray: ByteArray,
        result: (TrainCurrentInfo) -> Unit
    ) {
        
    }

    override fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit) {
        
    }

    override fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit) {
        
    }

    /**
     * The same FindLostDevice reply also goes to disconnectAlertGet; a callback happens here only
     * when isFindApp is set.
     */
    override fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit) {
        val json = toJson(byteArray)
        val findPhoneBean = GsonUtils.fromJson(json, FindPhoneBean::class.java)
        if (findPhoneBean.isFindApp) result(FindPhone(findPhoneBean.onOff))
    }

    override fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit) {
        
    }

    /**
     * Counts down the sendAlarmCount that W26Request.createAlarmBytesList set to the number of
     * alarms sent plus 1. Only the reply that brings it to exactly 0 triggers the report: with 2
     * alarms sent the count starts at 3, and the third reply reports. Replies after that push it
     * below 0 and report nothing until the next alarm list resets it.
     */
    override fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit) {
        SaveData.sendAlarmCount = SaveData.sendAlarmCount -1
        if (SaveData.sendAlarmCount == 0){
            CoroutineScope(Dispatchers.Default).launch {
                db.withTransaction {
                    with(db.stepHistory){
                        // Reports every stored alarm, including closed or past one-off alarms that
                        // were not sent. The callback runs on a Default-dispatcher thread inside
                        // the transaction.
                        result(getAllAlarm().map {
                            AlarmClock(it.id,
                                it.open,
                                it.hour,
                                it.min,
                                // repeat bits as a 7-digit binary string, reversed
                                ConvertUtilsFork.binary2Int(String.format(Locale.ENGLISH, "%07d", ConvertUtilsFork.int2Binary(it.repeat).toInt()).reversed()),
                                it.message,
                                it.ringDate)
                        })
                    }
                }
            }
        }
    }

    override fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit) {
        
    }

    override fun languageGet(byteArray: ByteArray, result: (Language) -> Unit) {
        
    }

    override fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit) {
        
    }

    override fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit) {
        
    }

    /**
     * 0 stays 0 as a "no time" marker. Otherwise the default zone's offset at the current moment,
     * not at the sample's time, is added; a UTC+8 zone adds 28 800 000 ms.
     */
    private fun createZoneTime(time:Long):Long{
        if (time == 0L) return time
        val timeZone = TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
        return timeZone + time
    }

    /**
     * Reads every stored step row and turns it back into a packet bean. With a null callback it
     * returns true when rows exist and emits nothing. With a callback it emits all rows as one
     * History through invokeHistory and returns false. With no rows it returns false either way.
     */
    internal suspend fun checkNeedUploadHistory(function: ((History) -> String)?): Boolean {
        return db.withTransaction {
            with(db.stepHistory){
                val stepSectionHistoryBeans = getStepHistoryAll().map {
                    StepSectionHistoryBean(
                        hisCount = it.hisCount,
                        hisLength = it.hisLength,
                        id = it.id,
                        sportMode = it.sportMode,
                        stepCalorie = it.stepCalorie,
                        stepDate = it.stepDate,
                        stepDay = it.stepDay,
                        stepMileage = it.stepMileage,
                        stepNum = it.stepNum,
                        stepTime = it.stepTime,
                        stepType = it.stepType
                    )
                }
                if (stepSectionHistoryBeans.isNotEmpty()){
                    if (function == null){
                        LogUtils.d("检查到有需要重新上传的历史数据 ${stepSectionHistoryBeans.size} 条")
                        return@withTransaction true
                    }
                    invokeHistory(stepSectionHistoryBeans,function)
                }
                return@withTransaction false
            }
        }
    }
}

/**
 * Like getType below, this runs the bytes through the SDK reader again, so a handler that calls
 * both decodes the packet twice.
 */
fun toJson(bytes: ByteArray): String = Lorretra.getMrdRead().read(bytes).json

fun getType(bytes: ByteArray): MrdReadEnum = Lorretra.getMrdRead().read(bytes).mrdReadEnum
