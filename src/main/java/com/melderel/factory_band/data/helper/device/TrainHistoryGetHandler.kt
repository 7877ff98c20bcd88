/*
 * Turns a batch of TrainInfo records into W20TrainingModel entries tagged with the currently
 * connected device MAC. It then saves the whole batch with one BandHelper.saveW20Training call and
 * logs how many were saved.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TrainInfo
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.model.api.W20TrainingModel
import com.blankj.utilcode.util.LogUtils

/**
 * **Description:** 详细训练历史数据获取回调
 **/
internal object TrainHistoryGetHandler : (List<TrainInfo>) -> Unit {
    override fun invoke(list: List<TrainInfo>) {
        // The MAC is read once, so every entry in the batch gets the same value.
        val deviceMac = Factory.bluetoothManager.currentConnectedDeviceMac
        val modelList = mutableListOf<W20TrainingModel>()
        for (info in list) {
            val model = W20TrainingModel()
            model.deviceMac = deviceMac
            model.totalStep = info.totalStep
            model.exerciseDis = info.totalDis
            model.exerciseKal = info.totalKal
            model.exerciseTime = info.duration
            model.exerciseType = info.trainingType
            model.recordIndex = info.recordIndex
            model.startDate = info.time
            // Each record gets a single heart-rate entry holding its average rate, stamped at the
            // end of the session. For example, time 1000 with duration 60 gives a timeIndex of
            // 1060.
            model.smartHeartRateRecordList = listOf(W20TrainingModel.HeartRate().apply {
                timeIndex = info.time + info.duration
                hrValue = info.avgHeartRate
            })
            modelList.add(model)
        }
        // An empty input list still calls saveW20Training with an empty list and logs 0.
        BandHelper.saveW20Training(modelList)
        LogUtils.d("详细训练数据获取成功,有 ${modelList.size} 条")
    }
}
