package com.melderel.zhifei.data

import com.melderel.com.band.SleepInfo
import com.melderel.zhifei.entities.SleepFilterInfo

/**
 * @Description : 处理睡眠数据接口
 **/
interface ISleepFilter {

    /**
     * 获取原始数据
     *
     * @param sleepData
     * @return
     */
    fun getSourceSleepData(sleepData: List<SleepInfo>): List<SleepFilterInfo>?

    /**
     * 处理睡眠数据
     *
     * @return
     */
    fun getFilterSleepData(sleepData: List<SleepInfo>): List<SleepFilterInfo>?
}
