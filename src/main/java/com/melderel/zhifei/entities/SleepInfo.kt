package com.melderel.zhifei.entities

/**
 * The W20 sleep record is the band module's SleepInfo: the parsers fill it and the sleep filter
 * (ISleepFilter) reads it.
 */
typealias SleepInfo = com.melderel.com.band.SleepInfo
