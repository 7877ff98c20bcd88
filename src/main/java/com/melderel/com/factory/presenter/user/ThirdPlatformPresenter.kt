/*
 * Implements the third-party platform presenter by calling AppHelper and passing the results to
 * the view. For the URL request the presenter itself is the DataSource callback. For the token
 * refresh, an anonymous callback stores the new access token, refresh token and device id in
 * Account before it notifies the view.
 */
package com.melderel.com.factory.presenter.user

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.model.api.account.XmTokenModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ViewUtils

class ThirdPlatformPresenter(view: ThirdPlatformContract.View) :
    BasePresenter<ThirdPlatformContract.View>(view),
    ThirdPlatformContract.Presenter,
    DataSource.Callback<String> {

    enum class Platform {
        xmly_app,
        migu_app
    }


    override fun onDataNotAvailable(strRes: Int) {
        // View calls are posted to the UI thread, since Android views must only be touched there.
        ViewUtils.runOnUiThread {
            view.LoadFail(strRes)
        }
    }

    override fun onDataLoaded(url: String) {
        ViewUtils.runOnUiThread {
            view.LoadSuccess(url)
        }
    }

    override fun getLoadUrl(platform: Platform) {
        // The enum constant's name, such as xmly_app, is sent as the platform string, so renaming
        // a constant changes the request.
        AppHelper.getXmlyH5Url(platform.name,this)
    }

    override fun getXmRefreshToken() {
        // The refresh is sent with whatever device id and refresh token Account currently holds.
        val accountDeviceId = Account.getXmAccountDeviceId()
        val accountRefreshToken = Account.getXmAccountRefreshToken()
        AppHelper.getXmlyNewToken(accountDeviceId,accountRefreshToken,object :DataSource.Callback<XmTokenModel>{
            override fun onDataNotAvailable(strRes: Int) {
                ViewUtils.runOnUiThread {
                    view.getTokenFail()
                }
            }

            override fun onDataLoaded(mode: XmTokenModel) {
                // The tokens are saved before the view is notified, so getTokenSuccess can already
                // read the updated Account values.
                Account.setXmAccountInfo(mode.access_token,mode.refresh_token,mode.device_id)
                ViewUtils.runOnUiThread {
                    view.getTokenSuccess(mode)
                }

            }
        })
    }


}
