/*
 * Logs the reported training record count and requests the training history only when the count is
 * positive.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TrainCount
import com.blankj.utilcode.util.LogUtils

//  训练历史
internal val BandDataHelperTrainCountGet = { trainCount: TrainCount ->
    LogUtils.d("一共有 ${trainCount.count} 条训练数据")
    if (trainCount.count > 0) {
        BandDataHelper.getTrainHistory()
    }
}
