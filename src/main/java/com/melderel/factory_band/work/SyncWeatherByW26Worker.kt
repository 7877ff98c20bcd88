/*
 * Six-hourly job, scheduled by BandWorker, that asks BandDataHelper to push weather to the band.
 * It always reports success, so WorkManager never retries it.
 */
package com.melderel.factory_band.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.LogUtils

/**
 * 实现定时任务
 */
class SyncWeatherByW26Worker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        BandDataHelper.setWeather()
        LogUtils.i("定时任务-每6小时同步天气", this.toString())
        return Result.success()
    }


}
