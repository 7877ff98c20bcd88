/*
 * Room entity storing one progress integer per historyDate. The date string is the primary key, so
 * there is one row per date.
 */
package com.galtenia.watchprosdk.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_history_progress")
data class HistoryProgress(
    @PrimaryKey(autoGenerate = false)
    val historyDate: String,
    @ColumnInfo(name = "progress")
    val progress: Int
)
