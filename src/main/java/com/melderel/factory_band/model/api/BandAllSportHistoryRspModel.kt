package com.melderel.factory_band.model.api

import com.melderel.factory_band.model.db.BandSportInfo

/**
 * One hour of sport data as the server returns it (getBandAllSportData, getBandMainPageData);
 * build() gives the BandSportInfo row that is stored.
 */
class BandAllSportHistoryRspModel {
    var userId: String? = null
    var deviceMac: String? = null
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var walkStep: Int = 0
    var walkCal: Int = 0
    var walkDistance: Int = 0
    var walkTime: Int = 0
    var runStep: Int = 0
    var runCal: Int = 0
    var runDistance: Int = 0
    var runTime: Int = 0
    var ridingTime: Int = 0
    var climbFloor: Int = 0

    fun build(): BandSportInfo = BandSportInfo().also {
        it.userId = userId
        it.deviceMac = deviceMac
        it.year = year
        it.month = month
        it.day = day
        it.hour = hour
        it.walkStep = walkStep
        it.walkCal = walkCal
        it.walkDistance = walkDistance
        it.walkTime = walkTime
        it.runStep = runStep
        it.runCal = runCal
        it.runDistance = runDistance
        it.runTime = runTime
        it.ridingTime = ridingTime
        it.climbFloor = climbFloor
    }
}
