/*
 * Holds one step record's counts, calorie, mileage, time, mode and date strings as immutable
 * values.
 */
package com.melderel.iband.model

data class StepBean(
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
)
