/*
 * Concrete heartbeat service whose start hook, run by the base onCreate after the guard bind is
 * requested, logs and posts a payload-free WORKER_RUN event on the default EventBus.
 */
package com.melderel.com.factory.service

import com.melderel.com.common.Common
import com.melderel.com.factory.model.MessageEvent
import com.melderel.daemon.service.HeartbeatService
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

class MyDaemonService : HeartbeatService() {

    override fun onServiceStart() {
        LogUtils.w("app被启动了")
        //发送一个标记消息出去
        EventBus.getDefault().post(MessageEvent(Common.MessageID.WORKER_RUN, null))

    }

}
