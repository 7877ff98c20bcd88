package com.melderel.factory_band.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 *历史体温Entity
 */

@Entity(tableName = "TempHistoryTable", primaryKeys = ["dateString", "deviceMac"])
data class TempHistoryEntity(
    @ColumnInfo(name = "dateString")
    val date: Long,
    val deviceMac: String,
    val temp: Float
)
