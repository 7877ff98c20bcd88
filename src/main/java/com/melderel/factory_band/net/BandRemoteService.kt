package com.melderel.factory_band.net

import com.melderel.com.band.SleepInfo
import com.melderel.com.factory.model.api.PageRspModel
import com.melderel.com.factory.model.api.RspModel
import com.melderel.factory_band.model.api.AlarmModel
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.api.BandAllSportHistoryRspModel
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.melderel.factory_band.model.api.BandFirstBindTimeRspModel
import com.melderel.factory_band.model.api.BandMainPageDataRspModel
import com.melderel.factory_band.model.api.BandMonthOrWeekHeardRspModel
import com.melderel.factory_band.model.api.BandUserInfoModel
import com.melderel.factory_band.model.api.CurrentVersionModel
import com.melderel.factory_band.model.api.HeartSettingModel
import com.melderel.factory_band.model.api.HeartSettingRspModel
import com.melderel.factory_band.model.api.PushW20HeartModel
import com.melderel.factory_band.model.api.PushW20RunModel
import com.melderel.factory_band.model.api.PushW20SleepModel
import com.melderel.factory_band.model.api.PushW20WalkModel
import com.melderel.factory_band.model.api.SedentaryModel
import com.melderel.factory_band.model.api.SportLastSimpleRspModel
import com.melderel.factory_band.model.api.UpdateRspModel
import com.melderel.factory_band.model.api.W20HeartHistoryModel
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingListRspModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.melderel.factory_band.model.db.AlarmInfo
import com.melderel.factory_band.model.db.DeviceUserInfo
import com.melderel.factory_band.model.db.HeartInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 设备相关接口
 */
@JvmSuppressWildcards
interface BandRemoteService {

    /**
     * 获取设备信息
     */
    @GET("smart-user/device/v1/feature/get")
    fun getSportLastList(
        @Query("deviceMac") address: String
    ): Call<RspModel<List<SportLastSimpleRspModel>>>

    /**
     * 获取主页数据
     */
    @GET("smart-user/sport/v1/getHomeData")
    fun getBandMainPageData(
        @Query("deviceMac") address: String,
        @Query("date") date: String,
        @Query("dayNum") dayNum: Int
    ): Call<RspModel<BandMainPageDataRspModel>>

    /**
     * 获取所有运动记录统计数据
     */
    @GET("smart-user/exercise/v1/exerciseStatistics")
    fun getAllSportData(
        @Query("deviceMac") address: String
    ): Call<RspModel<BandAllSportDataModel>>

    /**
     * 获取详细运动记录数据
     */
    @GET("smart-user/exercise/v1/getExerciseRecordByDateAndDay")
    fun getAllSportDataForDate(
        @Query("deviceMac") address: String,
        @Query("date") date: String,
        @Query("dayNum") dayNum: Int,
        @Query("exerciseType") exerciseType: Int?,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int
    ): Call<RspModel<PageRspModel<W20TrainingListRspModel>>>

    /**
     * 获取指定时间段运动记录
     */
    @GET("smart-user/sport/record/getSportRecordByDateAndDay")
    fun getBandAllSportData(
        @Query("deviceMac") address: String,
        @Query("date") date: String,
        @Query("dayNum") dayNum: Int,
        @Query("type") type: Int
    ): Call<RspModel<List<BandAllSportHistoryRspModel>>>

    /**
     * 获取设备用户信息
     */
    @GET("smart-user/sport/target/v1/get")
    fun getBandUserInfo(
        @Query("deviceMac") address: String
    ): Call<RspModel<DeviceUserInfo>>

    /**
     * 添加/编辑设备配置信息
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/sport/target/v1/add")
    fun updateBandUserInfo(@Body user: BandUserInfoModel): Call<RspModel<Any>>

    /**
     * 添加闹钟信息
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/alarm/v1/add")
    fun addAlarm(@Body alarms: List<AlarmModel>): Call<RspModel<Any>>

    /**
     * 更新 闹钟信息
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/alarm/v1/update")
    fun updateAlarm(@Body alarm: AlarmModel): Call<RspModel<Any>>

    /**
     * 获取闹钟信息。
     */
    @GET("smart-user/alarm/v1/get")
    fun getBandAlarm(
        @Query("deviceMac") address: String,
        @Query("alarmType")
        type: Int
    ): Call<RspModel<List<AlarmInfo>>>

    /**
     * 获取固件最新版本信息
     */
    @GET("smart-user/firmwareversion/v2/last/all/get")
    fun getAllNewVersion(@Query("verNum") verNum: String?): Call<RspModel<List<UpdateRspModel>>>

    /**
     * 获取所有表盘
     */
    @GET("smart-user/chartTable/getChartTableList")
    fun getAllClockDial(
        @Query("deviceModel") cpuModel: String,
        @Query("deviceId") deviceId: String? = null
    ): Call<RspModel<List<BandClockDialRspModel>>>

