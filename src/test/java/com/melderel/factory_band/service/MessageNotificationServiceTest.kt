/*
 * Drives MessageNotificationService as the platform would, with a remembered watch linked through
 * BandTestApp, and checks what reaches the watch. Notifications are handed to onNotificationPosted
 * directly and matched in the watch's received bytes. Music comes from a media session registered
 * with Robolectric's MediaSessionManager, and the watch's key press is looked for among
 * AudioManager's dispatched media keys.
 */
package com.melderel.factory_band.service

import android.app.Notification
import android.content.ComponentName
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.UserHandle
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.KeyEvent
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.factory_band.BandTestApp
import com.melderel.factory_band.data.helper.device.MusicController
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.watch.W28Watch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageNotificationServiceTest {

    /**
     * Clears the remembered MAC and the link first; then MusicController's static fields go back
     * to their starting values, so a later test does not see this test's controller, callback or
     * track.
     */
    @After fun tearDown() {
        BandTestApp.disconnect()
        // the music control the app follows lives as long as the process
        mapOf("isOpen" to false, "lastController" to null, "mMediaControllerCallback" to null, "lastMusicData" to null)
            .forEach { (field, value) -> ReflectionHelpers.setStaticField(MusicController::class.java, field, value) }
    }

    /**
     * Wraps a notification on channel chat as if the system had posted it for packageName, with id
     * 1, no tag, uid 0 and the current time; only the package, title and text matter here.
     */
    private fun posted(app: Application, packageName: String, title: String, text: String) =
        StatusBarNotification(packageName, packageName, 1, null, 0, 0,
            Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build(),
            UserHandle.getUserHandleForUid(0), null, System.currentTimeMillis())

    /** A notification of an app the user chose goes to the watch with its title and text; other apps' stay on the phone. */
    @Test fun notificationsOfChosenAppsAreForwarded() {
        val app = BandTestApp.start()
        val watch = BandTestApp.connect(DeviceModel.All.W20L, "C0:FF:EE:05:00:04", remember = true)
        BandSetting.notificationApp = listOf("com.whatsapp")
        val controller = Robolectric.buildService(MessageNotificationService::class.java).create()
        val service = controller.get()
        // The unchosen app's notification goes in first, so once the chosen one's text has arrived
        // the earlier one has already been handled; the assertFalse below then shows it was
        // dropped, not merely late. Title and text reach the watch joined by a space, a colon and
        // a space.
        service.onNotificationPosted(posted(app, "com.twitter.android", "Bob", "Not for the watch"))
        service.onNotificationPosted(posted(app, "com.whatsapp", "Alice", "See you at 6"))
        BandTestApp.waitUntil("notification pushed") { BandTestApp.wrote(watch, "Alice : See you at 6") }
        assertFalse(BandTestApp.wrote(watch, "Not for the watch"))
        controller.destroy()
    }

    /** The track a player plays reaches the watch; the watch's music keys go to the phone's player. */
    @Test fun musicReachesTheWatchAndItsKeysControlThePlayer() {
        val app = BandTestApp.start()
        val watch = BandTestApp.connect(DeviceModel.All.W28, "C0:FF:EE:05:00:0A", remember = true) as W28Watch
        // Lists the service as an enabled notification listener, which the platform requires
        // before a listener may read other apps' media sessions.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, MessageNotificationService::class.java).flattenToString())
        val service = Robolectric.buildService(MessageNotificationService::class.java).create()
        try {
            val player = MediaSession(app, "player").controller
            shadowOf(player).setPackageName("com.spotify.music")
            shadowOf(player).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Yellow Submarine").build())
            shadowOf(player).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
            // Adding the controller makes the session visible as active; its title and playing
            // state must then appear in the watch's music setting.
            shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(player)
            BandTestApp.waitUntil("track shown") { (watch.settings["music"] as? Map<*, *>)?.let { it["title"] == "Yellow Submarine" && it["playing"] == true } == true }
            // Key 3 pressed on the watch is expected to reach the phone as a media-next key event.
            watch.pressMusicKey(3)
            BandTestApp.waitUntil("next track") { shadowOf(app.getSystemService(AudioManager::class.java)).dispatchedMediaKeyEvents.any { it.keyCode == KeyEvent.KEYCODE_MEDIA_NEXT } }
        } finally { service.destroy() }
    }
}
