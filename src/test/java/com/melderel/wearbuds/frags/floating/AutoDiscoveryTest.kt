package com.melderel.wearbuds.frags.floating

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.common.app.Application
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.wearbuds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoDiscoveryTest {
    @get:Rule val rule = createAndroidComposeRule<AutoDiscoveryActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        // utilcode follows this test's application (on a device its provider sets it up at start) and sees the open
        // screen, which the rule started before, come to the front again: the app is in the foreground
        Utils.init(app)
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        AutoStartSettings.isAutoStartAllowed = true
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    }

    /** S6 auto-discovery: saving the setting starts the headset service; a supported headset that starts connecting pops up over other apps. */
    @Test fun savedSettingPopsUpConnectingHeadset() {
        rule.onNodeWithText(app.getString(R.string.save)).performClick()
        assertTrue(Setting.showFloatingWindow)
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingWindowService::class.java.name, started.component?.className)
        Robolectric.buildService(FloatingWindowService::class.java, started).create()

        val headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(headset).setName("MELDEREL EP-B60")
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, headset)
            .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTING))
        shadowOf(Looper.getMainLooper()).idle()

        val windowManager = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        val popUps = { windowManager.views.filter { it.findViewById<View>(R.id.tv_dialog_title) != null } }
        val shown = popUps().single()
        assertEquals("MELDEREL EP-B60", shown.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        shown.findViewById<View>(R.id.tv_dialog_only_enter).performClick()
        assertTrue(popUps().isEmpty())
    }
}