    /**
     * 保存当前固件版本信息
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/firmwareversion/v1/add/upgradeRecord")
    fun saveCurrentVersion(@Body alarm: CurrentVersionModel): Call<RspModel<Any>>

    /**
     * 获取当前固件版本信息
     */
    @GET("smart-user/firmwareversion/v1/get/upgradeRecord")
    fun getCurrentVersion(@Query("deviceMac") address: String): Call<RspModel<CurrentVersionModel>>

    /**
     * 更新当前固件版本信息
     */
    @GET("smart-user/firmwareversion/v1/get/upgradeRecord")
    fun saveUpdatedVersion(
        @Query("deviceMac") address: String,
        @Query("afterUpgradeVerNum") version: String?
    ): Call<RspModel<Any>>

    /**
     * 获取设备的首次绑定时间
     */
    @GET("smart-user/device/v1/getDeviceBindTime")
    fun getBandFirstBindTime(@Query("deviceMac") address: String): Call<RspModel<BandFirstBindTimeRspModel>>

    /**
     * 获取单日的详细睡眠信息
     */
    @GET("smart-user/sleep/v1/day/raw/get")
    fun getW20DaySleep(
        @Query("deviceMac") address: String,
        @Query("day") dayStr: String
    ): Call<RspModel<List<SleepInfo>>>

    /**
     * 获取单周的详细睡眠信息
     */
    @GET("smart-user/sleep/v1/week/raw/get")
    fun getW20WeekSleep(
        @Query("deviceMac") address: String,
        @Query("week") weekStr: String
    ): Call<RspModel<List<SleepInfo>>>

    /**
     * 获取单月的详细睡眠信息
     */
    @GET("smart-user/sleep/v1/month/raw/get")
    fun getW20MonthSleep(
        @Query("deviceMac") address: String,
        @Query("month") monthStr: String
    ): Call<RspModel<List<SleepInfo>>>

    /**
     * 获取单日的心率信息
     */
    @GET("smart-user/hr/v1/day/get")
    suspend fun getDayHeart(
        @Query("deviceMac") address: String,
        @Query("day") dayStr: String
    ): RspModel<List<HeartInfo>>

    /**
     * 运动训练结束数据上传
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/exercise/v1/add")
    fun pushW20Training(
        @Body w20Training: List<W20TrainingModel>
    ): Call<RspModel<Any>>


    /**
     * 获取运动详情
     */
    @GET("smart-user/exercise/v2/getDetail")
    fun getTrainDetail(@Query("wearbudsExerciseId") uniqueId: String): Call<RspModel<W20TrainDetailRspModel>>

    /**
     * 设备端睡眠数据上传
     */
    @POST("smart-user/sleep/v1/raw/add")
    fun pushW20Sleep(
        @Body sleep: List<PushW20SleepModel>
    ): Call<RspModel<Any>>


    /**
     * 设备端漫步数据上传
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/sport/v2/record/addWalk")
    fun pushW20Walk(
        @Body walk: List<PushW20WalkModel>
    ): Call<RspModel<Any>>

    /**
     * 设备端跑步数据上传
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/sport/v2/record/addExitWalk")
    fun pushW20Run(
        @Body run: List<PushW20RunModel>
    ): Call<RspModel<Any>>

    /**
     * 设备端心率数据上传
     */
    @POST("smart-user/hr/v1/add")
    fun pushHeart(
        @Body hr: List<PushW20HeartModel>
    ): Call<RspModel<List<HeartInfo>>>

    /**
     * 获取心率报警设置
     */
    @GET("smart-user/hr/v1/alarm/get")
    fun getHeartSetting(@Query("deviceMac") address: String): Call<RspModel<HeartSettingRspModel>>

    /**
     * 心率报警设置
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/hr/v1/alarm/add")
    fun updateHeartSetting(@Body alarm: HeartSettingModel): Call<RspModel<HeartSettingRspModel>>


    /**
     * w20 上传历史心率
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/hr/v2/add")
    fun pushW20HeartHistory(@Body heart: List<W20HeartHistoryModel>): Call<RspModel<Any>>

    /**
     * w20 获取历史心率
     */
    @GET("smart-user/hr/v2/get")
    suspend fun getW20HeartHistory(
        @Query("deviceMac") address: String,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int
    ): RspModel<PageRspModel<W20HeartHistoryRspModel>>

    /**
     * 获取久坐设置
     */
    @GET("smart-user/sedentary/v1/get")
    fun getSedentary(@Query("deviceMac") address: String): Call<RspModel<SedentaryModel>>

    /**
     * 添加-编辑久坐
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/sedentary/v1/add")
    fun updateSedentary(@Body alarm: SedentaryModel): Call<RspModel<SedentaryModel>>

    /**
     * 获取历史周心率
     */
    @GET("smart-user/hr/v1/week/get")
    fun getWeekHeart(
        @Query("deviceMac") address: String,
        @Query("week") weekStr: String
    ): Call<RspModel<MutableMap<String, MutableList<BandMonthOrWeekHeardRspModel>>>>

    /**
     * 获取历史月心率
     */
    @GET("smart-user/hr/v1/month/get")
    fun getMonthHeart(
        @Query("deviceMac") address: String,
        @Query("month") monthStr: String
    ): Call<RspModel<MutableMap<String, MutableList<BandMonthOrWeekHeardRspModel>>>>

}
