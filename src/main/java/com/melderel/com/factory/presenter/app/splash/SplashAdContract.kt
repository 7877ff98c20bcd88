/*
 * The presenter reports login state on request, and the view receives splash ad cards and the
 * login result.
 */
package com.melderel.com.factory.presenter.app.splash

import com.melderel.com.factory.model.card.SplashAdCard
import com.melderel.com.factory.presenter.BaseContract

interface SplashAdContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun getLoginState()
    }

    interface View : BaseContract.View<Presenter> {

        fun splashAdModelsGet(model: MutableList<SplashAdCard>)

        fun loginState(isLogin: Boolean)
    }
}
