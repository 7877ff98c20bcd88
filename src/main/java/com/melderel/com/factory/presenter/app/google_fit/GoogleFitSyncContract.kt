/*
 * Declares the contract between the Google Fit sync screen and its presenter, with view callbacks
 * for the syncing and success states.
 */
package com.melderel.com.factory.presenter.app.google_fit

import com.melderel.com.factory.presenter.BaseContract

interface GoogleFitSyncContract {
    interface View : BaseContract.View<Presenter> {
        /**
         * 同步中
         */
        fun syncing()

        /**
         * 同步成功
         */
        fun syncSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun startSync()

        /**
         * Returns a Boolean answer straight away rather than through a view callback.
         */
        fun checkPermission(): Boolean
    }
}
