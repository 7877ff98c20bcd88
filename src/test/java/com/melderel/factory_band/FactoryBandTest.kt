package com.melderel.factory_band

import android.Manifest
import android.app.NotificationManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galtenia.account.AccountTestKit
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.setting.BandInCallRemindFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class FactoryBandTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null
    private var lastModel: DeviceModel.All? = null

    @After fun tearDown() {
        WatchScreens.close()
        // the home screen's reads of the watch end before the link goes; the model it kept goes back to the one before: the
        // app takes it for a watch whose name it does not know, and read the next test's lite frames as a W26's
        accounts?.let { disconnectWatch(); AccountTestKit.close(); it.stop() }
        lastModel?.let { Setting.bandLastDeviceModel = it }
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

    private fun grantPhonePermissions() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
        Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** A W26 (or [model]) at its own [mac], switched on, and a new account signed in, to which the home screen binds it. */
    private fun bound(mac: String, model: DeviceModel.All = DeviceModel.All.W26): Watch {
        lastModel = Setting.bandLastDeviceModel
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "${model.name.lowercase()}@example.com") }
        return Watch.start(model, mac)
    }

    /** On a W20L (the lite family's codec), as on a W26 below: the call goes out with the caller in UTF-16LE. */
    @Test fun incomingCallIsPushedToTheWatch() {
        val watch = callReminderOn(bound("C0:FF:EE:24:CC:05", DeviceModel.All.W20L))
        ring("13800001111")
        BandTestApp.waitUntil("call reminder") { BandTestApp.wrote(watch, "13800001111") }
    }

    /**
     * On a W26 (its own request codec): the user opens the Setting tab's incoming-call screen, gives it the phone
     * permissions it asks for and saves the reminder on (a new account's default); the call goes out as the W26's call
     * frame, the caller in UTF-16 (seven characters fit).
     */
    @Test fun incomingCallReachesAW26() {
        val watch = callReminderOn(bound("C0:FF:EE:24:CC:01"))
        ring("+390255501234")
        val caller = "+390255".toByteArray(Charsets.UTF_16BE)
        BandTestApp.waitUntil("call frame") { watch.received.any { it[1] == 0x08.toByte() && it.copyOfRange(5, 19).contentEquals(caller) } }
    }

    /** The home screen connects [watch]; the call reminder is saved on from its Setting tab's incoming-call screen. */
    private fun callReminderOn(watch: Watch): Watch {
        val home = AccountTestKit.settingsWith(watch)
        grantPhonePermissions()
        val screen = fromSettings<BandInCallRemindFragment>(compose, R.string.incoming_call, home)
        BandTestApp.waitUntil("reminder on") { screen.binding.cbTurnOnReminder.isEnabled && screen.binding.cbTurnOnReminder.isChecked }
        save(screen)
        return watch
    }

    /** A W26 looking for the phone makes it ring, vibrate and notify; tapping the notification stops it. */
    @Test fun w26FindsThePhone() {
        // the host's media player plays what it knows: ring.mp3 as a one-second sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val watch = bound("C0:FF:EE:24:CC:02")
        AccountTestKit.homeWith(watch)
        watch.findPhone()
        // the app's start shows notifications of its own: the find-phone one has the id the app keeps for it
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        BandTestApp.waitUntil("notified") { notifications.getNotification(BandDataHelper.id) != null }
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating && BandDataHelper.mediaPlayer.isPlaying)
        notifications.getNotification(BandDataHelper.id).contentIntent.send()
        BandTestApp.waitUntil("stopped") { !BandDataHelper.mediaPlayer.isPlaying && notifications.getNotification(BandDataHelper.id) == null }
    }
}
