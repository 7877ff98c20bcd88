package com.melderel.com.band

/**
 * Count defaults to zero when a date and type are given without one.
 */
data class HistoryCount(
    val date: String, // data，当前数据的日期
    val type: Int, // type, 数据类型
    val count: Int = 0 // count, 该类型数据的数量.
)
