/*
 * Declares one overloaded dispatch entry point per band record type: alarms, user info, record
 * indexes, heart rate, sleep, weekly or monthly heart data, live readings and training records
 * with or without location data. Overload resolution picks the method by element type. Each
 * overload takes a vararg of nullable elements, so a caller can pass several records, or nulls, in
 * one call.
 */
package com.melderel.factory_band.data

import com.melderel.factory_band.model.db.AlarmInfo
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.DeviceUserInfo
import com.melderel.factory_band.model.db.HeartInfo
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo
import com.melderel.factory_band.model.db.RecordIndex
import com.melderel.factory_band.model.db.TrainSimpleInfo
import com.melderel.factory_band.model.db.W20SleepInfo

interface BandCenter {
    //预约信息
    fun dispatch(vararg alarmInfos: AlarmInfo?)

    //用户信息
    fun dispatch(vararg deviceUserInfos: DeviceUserInfo?)

    //运动\心率\睡眠索引
    fun dispatch(vararg recordIndices: RecordIndex?)

    //心率
    fun dispatch(vararg hearts: HeartInfo?)

    //睡眠
    fun dispatch(vararg sleepInfos: W20SleepInfo?)

    //心率周\月
    fun dispatch(vararg heartMonthOrWeekInfos: HeartMonthOrWeekInfo?)

    //实时数据
    fun dispatch(vararg data: CurrentInfo?)

    //训练数据 （gps\position）
    fun dispatch(vararg trainSimpleInfos: TrainSimpleInfo?)

    //训练数据 （无gps\position）
    fun dispatch(vararg bandSportInfos: BandSportInfo?)
}
