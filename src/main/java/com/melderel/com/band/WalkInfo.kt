package com.melderel.com.band

/**
 * One walking record; walkTime is in seconds, and all fields are mutable vars compared together by
 * data-class equality.
 */
data class WalkInfo (
        var time: Long,                 //时间
        var date: String,               //日期
        var timeIndex: Int,             //序号
        var recordIndex: Int,           //记录索引
        var walkStep: Int,              //记步
        var walkCalorie: Int,           //消耗热量(卡路里)
        var walkTime: Int,              //时间(秒)
        var walkDis: Int                //距离
)
