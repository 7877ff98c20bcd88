/*
 * Shows one date's sleep records. The repository built from the date supplies W20SleepInfo rows to
 * onDataLoaded. That method keeps rows that have both a user id and a device MAC, maps each to a
 * SleepCard and hands the list to the view on the UI thread. requestData only passes the app's
 * address and the date to BandW20SleepHelper.search.
 */
package com.melderel.factory_band.presenter.sleep

import android.text.TextUtils
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandW20SleepHelper
import com.melderel.factory_band.data.repository.sleep.BandDaySleepRepository
import com.melderel.factory_band.model.card.SleepCard
import com.melderel.factory_band.model.db.W20SleepInfo
import com.blankj.utilcode.util.ViewUtils

/**
 * 根据日期显示睡眠
 */
class BandDaySleepPresenter(view: BandDaySleepContract.View, private val date: String) :
    BaseViewSourcePresenter<W20SleepInfo, DbDataSource<W20SleepInfo>, BandDaySleepContract.View>(
        BandDaySleepRepository(date),
        view
    ), BandDaySleepContract.Presenter {


    override fun requestData() {
        // Skipped when the app has no address, so no search runs without one.
        if (!TextUtils.isEmpty(Factory.app().address)) BandW20SleepHelper.search(
            Factory.app().address,
            date
        )
    }

    override fun onDataLoaded(dataList: List<W20SleepInfo>) {
        super.onDataLoaded(dataList)
        // An empty load leaves the view as it was, after super has run.
        if (dataList.isEmpty()) return
        // Rows missing a user id or a MAC are dropped. If every row is dropped, the view still
        // gets an empty list.
        dataList.filter { it.userId.isNotEmpty() && it.deviceMac.isNotEmpty() }.let { it ->
            val sleepCards: List<SleepCard> = it.map { item -> item.build() }
            // Posts to the UI thread so the view is only touched there.
            ViewUtils.runOnUiThread {
                view.notifySleepUpdate(sleepCards.toMutableList())
            }
        }
    }
}
