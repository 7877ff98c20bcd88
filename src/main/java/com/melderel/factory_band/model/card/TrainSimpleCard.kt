package com.melderel.factory_band.model.card

/**
 * The screens' copy of a TrainSimpleInfo row (see TrainSimpleInfo.build()); also stored as JSON in
 * the type 12 CurrentInfo of the day.
 */
class TrainSimpleCard {
    var userId: String? = null
    var deviceMac: String? = null
    var uniqueId: String? = null
    var type: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var totalTime: Int = 0
    var totalDis: Int = 0
    var totalCal: Int = 0
    var maxSpeed: Int = 0
    var averageSpeed: Int = 0
    var oxygen: Int = 0
    var thumbnail: String? = null
}
