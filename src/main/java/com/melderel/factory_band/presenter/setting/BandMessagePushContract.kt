/*
 * Message-push screen contract: the view adds no methods, and the presenter adds only
 * openAllMessageShow.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandMessagePushContract {
    interface View:BaseContract.View<Presenter>
    interface Presenter:BaseContract.Presenter<View>{
        fun openAllMessageShow()
    }

}
