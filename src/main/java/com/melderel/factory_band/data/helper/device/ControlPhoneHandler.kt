/*
 * Maps a phone-control command type from the band to an action on the phone. Types 1 to 3, 10 and
 * 11 go to BandDataHelper.setMediaControl, types 4 and 5 change the music volume, and types 6 and
 * 7 go to setKeyDown. Any other type does nothing, because the when has no else branch.
 */
package com.melderel.factory_band.data.helper.device

import android.media.AudioManager
import com.melderel.com.band.ControlPhone
import com.blankj.utilcode.util.VolumeUtils

internal object ControlPhoneHandler : (ControlPhone) -> Unit {
    override fun invoke(it: ControlPhone) {
        when (it.type) {
            1 -> {
                BandDataHelper.setMediaControl(85)   //播放/暂停
            }
            2 -> {
                BandDataHelper.setMediaControl(88)   //上一首
            }
            3 -> {
                BandDataHelper.setMediaControl(87)   //下一首
            }

            4 -> {
                // Reads the current STREAM_MUSIC volume and writes it back one step higher with
                // the system volume UI shown; for example, a volume of 7 requests 8.
                VolumeUtils.setVolume(
                    AudioManager.STREAM_MUSIC, VolumeUtils.getVolume(
                        AudioManager.STREAM_MUSIC
                    ) + 1, AudioManager.FLAG_SHOW_UI
                )
            }

            5 -> {
                // The same as type 4 but one step lower; for example, a volume of 7 requests 6.
                VolumeUtils.setVolume(
                    AudioManager.STREAM_MUSIC, VolumeUtils.getVolume(
                        AudioManager.STREAM_MUSIC
                    ) - 1, AudioManager.FLAG_SHOW_UI
                )
            }

            6 -> {
                // The command type itself is passed on as the setKeyDown argument.
                BandDataHelper.setKeyDown(6)
            }

            7 -> {
                BandDataHelper.setKeyDown(7)
            }
            10 -> {
                //播放
                BandDataHelper.setMediaControl(126)
            }
            11 -> {
                //暂停
                BandDataHelper.setMediaControl(127)
            }
        }
    }
}
