/*
 * Defines how raw byte arrays received from the band are turned into typed results.
 * checkResponseType maps a byte array to a list of ResponseType values together with a byte array.
 * Each of the other methods decodes bytes into one model from this package. None of the other
 * methods returns its result; each passes it to the result callback, so nothing in the signatures
 * limits how many times that callback runs per call. historyGet is the only method whose callback
 * returns a String.
 */
package com.melderel.com.band

interface BandResponse {

    /**
     * 确认是否是有效的蓝牙响应
     * @param byteArray 响应数据
     * @return 只有在byteArray返回不为null的情况下才是有效的
     */
    fun checkResponseType(byteArray: ByteArray): Pair<List<ResponseType>, ByteArray>

    fun controlPhone(byteArray: ByteArray, result: (ControlPhone) -> Unit)

    fun currentDataGet(byteArray: ByteArray, result: (CurrentDataInfo) -> Unit)

    fun bandTimeGet(byteArray: ByteArray, result: (BandTime) -> Unit)

    fun bandUnitGet(byteArray: ByteArray, result: (BandUnit) -> Unit)

    fun stepGoalGet(byteArray: ByteArray, result: (StepGoal) -> Unit)

    fun timingHeartRateTestGet(byteArray: ByteArray, result: (TimingHeartRateTest) -> Unit)

    fun timingBpTestGet(byteArray: ByteArray, result: (TimingBpTest) -> Unit)

    fun drinkWaterGet(byteArray: ByteArray, result: (DrinkWater) -> Unit)

    fun sedentaryGet(byteArray: ByteArray, result: (Sedentary) -> Unit)

    fun disconnectAlertGet(byteArray: ByteArray, result: (DisconnectAlert) -> Unit)

    fun historyCountGet(byteArray: ByteArray, result: (HistoryCount) -> Unit)

    /**
     * Unlike the other parsers, this callback returns a String, so the caller can pass a value
     * back to the parser for each decoded history record.
     */
    fun historyGet(byteArray: ByteArray, result: (History) -> String)

    /**
     * Alarm clocks arrive together, so the callback receives a List rather than a single
     * AlarmClock.
     */
    fun alarmClockGet(byteArray: ByteArray, result: (List<AlarmClock>) -> Unit)

    fun incomeCallGet(byteArray: ByteArray, result: (IncomeCall) -> Unit)

    /**
     * 消息推送通知应答。
     */
    fun messageRemindGet(byteArray: ByteArray, result: (MessagePush) -> Unit)

    /**
     * 表盘获取应答。
     */
    fun currentDialGet(byteArray: ByteArray, result: (CurrentDial) -> Unit)

    /**
     * Like the other history parsers below, this one delivers a List, so one response can carry
     * several records.
     */
    fun heartHistoryGet(byteArray: ByteArray, result: (List<HeartSingleCheckInfo>) -> Unit)

    fun snGet(byteArray: ByteArray, result: (SN) -> Unit)

    fun boHistoryGet(byteArray: ByteArray, result: (List<BOHistory>) -> Unit)

    fun tempHistoryGet(byteArray: ByteArray, result: (List<TempHistory>) -> Unit)

    fun twsSettingGet(byteArray: ByteArray, result: (TWSSetting) -> Unit)

    /**
     * findPhone and findMyBandGet share the FindPhone result type, so a caller can tell them apart
     * only by which method it called.
     */
    fun findPhone(byteArray: ByteArray, result: (FindPhone) -> Unit)

    fun findMyBandGet(byteArray: ByteArray, result: (FindPhone) -> Unit)

    fun bloodPressureAlertGet(byteArray: ByteArray, result: (BloodAlert) -> Unit)

    fun temperatureAlertGet(byteArray: ByteArray, result: (TemperatureAlert) -> Unit)

    fun authIdGet(byteArray: ByteArray, result: (BindAuth) -> Unit)

    fun trainHistoryGet(byteArray: ByteArray, result: (List<TrainInfo>) -> Unit)

    fun sleepPeriodGet(byteArray: ByteArray, result: (SleepPeriod) -> Unit)

    fun batteryGet(byteArray: ByteArray, result: (Battery) -> Unit)

    fun versionGet(byteArray: ByteArray, result: (BandVersion) -> Unit)

    fun bpHistoryGet(byteArray: ByteArray, result: (List<BPHistory>) -> Unit)

    /**
     * This passes the state as a bare Int rather than a model type, as alertModeGet also does.
     */
    fun takePhotoStateGet(byteArray: ByteArray, result: (Int) -> Unit)

    fun trainCurrentDataGet(byteArray: ByteArray, result: (TrainCurrentInfo) -> Unit)

    /**
     * TrainCount is separate from the TrainInfo list that trainHistoryGet delivers.
     */
    fun trainCountGet(byteArray: ByteArray, result: (TrainCount) -> Unit)

    fun brightScreenSettingGet(byteArray: ByteArray, result: (BrightScreen) -> Unit)

    fun imageVersionGet(byteArray: ByteArray, result: (ImageVersion) -> Unit)

    fun trainStateGet(byteArray: ByteArray, result: (TrainState) -> Unit)

    fun timerGet(byteArray: ByteArray, result: (BandTimer) -> Unit)

    fun notDisturbGet(byteArray: ByteArray, result: (NotDisturb) -> Unit)

    fun languageGet(byteArray: ByteArray, result: (Language) -> Unit)

    fun alertModeGet(byteArray: ByteArray, result: (Int) -> Unit)

    fun heartRateSettingGet(byteArray: ByteArray, result: (HeartRateSetting) -> Unit)
}
