/*
 * Loads the CurrentInfo records for one date through a CurrentRepository built from that date, and
 * hands them to the view as CurrentCard items. update starts the device queries for that date.
 * Results come back through onDataLoaded, which moves to the UI thread before it touches the view.
 */
package com.melderel.factory_band.presenter.current

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.data.helper.UserHelper
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.helper.BandW20SleepHelper
import com.melderel.factory_band.data.repository.CurrentRepository
import com.melderel.factory_band.model.db.CurrentInfo
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurrentDataPresenter(view: CurrentDataContract.View, private val date: String) :
    BaseViewSourcePresenter<CurrentInfo, DbDataSource<CurrentInfo>, CurrentDataContract.View>(
        CurrentRepository
            (date), view
    ),
    CurrentDataContract.Presenter {

    override fun start() {
        super.start()
        UserHelper.getAccountInfo()
    }

    override fun update() {
        BandW20SleepHelper.search(
            Factory.app().address, date
        )

        // The sleep search runs for every date, but the main-page sport data is fetched only when
        // date is not today. Today is judged by parsing date with the yy-MM-dd pattern, so date
        // must use that format.
        if (!TimeUtils.isToday(
                date,
                TimeUtils.getSafeDateFormat("yy-MM-dd")
            )
        ) {
            CoroutineScope(Dispatchers.Default).launch {
                BandSportHelper.getBandMainPageData(
                    Factory.app().address,
                    date
                )
            }
        }
    }

    override fun onDataLoaded(dataList: List<CurrentInfo>) {
        super.onDataLoaded(dataList)
        // An empty list returns here, so the view is not notified and keeps whatever cards it
        // already shows.
        if (dataList.isEmpty()) {
            return
        }
        // Each CurrentInfo is turned into a card by its own build call, keeping the repository's
        // order.
        val cardList = dataList.map { data -> data.build() }
        ViewUtils.runOnUiThread(Runnable { view?.notifyUpdate(cardList) })
    }

    override fun requestData() {

    }

}
