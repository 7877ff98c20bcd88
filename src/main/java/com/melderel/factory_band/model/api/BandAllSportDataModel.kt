package com.melderel.factory_band.model.api

/**
 * The training totals of a watch (getAllSportData): how many sessions, their time and calories.
 */
class BandAllSportDataModel {
    var deviceMac: String? = null
    var exerciseCount: Int = 0
    var exerciseTime: Long = 0
    var exerciseKal: Int = 0
    var exerciseDis: Int = 0
}
