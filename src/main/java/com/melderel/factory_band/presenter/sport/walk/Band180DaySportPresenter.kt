/*
 * Presenter for long-range walk history. It reads all stored walk records through the base
 * presenter and starts a 365-day network fetch when data is requested. Loaded records with a user
 * id and a device MAC become cards, which are pushed to the view on the UI thread.
 */
package com.melderel.factory_band.presenter.sport.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.repository.walk.BandAllWalkRepository
import com.melderel.factory_band.model.db.BandSportInfo
import com.blankj.utilcode.util.ViewUtils

class Band180DaySportPresenter(view: BandSportContract.View) : BaseViewSourcePresenter<BandSportInfo, DbDataSource<BandSportInfo>, BandSportContract.View>(
    source = BandAllWalkRepository(),
    view = view
), BandSportContract.Presenter {

    override fun requestData() {
        BandSportHelper.find365WalkFromNet(Factory.app().address)
    }

    override fun onDataLoaded(dataList: List<BandSportInfo>) {
        // The base class gets the raw list first, before this class filters it.
        super.onDataLoaded(dataList)
        // An empty load returns early, so the view is not notified.
        if (dataList.isEmpty()) return
        dataList.filter {
            it.userId.isNotEmpty() && it.deviceMac.isNotEmpty()
        }.map {
            it.build()
        }.also {
            // If filtering removes every record, the view keeps its previous cards.
            if (it.isEmpty()) return@also
            // The view update is posted to the UI thread, whatever thread delivered the data.
            ViewUtils.runOnUiThread {
                view.notifyStepUpdate(it.toMutableList())
            }
        }
    }

}
