/*
 * Pairs a long timestamp with an integer temperature reading.
 */
package com.melderel.com.band

data class HourlyTemp(
    val date: Long,  //  long类型的时间戳。
    val temp: Int   //  温度
)
