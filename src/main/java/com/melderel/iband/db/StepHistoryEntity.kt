package com.melderel.iband.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uniqueId is the table key; the device's own id field is kept only as data.
 */
@Entity(tableName = "w26_step_pedometer")
data class StepHistoryEntity(
    @PrimaryKey(autoGenerate = true) val uniqueId: Long,
    val address: String,
    val hisCount: Int,
    val hisLength: Int,
    val id: Int,
    val sportMode: Int,
    val stepCalorie: Int,
    val stepDate: String,
    val stepDay: String,
    val stepMileage: Int,
    val stepNum: Int,
    val stepTime: Int,
    val stepType: Int,
)
