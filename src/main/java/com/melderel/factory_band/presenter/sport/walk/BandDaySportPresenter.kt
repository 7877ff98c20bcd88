/*
 * Presenter for a single day's walk data. It reads the stored records for the given date and asks
 * the helper to search band history for that date on request. It turns hourly records into cards
 * and pushes them to the view on the UI thread.
 */
package com.melderel.factory_band.presenter.sport.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.repository.walk.BandDayWalkRepository
import com.melderel.factory_band.model.db.BandSportInfo
import com.blankj.utilcode.util.ViewUtils

class BandDaySportPresenter(view: BandSportContract.View, private var date: String) : BaseViewSourcePresenter<BandSportInfo, DbDataSource<BandSportInfo>, BandSportContract.View>(
    source = BandDayWalkRepository(date), view = view
), BandSportContract.Presenter {

    override fun requestData() {
        BandSportHelper.searchBandSportHistoryForDay(Factory.app().address, date)
    }

    override fun onDataLoaded(dataList: List<BandSportInfo>) {
        super.onDataLoaded(dataList)
        dataList.filter {
            // Records with hour 0 are excluded here, while the week presenter keeps only those
            // records.
            it.userId.isNotEmpty() && it.deviceMac.isNotEmpty() && it.hour != 0
        }.map {
            it.build()
        }.also {
            // Because also is inline, this return exits onDataLoaded itself. An empty result
            // therefore skips the view update entirely.
            if (it.isEmpty()) return
            ViewUtils.runOnUiThread {
                view.notifyStepUpdate(it.toMutableList())
            }
        }
    }

}
