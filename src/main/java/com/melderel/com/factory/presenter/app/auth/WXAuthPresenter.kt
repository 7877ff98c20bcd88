/*
 * Exchanges appid, secret and code for a token: AppHelper.getWXAuthToken is called with this
 * presenter as its callback, and onDataLoaded reads access_token and openid from the JSON reply.
 * Success, a bad reply and a missing reply each end in one view call posted through
 * ThreadUtils.runOnUiThread.
 */
package com.melderel.com.factory.presenter.app.auth

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ThreadUtils
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class WXAuthPresenter(view: WXAuthContract.View) : BasePresenter<WXAuthContract.View>(view), WXAuthContract.Presenter, DataSource.Callback<ResponseBody> {

    override fun getWXToken(appid: String, secret: String, code: String) {
        AppHelper.getWXAuthToken(appid, secret, code, this)
    }

    override fun onDataLoaded(t: ResponseBody) {
        try {
            // string() reads the whole body at once, and a ResponseBody can be read only once.
            val json = JSONObject(t.string())
            val accessToken = json.getString("access_token")
            val openId: String = json.getString("openid")
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    view?.tokenGetSuccess(accessToken, openId)
                }
            })
        } catch (e: JSONException) {
            // A malformed reply is logged and reaches the view as tokenGetFail, on the UI thread.
            e.printStackTrace()
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    view?.tokenGetFail()
                }
            })
        }
    }

    /**
     * strRes is dropped, so the view only learns that the call failed.
     */
    override fun onDataNotAvailable(strRes: Int) {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                view?.tokenGetFail()
            }
        })
    }

}
