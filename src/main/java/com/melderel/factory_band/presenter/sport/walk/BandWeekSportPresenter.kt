/*
 * Presenter for one week of walk data. The date string it receives goes to both the week
 * repository and the band history search. Only records with hour 0 and a non-empty user id and
 * device MAC become cards. These cards are pushed to the view on the UI thread.
 */
package com.melderel.factory_band.presenter.sport.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.repository.walk.BandWeekWalkRepository
import com.melderel.factory_band.model.db.BandSportInfo
import com.blankj.utilcode.util.ViewUtils

class BandWeekSportPresenter(view: BandSportContract.View, private var date: String) : BaseViewSourcePresenter<BandSportInfo, DbDataSource<BandSportInfo>, BandSportContract.View>(
    source = BandWeekWalkRepository(date), view = view
), BandSportContract.Presenter {

    override fun requestData() {
        BandSportHelper.searchBandSportHistoryForWeek(Factory.app().address, date)
    }

    override fun onDataLoaded(dataList: List<BandSportInfo>) {
        super.onDataLoaded(dataList)
        dataList.filter {
            // Keeping only hour-0 records is the reverse of the day presenter, which drops them.
            it.userId.isNotEmpty() && it.deviceMac.isNotEmpty() && it.hour == 0
        }.map {
            it.build()
        }.also {
            // This non-local return skips the view update when no hour-0 record remains.
            if (it.isEmpty()) return
            ViewUtils.runOnUiThread {
                view.notifyStepUpdate(it.toMutableList())
            }
        }
    }
}
