package com.melderel.factory_band

import android.Manifest
import android.app.NotificationManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.factory_band.data.helper.device.BandDataHelper
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FactoryBandTest {

    @After fun tearDown() {
        BandTestApp.disconnect()
        // the app registers its call listener once a process, with this test's telephony, and keeps the last call state
        listOf("callStateListenerRegistered" to false, "saveState" to TelephonyManager.CALL_STATE_IDLE).forEach { (name, value) ->
            FactoryBand::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    private fun ring(number: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING, number)
    }

    private fun startWithPhonePermissions() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION)
        BandTestApp.start()
    }

    /** F6: with the phone permissions given, a ringing call goes to the remembered watch as a call reminder. */
    @Test fun incomingCallIsPushedToTheWatch() {
        startWithPhonePermissions()
        val watch = BandTestApp.connect(DeviceModel.All.W20L, "C0:FF:EE:05:00:03", remember = true)
        ring("13800001111")
        BandTestApp.waitUntil("call reminder") { BandTestApp.wrote(watch, "13800001111") }
    }

    /** F6 on a W26 (its own request codec): the call goes out as the W26's call frame, the caller in UTF-16 (seven characters fit). */
    @Test fun incomingCallReachesAW26() {
        startWithPhonePermissions()
        val watch = BandTestApp.connect(DeviceModel.All.W26, "C0:FF:EE:05:00:06", remember = true)
        ring("+390255501234")
        val caller = "+390255".toByteArray(Charsets.UTF_16BE)
        BandTestApp.waitUntil("call frame") { watch.received.any { it[1] == 0x08.toByte() && it.copyOfRange(5, 19).contentEquals(caller) } }
    }

    /** F6: a W26 looking for the phone makes it ring, vibrate and notify; tapping the notification stops it. */
    @Test fun w26FindsThePhone() {
        // the host's media player plays what it knows: ring.mp3 as a one-second sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val app = BandTestApp.start()
        val watch = BandTestApp.connect(DeviceModel.All.W26, "C0:FF:EE:05:00:07", remember = true)
        watch.findPhone()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        BandTestApp.waitUntil("notified") { notifications.allNotifications.isNotEmpty() }
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating && BandDataHelper.mediaPlayer.isPlaying)
        notifications.allNotifications.single().contentIntent.send()
        BandTestApp.waitUntil("stopped") { !BandDataHelper.mediaPlayer.isPlaying && notifications.allNotifications.isEmpty() }
    }
}
