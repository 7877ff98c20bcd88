/*
 * Presenter for one month of walk data, keyed by the date string it is given. It reads the stored
 * month records through the base presenter and asks the helper for that month's band history on
 * request. It pushes cards from records with a user id and a device MAC to the view on the UI
 * thread.
 */
package com.melderel.factory_band.presenter.sport.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.repository.walk.BandMonthWalkRepository
import com.melderel.factory_band.model.db.BandSportInfo
import com.blankj.utilcode.util.ViewUtils

class BandMonthSportPresenter(view: BandSportContract.View, private var date: String) :
    BaseViewSourcePresenter<BandSportInfo, DbDataSource<BandSportInfo>, BandSportContract.View>(
        source = BandMonthWalkRepository(date), view = view
    ), BandSportContract.Presenter {

    override fun requestData() {
        BandSportHelper.searchBandSportHistoryForMonth(Factory.app().address, date)
    }

    override fun onDataLoaded(dataList: List<BandSportInfo>) {
        super.onDataLoaded(dataList)
        dataList.filter {
            // No hour filter is applied, so both hour-zero records and hourly records reach the
            // view.
            it.userId.isNotEmpty() && it.deviceMac.isNotEmpty()
        }.map {
            it.build()
        }.also {
            // This return leaves onDataLoaded, so an empty filtered list never reaches the view.
            if (it.isEmpty()) return
            ViewUtils.runOnUiThread {
                view.notifyStepUpdate(it.toMutableList())
            }
        }
    }
}
