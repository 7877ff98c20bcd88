package com.melderel.com.band

/**
 * TWS状态设定
 */
data class TWSSetting(
    val chargeThreshold: Int,
    val leftCharge: Boolean,
    val rightCharge: Boolean,
    val leftBattery: Int,
    val rightBattery: Int,
    val btState: Int,
    val bleState: Int,
    val twsState: Int
)
