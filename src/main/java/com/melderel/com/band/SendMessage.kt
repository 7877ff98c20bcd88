package com.melderel.com.band

/**
 * description :手环消息推送dataClass
 */

data class SendMessage(val type: Int, val pushName: String, val message: String)
