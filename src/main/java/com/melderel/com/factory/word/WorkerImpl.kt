package com.melderel.com.factory.word

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * 专门用于处理后台任务的WorkerManager
 */
object WorkerImpl {

    // 每15分钟执行一次的定时任务请求
    private val workResult = PeriodicWorkRequest.Builder(
        CheckConnectWorker::class.java,
        15,
        TimeUnit.MINUTES).build()

    /**
     * 初始化Worker，创造每15分钟检查一次连接状态的定时任务
     */
    fun initWorker(appContext: Context){

        //一般启动后台任务可以利用WorkerManager工具类来帮助加入到WorkQueue
        WorkManager
            .getInstance(appContext)
            // 加入唯一的周期任务
            .enqueueUniquePeriodicWork(
                // name 唯一的标识符，调度之后可以通过该标识符来 移除或取消定时任务
                "CheckConnect",
                // policy 已存在同名任务时保留原任务
                ExistingPeriodicWorkPolicy.KEEP,
                //request 定时任务请求
                workResult)

    }
}
