/*
 * Room queries that read and write history progress rows by date string.
 */
package com.galtenia.watchprosdk.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WearbudsWatchProDataDao {
    /**
     * Returns null when no row has that exact date string. The insert below overwrites any
     * existing row with the same date.
     */
    @Query("SELECT * FROM tb_history_progress WHERE historyDate = :date")
    fun getHistoryProgress(date: String): HistoryProgress?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryProgress(data: HistoryProgress)
}
