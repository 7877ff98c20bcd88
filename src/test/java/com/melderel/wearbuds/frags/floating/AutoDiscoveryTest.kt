/*
 * Tests the auto-discovery screen opened from the Me tab. Saving the setting starts
 * FloatingWindowService, which pops up a window when a named headset starts connecting. A switch
 * turned off stays off after the screen is left for the permission request and returned to. setUp
 * starts an AppServer, allows auto-start, grants the overlay and Bluetooth permissions; stop puts
 * the two stored settings back. Each test signs in through openFromMeTab before anything else.
 */
package com.melderel.wearbuds.frags.floating

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galtenia.account.AccountTestKit
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.R
import com.melderel.wearbuds.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class AutoDiscoveryTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: AppServer

    @Before fun setUp() {
        server = AccountTestKit.start()
        // Keeps the process-wide flag so stop can restore it after it is forced on below.
        autoStart = AutoStartSettings.isAutoStartAllowed
        AutoStartSettings.isAutoStartAllowed = true
        // Makes canDrawOverlays report true for the rest of the test.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    }

    @After fun stop() {
        // The safe call is needed because service stays null in a test that never builds it.
        service?.destroy()
        AccountTestKit.close()
        server.stop()
        // Both tests may change this stored setting; without resetting it, a later test would
        // start from the changed value.
        Setting.showFloatingWindow = true // its default
        AutoStartSettings.isAutoStartAllowed = autoStart
    }

    private var service: ServiceController<FloatingWindowService>? = null
    private var autoStart = false

    /** Signed in, the Me tab's auto-discovery row opens the screen. */
    private fun openFromMeTab(): AutoDiscoveryActivity {
        AccountTestKit.signIn(server, "me@example.com")
        val home = AccountTestKit.home()
        AccountTestKit.meTab(home)
        // Scrolls the list that shows the signed-in email until the auto-discovery row is in view,
        // so the click below can find it.
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("me@example.com"))).performScrollToNode(hasText(app.getString(R.string.auto_discovery)))
        compose.onNodeWithText(app.getString(R.string.auto_discovery)).performClick()
        // The cast throws if the started screen is not AutoDiscoveryActivity.
        return AccountTestKit.next(home) as AutoDiscoveryActivity
    }

    /** Auto-discovery: from the Me tab's row, saving the setting starts the headset service; a supported headset that starts connecting pops up over other apps. */
    @Test fun savedSettingPopsUpConnectingHeadset() {
        openFromMeTab()
        // Without clearing, nextStartedService below could return a service begun at start-up
        // instead of the one saving starts.
        shadowOf(app).clearStartedServices() // the ones the app's start began
        compose.onNodeWithText(app.getString(R.string.save)).performClick()
        assertTrue(Setting.showFloatingWindow)
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingWindowService::class.java.name, started.component?.className)
        // Builds the service from the intent that saving sent.
        service = Robolectric.buildService(FloatingWindowService::class.java, started).create()

        val headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(headset).setName("MELDEREL EP-B60")
        // The service only sees a connecting-state broadcast for a device named like a headset;
        // the pop-up's title must echo that name.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, headset)
            .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTING))
        // Delivers the queued broadcast; before this idle no pop-up window exists.
        shadowOf(Looper.getMainLooper()).idle()

        val windowManager = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        // Keeps only windows that hold the dialog title, so other windows the app added are
        // ignored. It is a lambda so the list is read again after the click.
        val popUps = { windowManager.views.filter { it.findViewById<View>(R.id.tv_dialog_title) != null } }
        val shown = popUps().single()
        assertEquals("MELDEREL EP-B60", shown.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        shown.findViewById<View>(R.id.tv_dialog_only_enter).performClick()
        // Tapping the button must remove the pop-up's window from the window manager.
        assertTrue(popUps().isEmpty())
    }

    /** The switch turned off, the screen left for the location permission's request and returned to: save stores the switch as turned. */
    @Test fun switchTurnedKeepsAcrossLeavingBeforeSave() {
        val screen = openFromMeTab()
        // stop resets the stored value to true, so the switch starts on and this click turns it
        // off.
        compose.onNode(isToggleable()).performClick() // on (the stored default) -> off
        compose.onNodeWithText(app.getString(R.string.authorize)).performClick()
        AccountTestKit.next(screen) // the permission request's screen
        // Leaving and coming back runs the screen through pause and resume. The save below must
        // still store the switch as off.
        AccountTestKit.back(screen)
        compose.onNodeWithText(app.getString(R.string.save)).performClick()
        assertFalse(Setting.showFloatingWindow)
    }
}
