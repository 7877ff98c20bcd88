/*
 * Contract for producing byte command payloads for a band, grouped by the existing comments into
 * basic protocol, basic settings, data fetching and alarms. Most settings come as a setter paired
 * with a matching get query. Methods that return List<ByteArray> yield several arrays per request,
 * and callers must handle them together. Only the three alarm methods are suspend functions, so
 * they must be called from a coroutine.
 */
package com.melderel.com.band

interface BandRequest {
    //基础协议
    fun initBand(): List<ByteArray>
    fun reset(): ByteArray
    fun getResourceVersion(): ByteArray
    fun takePhoto(type: Int): ByteArray
    fun getSN(): ByteArray
    fun findMyBand(findWatch: FindWatch):ByteArray

    fun disconnectAlert(disconnectAlert: DisconnectAlert): ByteArray
    fun getDisconnectAlert(): ByteArray

    //基础设置
    fun setWeather(weathers: List<Weather>): ByteArray
    fun setMusicData(musicData: MusicData): ByteArray
    fun setUserInfo(userInfo: UserInfo): ByteArray
    fun getUserInfo(): ByteArray
    fun setBandTime(bandTime: BandTime): List<ByteArray>
    fun getBandTime(): ByteArray
    fun setStepGoal(stepGoal: StepGoal): List<ByteArray>
    fun getStepGoal(): ByteArray
    fun setUnit(unit: BandUnit): List<ByteArray>
    fun getBandUnit(): ByteArray
    fun setBrightScreenSetting(brightScreen: BrightScreen): List<ByteArray>
    fun getBrightScreenSetting(): ByteArray
    /**
     * Unlike most setters, the alert mode is passed as a plain Int with no model class.
     */
    fun setAlertMode(mode: Int): ByteArray
    fun getAlertMode(): ByteArray
    fun setInCallRemindSetting(incomeCall:IncomeCall): ByteArray
    fun getInCallRemindSetting(): ByteArray
    /**
     * setMessageRemind takes no parameter, so its payload is decided entirely by the
     * implementation. sendMessage, by contrast, carries a SendMessage model.
     */
    fun setMessageRemind(): ByteArray
    fun sendMessage(sendMessage: SendMessage): ByteArray
    fun getMessageRemind(): ByteArray
    fun setTimer(timer: BandTimer): ByteArray
    fun getTimer(): ByteArray
    fun setSleepPeriod(sleepPeriod: SleepPeriod): ByteArray
    fun getSleepPeriod(): ByteArray
    fun setSedentarySetting(sedentary: Sedentary): List<ByteArray>
    fun getSedentarySetting(): ByteArray
    fun setNotDisturbSetting(notDisturb: NotDisturb): List<ByteArray>
    fun getNotDisturbSetting(): ByteArray
    fun setLanguage(language: Language): ByteArray
    fun setCurrentDial(currentDial: CurrentDial): ByteArray
    fun getCurrentDial(): ByteArray
    /**
     * getCurrentSport has no matching setter in this interface.
     */
    fun getCurrentSport(): ByteArray
    fun setHeartRateSetting(heartRateSetting: HeartRateSetting): ByteArray
    fun getHeartRateSetting(): ByteArray
    fun setTemperatureAlert(temperatureAlert: TemperatureAlert):ByteArray
    fun getTemperatureAlert():ByteArray
    fun setTimingBpTest(timingBpTest: TimingBpTest):ByteArray
    fun getTimingBpTest():ByteArray
    fun setDrinkWaterSetting(drinkWater: DrinkWater):List<ByteArray>
    fun getDrinkWaterSetting():ByteArray
    fun setTimingHeartRateTest(timingHeartRateTest: TimingHeartRateTest):List<ByteArray>
    fun getTimingHeartRateTest():ByteArray
    fun setBloodPressureAlert(bloodAlert: BloodAlert):ByteArray
    fun getBloodPressureAlert():ByteArray
    /**
     * setCustomDial and setTrainType have no matching getters here.
     */
    fun setCustomDial(customDial: CustomDial):ByteArray
    fun setTrainType(trainState:TrainState):ByteArray

    //数据获取
    fun bindAuth(bindAuth: BindAuth): ByteArray
    fun getLastHeartRate(): ByteArray
    /**
     * Step history is requested with a HistoryCount and getHistory takes a RequestHistory.
     * getTempHistory, getBPHistory and getBOHistory take no arguments.
     */
    fun getStepHistoryCount(historyCount: HistoryCount): ByteArray
    fun getHistory(requestHistory: RequestHistory): ByteArray
    fun getTrainCount(): ByteArray
    fun getTrainHistory(): ByteArray
    fun deleteAllTrain(): ByteArray
    fun getTempHistory(): ByteArray
    fun getBPHistory(): ByteArray
    fun getBOHistory(): ByteArray
    fun getBandVersion():ByteArray
    fun getBattery():ByteArray
    /**
     * The TWS charge threshold is read back through getTWSSetting, not through a getter with a
     * matching name.
     */
    fun setTWSChargeThreshold(twsSetting: TWSSetting):ByteArray
    fun getTWSSetting():ByteArray
    //闹钟
    suspend fun getAlarmClock():List<ByteArray>
    suspend fun deleteAlarmClock(deleteAlarm: DeleteAlarm):List<ByteArray>
    /**
     * addAlarmClock takes a full AlarmClock, whose modify flag defaults to false.
     */
    suspend fun addAlarmClock(alarmClock: AlarmClock):List<ByteArray>
}
