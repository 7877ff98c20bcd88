/*
 * Republishes each message-push setting read from the band unchanged on the "MESSAGE_PUSH_GET"
 * LiveEventBus channel for observers.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.MessagePush
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 消息提醒/消息推送
 */
internal object MessageRemindGetHandler : (MessagePush) -> Unit {
    override fun invoke(message: MessagePush) {
        LiveEventBus
            .get("MESSAGE_PUSH_GET", MessagePush::class.java)
            .post(message)
    }
}
