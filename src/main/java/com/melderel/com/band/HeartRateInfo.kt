package com.melderel.com.band

/**
 * One heart-rate packet: recordIndex and timeIndex place its twelve readings in time. All fields
 * are var, so a parser can fill them in place.
 */
data class HeartRateInfo(
    var time: Long,
    // 0 年(%2000) 0 月 0 日
    var date: String,
    // 地址偏移 0x12(hr1) + offset, offset [0~13] 说明这次包中心率数据的对应时间
    var recordIndex: Int,
    // HR 报文序号 0~5
    // 说明这次包中是第几个心率的报文,共6个间隔 4 分钟的数据
    var timeIndex: Int,
    var hrValue1: Int,
    var hrValue2: Int,
    var hrValue3: Int,
    var hrValue4: Int,
    var hrValue5: Int,
    var hrValue6: Int,
    var hrValue7: Int,
    var hrValue8: Int,
    var hrValue9: Int,
    var hrValue10: Int,
    var hrValue11: Int,
    var hrValue12: Int
)
