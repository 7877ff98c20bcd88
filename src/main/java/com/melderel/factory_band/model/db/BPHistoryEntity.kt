package com.melderel.factory_band.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 *设备数据Entity
 */
@Entity(tableName = "BPHistoryTable", primaryKeys = ["dateString", "deviceMac"])
data class BPHistoryEntity(
    @ColumnInfo(name = "dateString")
    val date: Long,
    val deviceMac: String,
    //高压
    val bpHp: Int,
    //低压
    val bpLp: Int,
    //血压心率
    val bpHr: Int
)
