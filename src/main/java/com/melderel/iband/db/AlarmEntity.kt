/*
 * Room row for one stored alarm; repeat is kept in the bit-reversed form addAlarmClock writes.
 */
package com.melderel.iband.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alarm")
data class AlarmEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val open: Boolean,
    val hour: Int,
    val min: Int,
    val repeat: Int,
    val message: String,
    val ringDate: Long,
)
