/*
 * Reads the stored train times, inserts a row for each incoming training whose time is new, and
 * passes those trainings to the callback, all within one Room transaction.
 */
package com.galtenia.litesdk.data

import androidx.room.withTransaction
import com.galtenia.litesdk.db.HistoryEntity
import com.melderel.com.band.TrainInfo

// Records trainings not stored yet and reports only those
suspend fun W20PResponse.trainHistoryTransaction(resultList: List<TrainInfo>, result: (List<TrainInfo>) -> Unit) {
    db.withTransaction {
        val allHistoryTime = db.getDataDao().getAllHistoryTime(0)
        val allTimeList = allHistoryTime.map { it.historyTime }
        val insertList = mutableListOf<TrainInfo>()
        resultList.forEach {
            // The time list is not updated in the loop, so two incoming trainings with the same
            // new time are both inserted and reported.
            if (it.time !in allTimeList) {
                insertList.add(it)
                // Id 0 lets Room generate the key, and type 0 marks a training.
                db.getDataDao().insertHistory(HistoryEntity(0, 0, it.time))
            }
        }
        if (insertList.isNotEmpty()) {
            result.invoke(insertList)
        }
    }
}
