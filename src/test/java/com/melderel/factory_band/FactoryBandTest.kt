package com.melderel.factory_band

import android.Manifest
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FactoryBandTest {

    @After fun tearDown() {
        BandTestApp.disconnect()
    }

    /** F6: with the phone permissions given, a ringing call goes to the remembered watch as a call reminder. */
    @Test fun incomingCallIsPushedToTheWatch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION)
        BandTestApp.start()
        val watch = BandTestApp.connect(DeviceModel.All.W20L, "C0:FF:EE:05:00:03", remember = true)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800001111")
        BandTestApp.waitUntil("call reminder") { BandTestApp.wrote(watch, "13800001111") }
    }
}
