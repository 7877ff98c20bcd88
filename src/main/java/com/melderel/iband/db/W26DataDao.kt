/*
 * Room queries for both tables. Step rows are inserted after each complete series, read back for
 * re-upload and deleted after upload. Alarms are inserted or replaced by id, listed, and deleted
 * by id. Only the two inserts suspend; the other calls block, and the shown callers run them
 * inside withTransaction off the main thread.
 */
package com.melderel.iband.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface W26DataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStepHistory(stepHistoryList: List<StepHistoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewAlarm(alarmClock: List<AlarmEntity>)

    @Query("SELECT * FROM w26_step_pedometer")
    fun getStepHistoryAll(): List<StepHistoryEntity>

    @Delete
    fun deleteStepHistory(stepHistoryList: List<StepHistoryEntity>)

    @Query("SELECT * FROM w26_step_pedometer WHERE address LIKE :address AND stepDate LIKE :stepDate")
    fun getStepHistoryList(address: String,stepDate: String): List<StepHistoryEntity>

    @Query("SELECT * FROM alarm")
    fun getAllAlarm():List<AlarmEntity>

    @Query("DELETE FROM alarm WHERE id= :id")
    fun deleteAlarmById(id:Long)
}
