/*
 * Room row for one history event, with a generated id, a kind code and a time.
 */
package com.galtenia.litesdk.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "HistoryData")
data class HistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val historyId: Long,
    val historyType: Int, // 0: train
    val historyTime: Long,
)
