/*
 * Updates the user's profile on the server and then refreshes the local copy: a successful update
 * triggers getAccountInfo, whose result is saved through Account and then dispatched through
 * AppDispatcher.
 */
package com.melderel.com.factory.data.helper

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.app.AppDispatcher
import com.melderel.com.factory.model.api.account.UpdateUserInfoModel
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account

/**
 * 增加了对用户信息的更新操作
 * 当然也包括了本地数据库的更新操作
 *
 */
object UserHelper {

    /**
     * 用户信息更新
     * @param model 码表修改后封装的方法
     */
    fun updateAccount(model: UpdateUserInfoModel?) {
        val call = Network.remoteApp().accountUpdateUserInfo(model)
        // Only success is handled here; the update's response body is ignored and the latest
        // account info is fetched instead.
        call.enqueue(RspCallback(object : DataSource.SuccessCallback<Any> {
            override fun onDataLoaded(o: Any?) {
                getAccountInfo()
            }
        }))
    }

    /**
     * 获取当前用户的概要信息
     */
    fun getAccountInfo() {
        val call = Network.remoteApp().accountInfo
        call.enqueue(RspCallback(object : DataSource.SuccessCallback<AccountInfo> {
            override fun onDataLoaded(accountInfo: AccountInfo) {
                // Saved before dispatch, so code reacting to the dispatch can already read the new
                // info from Account.
                Account.setAccountInfo(accountInfo)
                AppDispatcher.dispatch(accountInfo)
            }
        }))
    }


}
