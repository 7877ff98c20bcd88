package com.melderel.com.band

/**
 * 喝水提醒
 *
 * @param startTime 24小时制 HH:mm
 * @param endTime 24小时制 HH:mm
 */
data class DrinkWater(
    val remind: Boolean,
    val startTime: String,
    val endTime: String,
    /** 提醒间隔 分钟 */
    val remindInterval: Int
)
