package com.melderel.com.band

/**
 * 删除闹钟
 *
 * @param id 闹钟编号
 */
data class DeleteAlarm(val id: Long)
