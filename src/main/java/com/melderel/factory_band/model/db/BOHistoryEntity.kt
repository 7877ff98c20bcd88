package com.melderel.factory_band.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 *设备数据Entity
 */
@Entity(tableName = "BOHistoryTable", primaryKeys = ["dateString", "deviceMac"])
data class BOHistoryEntity(
    @ColumnInfo(name = "dateString")
    val date: Long,
    val deviceMac: String,
    //血氧值
    val boRate: Float
)
