/*
 * Summarises every stored sleep record, one card per date, using a repository that takes no date.
 * Dates are collected in first-seen order. Each date's rows then add their time spans into awake,
 * light or deep totals by sleep status. The finished list is posted to the view on the UI thread.
 * requestData is an empty body.
 */
package com.melderel.factory_band.presenter.sleep

import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.repository.sleep.BandAllSleepRepository
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.model.db.W20SleepInfo
import com.blankj.utilcode.util.ViewUtils

// 所有数据显示
class BandsleepAllPresenter(view: BandWeekAndMonthSleepContract.View) :
    BaseViewSourcePresenter<W20SleepInfo, DbDataSource<W20SleepInfo>, BandWeekAndMonthSleepContract.View>(
        BandAllSleepRepository(),
        view
    ),
    BandWeekAndMonthSleepContract.Presenter{


    override fun requestData() {}

    override fun onDataLoaded(dataList: List<W20SleepInfo>) {
        super.onDataLoaded(dataList)
        // Nothing is posted when no rows arrive.
        if (dataList.isEmpty()) return
        val sleepCards = arrayListOf<SleepWeekAndMonthCard>()
        // Holds each date once, keeping the order in which rows first give it.
        val listSet = linkedSetOf<String>()
        dataList.forEach {
            listSet.add(it.date)
        }
        listSet.forEach {
            val sleepWeekAndMonthCard = SleepWeekAndMonthCard()
            sleepWeekAndMonthCard.date = it
            val dayData = arrayListOf<W20SleepInfo>()
            // Rows of one date need not be adjacent, because every row is compared with the date.
            dataList.forEach { w ->
                if (w.date == it) {
                    dayData.add(w)
                }
            }
            dayData.forEach { w ->
                val sub = w.timeEnd - w.timeStart
                // Unknown statuses leave the totals unchanged.
                when (w.sleepStatus) {
                    0 -> sleepWeekAndMonthCard.awake = sleepWeekAndMonthCard.awake + sub
                    1 -> sleepWeekAndMonthCard.lightSleep =
                        sleepWeekAndMonthCard.lightSleep + sub
                    2 -> sleepWeekAndMonthCard.deepSleep = sleepWeekAndMonthCard.deepSleep + sub
                }
                // The last row of the date decides the card's MAC.
                sleepWeekAndMonthCard.deviceMac = w.deviceMac
            }
            sleepCards.add(sleepWeekAndMonthCard)
        }
        ViewUtils.runOnUiThread {
            view.notifySleepUpdate(sleepCards)
        }
    }
}
