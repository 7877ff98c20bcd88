/*
 * Forwards message-reminder calls to BandDataHelper: start() requests the current reminders, and
 * openAllMessageShow calls setMessageRemindAllOpen. No bus observer is registered, so no reply
 * reaches the view from here.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper

class BandMessagePushPresenter(view: BandMessagePushContract.View) : BasePresenter<BandMessagePushContract.View>(view),
    BandMessagePushContract.Presenter {
    override fun start() {
        super.start()
        BandDataHelper.getMessageRemind()
    }
    override fun openAllMessageShow() {
        BandDataHelper.setMessageRemindAllOpen()
    }
}
