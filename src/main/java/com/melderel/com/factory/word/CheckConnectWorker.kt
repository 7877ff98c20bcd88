/*
 * Runs as a periodic WorkManager job. Each run logs itself, posts a null event on the "WORKER_RUN"
 * bus channel, and reports success; whoever observes that channel does the actual connection
 * check.
 */
package com.melderel.com.factory.word

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 定时检查连接状态的任务类
 */
class CheckConnectWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {


    override fun doWork(): Result {
        LogUtils.i("定时任务-每15分钟检查连接状态", toString())

        LiveEventBus
            .get("WORKER_RUN", Any::class.java)
            .post(null)

        // 返回任务完成的状态
        return Result.success()
    }
}
