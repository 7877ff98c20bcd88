/*
 * Pairs a presenter that fetches heart history by page number with a view that receives it as
 * grouped W20HeartHistoryRspModel items.
 */
package com.melderel.factory_band.presenter.heart

import com.melderel.com.common.adapter.model.GroupItemModel
import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel

interface BandHeartHistoryContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun getHistory(page:Int)
    }

    interface View : BaseContract.View<Presenter> {
        fun onDataGet(modelList: MutableList<GroupItemModel<W20HeartHistoryRspModel>>)
    }

}
