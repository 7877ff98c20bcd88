package com.melderel.factory_band.data.helper.device

import android.content.ComponentName
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.provider.Settings
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.factory_band.service.MessageNotificationService
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicControllerTest {

    @After fun tearDown() {
        WatchScreens.close()
        WatchScreens.disconnect()
        Settings.Secure.putString(WatchScreens.app.contentResolver, "enabled_notification_listeners", null)
        // the controller follows one player for the process: forget this test's
        listOf("isOpen" to false, "lastController" to null, "mMediaControllerCallback" to null, "lastMusicData" to null).forEach { (name, value) ->
            MusicController::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    /** F6 music: with notification access given, the song the phone plays goes to the watch when the listener service starts. */
    @Test fun playingSongGoesToTheWatch() {
        val watch = WatchScreens.connect(DeviceModel.All.W28)
        val app = WatchScreens.app
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MessageNotificationService::class.java).flattenToString())
        val player = MediaController(app, MediaSession(app, "player").sessionToken)
        shadowOf(player).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Volare")
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Modugno").build())
        shadowOf(player).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(player)
        val service = Robolectric.buildService(MessageNotificationService::class.java).create()
        // the watch takes the song as 0x99 frames of 16 bytes each
        WatchScreens.waitUntil("song on the watch") {
            watch.received.filter { it[0] == 0x99.toByte() }.fold(ByteArray(0)) { a, f -> a + f.copyOfRange(4, 20) }
                .decodeToString().let { "Volare" in it && "Modugno" in it }
        }
        service.destroy()
    }
}
