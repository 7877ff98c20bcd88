/*
 * Fetches heart history from BandW20HeartHelper, acting as its own data callback, and forwards the
 * results or errors to the view on the UI thread. It registers on the default EventBus when built,
 * and destroy must run to unregister it. Until then, every W20_HEART_HISTORY_GET message reloads
 * the first page.
 */
package com.melderel.factory_band.presenter.heart

import com.melderel.com.common.Common
import com.melderel.com.common.adapter.model.GroupItemModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.model.MessageEvent
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.BandW20HeartHelper
import com.melderel.factory_band.data.helper.device.ZhiFeiHelper
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.blankj.utilcode.util.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BandHeartHistoryPresenter(view: BandHeartHistoryContract.View) :
    BasePresenter<BandHeartHistoryContract.View>(view),
    BandHeartHistoryContract.Presenter,
    DataSource.Callback<MutableList<GroupItemModel<W20HeartHistoryRspModel>>>
{

    init {
        EventBus.getDefault().register(this)
    }

    override fun start() {
        super.start()
        getHistory(1)
    }

    override fun onDataLoaded(heartGroup: MutableList<GroupItemModel<W20HeartHistoryRspModel>>) {
        // When the view is gone, nothing is shown and ZhiFeiHelper.getHeartHistory is not called.
        // Otherwise the view update is posted first and the helper call follows on the current
        // thread.
        view?.let {
            ViewUtils.runOnUiThread(Runnable { it.onDataGet(heartGroup) })
            ZhiFeiHelper.getHeartHistory()
        }
    }

    override fun onDataNotAvailable(strRes: Int) {
        view?.let { ViewUtils.runOnUiThread(Runnable { it.showError(strRes) }) }
    }

    override fun getHistory(page:Int) {

        // Asks for the given page with the fixed value 500 and passes this presenter as the
        // callback.
        BandW20HeartHelper.getHeartHistory(Factory.app().address,page,500,this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageGet(event: MessageEvent) {
        if (event.messageId == Common.MessageID.W20_HEART_HISTORY_GET) {
            getHistory(1)
        }
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        super.destroy()
    }
}
