/*
 * Makes the phone ring when the band asks for it. When open is true, it starts a looping
 * vibration, saves the music volume and raises it to maximum, plays the ring sound in a loop
 * through the shared BandDataHelper player, and posts a notification. When open is false, it hands
 * off to closeFindPhone.
 */
package com.melderel.factory_band.data.helper.device

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioManager
import com.melderel.com.band.FindPhone
import com.melderel.com.factory.Factory
import com.melderel.factory_band.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.VolumeUtils

object FindPhoneGetHandler : (FindPhone) -> Unit {
    override fun invoke(findPhone: FindPhone) {
        try {
            if (findPhone.open) {
                //震动模式 0、1000、1000、2000 ms，从下标 1 开始循环
                val pattern = longArrayOf(0, (1*1000).toLong(), (1*1000).toLong(), 2 * (1*1000).toLong())
                VibrateUtils.vibrate(pattern, 1)
                //声音
                BandDataHelper.lastVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC)
                BandDataHelper.changeVolume(VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC))
                // The shared player may already hold a source, and setDataSource is only allowed
                // from the idle state that reset returns it to.
                BandDataHelper.mediaPlayer.reset()
                BandDataHelper.mediaPlayer.setDataSource(
                    BandDataHelper.ring.fileDescriptor,
                    BandDataHelper.ring.startOffset,
                    BandDataHelper.ring.length
                )
                // With looping on, playback only ends when another path resets or stops the
                // player.
                BandDataHelper.mediaPlayer.isLooping = true
                BandDataHelper.mediaPlayer.prepare()
                BandDataHelper.mediaPlayer.start()
                BandDataHelper.mediaPlayer.setOnCompletionListener {
                    BandDataHelper.mediaPlayer.reset()
                    BandDataHelper.changeVolume(BandDataHelper.lastVolume)
                }
                val intent = Intent(Factory.app(), BandDataHelper.FindPhoneReceive::class.java)
                // If notifications are disabled, the sound and vibration still run without a
                // notification to tap.
                if (NotificationUtils.areNotificationsEnabled()) {
                    NotificationUtils.notify(BandDataHelper.id) { builder ->
                        builder.setSmallIcon(R.drawable.wearbuds_logo)
                            .setContentText(StringUtils.getString(R.string.find_in_the_phone))
                            .setContentTitle(StringUtils.getString(R.string.click_to_stop_the_shock_bell))
                            .setContentIntent(PendingIntent.getBroadcast(Factory.app(),1011, intent, PendingIntent.FLAG_IMMUTABLE))
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setAutoCancel(true)
                    }
                }
            } else {
                BandDataHelper.closeFindPhone()
            }
        } catch (e: Exception) {
            // Any effects started before the failure, such as the vibration or the raised volume,
            // stay in effect.
            LogUtils.e("尝试查找手机时出现异常", e.message)
        }
    }
}
