/*
 * Declares the encoder side of the device protocol: every member yields the bytes of one request,
 * or a list of them for getMessages. Parameterless properties such as systemTime build queries,
 * while the matching set functions encode an entity or a number into a write command. Callers get
 * an implementation through the companion Provider rather than naming the implementation class.
 */
package com.melderel.zhifei.data

import com.melderel.zhifei.Provider
import com.melderel.zhifei.entities.AlarmClockInfo
import com.melderel.zhifei.entities.BandTimeInfo
import com.melderel.zhifei.entities.DrinkReminderInfo
import com.melderel.zhifei.entities.HRWarningInfo
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.SedentaryReminderInfo
import com.melderel.zhifei.entities.TimerInfo
import com.melderel.zhifei.entities.UserInfo

interface IRequestJava {

    /**
     * Provider's create is overridden to build a RequestImplJava, so asking the companion for an
     * instance yields that implementation.
     */
    companion object : Provider<IRequestJava>() {
        override fun create(): RequestImplJava {
            return RequestImplJava()
        }
    }

    val userInfo: ByteArray

    fun setUserInfo(info: UserInfo): ByteArray

    fun getDataCount(date: String): ByteArray

    fun getDataDetail(date: String, recordIndex: Int, type: Int): ByteArray

    val systemTime: ByteArray

    fun setSystemTime(info: BandTimeInfo): ByteArray

    val heartHistory: ByteArray

    val electricity: ByteArray

    fun takePhoto(mode: Int): ByteArray

    fun findPhone(): ByteArray

    fun deleteTraining(): ByteArray

    fun bingAuth(id: Int): ByteArray

    val clockInfo: ByteArray

    fun setClockInfo(clockInfo: List<AlarmClockInfo>): ByteArray

    val clockDial: ByteArray

    fun setClockDial(number:Int): ByteArray

    fun getSN(): ByteArray

    fun getDeviceInfo(): ByteArray

    fun restDeviceManager(): ByteArray

    fun findBand(): ByteArray

    fun dfu(): ByteArray

    val drinkRemind: ByteArray

    fun setDrinkRemind(info: DrinkReminderInfo): ByteArray

    val sedentaryInfo: ByteArray

    fun setSedentaryInfo(sedentaryReminderInfo: SedentaryReminderInfo): ByteArray

    val hrWarning: ByteArray

    fun setHrWarning(info: HRWarningInfo): ByteArray

    val messageInfo: ByteArray

    fun setMessageInfo(messageReminderInfo: MessageReminderInfo): ByteArray


    val timer: ByteArray

    fun setTimer(info: TimerInfo): ByteArray

    val trainingCount: ByteArray

    val trainingDetailData: ByteArray

    fun setTrainingData(sportType: Int, targetType: Int, targetValue: Int): ByteArray

    fun setLanguage(id: Int): ByteArray

    val imageVersion: ByteArray

    /**
     * The only member returning several arrays for one call; message may be null.
     */
    fun getMessages(type: Int, message: String?): List<ByteArray>

    val twsSetting: ByteArray

    fun setTwsSetting(chargeThreshold: Int): ByteArray

    fun postDisData(secondsValue: Int): ByteArray

    /**
     * Takes caller-supplied protocol bytes directly, unlike the other members, which build their
     * bytes from entities or numbers.
     */
    fun writeProtocolDataBytes(bytes: ByteArray): ByteArray

}
