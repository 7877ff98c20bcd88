package com.melderel.factory_band.model.api

import com.melderel.factory_band.model.db.BandSportInfo

/**
 * One hour of sport data as the server returns it (getBandAllSportData, getBandMainPageData), in
 * the names the walk and run records are pushed with (PushW20WalkModel, PushW20RunModel); build()
 * gives the BandSportInfo row that is stored.
 */
class BandAllSportHistoryRspModel {
    var userId: String? = null
    var deviceMac: String? = null
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var walkStep: Int = 0
    var walkKal: Int = 0
    var walkDis: Int = 0
    var walkTime: Int = 0
    var runStep: Int = 0
    var runKal: Int = 0
    var runDis: Int = 0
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
        it.walkCal = walkKal
        it.walkDistance = walkDis
        it.walkTime = walkTime
        it.runStep = runStep
        it.runCal = runKal
        it.runDistance = runDis
        it.runTime = runTime
        it.ridingTime = ridingTime
        it.climbFloor = climbFloor
    }
}
