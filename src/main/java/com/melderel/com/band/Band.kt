/*
 * Process-wide singleton holding band state: an updating flag, the device serial, and one shared
 * training record. setTrainingModel mutates that record in place with each live reading. init
 * hands the context to FactoryBand.setup.
 */
package com.melderel.com.band

import android.content.Context

import com.melderel.com.factory.Factory
import com.melderel.factory_band.FactoryBand
import com.melderel.factory_band.model.api.W20TrainingModel
import com.blankj.utilcode.util.TimeUtils

object Band{

    fun init(context: Context){
        FactoryBand.setup(context)
    }

    private var isUpdating = false

    fun isIsUpdating() = isUpdating

    fun setIsUpdating(isUpdating: Boolean) {
        this.isUpdating = isUpdating
    }

    private var deviceSN: String? = null

    fun getDeviceSN() = deviceSN

    fun setDeviceSN(deviceSN: String) {
        this.deviceSN = deviceSN
    }

    private var trainingModel = W20TrainingModel()

    fun getTrainingModel() = trainingModel

    private val heartRateList = mutableSetOf<W20TrainingModel.HeartRate>()

    fun setTrainingModel(info: TrainCurrentInfo, type: Int) {
        // startDate is set only when the sample set is empty, that is, on the first call ever or
        // the first call after clearHeartList.
        if (heartRateList.isEmpty()) trainingModel.startDate = TimeUtils.getNowMills()
        val heartRate = W20TrainingModel.HeartRate().apply {
            hrValue = info.heart
            timeIndex = TimeUtils.getNowMills()
        }
        // The model's list is rebuilt only when the set accepts a new sample, so clearHeartList on
        // its own leaves that list unchanged.
        if (heartRateList.add(heartRate)) {
            trainingModel.smartHeartRateRecordList = heartRateList.toList()
        }
        trainingModel.deviceMac = Factory.app().address
        trainingModel.exerciseDis = info.distance
        trainingModel.exerciseKal = info.calories
        trainingModel.exerciseType = type
        // info.time is multiplied by 1000; for example, 90 becomes 90000.
        trainingModel.exerciseTime = info.time * 1000
    }

    fun clearHeartList() {
        heartRateList.clear()
    }
}
