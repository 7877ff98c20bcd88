package com.melderel.com.factory.net.remote

import com.melderel.com.factory.model.api.RspModel
import com.melderel.com.factory.model.api.State
import com.melderel.com.factory.model.api.account.ChangePasswordModel
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.model.api.account.XmTokenModel
import com.melderel.com.factory.model.api.app.AllHistoryDataRspModel
import com.melderel.com.factory.model.api.app.AppPackageRspModel
import com.melderel.com.factory.model.api.app.FeedbackModel
import com.melderel.com.factory.model.api.app.LastGetAllHistoryRspModel
import com.melderel.com.factory.model.api.app.NewProductModel
import com.melderel.com.factory.model.api.app.SaveDataToGoogleFitModel
import com.melderel.com.factory.model.api.device.AllDeviceRspModel
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.api.device.UpdateDeviceModel
import com.melderel.com.factory.model.api.account.UpdateUserInfoModel
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.SplashInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 请求服务
 */
interface AppRemoteService {

    /**
     * 登录
     */
    @GET("smart-user/user/v1/logintoken/get")
    fun accountGetLogin(): Call<RspModel<TokenRspModel>>  //带基本泛型的接口返回


    /**
     * 根据是否显示气泡获取向妙 状态值
     * state 是否可以显示气泡
     */
    @GET("smart-user/oauth2/state/get")
    fun accountGetXmLoginState(): Call<RspModel<State>>  //所有的返回让接口有统一的返回接口


    /**
     * 获取用户信息
     */
    @get:GET("smart-user/user/v1/info/get")
    val accountInfo: Call<RspModel<AccountInfo>>

    /**
     * 更新用户信息（只发送设置了的字段）
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/user/v1/info/update")
    fun accountUpdateUserInfo(@Body body: UpdateUserInfoModel?): Call<RspModel<Any>>

    /**
     * 退出登录
     */
    @GET("smart-user/user/v1/login/out")
    fun accountLogout(): Call<RspModel<Any>>


    /**
     * 重置用户密码
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/user/v1/password/update")
    fun accountChangePassword(@Body body: ChangePasswordModel): Call<RspModel<Any>>

    /**
     *  更新头像
     */
    @Multipart
    @POST("smart-user/user/v1/upload/photo")
    fun portraitUpload(@Part file: MultipartBody.Part): Call<RspModel<String>>

    /**
     * 图片上传
     * deviceMac 设备标识 id运动记录id
     */
    @Multipart
    @POST("smart-user/sportgps/v1/upload/thumbnail")
    fun thumbnailUpload(
        @Part("deviceMac")  deviceMac : RequestBody, @Part("id")  id : Int, @Part file: MultipartBody.Part
    ): Call<RspModel<String>>


    /**
     * 下载文件
     * 这里直接返回文件流
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>


    /**
     * 意见反馈
     */
    @POST("smart-user/feedback/v1/add")
    fun feedback(@Body body: FeedbackModel): Call<RspModel<Any>>


    /**
     * 获取当前app的包版本
     */
    @GET("smart-user/app/package/v1/android")
    fun getAppNewPackage() : Call<RspModel<AppPackageRspModel>>



    /**
     * 删除绑定手表
     */
    @GET("smart-user/device/v1/delete/mac")
    fun deleteBindDevice(@Query("deviceMac") deviceMac:String): Call<RspModel<Any>>


    /**
     * 更新手表名称
     */
    @POST("smart-user/device/v1/update/mac")
    fun updateDeviceName(@Body body: UpdateDeviceModel): Call<RspModel<Any>>


    /**
     * 使用手表，更新时间
     */
    @GET("smart-user/device/v1/updateDeviceUseTime")
    fun updateUseDevice(@Query("deviceMac") deviceMac: String): Call<RspModel<Any>>


    /**
     * 获取协议页面
     */
    @GET("smart-user/page/pageGet")
    fun getAgreement(@Query("type") type: Int): Call<RspModel<String>>


    /**
     * 绑定手表
     */
    @Headers("Content-Type:application/json")
    @POST("smart-user/device/v1/add")
    fun bindDevice(@Body body: BindDeviceModel): Call<RspModel<BindDeviceInfo>>

    /**
     * 获取绑定的手表
     * @return 绑定手表
     */
    @GET("smart-user/device/v1/get")
    fun getBindDevice(): Call<RspModel<List<BindDeviceInfo>>>

    /**
     * 获取所有设备型号
     *  appKind:String   app类型
     *  appVersionNumber:String 软件版本号
     */
    @GET("smart-user/appDevice/v1/get")
    fun getAllDeviceList(
            @Query("appKind") appKind : String,@Query("appVersionNumber") appVersionNumber : String): Call<RspModel<List<AllDeviceRspModel>>>



    // googlefit
    /**
     * 保存sport data to google fit
     *
     */
    @POST("smart-user/sport/v1/saveSyHistoricalData")
    fun saveDataToGoogleFit(@Body modelList: List<SaveDataToGoogleFitModel>): Call<RspModel<Any>>

    /**
     * 设置daily info 获取时间
     *
     */
    @GET("smart-user/sport/v1/syHistoricalDtToTd")
    fun getAllHistoryForTime(@Query("startTime") startTime: Long,@Query("endTime") endTime: Long,@Query("timeZone") timeZone: Long): Call<RspModel<AllHistoryDataRspModel>>

    /**
     * 获取最新了daily info 的获取时间
     *
     */
    @GET("smart-user/sport/v1/getLateLySyHistoricalDtToTd")
    fun getLastGetAllHistory(): Call<RspModel<LastGetAllHistoryRspModel>>



    /**
     * 获取开屏广告
     *
     */
    @GET("smart-user/startads/v1/get")
    fun getSplashAds(): Call<RspModel<List<SplashInfo>>>



    /**
     * 设置开屏广告，mob 推送注册的registid 标识
     *
     */
    @POST("smart-user/startads/v1/save/mob")
    @Headers("Content-Type:application/json")
    fun saveMobRegId(@Body mobRegistId: Map<String, String>): Call<RspModel<Any>>


    /**
     * 喜马拉雅h5获取地址,h5Type string 响应的类型值
     *
     */
    @GET("smart-user/oauth2/third/h5/get")
    fun getXmlyH5Url(@Query("h5Type") type: String): Call<RspModel<String>>



    /**
     * 喜马拉雅更新token
     *  refreshToken : 用于刷新的xmly token
     */
    @GET("smart-user/oauth2/xmly/token/refresh")
    fun getXmlyNewToken(@Query("deviceId") deviceId : String, @Query("refreshToken") refreshToken : String): Call<RspModel<XmTokenModel>>


    /**
     * 获取最新产品列表
     *
     */
    @GET("smart-user/galteniaNewProduct/getList")
    fun getNewProductList(): Call<RspModel<List<NewProductModel>>>
}
