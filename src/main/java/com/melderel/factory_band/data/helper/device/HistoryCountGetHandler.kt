/*
 * Handles the band's count of history records for a date and type: a positive count starts
 * fetching those records, and zero or less clears the sync flag.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.HistoryCount
import com.blankj.utilcode.util.LogUtils

object HistoryCountGetHandler : (HistoryCount) -> Unit {
    override fun invoke(historyCount: HistoryCount) {
        LogUtils.d("获取到 ${historyCount.date} 的类型为 ${historyCount.type} 历史条数：${historyCount.count}")
        if (historyCount.count > 0) {
            //开始同步
            BandDataHelper.getHistoryData(historyCount.date, historyCount.type)
        } else {
            BandDataHelper.setSyncNow(false)
        }
    }
}
