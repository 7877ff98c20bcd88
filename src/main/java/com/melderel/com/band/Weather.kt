/*
 * One day's weather values; optional fields take defaults when omitted, and locality and
 * hourlyTempList stay mutable after construction.
 */
package com.melderel.com.band

data class Weather(
        val date: String,                       //day的日期0-6
        val typeDay: Int,
        val typeNight: Int,
        val high: Int,
        val low: Int,
        var locality: String = "",           //所在城市的名字
        val windLevel: String = "3",         //风力大小
        val canSeeWay: Float = 5.0f,         //能见度
        var hourlyTempList: List<HourlyTemp> = emptyList()
)
