/*
 * Periodic background job that pulls the current day's detail data from the band, resyncs the band
 * clock when the saved setting allows, and keeps a daemon service running. The date is read once
 * per run. Step and sleep data are always requested, and heart rate only in daytime hours. The job
 * reports success unless starting the service throws.
 */
package com.melderel.factory_band.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

/**
 * 实现定时任务
 */
class AutoSyncHistoryWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val calendar = Calendar.getInstance()
        val dateStr = calendar.timeInMillis.toDateString()
        //每1小时同步一次历史计步、历史睡眠、历史心率
        BandDataHelper.getOneDayDataDetailFormBand(dateStr, 1)//计步
        BandDataHelper.getOneDayDataDetailFormBand(dateStr, 2)//睡眠
        // The range 8..20 includes both ends, so a run at 20:59 still fetches heart rate and one
        // at 21:00 does not.
        if (calendar.get(Calendar.HOUR_OF_DAY) in (8..20)) {
            BandDataHelper.getOneDayDataDetailFormBand(dateStr, 3)//心率
        }
        LogUtils.i("定时任务-每1小时同步历史数据", this.toString())
        // 每隔1小时，与手机时间同步
        val bandTime = BandSetting.isSyncPhoneTime()
        // Setting values below 2 skip the clock sync, and only the value 3 passes true as the last
        // argument.
        if (bandTime >= 2) {
            BandDataHelper.setBandTime(TimeUtils.getNowMills(), -1, bandTime == 3)
        }
        return try {
            if (!ServiceUtils.isServiceRunning("com.melderel.daemon.service.DaemonService")) {
                ServiceUtils.startService("com.melderel.daemon.service.DaemonService")
            }
            Result.success()
        } catch (e: Exception) {
            LogUtils.e("DaemonService服务启动失败")
            // The whole job reruns under the backoff set in BandWorker, so the band reads and the
            // clock sync repeat as well.
            Result.retry()
        }
    }


}
