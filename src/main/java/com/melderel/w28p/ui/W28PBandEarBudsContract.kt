/*
 * Pairs a presenter that takes a charge threshold to apply with a view that receives that
 * threshold, both earbud battery levels and three connection flags.
 */
package com.melderel.w28p.ui

import com.melderel.com.factory.presenter.BaseContract

interface W28PBandEarBudsContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun setTwsSetting(charge: Int)
    }

    interface View : BaseContract.View<Presenter> {
        fun twsSettingGet(charge: Int, batteryLeft: Int, batteryRight: Int, btConnect: Boolean, bleConnect: Boolean, twsConnect: Boolean)
    }
}
