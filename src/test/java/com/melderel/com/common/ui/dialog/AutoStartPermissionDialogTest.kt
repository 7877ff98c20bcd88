package com.melderel.com.common.ui.dialog

import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.galtenia.account.AccountTestKit
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AutoStartPermissionDialogTest {
    @get:Rule val compose = createEmptyComposeRule() // the home screen's Compose runs on the test's clock
    private lateinit var server: AppServer

    /** Back to a fresh install's answer (the prompt stays asked today: later tests' home screens don't get it). */
    @After fun tearDown() {
        AccountTestKit.close()
        server.stop()
        AutoStartSettings.isAutoStartAllowed = false
        AutoStartSettings.isBackgroundRunAllowed = false
    }

    /** The watch connecting, the home screen asks for auto-start (recorded as asked today); "Settings" allows it and opens the app's settings page. */
    @Test fun settingsAllowsAutoStart() {
        server = AccountTestKit.start()
        AccountTestKit.signIn(server, "autostart@example.com")
        AutoStartSettings.isAutoStartAllowed = false
        AutoStartSettings.isAutoStartAsked = false
        val home = AccountTestKit.homeWith(Watch.start(DeviceModel.All.W20, "C0:FF:EB:A5:00:01"))

        AccountTestKit.waitFor("the prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(AutoStartSettings.isAutoStartAsked && AutoStartSettings.isRequestedToday)
        assertFalse(AutoStartSettings.isAutoStartAllowed)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AccountTestKit.idle()
        assertTrue(AutoStartSettings.isAutoStartAllowed)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).nextStartedActivity.action)
    }
}
