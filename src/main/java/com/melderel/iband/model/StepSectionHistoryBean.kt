/*
 * Carries one step history section's values and turns them into a StepHistoryEntity tagged with a
 * given address.
 */
package com.melderel.iband.model

import com.melderel.iband.db.StepHistoryEntity

data class StepSectionHistoryBean(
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
    val stepType: Int
){
    fun build(address: String): StepHistoryEntity {
        // The argument order must match the StepHistoryEntity constructor, because swapping any
        // two Int fields would still compile.
        return StepHistoryEntity(
            0L, address, hisCount, hisLength, id, sportMode, stepCalorie, stepDate, stepDay, stepMileage, stepNum, stepTime, stepType
        )
    }
}
