package com.melderel.com.band

/**
 * One training record; vars let fields be filled after construction, and data-class equality
 * compares every field including date and recordIndex.
 */
data class TrainInfo (
        var date: String,                 //日期
        var recordIndex: Int,             //序号
        var trainingType: Int,            //运动类型
        var time: Long,                   //记录时间
        var duration: Int,                //运动时间(毫秒)
        var totalStep: Int,               //总步数
        var totalKal: Int,                //总卡路里
        var totalDis: Int,                //总距离
        var minHeartRate: Int,            //最小心率
        var maxHeartRate: Int,            //最大心率
        var avgHeartRate: Int             //平均心率
)
