/*
 * Adapts the band request interface to a watch SDK: request methods call the lazily created
 * VPOperateManager and return empty byte arrays, and the real answer arrives later in an SDK
 * callback. Most callbacks pass their result to dispatch, which tags it with ResponseType names,
 * serialises it with Gson and hands the bytes to the callback set by registerDeviceResponse.
 * Shared state lives in SaveData and in a few fields here, so reads that fill SaveData should come
 * before setters that copy from it. A background thread polls current steps every ten seconds once
 * the password check succeeds, until disconnect.
 */
package com.galtenia.watchprosdk.data

import android.util.Log
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.BandRequest
import com.melderel.com.band.BandTime
import com.melderel.com.band.BandTimer
import com.melderel.com.band.BandUnit
import com.melderel.com.band.BindAuth
import com.melderel.com.band.BloodAlert
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.ControlPhone
import com.melderel.com.band.CurrentDial
import com.melderel.com.band.CustomDial
import com.melderel.com.band.DeleteAlarm
import com.melderel.com.band.DisconnectAlert
import com.melderel.com.band.DrinkWater
import com.melderel.com.band.FindPhone
import com.melderel.com.band.FindWatch
import com.melderel.com.band.HeartRateSetting
import com.melderel.com.band.History
import com.melderel.com.band.HistoryCount
import com.melderel.com.band.IncomeCall
import com.melderel.com.band.Language
import com.melderel.com.band.MusicData
import com.melderel.com.band.NotDisturb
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
import com.melderel.com.common.spread.toDateString
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evmero.protocol.VPOperateManager
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState
import com.evmero.protocol.listener.data.IFindDevicelistener
import com.evmero.protocol.listener.data.IOriginDataListener
import com.evmero.protocol.listener.data.ISleepDataListener
import com.evmero.protocol.listener.data.ISocialMsgDataListener
import com.evmero.protocol.listener.data.ISportModelOriginListener
import com.evmero.protocol.listener.data.ISportModelStateListener
import com.evmero.protocol.model.datas.AlarmData2
import com.evmero.protocol.model.datas.BatteryData
import com.evmero.protocol.model.datas.BpSettingData
import com.evmero.protocol.model.datas.FindDeviceData
import com.evmero.protocol.model.datas.FunctionDeviceSupportData
import com.evmero.protocol.model.datas.FunctionSocailMsgData
import com.evmero.protocol.model.datas.HalfHourBpData
import com.evmero.protocol.model.datas.HalfHourRateData
import com.evmero.protocol.model.datas.HeartWaringData
import com.evmero.protocol.model.datas.LongSeatData
import com.evmero.protocol.model.datas.NightTurnWristeData
import com.evmero.protocol.model.datas.OriginData
import com.evmero.protocol.model.datas.OriginHalfHourData
import com.evmero.protocol.model.datas.PersonInfoData
import com.evmero.protocol.model.datas.PwdData
import com.evmero.protocol.model.datas.ScreenStyleData
import com.evmero.protocol.model.datas.SleepData
import com.evmero.protocol.model.datas.SportData
import com.evmero.protocol.model.datas.SportModelOriginHeadData
import com.evmero.protocol.model.datas.SportModelOriginItemData
import com.evmero.protocol.model.datas.SportModelStateData
import com.evmero.protocol.model.datas.TimeData
import com.evmero.protocol.model.datas.UICustomSetData
import com.evmero.protocol.model.datas.WeatherStatusData
import com.evmero.protocol.model.datas.weather.WeatherData
import com.evmero.protocol.model.datas.weather.WeatherEvery3Hour
import com.evmero.protocol.model.datas.weather.WeatherEveryDay
import com.evmero.protocol.model.enums.ECameraStatus
import com.evmero.protocol.model.enums.EFunctionStatus
import com.evmero.protocol.model.enums.ELanguage
import com.evmero.protocol.model.enums.EPwdStatus
import com.evmero.protocol.model.enums.ESex
import com.evmero.protocol.model.enums.ESocailMsg
import com.evmero.protocol.model.enums.ESportType
import com.evmero.protocol.model.enums.ETimeMode
import com.evmero.protocol.model.enums.EUIFromType
import com.evmero.protocol.model.enums.EWatchUIElementPosition
import com.evmero.protocol.model.enums.EWatchUIElementType
import com.evmero.protocol.model.enums.EWeatherType
import com.evmero.protocol.model.settings.Alarm2Setting
import com.evmero.protocol.model.settings.ContentPhoneSetting
import com.evmero.protocol.model.settings.ContentSmsSetting
import com.evmero.protocol.model.settings.ContentSocailSetting
import com.evmero.protocol.model.settings.CountDownSetting
import com.evmero.protocol.model.settings.CustomSetting
import com.evmero.protocol.model.settings.CustomSettingData
import com.evmero.protocol.model.settings.DeviceTimeSetting
import com.evmero.protocol.model.settings.HeartWaringSetting
import com.evmero.protocol.model.settings.LongSeatSetting
import com.evmero.protocol.model.settings.NightTurnWristSetting
import com.evmero.protocol.model.settings.WeatherStatusSetting
import com.evmero.protocol.util.UiUpdateUtil
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

