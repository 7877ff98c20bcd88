/*
 * Pairs a view and presenter: getWXToken takes appid, secret and code, and the view gets either
 * the access token and openId, or a failure.
 */
package com.melderel.com.factory.presenter.app.auth

import com.melderel.com.factory.presenter.BaseContract

interface WXAuthContract {
    interface View : BaseContract.View<Presenter> {
        fun tokenGetSuccess(accessToken: String, openId: String)
        fun tokenGetFail()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getWXToken(appid: String, secret: String, code: String)
    }
}
