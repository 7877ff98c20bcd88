/*
 * Takes one batch of band history and returns the MAC of the device connected at entry. The
 * sentinel dates "start" and "end" only switch the shared sync flag in BandDataHelper. Any other
 * batch passes each non-empty record list to its helper for saving. It also records the highest
 * record index for each type in a new RecordIndex, dispatches that index, and then clears the sync
 * flag.
 */
package com.melderel.factory_band.data.helper.device

import com.galtenia.litesdk.model.SleepBeanForW20L
import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.band.History
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.helper.BandW20HeartHelper
import com.melderel.factory_band.data.helper.BandW20SleepHelper
import com.melderel.factory_band.data.helper.BandW26SleepHelper
import com.melderel.factory_band.model.db.RecordIndex
import com.melderel.iband.model.SleepBean

internal object HistoryDataGetHandler : (History) -> String {
    override fun invoke(history: History): String {
        // Read once at entry and returned on every path, so all three exits report the same
        // device.
        val macAddress = Factory.bluetoothManager.currentConnectedDeviceMac
        // A sentinel batch raises the flag and skips all record handling; "end" below lowers it
        // the same way.
        if (history.date == "start") {
            BandDataHelper.setSyncNow(true)
            return macAddress
        }
        if (history.date == "end") {
            BandDataHelper.setSyncNow(false)
            return macAddress
        }
        // A fresh index for each batch, so fields for empty lists are left untouched by this
        // batch.
        RecordIndex().let {
            if (history.walkHistory.isNotEmpty()) {
                BandSportHelper.saveWalkToNetFromW20(history.walkHistory)
                // Keeps the largest recordIndex. For example, indices 3, 7 and 5 store 7, which
                // tells later syncs how far the band has been read.
                it.walk = history.walkHistory.maxByOrNull { item -> item.recordIndex }?.recordIndex
            }
            if (history.runHistory.isNotEmpty()) {
                BandSportHelper.saveRunToNetFromW20(history.runHistory)
                it.run = history.runHistory.maxByOrNull { item -> item.recordIndex }?.recordIndex
            }
            if (history.sleepHistory.isNotEmpty()) {
                BandW20SleepHelper.saveSleepToNet(history.sleepHistory)
                it.sleep = history.sleepHistory.maxByOrNull { item -> item.recordIndex }?.recordIndex
            }
            if (history.heartHistory.isNotEmpty()) {
                BandW20HeartHelper.saveHeartToNet(history.heartHistory)
                it.heart = history.heartHistory.maxByOrNull { item -> item.recordIndex }?.recordIndex
            }
            if (history.twsHistory.isNotEmpty()) {
                // TWS records are only indexed here; no helper is given them to save.
                it.tws = history.twsHistory.maxByOrNull { item -> item.recordIndex }?.recordIndex
            }
            if (history.otherHistory.isNotEmpty()) {
                // The list must hold a single type, because every element is cast to the first
                // one's type. An unknown type falls through to else, and nothing is saved.
                val tmpHistory = history.otherHistory
                // The type of the first element decides which helper stores the whole list
                when (tmpHistory.first()) {
                    is SleepBean -> BandW26SleepHelper.save(tmpHistory.map { item -> item as SleepBean })
                    is HeartSingleCheckInfo -> BandW20HeartHelper.saveHeartHistoryToNet(
                        Factory.bluetoothManager.currentConnectedDeviceMac,
                        tmpHistory.map { item -> item as HeartSingleCheckInfo }
                    )
                    is SleepBeanForW20L -> BandW26SleepHelper.saveW20L(
                        tmpHistory.map { item -> item as SleepBeanForW20L }
                    )
                    is com.galtenia.watchprosdk.model.SleepBean -> BandW26SleepHelper.saveW20L(
                        tmpHistory.map { item -> item as com.galtenia.watchprosdk.model.SleepBean }
                            .map { i -> SleepBeanForW20L(
                                0,
                                i.sleepDay,
                                i.sleepMode,
                                i.sleepStartTime,
                                i.sleepEndTime
                            ) }
                    )
                    else -> { }
                }
            }
            // The date, MAC and user id tag the index before it is dispatched.
            it.date = history.date
            it.deviceMac = macAddress
            it.userId = Account.getUserId()
            BandDispatcher.dispatch(it)
        }
        // Runs after every data batch, so the flag ends false even if no "end" batch follows.
        BandDataHelper.setSyncNow(false)
        return macAddress
    }

}
