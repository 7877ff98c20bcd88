/*
 * Builds a week's sleep summary, one card per date. Rows from the repository built for the given
 * date are gathered by date in the order dates first appear. Each row adds its end minus start to
 * the card's awake, light sleep or deep sleep total, chosen by its status. The view gets the list
 * on the UI thread. requestData is empty.
 */
package com.melderel.factory_band.presenter.sleep

import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.repository.sleep.BandWeekSleepRepository
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.model.db.W20SleepInfo
import com.blankj.utilcode.util.ViewUtils

//周数据显示
class BandWeekSleepPresenter(
    view: BandWeekAndMonthSleepContract.View,
    date: String
) :
    BaseViewSourcePresenter<W20SleepInfo, DbDataSource<W20SleepInfo>, BandWeekAndMonthSleepContract.View>(
        BandWeekSleepRepository(date),
        view
    ), BandWeekAndMonthSleepContract.Presenter {


    override fun requestData() {

    }

    override fun onDataLoaded(dataList: List<W20SleepInfo>) {
        super.onDataLoaded(dataList)
        // Returns before any card is built, so the view hears nothing on an empty load.
        if (dataList.isEmpty()) return
        val sleepCards = arrayListOf<SleepWeekAndMonthCard>()
        // Insertion order is kept, so the first row's date gives the first card.
        val listSet = linkedSetOf<String>()
        dataList.forEach {
            listSet.add(it.date)
        }
        listSet.forEach {
            val sleepWeekAndMonthCard = SleepWeekAndMonthCard()
            sleepWeekAndMonthCard.date = it
            val dayData = arrayListOf<W20SleepInfo>()
            // Every row is checked against each date, so one date's rows may be spread anywhere in
            // the list.
            dataList.forEach { w ->
                if (w.date == it) {
                    dayData.add(w)
                }
            }
            dayData.forEach { w ->
                val sub = w.timeEnd - w.timeStart
                // Any other status is left out of all three totals.
                when (w.sleepStatus) {
                    0 -> sleepWeekAndMonthCard.awake = sleepWeekAndMonthCard.awake + sub
                    1 -> sleepWeekAndMonthCard.lightSleep =
                        sleepWeekAndMonthCard.lightSleep + sub
                    2 -> sleepWeekAndMonthCard.deepSleep = sleepWeekAndMonthCard.deepSleep + sub
                }
                // Overwritten for each row, so the card keeps the MAC of the date's last row.
                sleepWeekAndMonthCard.deviceMac = w.deviceMac
            }
            sleepCards.add(sleepWeekAndMonthCard)
        }
        ViewUtils.runOnUiThread {
            view.notifySleepUpdate(sleepCards)
        }
    }
}
