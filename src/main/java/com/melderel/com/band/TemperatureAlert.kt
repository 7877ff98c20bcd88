package com.melderel.com.band

/**
 * 温度预警
 */
data class TemperatureAlert(
    val open: Boolean,
    val tempValue: Int
)
