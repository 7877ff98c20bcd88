/*
 * Pairs a view and a presenter for a third-party platform screen. The presenter fetches an H5 URL
 * for a platform or refreshes an account token, and reports each result through the matching
 * success or failure method on the view.
 */
package com.melderel.com.factory.presenter.user

import com.melderel.com.factory.model.api.account.XmTokenModel
import com.melderel.com.factory.presenter.BaseContract

interface ThirdPlatformContract {

    interface View : BaseContract.View<Presenter> {

        fun LoadSuccess(url: String)

        /**
         * The Int is a string resource id from DataSource.
         */
        fun LoadFail(resId: Int)

        fun getTokenSuccess(mode: XmTokenModel)

        /**
         * Carries no reason, unlike LoadFail.
         */
        fun getTokenFail()
    }

    interface Presenter : BaseContract.Presenter<View> {

        /*
        * 获取加载h5地址
        * */
        fun getLoadUrl(platform: ThirdPlatformPresenter.Platform)

        /*
        * 更新账号，获取新token
        * */
        fun getXmRefreshToken()
    }

}
