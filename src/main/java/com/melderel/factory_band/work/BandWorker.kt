/*
 * Registers two recurring WorkManager jobs: an hourly band-history sync and a six-hourly weather
 * push, both gated on network. Both requests are built once, when the object is first used, and
 * reused by every setup call.
 */
package com.melderel.factory_band.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * 实现定时任务
 */
object BandWorker {

    /**
     * Shared by both requests, so WorkManager holds either job until the device reports a
     * connected network.
     */
    private val constraints =
        Constraints.Builder() //设置约束条件:这里设置了只在连接网络的时候才会执行我们定义的后台任务
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()


    private val autoSyncHistoryWorkResult =
        PeriodicWorkRequest.Builder(AutoSyncHistoryWorker::class.java, 1, TimeUnit.HOURS)
            //设置约束条件
            .setConstraints(constraints)
            // 设置指数退避策略，初始退避时间10秒
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()

    private val syncWeatherWorkResult =
        PeriodicWorkRequest.Builder(SyncWeatherByW26Worker::class.java, 6, TimeUnit.HOURS)
            //设置约束条件
            .setConstraints(constraints)
            .build()

    fun setup(appContext: Context) {
        WorkManager.getInstance(appContext).also {
            // KEEP leaves an already scheduled job with this name untouched, so calling setup on
            // every app start does not reset its period.
            it.enqueueUniquePeriodicWork(
                "AutoSyncHistory",
                ExistingPeriodicWorkPolicy.KEEP,
                autoSyncHistoryWorkResult
            )
            it.enqueueUniquePeriodicWork(
                "SyncWeatherByW26",
                ExistingPeriodicWorkPolicy.KEEP,
                syncWeatherWorkResult
            )
        }
    }
}
