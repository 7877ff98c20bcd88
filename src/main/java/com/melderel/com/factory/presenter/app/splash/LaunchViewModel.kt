/*
 * Drives the launch screen by choosing a splash ad to show and working out whether the user is
 * logged in. requestData asks for the current splash ad list and starts downloading its files.
 * Stored SplashInfo rows come back through dataLoaded from the SplashAdRepository built in
 * createSource, and one of them is posted to showAd. getLoginState is separate from this path: it
 * checks the saved login token and reports the result to the caller on the UI thread.
 */
package com.melderel.com.factory.presenter.app.splash

import androidx.lifecycle.MutableLiveData
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.data.app.repository.SplashAdRepository
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.data.helper.AppHelper
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.model.card.SplashAdCard
import com.melderel.com.factory.model.db.SplashInfo
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.BaseViewSourceViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils

class LaunchViewModel :
    BaseViewSourceViewModel<SplashInfo, DbDataSource<SplashInfo>>() {

    /**
     * Holds the chosen ad; dataLoaded only fills it while it has no file name, so a later load
     * never swaps an ad already picked.
     */
    var showAd = MutableLiveData<SplashAdCard?>()
    /**
     * Captured once when the view model is built; jumpTime starts out equal to it.
     */
    val openTime = System.currentTimeMillis()
    var jumpTime = openTime

    override fun requestData() {
        AppHelper.getSplashAds{
            // An empty ad list starts no download.
            if(it.isNotEmpty()){
                DownloadHelper.downloadSplashFile(it)
            }
        }
    }

    fun getLoginState(callback: (state: Boolean) -> Unit) {
        // 登录授权
        AccountHelper.getLoginState(object : DataSource.Callback<TokenRspModel> {
            // A null model or an empty token counts as logged out; only a non-empty token reports
            // true and is saved to Account.
            override fun onDataLoaded(t: TokenRspModel?) {
                LogUtils.d("getLoginState", "loginToken:${t?.loginToken},loginData:${t?.loginDate}")
                t?.let {
                    if (it.loginToken.isNullOrEmpty()) {
                        ThreadUtils.runOnUiThread {
                            callback(false)
                        }
                    } else {
                        ThreadUtils.runOnUiThread {
                            callback(true)
                        }
                        Account.setLoginToken(t.loginToken)
                    }
                } ?: run {
                    ThreadUtils.runOnUiThread {
                        callback(false)
                    }
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
                // A failed lookup clears any saved token, so the next check starts from an empty
                // one.
                Account.setLoginToken("")
                ThreadUtils.runOnUiThread{
                    callback(false)
                }
            }
        })
    }

    /**
     * 数据返回回调，随机选取一张广告图
     * @param dates 广告信息列表
     */
    override fun dataLoaded(dates: List<SplashInfo>) {
        // For example, with three stored ads and nothing shown yet, one of the three is picked at
        // random; if an ad with a file name is already set, the list is ignored.
        if (dates.isNotEmpty() && (showAd.value?.fileName.isNullOrEmpty())) {
            val needLoad = dates.random()
            showAd.postValue(needLoad.build())
            LogUtils.d("该加载的广告图地址：$needLoad")
        }
    }

    /**
     * 创建广告数据仓库
     * @return DbDataSource<SplashInfo>
     */
    override fun createSource(): DbDataSource<SplashInfo> {
        return SplashAdRepository()
    }
}
