/*
 * Schedules a persisted JobScheduler job that, when it runs, calls Daemon.INSTANCE.startService.
 * create gets the scheduler, builds the job through buildJobInfo with a fixed id and submits it,
 * logging whether scheduling was accepted. onStartJob does its work synchronously and reports the
 * job finished at once.
 */
package com.melderel.daemon.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.melderel.daemon.service.Daemon;
import com.blankj.utilcode.util.LogUtils;

public class FactoryJobService extends JobService {
    private static final String TAG = "FactoryJobService";

    public static void create(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // The fixed id 10000 means scheduling again replaces the pending job with that id
            // rather than adding a second one.
            JobInfo jobInfo = buildJobInfo(10000, new ComponentName(context
                    , FactoryJobService.class));
            int schedule = jobScheduler.schedule(jobInfo);
            // schedule returns JobScheduler.RESULT_SUCCESS, which is 1, when the job is accepted;
            // any other value is logged as a failure.
            if (schedule == 1) {
                LogUtils.d(TAG, "Job救活服务启动成功");
            } else {
                LogUtils.e(TAG, "Job救活服务启动失败");
            }
        } else {
            LogUtils.e("Jobscheduler 是空的！");
        }
    }


    /***
     * 构建JobInfo
     * 执行job的ID
     */
    private static JobInfo buildJobInfo(int jobId, ComponentName componentName) {
        JobInfo jobInfo;
        // From Android N on, the job is one-shot: minimum latency and override deadline are both
        // 30 s, so it is due exactly 30 s after scheduling. Before N it is periodic with a 30 s
        // interval instead. Both branches use linear 30 s backoff and allow any network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobInfo = new JobInfo.Builder(jobId, componentName)
                    .setBackoffCriteria(30 * 1000, JobInfo.BACKOFF_POLICY_LINEAR)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(30 * 1000)
                    .setOverrideDeadline(30 * 1000)
                    .setPersisted(true)
                    .build();
        } else {
            jobInfo = new JobInfo.Builder(jobId, componentName)
                    .setBackoffCriteria(30 * 1000, JobInfo.BACKOFF_POLICY_LINEAR)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(30 * 1000)
                    .setPersisted(true)
                    .build();
        }
        return jobInfo;
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.d(TAG, "APP被启动了");
        Daemon.INSTANCE.startService();
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
