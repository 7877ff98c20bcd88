package com.melderel.com.band

/**
 * Every field defaults to -1, which separates values never filled in from a real reading of zero.
 */
data class CurrentDataInfo(
    var type: Int = -1,     // 类型
    var step: Int = -1,     // 步数
    var calories: Int = -1,  // 热量
    var distance: Int = -1,  // 距离
    var time: Int = -1,     // 运动时间
    var floor: Int = -1,     // 楼层
    var sleep: Int = -1,     // 睡眠
    var heart: Int = -1 // 心率
)
