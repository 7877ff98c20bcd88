package com.galtenia.litesdk.data

import androidx.room.withTransaction
import com.galtenia.litesdk.db.HistoryEntity
import com.melderel.com.band.TrainInfo

// Saves train records whose time is not yet in the history table and reports only those new ones.
suspend fun W20LiteResponse.trainHistorySave(
    resultList: List<TrainInfo>,
    result: (List<TrainInfo>) -> Unit,
) {
    // Reading existing times and inserting new rows in one transaction keeps the duplicate check
    // consistent with the inserts.
    db.withTransaction {
        val historyTimeList: ArrayList<Long> = ArrayList()
        val historyList = db.getDataDao().getAllHistoryTime(0)
        historyList.forEach { historyTimeList.add(it.historyTime) }
        val idResultList: ArrayList<TrainInfo> = ArrayList()
        resultList.forEach {
            // Matching is by time only, so two records sharing a time keep just the first; the
            // list grows from the table and from this loop.
            if (!historyTimeList.contains(it.time)) {
                idResultList.add(it)
                historyTimeList.add(it.time)
                val historyEntity = HistoryEntity(0L, 0, it.time)
                db.getDataDao().insertHistory(historyEntity)
            }
        }
        // The callback is skipped when nothing new was saved.
        if (idResultList.isNotEmpty()) {
            result(idResultList)
        }

    }
}
