/*
 * Declares the decoder side: each member takes received bytes and turns them into an entity, a
 * number or a raw array. Most return their result directly, often as a nullable type, while
 * byteToHeartHistory and byteToDetailDataBySingle hand their results to a callback instead. The
 * companion picks the implementation class from the device model, so callers never construct one
 * themselves.
 */
package com.melderel.zhifei.data

import com.melderel.com.common.DeviceModel
import com.melderel.zhifei.entities.AlarmClockInfo
import com.melderel.zhifei.entities.BandTimeInfo
import com.melderel.zhifei.entities.CurrentDataInfo
import com.melderel.zhifei.entities.DataCountInfo
import com.melderel.zhifei.entities.DeviceInfo
import com.melderel.zhifei.entities.DrinkReminderInfo
import com.melderel.zhifei.entities.Electricity
import com.melderel.zhifei.entities.HRInfo
import com.melderel.zhifei.entities.HRWarningInfo
import com.melderel.zhifei.entities.HeartInfo
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.RealTimeSportInfo
import com.melderel.zhifei.entities.RunInfo
import com.melderel.zhifei.entities.SedentaryReminderInfo
import com.melderel.zhifei.entities.SleepInfo
import com.melderel.zhifei.entities.TWSStateInfo
import com.melderel.zhifei.entities.TimerInfo
import com.melderel.zhifei.entities.TrainCurrentInfo
import com.melderel.zhifei.entities.TrainingInfo
import com.melderel.zhifei.entities.TwsInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.entities.WalkInfo

interface IResponseJava {
    companion object {
        /**
         * The lazy block is read at once, so each get call invokes model and builds a fresh
         * object: ResponseW20ProImpl when it returns W20PRO, ResponseImpl for any other model.
         */
        fun get(model: () -> DeviceModel.All): IResponseJava = lazy {
            if (model.invoke() == DeviceModel.All.W20PRO) ResponseW20ProImpl() else ResponseImpl()
        }.value
    }

    fun byteToUserInfo(bytes: ByteArray): UserInfo?

    fun byteToHeartHistory(bytes: ByteArray, listener: (List<HeartInfo>) -> Unit)

    fun byteToDataCount(bytes: ByteArray): DataCountInfo?

    fun byteToDetailDataBySingle(bytes: ByteArray, listener: OnFinishListener?)

    fun byteToElectricity(bytes: ByteArray): Electricity?

    fun byteToTakePhone(bytes: ByteArray): Int

    fun byteToFindPhone(bytes: ByteArray): Int

    fun byteToClockInfo(bytes: ByteArray): MutableList<AlarmClockInfo>?

    fun byteToFindHead(bytes: ByteArray): Int

    /**
     * The serial number comes back as raw bytes, not decoded into text or a number.
     */
    fun byteToSN(bytes: ByteArray): ByteArray?

    fun byteToDeviceInfo(bytes: ByteArray): DeviceInfo?

    fun byteToDrinkReminderInfo(bytes: ByteArray): DrinkReminderInfo?

    fun byteToSedentaryInfo(bytes: ByteArray): SedentaryReminderInfo?

    fun byteToHrWarning(bytes: ByteArray): HRWarningInfo?

    fun byteToMessageInfo(bytes: ByteArray): MessageReminderInfo?

    fun byteToTimer(bytes: ByteArray): TimerInfo?

    fun byteToImageVersion(bytes: ByteArray): Int

    fun byteToTwsSetting(bytes: ByteArray): TwsInfo?

    fun byteToTrainingCount(bytes: ByteArray): Int

    fun byteToTrainingDetail(bytes: ByteArray): TrainingInfo?

    fun byteToAuthId(bytes: ByteArray): Int

    fun byteToTime(bytes: ByteArray): BandTimeInfo?

    fun faultCode(bytes: Byte): Byte

    fun byteToCurrentData(bytes: ByteArray): CurrentDataInfo?

    fun byteToRealTimeSportInfo(bytes: ByteArray): RealTimeSportInfo

    /**
     * Like byteToRealTimeSportInfo, returns a non-null type, so callers cannot test the result for
     * null as they do with most parsers here.
     */
    fun byteToTrainCurrent(bytes: ByteArray): TrainCurrentInfo

    fun byteToClockDial(bytes: ByteArray): Int

    /**
     * Receiver for byteToDetailDataBySingle, which accepts it as nullable; onDataFinish delivers
     * one date with five per-type lists, each of which may be null.
     */
    interface OnFinishListener {
        fun onSyncStart()
        fun onDataFinish(
            date: String,
            walkInfoList: List<WalkInfo>?,
            runInfoList: List<RunInfo>?,
            hrInfoList: List<HRInfo>?,
            sleepInfoList: List<SleepInfo>?,
            twsStateInfoList: List<TWSStateInfo>?
        )
    }

}
