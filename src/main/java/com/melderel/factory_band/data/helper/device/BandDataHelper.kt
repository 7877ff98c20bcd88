/*
 * Bridges the app and a connected band over Bluetooth. Each command builds its bytes with a
 * request codec chosen from the connected device model and writes them through
 * Factory.bluetoothManager.write. Incoming notification packets go through dispatchByModel, which
 * asks the matching response codec for their types and hands the bytes to a parser with a handler
 * object. History sync runs through a bounded queue of (date, type) entries: a single background
 * thread takes one entry whenever syncNow is false and asks the band for its history count,
 * pausing two seconds between checks. Creating the object subscribes it to connection, notify and
 * write flows and to event-bus topics for calls, reset, timezone changes and user info.
 */
package com.melderel.factory_band.data.helper.device

import android.Manifest
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.telecom.TelecomManager
import android.view.KeyEvent

import androidx.core.content.ContextCompat

import com.galtenia.litesdk.data.W20LiteRequest
import com.galtenia.litesdk.data.W20LiteResponse
import com.galtenia.litesdk.data.W20PRequest
import com.galtenia.litesdk.data.W20PResponse
import com.galtenia.watchprosdk.data.W28Request
import com.galtenia.watchprosdk.data.W28Response
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BandRequest
import com.melderel.com.band.BandResponse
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
import com.melderel.com.band.Language
import com.melderel.com.band.MusicData
import com.melderel.com.band.NotDisturb
import com.melderel.com.band.PhoneCallPush
import com.melderel.com.band.RequestHistory
import com.melderel.com.band.ResponseType
import com.melderel.com.band.Sedentary
import com.melderel.com.band.SendMessage
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.TemperatureAlert
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainState
import com.melderel.com.band.UserInfo
import com.melderel.com.band.Weather
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.utils.SaveLogHelper
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.model.api.MessageRemindModel
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.iband.data.W26Request
import com.melderel.iband.data.W26Response
import com.melderel.zhifei.data.UpgradeImageHelper
import com.melderel.zhifei.data.W20ProRequest
import com.melderel.zhifei.data.W20ProResponse
import com.melderel.zhifei.data.W20Request
import com.melderel.zhifei.data.W20Response
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.VolumeUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.AbstractMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object BandDataHelper {

    //获取手环返回
    private val response: BandResponse
        get() {
            // Recomputed on every read, so the codec follows whatever model is connected at that
            // moment; a parser started before a model switch and one started after can use
            // different codecs.
            return getResponseByModel()
        }

    /**
     * 获取写入
     */
    internal val request: BandRequest
        get() {
            // Like response, this is evaluated on each read, so every command method picks the
            // codec for the currently connected model.
            return getRequestByModel()
        }

    //根据设备返回不同的request
    private fun getRequestByModel() = when (Factory.bluetoothManager.currentConnectDeviceModel) {
        // The when is used as an expression with no else branch, so Kotlin requires it to cover
        // every DeviceModel.All constant; adding a model will not compile until it gets a branch
        // here and in getResponseByModel. Several models share one codec, for example three models
        // map to the same lite request.
        DeviceModel.All.W20, DeviceModel.All.W20LITE -> {
            W20Request.getInstance()
        }
        DeviceModel.All.W20L, DeviceModel.All.W28PRO, DeviceModel.All.W30 -> {
            W20LiteRequest.getInstance()
        }
        DeviceModel.All.W28 -> {
            W28Request.getInstance().apply {
                // This runs on every read of request while this model is connected, so the handler
                // is registered once per command sent, not once per connection.
                registerDeviceResponse(RequestByModelHandler)
            }
        }
        DeviceModel.All.W20P -> {
            W20PRequest.getInstance()
        }
        DeviceModel.All.W20PRO -> {
            W20ProRequest.getInstance()
        }
        DeviceModel.All.W26 -> {
            W26Request.getInstance()
        }
    }

    //根据设备返回不同的response
    private fun getResponseByModel() = when (Factory.bluetoothManager.currentConnectDeviceModel) {
        DeviceModel.All.W20, DeviceModel.All.W20LITE -> {
            W20Response.getInstance()
        }
        DeviceModel.All.W20L, DeviceModel.All.W28PRO, DeviceModel.All.W30 -> {
            W20LiteResponse.getInstance()
        }
        DeviceModel.All.W28 -> {
            W28Response.getInstance()
        }
        DeviceModel.All.W20P -> {
            W20PResponse.getInstance()
        }
        DeviceModel.All.W20PRO -> {
            W20ProResponse.getInstance()
        }
        DeviceModel.All.W26 -> {
            W26Response.getInstance()
        }
    }

    /**
     * 处理蓝牙返回的包
     */
    internal fun dispatchByModel(byteArray: ByteArray) {
        // The codec splits a packet into a list of response types plus the byte array to parse;
        // one packet can yield several types, and each handler below receives the same bytes in
        // list order.
        val (list, byte) = response.checkResponseType(byteArray)
        list.forEach {
            when (it) {
                ResponseType.BIND_AUTH -> {
                    bindAuthGet(byte)
                }
                ResponseType.HISTORY_DATA -> {
                    historyDataGet(byte)
                }
                ResponseType.HISTORY_COUNT -> {
                    historyCountGet(byte)
                }
                ResponseType.CURRENT_DATA -> {
                    currentDataGet(byte)
                }
                ResponseType.CURRENT_TRAINING -> {
                    currentTrainingData(byte)
                }
                ResponseType.SN -> {
                    snGet(byte)
                }
                ResponseType.BAND_TIME -> {
                    bandTimeGet(byte)
                }
                ResponseType.HEART_SETTING -> {
                    heartSettingGet(byte)
                }
                ResponseType.DRINK_REMIND -> {
                    drinkRemindInfoGet(byte)
                }
                ResponseType.SEDENTARY_REMIND -> {
                    sedentarySettingGet(byte)
                }
                ResponseType.ELECTRICITY -> {
                    electricityGet(byte)
                }
                ResponseType.BAND_VERSION -> {
                    bandVersionGet(byte)
                }
                ResponseType.TRAIN_COUNT -> {
                    trainCountGet(byte)
                }
                ResponseType.TRAIN_HISTORY -> {
                    trainHistoryGet(byte)
                }
                ResponseType.RESET -> {
                    // A RESET reply from the band drops the Bluetooth connection rather than being
                    // parsed.
                    Factory.bluetoothManager.disconnect()
                }
                ResponseType.UPDATE_OTA -> {
                    // OTA bytes are not decoded here; the raw array is posted on the "W26_UPDATE"
                    // topic for whatever observes it.
                    LiveEventBus.get("W26_UPDATE", ByteArray::class.java).post(byte)
                }
                ResponseType.UPDATE_IMAGE -> {
                    // Image-update replies are split further by updateImage on their second byte.
                    updateImage(byte)
                }
                ResponseType.CLOCK_DIAL -> {
                    clockDialGet(byte)
                }
                ResponseType.TRAIN_STATE -> {
                    trainStateChange(byte)
                }
                ResponseType.MESSAGE_REMIND -> {
                    messageRemindGet(byte)
                }
                ResponseType.NOT_DISTURB -> {
                    notDisturbGet(byte)
                }
                ResponseType.BRIGHT_SCREEN -> {
                    brightScreenGet(byte)
                }
                ResponseType.DISTANCE_UNIT -> {
                    bandUnitGet(byte)
                }
                ResponseType.SLEEP_PERIOD -> {
                    sleepPeriodGet(byte)
                }
                ResponseType.STEP_GOAL -> {
                    stepGoalGet(byte)
                }
                ResponseType.TIMER -> {
                    timerGet(byte)
                }
                ResponseType.HEART_CHECK -> {
                    // The four *_CHECK types carry no data to parse here; they trigger a follow-up
                    // history request, whose reply comes back as the matching *_HISTORY type.
                    getHeartHistory()
                }
                ResponseType.BP_CHECK -> {
                    getBPHistory()
                }
                ResponseType.BO_CHECK -> {
                    getBOHistory()
                }
                ResponseType.TEMP_CHECK -> {
                    getTempHistory()
                }
                ResponseType.HEART_HISTORY -> {
                    heartHistoryGet(byte)
                }
                ResponseType.BP_HISTORY -> {
                    bpHistoryGet(byte)
                }
                ResponseType.BO_HISTORY -> {
                    boHistoryGet(byte)
                }
                ResponseType.TEMP_HISTORY -> {
                    tempHistoryGet(byte)
                }
                ResponseType.HEADSET_SETTING -> {
                    twsSettingGet(byte)
                }
                ResponseType.CONTROL_PHONE -> {
                    controlPhone(byte)
                }
                ResponseType.BLOOD_ALERT -> {
                    bloodAlertGet(byte)
                }
                ResponseType.TAKE_PHOTO -> {
                    takePhotoStateGet(byte)
                }
                ResponseType.DISCONNECT_ALERT -> {
                    disconnectAlertGet(byte)
                }
                ResponseType.TIMING_HEART_RATE_TEST -> {
                    timingHeartRateTestGet(byte)
                }
                ResponseType.TIMING_BP_TEST -> {
                    timingBpTestGet(byte)
                }
                ResponseType.ALARM_CLOCK -> {
                    alarmClockGet(byte)
                }
                ResponseType.TEMPERATURE_ALERT -> {
                    temperatureAlertGet(byte)
                }
                ResponseType.FIND_MY_PHONE -> {
                    findPhoneGet(byte)
                }
                ResponseType.ALERT_MODE -> {
                    alertModeGet(byte)
                }
                ResponseType.PHONE_IS_FIND -> {
                    findMyBandGet(byte)
                }
                // Unrecognised packets are dropped silently.
                ResponseType.UNKNOWN -> {
                }
            }
        }
    }

    /**
     * Opened once when the object is first initialised; if the asset cannot be opened as a file
     * descriptor, openFd throws and object initialisation fails with it.
     */
    internal val ring: AssetFileDescriptor = Utils.getApp().assets.openFd("ring.mp3")

    /**
     * One shared player for the find-phone ring; closeFindPhone stops and resets it, returning it
     * to the idle state so it can be given a data source again.
     */
    internal val mediaPlayer = MediaPlayer()

    /**
     * -1 means no saved volume; closeFindPhone restores the volume only when this is 0 or more.
     */
    internal var lastVolume: Int = -1

    /**
     * Picked once per process from 3333 to 6666 inclusive and used as the notification id that
     * closeFindPhone cancels.
     */
    val id = (3333..6666).random()

    /**
     * 获取当日运动数据
     */
    fun getCurrentData() {
        LogUtils.d("BandDataHelper", "getCurrentData")
        request.getCurrentSport()
    }

    /**
     * 获取七天数据
     */
    fun getOneWeekDataDetailFromBand(date: String, type: Int) {
        LogUtils.d("BandDataHelper", "getOneWeekDataDetailFromBand")
        if (date != TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd")) {
            return
        }
        var time = TimeUtils.string2Millis(date, "yy-MM-dd")
        // Walks back one day per iteration. For the two models below, three extra types are queued
        // per day ahead of the main type, and their results are ignored. Because the queue holds
        // seven entries, such a device fills it quickly: day 0 adds 4 entries and day 1 adds 3
        // more, so day 1's main type is refused and the loop stops, unless the queue thread has
        // taken entries in the meantime.
        for (i in 0..6) {
            if ((Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28PRO) ||
                (Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W30)) {
                addDataDetailToQueue(TimeUtils.millis2String(time, "yy-MM-dd"), 20)
                addDataDetailToQueue(
                    TimeUtils.millis2String(
                        time,
                        "yy-MM-dd"
                    ), 5
                )
                addDataDetailToQueue(
                    TimeUtils.millis2String(
                        time,
                        "yy-MM-dd"
                    ), 7
                )
            }
            // A refused entry (no connection, too old, or queue full) stops the walk, so no older
            // day is queued after a gap.
            if (!addDataDetailToQueue(TimeUtils.millis2String(time, "yy-MM-dd"), type)) {
                return
            }
            // TimeConstants.DAY is one day in milliseconds, so this steps the date back by one
            // calendar day.
            time -= TimeConstants.DAY
        }
    }

    /**
     * 获取某一天的数据
     */
    fun getOneDayDataDetailFormBand(date: String, type: Int) {
        LogUtils.d("BandDataHelper", "getOneDayDataDetailFormBand")
        addDataDetailToQueue(date, type)
        if ((Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28PRO) ||
            (Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W30)) {
            addDataDetailToQueue(date, 20)
            addDataDetailToQueue(date, 5)
            addDataDetailToQueue(date, 7)
        }
    }

    /**
     * 将要同步的数据添加到队列里
     */
    private fun addDataDetailToQueue(date: String, type: Int): Boolean {
        LogUtils.d("BandDataHelper", "addDataDetailToQueue")
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) {
            return false
        }
        // The span is in whole days relative to now, so past dates are negative; for example an
        // entry six days back gives -6 and is kept, while one seven days back gives -7 and is
        // dropped.
        if (TimeUtils.getTimeSpanByNow(
                date, TimeUtils.getSafeDateFormat("yy-MM-dd"),
                TimeConstants.DAY
            ) <= -7
        ) {
            return false
        }
        val entry = AbstractMap.SimpleEntry(date, type)
        // SimpleEntry compares both key and value, so the same date with a different type is a
        // distinct entry.
        if (!sportQueue.contains(entry)) {
            // offer does not block; with seven entries already waiting it returns false
            // immediately instead of stalling the caller.
            val add = sportQueue.offer(entry)
            if (!add) {
                LogUtils.e("请求历史记录的队伍满了，无法继续加", "目前队伍中有 ${sportQueue.size} 个请求")
                return false
            }
        }
        return true
    }

    /**
     * 能否能迅速的返回数据的统计
     */
    private fun getHistoryCount(date: String, type: Int) {
        LogUtils.d("BandDataHelper", "getHistoryCount")
        Factory.bluetoothManager.write(request.getStepHistoryCount(HistoryCount(date, type)))
    }

    /**
     * 历史数目统计
     */
    private fun historyCountGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "historyCountGet")
        response.historyCountGet(byteArray, HistoryCountGetHandler)
    }

    /**
     * 获取历史记录
     * @param dateString Date "yy-MM-dd"
     */
    internal fun getHistoryData(dateString: String, type: Int) {
        LogUtils.d("BandDataHelper", "getHistoryData")
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) {
            return
        }
        if (isSyncNow()) {
            ToastUtils.showShort(R.string.syncing)
            return
        }
        val recordIndex =
            BandHelper.getRecordIndex(
                Account.getUserId(),
                Factory.bluetoothManager.currentConnectedDeviceMac, dateString
            )
        // With no stored index for this date, the request starts from record 0.
        if (recordIndex == null) {
            Factory.bluetoothManager.write(
                request.getHistory(
                    RequestHistory(
                        type, dateString,
                        0
                    )
                )
            )
        } else {
            // Resumes one past the last stored index, for example a stored walk index of 41
            // requests from 42. Types 0 and 1 share the walk index, a missing field restarts at 0,
            // and any other type also starts at 0.
            val index = when (type) {
                0, 1 -> {
                    recordIndex.walk?.plus(1) ?: 0
                }
                2 -> {
                    recordIndex.run?.plus(1) ?: 0
                }
                3 -> {
                    recordIndex.sleep?.plus(1) ?: 0
                }
                4 -> {
                    recordIndex.heart?.plus(1) ?: 0
                }
                5 -> {
                    recordIndex.tws?.plus(1) ?: 0
                }
                else -> {
                    0
                }
            }
            Factory.bluetoothManager.write(
                request.getHistory(
                    RequestHistory(
                        type,
                        dateString, index
                    )
                )
            )
        }
    }

    /**
     * 获取历史记录返回
     */
    private fun historyDataGet(byteArray: ByteArray) {
        // The parsed records go to HistoryDataGetHandler; this is the reply path for
        // getHistoryData.
        LogUtils.d("BandDataHelper", "historyDataGet")
        response.historyGet(byteArray, HistoryDataGetHandler)
    }

    /**
     * Sends a bind request carrying the given id; the band's answer returns as BIND_AUTH and is
     * parsed by bindAuthGet.
     */
    fun bindAuth(id: Int) {
        LogUtils.d("BandDataHelper", "bindAuth")
        Factory.bluetoothManager.write(request.bindAuth(BindAuth(id)))
    }

    private fun bindAuthGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "bindAuthGet")
        // A new handler is built for every packet and given the raw bytes alongside the parsed
        // result.
        response.authIdGet(byteArray, BindAuthGetHandler(byteArray))
    }

    fun initBand() {
        LogUtils.d("BandDataHelper", "initBand")
        // The codec can return several packets; they are written in the order returned.
        request.initBand().forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    /**
     * 获取SN码
     */
    fun getSN() {
        LogUtils.d("BandDataHelper", "getSN")
        Factory.bluetoothManager.write(request.getSN())
    }

    private fun snGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "snGet")
        response.snGet(byteArray, BandDataHelperSnGet)
    }

    /**
     * 设置心率
     */
    fun setHeartSetting(info: HeartRateSetting) {
        LogUtils.d("BandDataHelper", "setHeartSetting")
        Factory.bluetoothManager.write(request.setHeartRateSetting(info))
    }

    /**
     * 获取心率
     */
    fun getHeartSetting() {
        LogUtils.d("BandDataHelper", "getHeartSetting")
        Factory.bluetoothManager.write(request.getHeartRateSetting())
    }

    private fun heartSettingGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "heartSettingGet")
        response.heartRateSettingGet(byteArray, HeartSettingGetHandler)
    }

    fun setBloodAlert(model: BloodAlert) {
        LogUtils.d("BandDataHelper", "setBloodAlert")
        Factory.bluetoothManager.write(request.setBloodPressureAlert(model))
    }

    fun getBloodPressureAlert() {
        LogUtils.d("BandDataHelper", "getBloodPressureAlert")
        Factory.bluetoothManager.write(request.getBloodPressureAlert())
    }

    private fun bloodAlertGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "bloodAlertGet")
        response.bloodPressureAlertGet(byteArray, BloodAlertGetHandler)
    }

    fun getHeartHistory() {
        LogUtils.d("BandDataHelper", "getHeartHistory")
        // Each call starts a new coroutine in a fresh scope that is not tied to any lifecycle, so
        // the sender block keeps running even if the caller goes away. HEART_CHECK replies also
        // call this.
        CoroutineScope(Dispatchers.Default).launch(block = heartHistorySender)
    }

    private fun heartHistoryGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "heartHistoryGet")
        response.heartHistoryGet(byteArray, HeartHistoryGetHandler)
    }

    fun getBandTime() {
        LogUtils.d("BandDataHelper", "getBandTime")
        Factory.bluetoothManager.write(request.getBandTime())
    }

    fun setBandTime(time: Long, dateFormat: Int, is24Hour: Boolean) {
        LogUtils.d("BandDataHelper", "setBandTime")
        // Only non-empty packets from the codec's list are written. The TIMEZONE_CHANGE observer
        // calls this with dateFormat -1.
        request.setBandTime(BandTime(time, dateFormat, is24Hour)).forEach {
            if (it.isNotEmpty()) {
                Factory.bluetoothManager.write(it)
            }
        }
    }

    private fun bandTimeGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "bandTimeGet")
        response.bandTimeGet(byteArray, BandTimeGetHandler)
    }

    /**
     * 获取手环版本信息
     */
    fun getBandVersion() {
        LogUtils.d("BandDataHelper", "getBandVersion")
        Factory.bluetoothManager.write(request.getBandVersion())

        val currentVersion = "0.0.1"
        BandSetting.setCurrentVersion(
            Factory.bluetoothManager.currentConnectedDeviceMac,
            currentVersion
        )
        LiveEventBus.get("W20_VERSION_GET", String::class.java).post("0.10")
    }

    private fun bandVersionGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "bandVersionGet")
        response.versionGet(byteArray, BandVersionGetHandler)
    }

    fun getImageVersion() {
        LogUtils.d("BandDataHelper", "getImageVersion")
        Factory.bluetoothManager.write(request.getResourceVersion())
    }

    /**
     * Reached only from updateImage, for image-update packets whose second byte is 0.
     */
    private fun imageVersionGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "imageVersionGet")
        response.imageVersionGet(byteArray, ImageVersionGetHandler)
    }

    fun getUserInfo() {
        LogUtils.d("BandDataHelper", "getUserInfo")
        Factory.bluetoothManager.write(request.getUserInfo())
    }

    /**
     * Private; the USER_INFO_GET observer in initBus calls it with the posted user info.
     */
    private fun setUserInfo(userInfo: UserInfo) {
        LogUtils.d("BandDataHelper", "setUserInfo")
        Factory.bluetoothManager.write(request.setUserInfo(userInfo))
    }

    fun getSleepPeriod() {
        LogUtils.d("BandDataHelper", "getSleepPeriod")
        Factory.bluetoothManager.write(request.getSleepPeriod())
    }

    fun setSleepPeriod(startTime: String, endTime: String) {
        LogUtils.d("BandDataHelper", "setSleepPeriod")
        Factory.bluetoothManager.write(request.setSleepPeriod(SleepPeriod(startTime, endTime)))
    }

    private fun sleepPeriodGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "sleepPeriodGet")
        response.sleepPeriodGet(byteArray, BandDataHelperSleepPeriodGet)
    }

    fun getStepGoal() {
        LogUtils.d("BandDataHelper", "getStepGoal")
        Factory.bluetoothManager.write(request.getStepGoal())
    }

    fun setStepGoal(goal: Int, goalRemind: Boolean) {
        LogUtils.d("BandDataHelper", "setStepGoal")
        // Like the other set methods that return lists, every packet the codec builds is written
        // in order.
        request.setStepGoal(StepGoal(goal, goalRemind)).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun stepGoalGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "stepGoalGet")
        response.stepGoalGet(byteArray, BandDataHelperStepGoalGet)
    }

    fun getBandUnit() {
        LogUtils.d("BandDataHelper", "getBandUnit")
        Factory.bluetoothManager.write(request.getBandUnit())
    }

    fun setBandUnit(disUnit: Int, tempUnit: Int) {
        LogUtils.d("BandDataHelper", "setBandUnit")
        request.setUnit(BandUnit(disUnit, tempUnit)).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun bandUnitGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "bandUnitGet")
        response.bandUnitGet(byteArray, BandUnitGetHandler)
    }

    fun getBrightScreen() {
        LogUtils.d("BandDataHelper", "getBrightScreen")
        Factory.bluetoothManager.write(request.getBrightScreenSetting())
    }

    fun setBrightScreen(brightScreen: BrightScreen) {
        LogUtils.d("BandDataHelper", "setBrightScreen")
        request.setBrightScreenSetting(brightScreen).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun brightScreenGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "brightScreenGet")
        response.brightScreenSettingGet(byteArray, BrightScreenGetHandler)
    }

    fun getElectricity() {
        LogUtils.d("BandDataHelper", "getElectricity")
        Factory.bluetoothManager.write(request.getBattery())
    }

    private fun electricityGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "electricityGet")
        response.batteryGet(byteArray, ElectricityGetHandler)
    }

    fun getDrinkReminder() {
        LogUtils.d("BandDataHelper", "getDrinkReminder")
        Factory.bluetoothManager.write(request.getDrinkWaterSetting())
    }

    fun setDrinkReminder(info: DrinkWater) {
        LogUtils.d("BandDataHelper", "setDrinkReminder")
        request.setDrinkWaterSetting(info).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun drinkRemindInfoGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "drinkRemindInfoGet")
        response.drinkWaterGet(byteArray, DrinkRemindInfoGetHandler)
    }

    fun getSedentarySetting() {
        LogUtils.d("BandDataHelper", "getSedentarySetting")
        Factory.bluetoothManager.write(request.getSedentarySetting())
    }

    fun setSedentarySetting(info: Sedentary) {
        LogUtils.d("BandDataHelper", "setSedentarySetting")
        request.setSedentarySetting(info).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun sedentarySettingGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "sedentarySettingGet")
        response.sedentaryGet(byteArray, SedentarySettingGetHandler)
    }

    fun getClockDial() {
        LogUtils.d("BandDataHelper", "getClockDial")
        Factory.bluetoothManager.write(request.getCurrentDial())
    }

    fun setClockDial(number: Int) {
        LogUtils.d("BandDataHelper", "setClockDial")
        Factory.bluetoothManager.write(request.setCurrentDial(CurrentDial(number)))
    }

    private fun clockDialGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "clockDialGet")
        response.currentDialGet(byteArray, ClockDialGetHandler)
    }

    fun getMessageRemind() {
        LogUtils.d("BandDataHelper", "getMessageRemind")
        Factory.bluetoothManager.write(request.getMessageRemind())
    }

    /**
     * The request takes no arguments, so which reminders it turns on is decided entirely by the
     * codec.
     */
    fun setMessageRemindAllOpen() {
        LogUtils.d("BandDataHelper", "setMessageRemindAllOpen")
        Factory.bluetoothManager.write(request.setMessageRemind())
    }

    private fun messageRemindGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "messageRemindGet")
        response.messageRemindGet(byteArray, MessageRemindGetHandler)
    }

    fun getNotDisturbSetting() {
        LogUtils.d("BandDataHelper", "getNotDisturbSetting")
        Factory.bluetoothManager.write(request.getNotDisturbSetting())
    }

    fun setNotDisturbSetting(info: NotDisturb) {
        LogUtils.d("BandDataHelper", "setNotDisturbSetting")
        request.setNotDisturbSetting(info).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun notDisturbGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "notDisturbGet")
        response.notDisturbGet(byteArray, NotDisturbGetHandler)
    }

    fun getTimer() {
        LogUtils.d("BandDataHelper", "getTimer")
        Factory.bluetoothManager.write(request.getTimer())
    }

    fun setTimer(timer: BandTimer) {
        LogUtils.d("BandDataHelper", "setTimer")
        Factory.bluetoothManager.write(request.setTimer(timer))
    }

    private fun timerGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "timerGet")
        response.timerGet(byteArray, BandDataHelperTimerGet)
    }

    fun getTwsSetting() {
        LogUtils.d("BandDataHelper", "getTwsSetting")
        Factory.bluetoothManager.write(request.getTWSSetting())
    }

    /**
     * Only the charge threshold comes from the caller; every other TWSSetting field is sent as
     * false or 0.
     */
    fun setTws(charge: Int) {
        LogUtils.d("BandDataHelper", "setTws")
        Factory.bluetoothManager.write(
            request.setTWSChargeThreshold(
                TWSSetting(
                    charge,
                    false,
                    false,
                    0,
                    0,
                    0,
                    0,
                    0
                )
            )
        )
    }

    private fun twsSettingGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "twsSettingGet")
        response.twsSettingGet(byteArray, TwsSettingGetHandler)
    }

    fun takePhoto(type: Int) {
        LogUtils.d("BandDataHelper", "takePhoto")
        Factory.bluetoothManager.write(request.takePhoto(type))
    }

    private fun takePhotoStateGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "takePhotoStateGet")
        response.takePhotoStateGet(byteArray, BandDataHelperTakePhotoStateGet)
    }

    fun getDisconnectAlert() {
        LogUtils.d("BandDataHelper", "getDisconnectAlert")
        Factory.bluetoothManager.write(request.getDisconnectAlert())
    }

    fun disconnectAlert(open: Boolean, timeout: Int) {
        LogUtils.d("BandDataHelper", "disconnectAlert")
        Factory.bluetoothManager.write(request.disconnectAlert(DisconnectAlert(open, timeout)))
    }

    private fun disconnectAlertGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "disconnectAlertGet")
        response.disconnectAlertGet(byteArray, DisconnectAlertGetHandler)
    }

    /**
     * The band's find-phone request is parsed here; closeFindPhone undoes the notification,
     * vibration, sound and volume change that ringing uses.
     */
    private fun findPhoneGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "findPhoneGet")
        response.findPhone(byteArray, FindPhoneGetHandler)
    }

    /**
     * Any broadcast it receives, whatever the intent's action or extras, ends the find-phone alert
     * through closeFindPhone.
     */
    class FindPhoneReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtils.d("BandDataHelper", "FindPhoneReceive--onReceive")
            closeFindPhone()
        }
    }

    /**
     * Cancels the notification and vibration, stops the ring and resets the player, then restores
     * the saved volume only when one was saved. Volume restoring goes last, so the ring stops
     * before the level changes.
     */
    internal fun closeFindPhone() {
        LogUtils.d("BandDataHelper", "closeFindPhone")
        NotificationUtils.cancel(id)
        VibrateUtils.cancel()
        mediaPlayer.stop()
        mediaPlayer.reset()
        lastVolume.takeIf { it >= 0 }?.let { changeVolume(it) }
    }

    /**
     * Sets the music stream, the stream the ring plays on; FLAG_PLAY_SOUND asks the system to play
     * its feedback sound with the change.
     */
    internal fun changeVolume(volume: Int) {
        LogUtils.d("BandDataHelper", "changeVolume")
        VolumeUtils.setVolume(
            AudioManager.STREAM_MUSIC,
            volume,
            AudioManager.FLAG_PLAY_SOUND
        )
    }

    fun getTimingHeartRateTest() {
        LogUtils.d("BandDataHelper", "getTimingHeartRateTest")
        Factory.bluetoothManager.write(request.getTimingHeartRateTest())
    }

    fun setTimingHeartRateTest(
        open: Boolean,
        intervalTime: Int,
        startTime: String,
        endTime: String
    ) {
        LogUtils.d("BandDataHelper", "setTimingHeartRateTest")
        // The timing settings can span several packets, and each one is written in order.
        request.setTimingHeartRateTest(
            TimingHeartRateTest(
                open,
                intervalTime,
                startTime,
                endTime
            )
        ).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun timingHeartRateTestGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "timingHeartRateTestGet")
        response.timingHeartRateTestGet(byteArray, BandDataHelperTimingHeartRateTestGet)
    }

    fun getTimingBpTest() {
        LogUtils.d("BandDataHelper", "getTimingBpTest")
        Factory.bluetoothManager.write(request.getTimingBpTest())
    }

    fun setTimingBpTest(open: Boolean) {
        LogUtils.d("BandDataHelper", "setTimingBpTest")
        Factory.bluetoothManager.write(request.setTimingBpTest(TimingBpTest(open)))
    }

    private fun timingBpTestGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "timingBpTestGet")
        response.timingBpTestGet(byteArray, BandDataHelperTimingBpTestGet)
    }

    fun getTemperatureAlert() {
        LogUtils.d("BandDataHelper", "getTemperatureAlert")
        Factory.bluetoothManager.write(request.getTemperatureAlert())
    }

    fun setTemperatureAlert(open: Boolean, tempValue: Int) {
        LogUtils.d("BandDataHelper", "setTemperatureAlert")
        Factory.bluetoothManager.write(request.setTemperatureAlert(TemperatureAlert(open, tempValue)))
    }

    private fun temperatureAlertGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "temperatureAlertGet")
        response.temperatureAlertGet(byteArray, BandDataHelperTemperatureAlertGet)
    }

    fun getAlarmCLock() {
        LogUtils.d("BandDataHelper", "getAlarmCLock")
        // Same pattern as getHeartHistory: a fresh unscoped coroutine on the default dispatcher
        // runs the alarm sender block.
        CoroutineScope(Dispatchers.Default).launch(block = alarmClockSender)
    }

    suspend fun addAlarmClock(alarmClock: AlarmClock) {
        LogUtils.d("BandDataHelper", "addAlarmClock")
        // Each packet the codec returns for the alarm is written in order.
        request.addAlarmClock(alarmClock).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    suspend fun deleteAlarmClock(id: Long) {
        LogUtils.d("BandDataHelper", "deleteAlarmClock")
        request.deleteAlarmClock(DeleteAlarm(id)).forEach {
            Factory.bluetoothManager.write(it)
        }
    }

    private fun alarmClockGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "alarmClockGet")
        response.alarmClockGet(byteArray, AlarmClockGetHandler)
    }

    fun getBPHistory() {
        LogUtils.d("BandDataHelper", "getBPHistory")
        Factory.bluetoothManager.write(request.getBPHistory())
    }

    private fun bpHistoryGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "bpHistoryGet")
        response.bpHistoryGet(byteArray, BpHistoryGetHandler)
    }

    fun getBOHistory() {
        LogUtils.d("BandDataHelper", "getBOHistory")
        Factory.bluetoothManager.write(request.getBOHistory())
    }

    private fun boHistoryGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "boHistoryGet")
        response.boHistoryGet(byteArray, BoHistoryGetHandler)
    }

    fun getTempHistory() {
        LogUtils.d("BandDataHelper", "getTempHistory")
        Factory.bluetoothManager.write(request.getTempHistory())
    }

    private fun tempHistoryGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "tempHistoryGet")
        response.tempHistoryGet(byteArray, BandDataHelperTempHistoryGet)
    }

    fun changeTrainState(state: Int, mode: Int) {
        LogUtils.d("BandDataHelper", "changeTrainState")
        Factory.bluetoothManager.write(request.setTrainType(TrainState(state, mode)))
    }

    private fun trainStateChange(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "trainStateChange")
        response.trainStateGet(byteArray, TrainStateChangeHandler)
    }

    private fun currentTrainingData(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "currentTrainingData")
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) {
            return
        }
        // The handler is given the MAC captured when the packet arrived, so the data is tied to
        // the device connected at that moment.
        response.trainCurrentDataGet(
            byteArray,
            CurrentTrainingDataHandler(Factory.bluetoothManager.currentConnectedDeviceMac)
        )
    }

    fun deleteAllTrain() {
        LogUtils.d("BandDataHelper", "deleteAllTrain")
        Factory.bluetoothManager.write(request.deleteAllTrain())
    }

    fun getTrainCount() {
        LogUtils.d("BandDataHelper", "getTrainCount")
        Factory.bluetoothManager.write(request.getTrainCount())
    }

    private fun trainCountGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "trainCountGet")
        response.trainCountGet(byteArray, BandDataHelperTrainCountGet)
    }

    fun getAlertMode() {
        LogUtils.d("BandDataHelper", "getAlertMode")
        Factory.bluetoothManager.write(request.getAlertMode())
    }

    fun setAlertMode(mode: Int) {
        LogUtils.d("BandDataHelper", "setAlertMode")
        Factory.bluetoothManager.write(request.setAlertMode(mode))
    }

    private fun alertModeGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "alertModeGet")
        response.alertModeGet(byteArray, AlertModeGetHandler)
    }

    internal fun getTrainHistory() {
        LogUtils.d("BandDataHelper", "getTrainHistory")
        Factory.bluetoothManager.write(request.getTrainHistory())
    }

    private fun trainHistoryGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "trainHistoryGet")
        response.trainHistoryGet(byteArray, TrainHistoryGetHandler)
    }

    /**
     * With no argument this sends FindWatch(false).
     */
    fun findMyBand(findIt: Boolean = false) {
        LogUtils.d("BandDataHelper", "findMyBand")
        Factory.bluetoothManager.write(request.findMyBand(FindWatch(findIt)))
    }

    fun findMyBandGet(bytes: ByteArray) {
        LogUtils.d("BandDataHelper", "findMyBand")
        response.findMyBandGet(bytes, FindMyBandGetHandler)
    }

    /**
     * 通知手环恢复设置
     */
    private fun reset() {
        LogUtils.d("BandDataHelper", "reset")
        CoroutineScope(Dispatchers.Default).launch {
            resetBand()
        }
    }

    /**
     * 与手环同步语言
     */
    fun setLanguage(id: Int) {
        LogUtils.d("BandDataHelper", "setLanguage")
        if (TimeUtils.getNowMills() - lastSyncLanguageTime < 1000) {
            return
        }
        Factory.bluetoothManager.write(request.setLanguage(Language(id)))
        LogUtils.d("开始同步语言，id=$id")
        lastSyncLanguageTime = TimeUtils.getNowMills()
    }

    /**
     * Sends weather in three tiers. Unsupported models stop without any callback; within two hours
     * of the last sync the cached weather is resent; otherwise it needs a known location and then
     * fetches fresh weather in the background. The callback reports success or a localised error
     * text.
     */
    fun setWeather(callback: (isSetWeatherSuccess: Boolean, errorMessage: String) -> Unit = SetWeatherHandler) {
        LogUtils.d("BandDataHelper", "setWeather")
        // A model missing from canSyncWeather yields null, which is not false, so it passes this
        // check; only models mapped to false are stopped.
        if (Setting.rememberNeedConnectMac.isNotEmpty() &&
            DeviceModel.canSyncWeather[Factory.bluetoothManager.currentConnectDeviceModel] == false
        ) {
            LogUtils.e("当前连接设备是不支持同步天气的设备")
            return
        }
        // For example, a sync 90 minutes ago gives 5_400_000 ms, which is below the 7_200_000 ms
        // limit, so the cached path is taken.
        if (TimeUtils.getNowMills() - BandSetting.lastSyncWeatherTime < 2 * TimeConstants.HOUR) {
            BandSetting.lastWeather.takeIf { it.isNotEmpty() }?.let {
                Factory.bluetoothManager.write(request.setWeather(it))
                callback(true, StringUtils.getString(R.string.success))
            } ?: callback(false, StringUtils.getString(R.string.failed))
            return
        }
        if (Setting.lastFindLocation.isEmpty()) {
            callback(
                false,
                StringUtils.getString(R.string.before_getting_the_current_location_please_try_it_in_an_open_area)
            )
            return
        }
        val weatherList = arrayListOf<Weather>()
        CoroutineScope(Dispatchers.Default).launch {
            // The arguments are a list and a callback, so Kotlin resolves this to the setWeather
            // overload with those parameter types, not to a recursive call of this method.
            setWeather(weatherList, callback)
        }
    }

    fun sendMessageToBand(type: Int, pushName: String, message: String) {
        LogUtils.d("BandDataHelper", "sendMessageToBand")
        // A message becomes a single packet, and its hex form is logged with the inputs for
        // matching against the band's behaviour.
        request.sendMessage(SendMessage(type, pushName, message)).let {
            Factory.bluetoothManager.write(it)
            LogUtils.i("推送到手环的信息", "byte: ${ConvertUtils.bytes2HexString(it)}", "type: $type",
                "pushName: $pushName", "message: $message")
        }
    }

    private fun currentDataGet(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "currentDataGet")
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) {
            return
        }
        // Ignored when no device MAC is known, like currentTrainingData, so no data is kept
        // without a device to attach it to.
        response.currentDataGet(byteArray, CurrentDataGetHandler)
    }

    private fun updateImage(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "updateImage")
        // Reads the second byte, so the packet must hold at least two bytes. A 0 there means the
        // packet is an image-version reply; anything else goes to the image upgrade helper.
        if (byteArray[1].toInt() == 0) {
            imageVersionGet(byteArray)
        } else {
            UpgradeImageHelper.getInstance().doOnCharacteristicChanged(byteArray)
        }
    }

    private fun controlPhone(byteArray: ByteArray) {
        LogUtils.d("BandDataHelper", "controlPhone")
        response.controlPhone(byteArray, ControlPhoneHandler)
    }

    fun setMusicData(musicData: MusicData) {
        LogUtils.d("BandDataHelper", "setMusicData")
        Factory.bluetoothManager.write(request.setMusicData(musicData))
    }

    /**
     * Sends a full key press, down then up, as a media key event; key is a KeyEvent key code.
     * Nothing is sent if the audio service is unavailable.
     */
    internal fun setMediaControl(key: Int) {
        LogUtils.d("BandDataHelper", "setMediaControl")
        val mAudioManager: AudioManager? =
            Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        mAudioManager?.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        mAudioManager?.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    /**
     * Answers the ringing call for key 6 and ends the call for key 7. On Android P and later it
     * uses TelecomManager and needs ANSWER_PHONE_CALLS; without it the result is false. With the
     * permission the result is true for any key, including keys other than 6 and 7.
     */
    fun setKeyDown(key: Int): Boolean {
        LogUtils.d("BandDataHelper", "setKeyDown")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val telecomManager =
                Utils.getApp().getSystemService(Service.TELECOM_SERVICE) as TelecomManager
            if (ContextCompat.checkSelfPermission(
                    Utils.getApp(),
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                when (key) {
                    6 -> telecomManager.acceptRingingCall()
                    7 -> telecomManager.endCall()
                }
                return true
            }
            return false
        }

        try {
            // Below Android P there is no public API for this, so the phone service binder is
            // obtained through hidden ServiceManager classes and answerRingingCall or endCall is
            // called by reflection; any failure is logged and yields false.
            val clazz = Class.forName("com.android.internal.telephony.ITelephony")
            val telephonyStub = clazz.classes[0]
            val serviceManagerObject = Class.forName("android.os.ServiceManager")
            val serviceManagerNativeObject = Class.forName("android.os.ServiceManagerNative")
            val getService = serviceManagerObject.getMethod("getService", String::class.java)
            val tempInterfaceMethod = serviceManagerNativeObject
                .getMethod("asInterface", IBinder::class.java)
            val tmpBinder = Binder()
            tmpBinder.attachInterface(null, "fake")
            val retbinder = getService.invoke(tempInterfaceMethod.invoke(null, tmpBinder), "phone") as IBinder
            val serviceMethod = telephonyStub.getMethod("asInterface", IBinder::class.java)
            val telephony = serviceMethod.invoke(null, retbinder)
            when (key) {
                6 -> {
                    val answerRingingCall = clazz.getMethod("answerRingingCall")
                    answerRingingCall.invoke(telephony)
                }
                7 -> {
                    val endCall = clazz.getMethod("endCall")
                    endCall.invoke(telephony)
                }
            }
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Starts at 0 so the first setLanguage call is never throttled.
     */
    private var lastSyncLanguageTime = 0L

    fun setCustomDial(customDial: CustomDial) {
        LogUtils.d("BandDataHelper", "setCustomDial")
        Factory.bluetoothManager.write(request.setCustomDial(customDial))
    }

    private fun isSyncNow(): Boolean {
        LogUtils.d("BandDataHelper", "isSyncNow")
        return syncNow
    }

    private var syncNow = false

    /**
     * 正在同步中
     */
    internal fun setSyncNow(syncNow: Boolean) {
        LogUtils.d("BandDataHelper", "setSyncNow")
        if (syncNow) {
            if (!this.syncNow) {
                LiveEventBus.get("BAND_HISTORY_SYNC_STATE", Boolean::class.java).post(true)
            }
        } else {
            if (sportQueue.isEmpty()) {
                LiveEventBus.get("BAND_HISTORY_SYNC_STATE", Boolean::class.java)
                    .post(false)
            }
        }
        this.syncNow = syncNow
    }

    internal val electricityMap = mutableMapOf<String, Int>()

    /**
     * 手环需要读取的所有队列，默认最多为七天
     */
    private val sportQueue: BlockingQueue<Map.Entry<String, Int>> = LinkedBlockingQueue(7)
    private val singleExecutor: Executor = Executors.newSingleThreadExecutor()
    private val sportQueueGetTopRunnable =
        Runnable {
            // Runs for the life of the process and stops only when its thread is interrupted. It
            // sleeps two seconds after every check, so entries are taken at most once per tick.
            // While syncNow is true it only sleeps; when syncNow is false, take blocks until an
            // entry arrives.
            while (true) {
                try {
                    if (!isSyncNow()) {
                        sportQueue.take().let {
                            getHistoryCount(it.key, it.value)
                        }
                    }
                    Thread.sleep(2000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    break
                }
            }
        }

    /**
     * Object properties and this block run in declaration order on first access, so the ring
     * asset, player and queue already exist when the collectors and the queue thread start here.
     */
    init {
        initBus()
        // The outer onEach starts a full collect of the same notifyCallback flow for each emitted
        // item, so every further emission also reaches NotifyTaskCollector. A new nested collector is
        // started each time the outer flow emits.
        Factory.bluetoothManager.notifyCallback.onEach {
            Factory.bluetoothManager.notifyCallback.collect(NotifyTaskCollector)
        }.launchIn(CoroutineScope(Dispatchers.Default))

        // Echoes every written packet. For the listed models, packets starting with 0x3e go to the
        // image upgrade helper, and all others except those starting with 0x3d or 0x3e are
        // appended to the log file; other models are not processed here. Empty echoes are skipped
        // so the first-byte reads are in range.
        Factory.bluetoothManager.writeCallback.onEach {
            if (it.isEmpty()) {
                return@onEach
            }
            if (Factory.bluetoothManager.currentConnectDeviceModel in listOf(
                    DeviceModel.All.W20,
                    DeviceModel.All.W20LITE,
                    DeviceModel.All.W20PRO,
                    DeviceModel.All.W28PRO,
                    DeviceModel.All.W30
                )
            ) {
                if (it[0].toInt() == 0x3e) {
                    UpgradeImageHelper.getInstance().doOnCharacteristicWrite(it)
                }
                if (it.isNotEmpty() && it[0].toInt() != 0x3e && it[0].toInt() != 0x3d) {
                    SaveLogHelper.saveLogMessageToFile("发送出：${ConvertUtils.bytes2HexString(it)}")
                }
            }
        }.launchIn(CoroutineScope(Dispatchers.Default))
        // Started last, after the flow subscriptions, and on the executor's single thread, so only
        // one queue consumer exists.
        singleExecutor.execute(sportQueueGetTopRunnable)
    }

    private fun initBus() {
        LogUtils.d("BandDataHelper", "initBus")
        // Every connection-state emission is handled on the default dispatcher by handleBleState.
        Factory.bluetoothManager.connectState.onEach(::handleBleState)
            .launchIn(CoroutineScope(Dispatchers.Default))

        // Observers added with observeForever are never removed, which suits a singleton that
        // lives as long as the process. Calls are forwarded only when the stored reminder settings
        // enable phone calls: type 1 is sent as message type 1, type 2 as 13 and any other as 12,
        // with the caller text as pushName and an empty body.
        LiveEventBus.get("PHONE_INCOME_CALL", PhoneCallPush::class.java).observeForever {
            if (GsonUtils.fromJson(BandSetting.getMessageRemind(), MessageRemindModel::class.java).phoneCall) {
                when (it.type) {
                    1 -> sendMessageToBand(1, it.callMessage, "")
                    2 -> sendMessageToBand(13, it.callMessage, "")
                    else -> sendMessageToBand(12, it.callMessage, "")
                }
            }
        }
        LiveEventBus.get("BAND_RESET", Any::class.java).observeForever {
            reset()
        }
        // A stored value of 2 or more turns on time sync; the value 3 means 24-hour format, so 3
        // sends is24Hour true and 2 sends false, both with dateFormat -1.
        LiveEventBus.get("TIMEZONE_CHANGE", Any::class.java).observeForever {
            val syncPhoneTime = BandSetting.isSyncPhoneTime()
            if (syncPhoneTime >= 2) {
                setBandTime(TimeUtils.getNowMills(), -1, syncPhoneTime == 3)
            }
        }
        // Each posted UserInfo is written to the band straight away.
        LiveEventBus.get("USER_INFO_GET", UserInfo::class.java).observeForever {
            setUserInfo(it)
        }
    }
}
