package com.melderel.factory_band.model.card

/**
 * The screens' copy of a BandSportInfo row: one hour of sport data (see BandSportInfo.build()).
 */
class BandSportCard {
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
}
