@file:JvmName("MusicControllerKt")

package com.melderel.factory_band.data.helper.device

import android.annotation.SuppressLint
import android.media.AudioManager
import com.blankj.utilcode.util.VolumeUtils

/**
 * **Description:**  系统声音改变监听返回的音量是具体的值,需要转为百分比
 **/


/**
 * 系统媒体声音大小转百分比
 */
@SuppressLint("NewApi")
internal fun Int.changeToPercentVolume(): Int = (this.toFloat() / VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC).toFloat() * 100).toInt()
