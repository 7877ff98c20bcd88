/*
 * Supplies its view with splash ad cards and login state, loading stored SplashInfo rows through
 * SplashAdRepository. requestData fetches remote splash ad addresses into downloadUrl. While
 * downloadUrl is empty, loaded rows are built into cards and handed to the view; otherwise the
 * view gets none and the files are downloaded on destroy. getLoginState reports false for a null
 * result, an empty token or a failure. Otherwise it reports true, saves the token and date, and,
 * with push consent, saves the push registration id.
 */
package com.melderel.com.factory.presenter.app.splash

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
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.mob.pushsdk.MobPush

class SplashAdPresenter(view: SplashAdContract.View) : BaseViewSourcePresenter<SplashInfo, DbDataSource<SplashInfo>,
        SplashAdContract.View>(SplashAdRepository(), view), SplashAdContract.Presenter {

    /**
     * 保存闪屏广告的下载地址
     */
    private val downloadUrl = mutableMapOf<String, String>()


    override fun requestData() {
        AppHelper.getSplashAds { images ->
            images.entries.forEach {
                // A key received again overwrites its earlier address, so the map keeps one
                // address per key.
                downloadUrl[it.key] = it.value
            }
        }
    }

    override fun getLoginState() {
        // 获取登录状态
        AccountHelper.getLoginState(object : DataSource.Callback<TokenRspModel> {
            override fun onDataLoaded(t: TokenRspModel?) {

                if (t == null) {
                    ThreadUtils.runOnUiThread {
                        // 没有登录
                        view.loginState(false)
                    }

                    return
                }

                if (t.getLoginToken().isNullOrEmpty()) {
                    ThreadUtils.runOnUiThread {
                        // token信息为空时，视为没有登录
                        view.loginState(false)
                    }


                    return
                }

                // True is posted before the token and date are stored below, and those setters run
                // on the callback's own thread.
                ThreadUtils.runOnUiThread {
                    view.loginState(true)
                }

                Account.setLoginToken(t.getLoginToken())
                Account.setLoginDate(t.getLoginDate())
                // 用户同意推送隐私政策后，获取registrationId
                if (Setting.getMobPushPolicyGrantAgree()) {
                    // Only a non-null registration id is passed on to be saved.
                    MobPush.getRegistrationId { registrationId ->
                        if (registrationId != null) {
                            // 保存设备的registrationId
                            LogUtils.d("获取到的RegistrationId是：$registrationId")
                            AppHelper.saveMobRegId(registrationId)
                        }
                    }
                }


            }

            // strRes is ignored; any failure is reported as not logged in.
            override fun onDataNotAvailable(strRes: Int) {
                ThreadUtils.runOnUiThread {
                    // 没有登录
                    view.loginState(false)
                }
            }
        })

    }

    override fun onDataLoaded(dataList: List<SplashInfo>) {
        super.onDataLoaded(dataList)

        // Cards reach the view only if no addresses have arrived by this point, which depends on
        // whether the AppHelper callback fired first.
        if (downloadUrl.isEmpty()) {
            ThreadUtils.runOnUiThread {
                view.splashAdModelsGet(dataList.map { it.build() }.toMutableList())
            }

        }
    }

    override fun destroy() {
        super.destroy()
        // Runs after the base cleanup, and only when at least one address was received.
        if (downloadUrl.isNotEmpty()) {
            DownloadHelper.downloadSplashFile(downloadUrl)
        }
    }

}
