package com.melderel.com.band

/**
 * description : entity of run info
 */
data class RunInfo(
    var time: Long,
    var date: String,
    var timeIndex: Int,
    var recordIndex: Int,
    var runStep: Int,
    var runCalorie: Int,
    var runTime: Int,
    var runDis: Int,
    var ridingTime: Int,
    var floor: Int
)