class W28Request : BandRequest {

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls get the same object and
         * the polling thread started in init exists once per process.
         */
        val instance: W28Request by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            W28Request()
        }

        /**
         * The property instance already compiles to a JVM getter named getInstance, so this
         * function gets the JVM name getInstanceFun to avoid a clash; Kotlin callers still write
         * getInstance().
         */
        @JvmName("getInstanceFun")
        fun getInstance() = instance
    }

    /**
     * Built on first use from the application context, so no SDK object exists until the first
     * request or initBand.
     */
    private val manager: VPOperateManager by lazy {
        VPOperateManager.getMangerInstance(Utils.getApp())
    }

    /**
     * Single receiver for every serialised response; while it is null, dispatch drops results
     * without serialising them.
     */
    private var callback: ((bytes: ByteArray) -> Unit)? = null
    /**
     * The only task given to this thread is the autoGetCurrent loop, which never returns, so any
     * other task queued here would never run.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set true by a successful password check in bindAuth and false by disconnect; read by the
     * polling loop on the executor thread.
     */
    private var autoGetCurrentIsRun = false

    /**
     * Asks for the current steps when the flag is set; the reading comes back through the
     * getCurrentSport callback and dispatch, not through this loop. The ten-second sleep runs
     * whether or not the flag is set, so requests are at least 10,000 ms apart.
     */
    private val autoGetCurrent = Runnable {
        while (true) {
            if (autoGetCurrentIsRun) {
                getCurrentSport()
            }
            Thread.sleep(10000)
        }
    }

    /**
     * Starts the polling loop during construction; autoGetCurrent is declared above this block, so
     * it is already initialised when execute runs.
     */
    init {
        executor.execute(autoGetCurrent)
    }

    /**
     * 连接成功后初始化数据
     */
    override fun initBand(): List<ByteArray> {
        // Registers the listeners for watch-initiated events before the first reads, so find-phone
        // and phone-control events are forwarded from the start of the session.
        manager.apply {
            settingFindPhoneListener {
                // Every find-phone event from the watch is sent on as FIND_MY_PHONE with the flag
                // set to true.
                dispatch(FindPhone(true))
            }

            // Each control event is forwarded as a ControlPhone carrying a numeric code under
            // CONTROL_PHONE; answering and silencing a call both send 6, and events with empty
            // bodies send nothing.
            settingDeviceControlPhone(object : IDeviceControlPhoneModelState {

                override fun sos() {
                }

                override fun appAnswerCall() {
                    dispatch(ControlPhone(6))
                }

                override fun inPttModel() {
                }

                override fun oprateMusicSuccess() {
                }

                override fun knocknotify(count: Int) {
                }

                override fun cliencePhone() {
                    dispatch(ControlPhone(6))
                }

                override fun outPttModel() {
                }

                override fun oprateMusicFail() {
                }

                override fun playMusic() {
                    dispatch(ControlPhone(10))
                }

                override fun pauseMusic() {
                    dispatch(ControlPhone(11))
                }

                override fun previousMusic() {
                    dispatch(ControlPhone(2))
                }

                override fun voiceUp() {
                    dispatch(ControlPhone(4))
                }

                override fun nextMusic() {
                    dispatch(ControlPhone(3))
                }

                override fun pauseAndPlayMusic() {
                    dispatch(ControlPhone(1))
                }

                override fun rejectPhone() {
                    dispatch(ControlPhone(7))
                }

                override fun voiceDown() {
                    dispatch(ControlPhone(5))
                }
            })
        }

        // Starts three asynchronous reads: battery, current steps and today's history with type 0.
        // Each call returns an empty array, so the list holds three empty arrays and the data
        // arrive later through dispatch.
        return listOf(
            getBattery(),
            getCurrentSport(),
            getHistory(
                RequestHistory(
                    0,
                    TimeUtils.getNowMills().toDateString(),
                    0
                )
            )
        )
    }


    /**
     * 注册返回方法
     */
    fun registerDeviceResponse(callback: (ByteArray) -> Unit) {
        // Replaces any earlier receiver; only the latest one gets responses.
        this.callback = callback
    }

    /**
     * 返回配对密码
     */
    override fun bindAuth(bindAuth: BindAuth): ByteArray {
        // The second lambda handles the password result and the third passes another result of the
        // same exchange straight to dispatch; the social-message listener ignores both of its
        // notifications.
        manager.confirmDevicePwd({}, {
            LogUtils.v("confirmDevicePwd", it.toString())
            // Only CHECK_AND_TIME_SUCCESS caches the data, answers as SN and BAND_VERSION and
            // turns on step polling, so the polling loop stays idle until this status is seen.
            if (it.getmStatus() == EPwdStatus.CHECK_AND_TIME_SUCCESS) {
                SaveData.pwdData = it
                dispatch(it)
                autoGetCurrentIsRun = true
            } else {
                // Any other status is logged and the check is not sent again automatically.
                LogUtils.w("confirmDevicePwd", "password check not accepted: ${it.getmStatus()}")
            }

        }, {
            LogUtils.v("confirmDevicePwd", it.toString())
            dispatch(it)
        }, object : ISocialMsgDataListener {
            override fun onSocialMsgSupportDataChange(data: FunctionSocailMsgData?) {
            }

            override fun onSocialMsgSupportDataChange2(data: FunctionSocailMsgData?) {
            }
        }, "0000", false)
        return byteArrayOf()
    }

    /**
     * The reading goes through dispatch; the polling loop also calls this every ten seconds while
     * it is enabled.
     */
    override fun getCurrentSport(): ByteArray {
        manager.readSportStep({}, {
            dispatch(it)
            LogUtils.d(it.toString())
        })
        return byteArrayOf()
    }

    override fun getBattery(): ByteArray {
        manager.readBattery({}, {
            dispatch(it)
        })
        return byteArrayOf()
    }

    /**
     * Runs the password confirmation again, because the version is answered together with the SN
     * when that check succeeds.
     */
    override fun getBandVersion(): ByteArray {
        bindAuth(BindAuth(0))
        return byteArrayOf()
    }

    /**
     * Answers from the cached value without asking the watch; SaveData.bandTime changes only when
     * setBandTime's success callback runs.
     */
    override fun getBandTime(): ByteArray {
        dispatch(SaveData.bandTime)
        return byteArrayOf()
    }


    /**
     *
     * is24H：是否是 24小时显示模式
     */
    override fun setBandTime(bandTime: BandTime): List<ByteArray> {
        // Turns the millis into six integers in the order year, month, day, hour, minute, second;
        // toInt drops leading zeros, so a time ending "-09-05-07" gives 9, 5 and 7.
        val list = TimeUtils.millis2String(bandTime.time, "yyyy-MM-dd-HH-mm-ss").split("-")
            .map { it.toInt() }
        manager.settingTime(
            {}, {
                // The request itself is echoed back as BAND_TIME and cached only after the watch
                // accepts the new time.
                dispatch(bandTime)
                SaveData.bandTime = bandTime
            }, DeviceTimeSetting(
                list[0],
                list[1],
                list[2],
                list[3],
                list[4],
                list[5],
                if (bandTime.is24H) ETimeMode.MODE_24 else ETimeMode.MODE_12
            )
        )
        return listOf(byteArrayOf())
    }

    /**
     * goal :每天步数目标
     */
    override fun setStepGoal(stepGoal: StepGoal): List<ByteArray> {
        // Changes the cached person info in place, so the new goal is kept for later setUserInfo
        // calls; the apply block stores the same object back into SaveData.
        val data = SaveData.personInfoData
        data.stepAim = stepGoal.goal
        manager.syncPersonInfo({}, {
            LogUtils.d("syncPersonInfo", "同步个人信息:\n$it")
        }, data.apply { SaveData.personInfoData = this })
        return listOf(byteArrayOf())
    }

    /**
     * 获取当前表盘的状态对象
     */
    override fun getCurrentDial(): ByteArray {
        // The style reply is tagged CLOCK_DIAL by dispatch.
        manager.readScreenStyle({}, { dispatch(it) })
        return byteArrayOf()
    }

    /**
     * 设置当前表盘
     */
    override fun setCurrentDial(currentDial: CurrentDial): ByteArray {
        manager.settingScreenStyle({}, {
            dispatch(it)
        }, currentDial.dial, EUIFromType.DEFAULT)
        return byteArrayOf()
    }

    /**
     * 获取当前心率报警阈值
     */
    override fun getHeartRateSetting(): ByteArray {
        manager.readHeartWarning({}) {
            dispatch(it)
        }
        return byteArrayOf()
    }

    override fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray {
        manager.settingHeartWarning({}, {
            // The warning value and the on/off flag come from the request; the middle argument is
            // fixed at 40.
            dispatch(it)
        }, HeartWaringSetting(heartRateSetting.warnValue, 40, heartRateSetting.warnRemind))
        return byteArrayOf()
    }

    /**
     * Returns one empty array without contacting the watch.
     */
    override fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray> {
        return listOf(byteArrayOf())
    }


    /**
     * Chooses the read by type: 1, 2 and 4 read origin data for one day, 3 reads sleep data, and
     * any other type starts nothing. The return is empty in every case and the data arrive through
     * dispatch.
     */
    override fun getHistory(requestHistory: RequestHistory): ByteArray {
        // Today's local midnight measured in units of 100,000 ms; a day of 86,400,000 ms is 864 of
        // these units.
        val todayUnits =
            TimeUtils.string2Millis(
                TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                        + " 00:00:00:000",
                "yyyy-MM-dd HH:mm:ss:sss"
            ) / 100000

        // The request date gets "20" prepended before being parsed as yyyy-MM-dd, so it must carry
        // a two-digit year.
        val requestDayUnits = TimeUtils.string2Millis(
            "20" + requestHistory.date + " 00:00:00:000",
            "yyyy-MM-dd HH:mm:ss:sss"
        ) / 100000

        // Days back from today: a request for yesterday gives a difference of 864 and day = 1; a
        // request for today gives 0. Integer division drops any part-day remainder.
        val day = ((todayUnits - requestDayUnits) / 864).toInt()

        if (listOf(1, 2, 4).contains(requestHistory.type)) {
            // Marks the start of a history transfer for the receiver; onReadOriginComplete sends
            // the matching finish marker.
            dispatch(History("start_history"))
            manager.readOriginDataSingleDay({}, object : IOriginDataListener {
                override fun onReadOriginProgressDetail(day: Int, date: String?, allPackage: Int, currentPackage: Int) {
                    Log.i(
                        "readOriginData",
                        "onReadOriginProgressDetail: day=$day ,date=$date ,allPackage=$allPackage ,currentPackage=$currentPackage"
                    )
                    // Once the last package of a day arrives, its count is stored, and the next
                    // request for that date passes it back into readOriginDataSingleDay through
                    // SaveData.getProgress.
                    if (allPackage == currentPackage) {
                        SaveData.addProgress(date!!, currentPackage)
                    }
                }

                override fun onOringinHalfHourDataChange(data: OriginHalfHourData?) {
                    // An empty half-hour list sends nothing and keeps the buffered heart and
                    // pressure points for the next batch.
                    if (data != null && data.halfHourSportDatas?.isEmpty() == true) {
                        return
                    }

                    // Compares against the phone's current clock, not against a time carried by
                    // the data.
                    val calendar: Calendar = Calendar.getInstance()
                    val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute: Int = calendar.get(Calendar.MINUTE)
                    val halfHourSportDatas = data!!.halfHourSportDatas
                    // Drops the half-hour slot that is still filling: at 14:40 an entry stamped
                    // 14:30 is dropped (40 - 30 = 10 ≤ 30), while 14:00 is kept (40 > 30). Only
                    // today's entries in the current hour are compared.
                    val datas = halfHourSportDatas.filterNot {
                        it.time.day == calendar.get(Calendar.DAY_OF_MONTH) && it.time.hour == hour && ((minute - it.time.minute) <= 30)
                    }
                    Log.i("readOriginData", "onOringinHalfHourDataChange：" + GsonUtils.toJson(datas))
                    // Each batch carries the five-minute heart and pressure points buffered since
                    // the previous batch. dispatch serialises them before it returns, so clearing
                    // the lists afterwards leaves the sent data intact and starts the next batch
                    // empty.
                    dispatch(OriginHalfHourData(heartList, datas, bpList, data.allStep))
                    heartList.clear()
                    bpList.clear()
                }

                override fun onReadOriginComplete() {
                    Log.i("readOriginData", "onReadOriginComplete")
                    dispatch(History("finish_history"))
                }

                // Fills the buffers for the next half-hour batch: heart rates below 40 are
                // skipped, and a pressure point needs both values non-zero; a reading of rate 35
                // with 120/80 adds only the pressure point.
                override fun onOringinFiveMinuteDataChange(data: OriginData?) {
                    Log.i("readOriginData", "onOringinFiveMinuteDataChange：$data")
                    data?.let {
                        if (it.rateValue >= 40) {
                            heartList.add(
                                HalfHourRateData(
                                    data.getmTime(),
                                    data.rateValue
                                )
                            )
                        }
                        if (it.highValue != 0 && it.lowValue != 0) {
                            bpList.add(HalfHourBpData(data.getmTime(), data.highValue, data.lowValue))
                        }
                    }

                }

                // Each getHistory call creates its own listener object and so its own pair of
                // buffers; they are filled by the five-minute callback and emptied after each
                // half-hour dispatch.
                private val heartList = mutableListOf<HalfHourRateData>()
                private val bpList = mutableListOf<HalfHourBpData>()

                override fun onReadOriginProgress(progress: Float) {
                    Log.i("readOriginData", "onReadOriginProgress: progress=${progress}")
                }

            }, day, SaveData.getProgress("20" + requestHistory.date), 3)

        }

        if (requestHistory.type == 3) {
            // Each non-null sleep record goes out as HISTORY_DATA. The progress and completion
            // callbacks are empty, so no finish marker follows a sleep read.
            manager.readSleepData({}, object : ISleepDataListener {
                override fun onSleepProgressDetail(day: String?, packageNumber: Int) {
                }

                override fun onSleepProgress(progress: Float) {
                }

                override fun onSleepDataChange(
                    day: String?,
                    sleepData: SleepData?
                ) {
                    if (sleepData != null) {
                        LogUtils.d("W28睡眠数据获取", sleepData.toString())
                        dispatch(sleepData)
                    }
                }

                override fun onReadSleepComplete() {
                }

            }, 3)
        }

        return byteArrayOf()
    }

    override fun getStepHistoryCount(historyCount: HistoryCount): ByteArray {
        // Maps type, date and count one to one onto a history request.
        getHistory(RequestHistory(historyCount.type, historyCount.date, historyCount.count))
        return byteArrayOf()
    }

    override fun findMyBand(findWatch: FindWatch): ByteArray {
        val listener = object : IFindDevicelistener {
            override fun findingDevice() {
                LogUtils.v("IFindDevicelistener", "findingDevice")
            }

            override fun unSupportFindDeviceByPhone() {
                LogUtils.v("IFindDevicelistener", "unSupportFindDeviceByPhone")
            }

            override fun findedDevice() {
                LogUtils.v("IFindDevicelistener", "findedDevice")
            }

            override fun unFindDevice() {
                LogUtils.v("IFindDevicelistener", "unFindDevice")
            }
        }
        // findIt true stops the phone-driven search and false starts it; the listener only logs,
        // so nothing is dispatched.
        if (findWatch.findIt) {
            manager.stopFindDeviceByPhone({}, listener)
        } else {
            manager.startFindDeviceByPhone({}, listener)
        }

        return byteArrayOf()
    }

    override fun getBandUnit(): ByteArray {
        // The weather status reply is tagged DISTANCE_UNIT by dispatch.
        manager.readWeatherStatusInfo({}, { dispatch(it) })
        return byteArrayOf()
    }

    override fun setUnit(unit: BandUnit): List<ByteArray> {
        // tempUnit 0 selects Celsius and any other value Fahrenheit; the first two arguments are
        // fixed.
        manager.settingWeatherStatusInfo(
            {}, WeatherStatusSetting(
                0, true, if (unit.tempUnit == 0) {
                    EWeatherType.C
                } else EWeatherType.F
            )
        ) {
            dispatch(it)
        }
        return listOf(byteArrayOf())
    }

    override fun getSedentarySetting(): ByteArray {
        // The reply is tagged SEDENTARY_REMIND by dispatch.
        manager.readLongSeat({}) {
            dispatch(it)
        }
        return byteArrayOf()
    }

    override fun setSedentarySetting(sedentary: Sedentary): List<ByteArray> {

        // Start and end times are "H:mm" strings split at the colon; a value without a colon or
        // with non-digit parts throws before anything is sent.
        manager.settingLongSeat({}, LongSeatSetting(
            sedentary.startTime.split(":")[0].toInt(),
            sedentary.startTime.split(":")[1].toInt(),
            sedentary.endTime.split(":")[0].toInt(),
            sedentary.endTime.split(":")[1].toInt(),
            sedentary.remindInterval, sedentary.remind
        )) {
            dispatch(it)
        }

        return listOf(byteArrayOf())
    }

    override fun setDrinkWaterSetting(drinkWater: DrinkWater): List<ByteArray> {
        return listOf(byteArrayOf())
    }

    override fun getBrightScreenSetting(): ByteArray {
        // The raise-to-wake reply is tagged BRIGHT_SCREEN by dispatch.
        manager.readNightTurnWriste({}) {
            dispatch(it)
        }
        return byteArrayOf()
    }

    override fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray> {
        // A missing start time defaults to 08:00 and a missing end time to 22:00; values that are
        // present must be "H:mm" with numeric parts.
        val startTime = brightScreen.startTime ?: "08:00"
        val startList = startTime.split(":").map {
            it.toInt()
        }
        val endTime = brightScreen.endTime ?: "22:00"
        val endList = endTime.split(":").map {
            it.toInt()
        }
        manager.settingNightTurnWriste({}, {
            dispatch(it)
        }, NightTurnWristSetting(
            brightScreen.raiseToWake, TimeData(startList[0], startList[1]),
            TimeData(endList[0], endList[1]), brightScreen.sensitivity
        ))

        return listOf(byteArrayOf())
    }

    override fun getTimer(): ByteArray {
        manager.readCountDown({}) {
            dispatch(it)
        }
        return byteArrayOf()
    }

    override fun setTimer(timer: BandTimer): ByteArray {
        // Only timer2 comes from the request; the two flags are fixed at true and false.
        manager.settingCountDown({}, CountDownSetting(timer.timer2, true, false)) {
            dispatch(it)
        }

        return byteArrayOf()
    }

    override fun setUserInfo(userInfo: UserInfo): ByteArray {
        // Builds fresh person info but keeps the cached step goal, so the value set by setStepGoal
        // survives. Sex 1 gives male and any other value female. The apply block runs while the
        // argument is built, so the cache is replaced before the sync reply arrives.
        val data = SaveData.personInfoData
        manager.syncPersonInfo({}, {
            LogUtils.d("syncPersonInfo", "同步个人信息:\n$it")
        }, PersonInfoData(
            if (userInfo.sex == 1) {
                ESex.MAN
            } else ESex.WOMEN, userInfo.height, userInfo.weight, userInfo.age, data.stepAim
        ).apply { SaveData.personInfoData = this })
        return byteArrayOf()
    }

    override fun sendMessage(sendMessage: SendMessage): ByteArray {
        // Types 12 and 13 both make the same offhookOrIdlePhone call and send no content; every
        // other type builds a notification.
        if (listOf(12, 13).contains(sendMessage.type)) {
            manager.offhookOrIdlePhone({})
        } else {
            // 1 is a call using only pushName, 2 is an SMS-style setting tagged MESSENGER, 3 to 11
            // pick fixed apps, and any other type falls back to OTHER.
            val sendMessageSetting = when (sendMessage.type) {
                1 -> ContentPhoneSetting(ESocailMsg.PHONE, sendMessage.pushName)
                2 -> ContentSmsSetting(
                    ESocailMsg.MESSENGER,
                    sendMessage.pushName,
                    sendMessage.message
                )
                3 -> ContentSocailSetting(
                    ESocailMsg.GMAIL,
                    sendMessage.pushName,
                    sendMessage.message
                )
                4 -> ContentSocailSetting(
                    ESocailMsg.WECHAT,
                    sendMessage.pushName,
                    sendMessage.message
                )
                5 -> ContentSocailSetting(
                    ESocailMsg.QQ,
                    sendMessage.pushName,
                    sendMessage.message
                )
                6 -> ContentSocailSetting(
                    ESocailMsg.FACEBOOK,
                    sendMessage.pushName,
                    sendMessage.message
                )
                7 -> ContentSocailSetting(
                    ESocailMsg.TWITTER,
                    sendMessage.pushName,
                    sendMessage.message
                )
                8 -> ContentSocailSetting(
                    ESocailMsg.WHATS,
                    sendMessage.pushName,
                    sendMessage.message
                )
                9 -> ContentSocailSetting(
                    ESocailMsg.INSTAGRAM,
                    sendMessage.pushName,
                    sendMessage.message
                )
                10 -> ContentSocailSetting(
                    ESocailMsg.LINE,
                    sendMessage.pushName,
                    sendMessage.message
                )
                11 -> ContentSocailSetting(
                    ESocailMsg.KAKAO_TALK,
                    sendMessage.pushName,
                    sendMessage.message
                )
                else -> {
                    ContentSocailSetting(
                        ESocailMsg.OTHER,
                        sendMessage.pushName,
                        sendMessage.message
                    )
                }
            }
            manager.sendSocialMsgContent({}, sendMessageSetting)
        }
        return byteArrayOf()
    }


    override fun setLanguage(language: Language): ByteArray {
        // Codes 1 to 8 pick a language and 0 or any unknown code gives English; both callbacks are
        // empty, so nothing is reported back.
        manager.settingDeviceLanguage({}, {}, when (language.language) {
            1 -> ELanguage.CHINA
            2 -> ELanguage.JAPAN
            3 -> ELanguage.DEUTSCH
            4 -> ELanguage.FRENCH
            5 -> ELanguage.SPANISH
            6 -> ELanguage.ITALIA
            7 -> ELanguage.CHINA_TRADITIONAL
            8 -> ELanguage.KOREA
            else -> ELanguage.ENGLISH
        })
        return byteArrayOf()
    }

    override fun setTrainType(trainState: TrainState): ByteArray {
        // Only state 1 starts a sport session; any other state returns without calling the SDK.
        if (trainState.state == 1) {
            manager.startMultSportModel({}, object : ISportModelStateListener {
                override fun onSportModelStateChange(data: SportModelStateData?) {
                    LogUtils.d("ISportModelStateListener", data?.toString())
                    dispatch(data!!)
                }

                override fun onSportStopped() {
                    LogUtils.d("ISportModelStateListener", "onSportStopped")
                }

            }, trainState.run {
                // Modes 0, 1 and 2 choose walking, running and riding; any other mode is sent as
                // NONE.
                when (this.mode) {
                    0 -> ESportType.OUTDOOR_WALK
                    1 -> ESportType.OUTDOOR_RUNNING
                    2 -> ESportType.OUTDOOR_RIDING
                    else -> ESportType.NONE
                }
            })
        }
        return byteArrayOf()
    }

    override fun getTrainCount(): ByteArray {
        // The train count comes from reading the whole train history, which answers as
        // TRAIN_HISTORY.
        getTrainHistory()
        return byteArrayOf()
    }

    override fun deleteAllTrain(): ByteArray {
        // Returns without contacting the watch.
        return byteArrayOf()
    }

    /**
     * Holds the heads gathered during a train-history read until the completion callback sends and
     * clears them; the field outlives each call.
     */
    private val trainList = mutableListOf<SportModelOriginHeadData>()
    override fun getTrainHistory(): ByteArray {
        manager.readSportModelOrigin({}, object : ISportModelOriginListener {
            override fun onReadOriginProgress(progress: Float) {
                LogUtils.d("readSportModelOrigin", "onReadOriginProgress", progress.toString())
            }

            override fun onReadOriginProgressDetail(
                day: Int,
                date: String?,
                allPackage: Int,
                currentPackage: Int
            ) {
                LogUtils.d("readSportModelOrigin", "onReadOriginProgressDetail", day.toString())
            }

            override fun onHeadChangeListListener(head: SportModelOriginHeadData?) {
                LogUtils.d("readSportModelOrigin", "onHeadChangeListListener", head?.toString())
                if (head != null) {
                    // Null heads are skipped; items from onItemChangeListListener are only logged
                    // and never collected.
                    trainList.add(head)
                }
            }

            override fun onItemChangeListListener(items: MutableList<SportModelOriginItemData>?) {
                LogUtils.d("readSportModelOrigin", "onItemChangeListListener", items?.toString())
            }

            override fun onReadOriginComplete() {
                LogUtils.d("readSportModelOrigin", "onReadOriginComplete")
                // Sent only when at least one head arrived. dispatch serialises the list before it
                // returns, so the clear must come after the call, not before it.
                if (trainList.isNotEmpty()) {
                    dispatch(trainList)
                }
                trainList.clear()
            }

        })
        return byteArrayOf()
    }

    override fun reset(): ByteArray {
        // The reply callback is empty, so the reset is not reported to the receiver.
        manager.clearDeviceData {
        }
        return byteArrayOf()
    }


    override fun setWeather(weathers: List<Weather>): ByteArray {
        // weathers must not be empty, because first() throws on an empty list. Hourly temperatures
        // are cut into groups of eight and the first of each group is kept, so 24 hourly entries
        // give entries 0, 8 and 16. The reply lambda is empty.
        manager.settingWeatherData({}, WeatherData(
            0,
            weathers.first().locality,
            0,
            TimeData(12, 0),
            weathers.firstOrNull()?.hourlyTempList?.chunked(8)
                ?.map { it.first() }
                ?.map {
                    // Gives year, month, day, hour and minute as integers; the seconds are set to
                    // 0.
                    val times = TimeUtils.millis2String(it.date, "yyyy-MM-dd-HH-mm").split("-").map { it.toInt() }
                    WeatherEvery3Hour(
                        TimeData(times[0], times[1], times[2], times[3], times[4], 0), 0, it.temp, 0, 0, "", 0.0

                    )
                },
            weathers.map {
                // Each day's date must split at "-" into at least three numbers, read as year,
                // month and day.
                val times = it.date.split("-").map { it.toInt() }
                // Day and night types 1 to 4 map to the SDK's weather codes; any other type gives
                // 0.
                val weatherTypes = listOf(it.typeDay, it.typeNight).map { type ->
                    when (type) {
                        1 -> 101 // 晴
                        2 -> 21 // 雨
                        3 -> 73 // 阴
                        4 -> 13 // 雪
                        else -> 0// 未知
                    }
                }
                WeatherEveryDay(
                    TimeData(times[0], times[1], times[2]),
                    0,
                    0,
                    it.high,
                    it.low,
                    0,
                    weatherTypes[0],
                    weatherTypes[1],
                    it.windLevel,
                    it.canSeeWay
                )
            }
        )) {

        }

        return byteArrayOf()
    }

    override fun getBPHistory(): ByteArray {
        // The reading goes through dispatch after being logged.
        manager.readDetectBP({}, {
            LogUtils.d(it.toString())
            dispatch(it)
        })
        return byteArrayOf()
    }


    override fun getBOHistory(): ByteArray {
        // Returns without contacting the watch.
        return byteArrayOf()
    }


    override fun takePhoto(type: Int): ByteArray {
        // Type 1 starts camera mode and any other value stops it; the status replies go out as
        // TAKE_PHOTO.
        if (type == 1) {
            manager.startCamera({}) {
                dispatch(it)
            }
        } else {
            manager.stopCamera({}) {
                dispatch(it)
            }
        }
        return byteArrayOf()
    }

    override fun getDisconnectAlert(): ByteArray {
        // Both this read and settingFindDevice below answer with find-device data, which dispatch
        // tags DISCONNECT_ALERT.
        manager.readFindDevice({}) {
            dispatch(it)
            LogUtils.d("readFindDevice", it.toString())
        }
        return byteArrayOf()
    }

    override fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray {
        manager.settingFindDevice({}, {
            dispatch(it)
        }, disconnectAlert.open)
        return byteArrayOf()
    }

    override fun getTimingHeartRateTest(): ByteArray {
        // Caches the custom settings so that setTimingHeartRateTest and setTimingBpTest can send
        // the other flags back unchanged.
        manager.readCustomSetting({}) {
            SaveData.customSettingData = it
            dispatch(it)
        }
        return byteArrayOf()
    }

    override fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest): List<ByteArray> {
        // Changes only the heart flag on the cached settings and rebuilds the whole CustomSetting
        // from the cache, so metric, 24-hour and blood-pressure values come from the last read or
        // change; before any of these they are whatever SaveData starts with.
        val setting = SaveData.customSettingData
        setting.autoHeartDetect =
            if (timingHeartRateTest.open) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
        manager.changeCustomSetting({}, {
            SaveData.customSettingData = it
            dispatch(it)
        }, CustomSetting(
            setting.isHaveMetricSystem,
            setting.isMetricSystemValue,
            setting.is24Hour,
            setting.autoHeartDetect == EFunctionStatus.SUPPORT_OPEN,
            setting.autoBpDetect == EFunctionStatus.SUPPORT_OPEN
        )
        )
        return listOf(byteArrayOf())
    }

    override fun getTimingBpTest(): ByteArray {
        // Same read as getTimingHeartRateTest; the reply holds both flags and is tagged with both
        // test types.
        manager.readCustomSetting({}) {
            SaveData.customSettingData = it
            dispatch(it)
        }
        return byteArrayOf()
    }

    override fun setTimingBpTest(timingBpTest: TimingBpTest): ByteArray {
        // Mirrors setTimingHeartRateTest: only the blood-pressure flag changes, and every other
        // value is copied from the cache.
        val setting = SaveData.customSettingData
        setting.autoBpDetect =
            if (timingBpTest.open) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
        manager.changeCustomSetting({}, {
            SaveData.customSettingData = it
            dispatch(it)
        }, CustomSetting(
            setting.isHaveMetricSystem,
            setting.isMetricSystemValue,
            setting.is24Hour,
            setting.autoHeartDetect == EFunctionStatus.SUPPORT_OPEN,
            setting.autoBpDetect == EFunctionStatus.SUPPORT_OPEN
        )
        )
        return byteArrayOf()
    }

    override suspend fun getAlarmClock(): List<ByteArray> {
        // The reply goes through alarmCallback, which refreshes the alarm ids that addAlarmClock
        // uses to choose between modify and add.
        manager.readAlarm2({}, alarmCallback)
        return listOf(byteArrayOf())
    }

    /**
     * 重复位转为7位二进制后倒序,并把最后一位移到最前
     */
    override suspend fun addAlarmClock(alarmClock: AlarmClock): List<ByteArray> {
        // Reads the binary digits of repeat as a decimal number so that they can be zero-padded.
        // repeat 5 gives "101", padded to "0000101", reversed to "1010000", then the last
        // character moved first gives "0101000". Values from 0 to 127 give exactly seven
        // characters.
        val repeat = String.format(Locale.ENGLISH, "%07d", Integer.toBinaryString(alarmClock.repeat).toInt())
            .reversed().run { "${this.substring(6)}${this.substring(0, 6)}" }
        // Repeating alarms use a fixed date string. A one-shot alarm gets today's date if its time
        // is still ahead and tomorrow's otherwise, so at 09:00 an alarm set for 08:30 gets
        // tomorrow.
        val date = if (alarmClock.repeat != 0) {
            "0000-00-00"
        } else {
            val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            val timeStr = "$today ${
                String.format(
                    Locale.ENGLISH,
                    "%02d", alarmClock.hour
                )
            }:${String.format(Locale.ENGLISH, "%02d", alarmClock.min)}"
            if (TimeUtils.getNowMills() < TimeUtils.string2Millis(timeStr, "yyyy-MM-dd HH:mm")) {
                today
            } else TimeUtils.millis2String(TimeUtils.getNowMills() + TimeConstants.DAY, "yyyy-MM-dd")
        }

        // An id that the watch listed in its last alarm reply is modified in place; any other id
        // is added, and the add call takes no id.
        if (SaveData.alarmIds.contains(alarmClock.id.toInt())) {
            manager.modifyAlarm2({}, alarmCallback,
                Alarm2Setting(
                    alarmClock.id.toInt(), alarmClock.hour, alarmClock.min, repeat,
                    0, date, alarmClock.open
                )
            )
        } else {
            manager.addAlarm2({}, alarmCallback,
                Alarm2Setting(
                    alarmClock.hour, alarmClock.min, repeat,
                    0, date, alarmClock.open
                )
            )
        }

        return listOf(byteArrayOf())
    }

    override suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm): List<ByteArray> {
        // Only the id comes from the request; every other field is a fixed value.
        manager.deleteAlarm2({}, alarmCallback,
            Alarm2Setting(
                deleteAlarm.id.toInt(),
                0, 0, "0",
                0, "0000-00-00", true
            )
        )
        return listOf(byteArrayOf())
    }

    override fun setMusicData(musicData: MusicData): ByteArray {
        // The SDK's MusicData is written with its full name because the request type has the same
        // simple name; isPlaying maps to 1, otherwise 2.
        manager.settingMusicData({}, com.evmero.protocol.model.datas.MusicData(
            musicData.singerName,
            musicData.musicName,
            musicData.musicAlbum,
            musicData.volumeLevel, if (musicData.isPlaying) 1 else 2
        ), null)
        return byteArrayOf()
    }

    override fun setCustomDial(customDial: CustomDial): ByteArray {
        // Goes through UiUpdateUtil rather than the manager. Position 1 is top, 2 is center and
        // anything else is bottom, and both info slots are mapped by getElType.
        UiUpdateUtil.getInstance().setCustomWacthUi(
            UICustomSetData(
                customDial.isDefaultBg,
                when (customDial.position) {
                    1 -> EWatchUIElementPosition.CENTER_TOP
                    2 -> EWatchUIElementPosition.CENTER_CENTER
                    else -> EWatchUIElementPosition.CENTER_BOTTOM
                },
                getElType(customDial.infoOne),
                getElType(customDial.infoTwo),
                customDial.color
            )
        ) {
            dispatch(it)
        }
        return byteArrayOf()
    }

    /**
     * Codes 0 to 6 pick an element; any other code, negatives included, gives STEP.
     */
    private fun getElType(info: Int): EWatchUIElementType {
        return when (info) {
            0 -> EWatchUIElementType.KCAL
            1 -> EWatchUIElementType.HEART
            2 -> EWatchUIElementType.BLUETOOTH_BATTERY
            3 -> EWatchUIElementType.DATE_STYLE_1
            4 -> EWatchUIElementType.DATE_STYLE_2
            5 -> EWatchUIElementType.DISTANCE
            6 -> EWatchUIElementType.SLEEP
            else -> EWatchUIElementType.STEP
        }
    }


    /**
     * Every alarm read, add, modify and delete reply replaces SaveData.alarmIds with the ids the
     * watch now lists, then goes out as ALARM_CLOCK. It is declared after the methods that use it,
     * but they run only after construction, when it is already set.
     */
    private val alarmCallback: (alarm: AlarmData2) -> Unit = {
        val alarmList = it.alarm2SettingList
        SaveData.alarmIds = alarmList.map { alarm -> alarm.alarmId }
        dispatch(it)
    }

    /**
     * Builds "<JSON array of type names>@<JSON of the model>", so battery data becomes
     * ["ELECTRICITY"]@{...}. A value with no matching branch, or a list without a
     * SportModelOriginHeadData, still reaches the callback, but as an empty array. With no
     * callback registered nothing is serialised.
     */
    private fun dispatch(model: Any) {
        val genList: (types: Array<out ResponseType>) -> ByteArray = {
            "${GsonUtils.toJson(it.map { type -> type.name })}@${GsonUtils.toJson(model)}".toByteArray()
        }
        callback?.let {
            when (model) {
                is FunctionDeviceSupportData -> {
                    genList.invoke(arrayOf(ResponseType.UNKNOWN))

                }
                is PwdData -> {
                    // A successful password check answers two request types with one payload.
                    genList.invoke(arrayOf(ResponseType.SN, ResponseType.BAND_VERSION))
                }
                is BatteryData -> {
                    genList.invoke(arrayOf(ResponseType.ELECTRICITY))
                }
                is SportData -> {
                    genList.invoke(arrayOf(ResponseType.CURRENT_DATA))
                }
                is LongSeatData -> {
                    genList.invoke(arrayOf(ResponseType.SEDENTARY_REMIND))
                }
                is NightTurnWristeData -> {
                    genList.invoke(arrayOf(ResponseType.BRIGHT_SCREEN))
                }
                is FindDeviceData -> {
                    genList.invoke(arrayOf(ResponseType.DISCONNECT_ALERT))
                }
                is ScreenStyleData -> {
                    genList.invoke(arrayOf(ResponseType.CLOCK_DIAL))
                }
                is ControlPhone -> {
                    genList.invoke(arrayOf(ResponseType.CONTROL_PHONE))
                }
                is ECameraStatus -> {
                    genList.invoke(arrayOf(ResponseType.TAKE_PHOTO))
                }
                is BandTime -> {
                    genList.invoke(arrayOf(ResponseType.BAND_TIME))
                }
                is FindPhone -> {
                    genList.invoke(arrayOf(ResponseType.FIND_MY_PHONE))
                }
                is AlarmData2 -> {
                    genList.invoke(arrayOf(ResponseType.ALARM_CLOCK))
                }
                is BpSettingData -> {
                    genList.invoke(arrayOf(ResponseType.BP_HISTORY))
                }
                is OriginHalfHourData ->
                    genList.invoke(
                        arrayOf(
                            ResponseType.HISTORY_DATA,
                            ResponseType.HEART_HISTORY,
                            ResponseType.BP_HISTORY
                        )
                    )
                is SleepData -> genList.invoke(arrayOf(ResponseType.HISTORY_DATA))
                is HeartWaringData ->
                    genList.invoke(arrayOf(ResponseType.HEART_SETTING))
                is WeatherStatusData -> {
                    genList.invoke(arrayOf(ResponseType.DISTANCE_UNIT))
                }
                is CustomSettingData -> {
                    genList.invoke(
                        arrayOf(
                            ResponseType.TIMING_HEART_RATE_TEST,
                            ResponseType.TIMING_BP_TEST
                        )
                    )
                }
                is MutableList<*> -> {
                    // The element type of the list is erased at runtime, so the branch checks its
                    // contents: any SportModelOriginHeadData marks the list as train history.
                    if (model.any { item -> (item is SportModelOriginHeadData) }) {
                        genList.invoke(arrayOf(ResponseType.TRAIN_HISTORY))
                    } else byteArrayOf()
                }
                is History -> {
                    genList.invoke(arrayOf(ResponseType.HISTORY_DATA))
                }
                else -> byteArrayOf()
            }.let { bytes ->
                it.invoke(bytes)
            }


        }
    }


    fun disconnect() {
        // Only stops the periodic step reads; the polling thread keeps sleeping and resumes after
        // the next successful password check.
        autoGetCurrentIsRun = false
    }

    /**
     * This and the following overrides return an empty array without contacting the watch, so the
     * receiver gets no response for them.
     */
    override fun getAlertMode(): ByteArray {
        return byteArrayOf()
    }

    override fun setAlertMode(mode: Int): ByteArray {
        return byteArrayOf()
    }

    /**
     * 血压报警不做处理
     */

    override fun getBloodPressureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun setBloodPressureAlert(bloodAlert: BloodAlert): ByteArray {
        return byteArrayOf()
    }

    override fun getDrinkWaterSetting(): ByteArray {
        return byteArrayOf()
    }


    override fun getInCallRemindSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun getLastHeartRate(): ByteArray {
        return byteArrayOf()
    }

    override fun getMessageRemind(): ByteArray {
        return byteArrayOf()
    }

    override fun getNotDisturbSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun getResourceVersion(): ByteArray {
        return byteArrayOf()
    }

    override fun getSN(): ByteArray {
        return byteArrayOf()
    }

    override fun getSleepPeriod(): ByteArray {
        return byteArrayOf()
    }

    override fun getStepGoal(): ByteArray {
        return byteArrayOf()
    }

    override fun getTWSSetting(): ByteArray {
        return byteArrayOf()
    }

    override fun getTempHistory(): ByteArray {
        return byteArrayOf()
    }

    override fun getTemperatureAlert(): ByteArray {
        return byteArrayOf()
    }

    override fun getUserInfo(): ByteArray {
        return byteArrayOf()
    }

    override fun setInCallRemindSetting(incomeCall: IncomeCall): ByteArray {
        return byteArrayOf()
    }

    override fun setMessageRemind(): ByteArray {
        return byteArrayOf()
    }

    override fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray {
        return byteArrayOf()
    }

    override fun setTWSChargeThreshold(twsSetting: TWSSetting): ByteArray {
        return byteArrayOf()
    }

    override fun setTemperatureAlert(temperatureAlert: TemperatureAlert): ByteArray {
        return byteArrayOf()
    }
}
