/*
 * Turns a month's sleep records into one summary card per date. Rows from the repository built for
 * the given date are grouped by their date field, in first-seen order. Each row's span is added to
 * the awake, light or deep total chosen by its sleep status. The cards go to the view on the UI
 * thread. requestData does nothing here.
 */
package com.melderel.factory_band.presenter.sleep

import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.repository.sleep.BandMonthSleepRepository
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard
import com.melderel.factory_band.model.db.W20SleepInfo
import com.blankj.utilcode.util.ViewUtils

//月数据
class BandMonthSleepPresenter(view: BandWeekAndMonthSleepContract.View, date: String) :
    BaseViewSourcePresenter<W20SleepInfo, DbDataSource<W20SleepInfo>, BandWeekAndMonthSleepContract.View>(
        BandMonthSleepRepository(date),
        view
    ), BandWeekAndMonthSleepContract.Presenter {


    override fun requestData() {

    }

    override fun onDataLoaded(dataList: List<W20SleepInfo>) {
        super.onDataLoaded(dataList)
        // No cards are sent for an empty load, so the view keeps what it showed.
        if (dataList.isEmpty()) return
        val sleepCards = arrayListOf<SleepWeekAndMonthCard>()
        // A linked set keeps each date once, in the order first met, so card order follows row
        // order.
        val listSet = linkedSetOf<String>()
        dataList.forEach {
            listSet.add(it.date)
        }
        listSet.forEach {
            val sleepWeekAndMonthCard = SleepWeekAndMonthCard()
            sleepWeekAndMonthCard.date = it
            val dayData = arrayListOf<W20SleepInfo>()
            // Scans all rows again for each date, so work grows with dates times rows.
            dataList.forEach { w ->
                if (w.date == it) {
                    dayData.add(w)
                }
            }
            dayData.forEach { w ->
                val sub = w.timeEnd - w.timeStart
                // Statuses other than 0, 1 or 2 add nothing, but their MAC is still taken.
                when (w.sleepStatus) {
                    0 -> sleepWeekAndMonthCard.awake = sleepWeekAndMonthCard.awake + sub
                    1 -> sleepWeekAndMonthCard.lightSleep =
                        sleepWeekAndMonthCard.lightSleep + sub
                    2 -> sleepWeekAndMonthCard.deepSleep = sleepWeekAndMonthCard.deepSleep + sub
                }
                // Ends as the MAC of that date's last row.
                sleepWeekAndMonthCard.deviceMac = w.deviceMac
            }
            sleepCards.add(sleepWeekAndMonthCard)
        }
        ViewUtils.runOnUiThread {
            view.notifySleepUpdate(sleepCards)
        }
    }
}
