/*
 * Room access to HistoryData: a blocking lookup by type and a suspending insert.
 */
package com.galtenia.litesdk.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WearbudsLDataDao {

    @Query(value = "select * from HistoryData where historyType=:type")
    fun getAllHistoryTime(type: Int): List<HistoryEntity>

    /**
     * Default conflict strategy aborts on an existing id.
     */
    @Insert
    suspend fun insertHistory(data: HistoryEntity)
}
