/*
 * Pairs a presenter with a view that must handle being logged out and showing home.
 */
package com.melderel.com.factory.presenter.app.main

import com.melderel.com.factory.presenter.BaseContract

interface AppContract {

    interface Presenter : BaseContract.Presenter<View>

    interface View : BaseContract.View<Presenter> {
        fun noLogin()
        fun showHome()
    }
}
