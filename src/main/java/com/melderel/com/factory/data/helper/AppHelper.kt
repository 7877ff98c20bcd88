/*
 * Issues the app-level server requests through the remote service from Network. The callback
 * methods enqueue the call wrapped in RspCallback. The suspend variants run it through
 * rspDataExecute and replace a missing result with an empty string or an empty list.
 */
package com.melderel.com.factory.data.helper

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.app.AppDispatcher
import com.melderel.com.factory.model.api.account.XmTokenModel
import com.melderel.com.factory.model.api.app.AppPackageRspModel
import com.melderel.com.factory.model.api.app.FeedbackModel
import com.melderel.com.factory.model.api.app.NewProductModel
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.net.remote.AppRemoteService

/**
 * 处理 app 相关的请求（开屏广告、协议、新版本、反馈、第三方平台、新产品）
 */
object AppHelper {

    /**
     * This is a getter, so the service is looked up on each access rather than kept.
     */
    private val appRemote: AppRemoteService
        get() = Network.remoteApp()

    /**
     * 获取开屏广告：广告存入数据库，回调 图片地址 -> 文件名
     */
    fun getSplashAds(callback: DataSource.SuccessCallback<Map<String, String>>) {
        // A null list from the server is treated as empty.
        appRemote.getSplashAds().enqueue(RspCallback { splashInfos ->
            val list = splashInfos ?: emptyList()
            // The full list, including entries with missing fields, is dispatched before the
            // callback runs.
            AppDispatcher.dispatch(list.toTypedArray())
            // Entries without an image URL or a file name are dropped; if two entries share a URL,
            // associate keeps the later file name.
            callback.onDataLoaded(list.filter { it.adsImgUrl != null && it.fileName != null }
                .associate { it.adsImgUrl to it.fileName })
        })
    }

    /**
     * 获取协议页面
     */
    fun getAgreement(type: Int, callback: DataSource.Callback<String>) {
        appRemote.getAgreement(type).enqueue(RspCallback(callback))
    }

    /**
     * 获取当前 app 的最新安装包
     */
    fun getNewAppPackage(callback: DataSource.Callback<AppPackageRspModel>) {
        appRemote.getAppNewPackage().enqueue(RspCallback(callback))
    }

    fun feedback(model: FeedbackModel, callback: DataSource.Callback<Any>) {
        appRemote.feedback(model).enqueue(RspCallback(callback))
    }

    /**
     * 第三方平台 h5 地址
     */
    fun getXmlyH5Url(type: String, callback: DataSource.Callback<String>) {
        appRemote.getXmlyH5Url(type).enqueue(RspCallback(callback))
    }

    suspend fun getXmlyH5Url(type: String): String = rspDataExecute(appRemote.getXmlyH5Url(type)) ?: ""

    fun getXmlyNewToken(deviceId: String?, refreshToken: String?, callback: DataSource.Callback<XmTokenModel>) {
        // Null ids are sent as empty strings.
        appRemote.getXmlyNewToken(deviceId ?: "", refreshToken ?: "").enqueue(RspCallback(callback))
    }

    suspend fun getNewProductList(): List<NewProductModel> =
        rspDataExecute(appRemote.getNewProductList()) ?: emptyList()
}
