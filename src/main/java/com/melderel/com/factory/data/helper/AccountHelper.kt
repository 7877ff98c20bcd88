package com.melderel.com.factory.data.helper

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.BaseResponseKt.RspCallback
import com.melderel.com.factory.model.api.account.ChangePasswordModel
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.BindDeviceInfo_Table
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.net.remote.AppRemoteService
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 处理关于账户相关的指令操作
 *
 */

object AccountHelper {

    /**
     * Taken from Network.retrofit at each call, as DeviceHelper does, so a changed service URL
     * (another server chosen) is followed.
     */
    private val appRemote: AppRemoteService
        get() = Network.retrofit.create(AppRemoteService::class.java!!)

    /**
     * 直接获取登陆 Token 对调接口回调
     */
    fun getLoginState(callback: DataSource.Callback<TokenRspModel>) {
        getLoginToken(callback)
    }

    /**
     * 请求服务器最新的 Token 数据
     *
     * @param callback 回调
     */
    private fun getLoginToken(callback: DataSource.Callback<TokenRspModel>) {
        // The call is asynchronous; the callback runs on Factory.executor, not on the calling
        // thread.
        appRemote.accountGetLogin().enqueue(RspCallback(callback))
    }

    /**
     * 退出登陆
     */
    fun logout() {
        // The stored login type is cleared before the request, so it stays cleared even if the
        // logout call fails.
        SPUtils.getInstance().put("loginType", "")

        // NO_LOGIN is only posted when the server reports success; a failed or empty response
        // leaves the token in place. The home screen's AppPresenter clears the token and the
        // session's state on NO_LOGIN (as for an expired login) while a token is stored.
        appRemote.accountLogout().enqueue(RspCallback(DataSource.SuccessCallback {
            // 通知未登录
            LiveEventBus.get("NO_LOGIN", Any::class.java).post(null)
        }))
    }

    /**
     * 修改密码
     */
    fun changePassword(model: ChangePasswordModel, callback: DataSource.Callback<Any>) {
        appRemote.accountChangePassword(model).enqueue(RspCallback(callback))
    }

    /**
     * 删除账户
     *
     */
    fun deleteAccount(userId: String) {
        // 删除 BindDeviceInfo 数据库
        SQLite.delete()
                .from(BindDeviceInfo::class.java)
                .where(BindDeviceInfo_Table.userId.eq(userId))
                .query()
    }

}
