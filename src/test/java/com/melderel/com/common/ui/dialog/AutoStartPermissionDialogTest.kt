package com.melderel.com.common.ui.dialog

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import com.melderel.com.common.R
import com.melderel.com.common.settings.AutoStartSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoStartPermissionDialogTest {

    /** S11: the prompt records that the user was asked today; "Settings" allows auto-start and opens the app's settings page. */
    @Test fun settingsAllowsAutoStart() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AutoStartSettings.isAutoStartAllowed = false
        var toSettings = false
        val dialog = AutoStartPermissionDialog.show(ContextThemeWrapper(activity, R.style.AppTheme), onToSettings = { toSettings = true })
        assertTrue(AutoStartSettings.isAutoStartAsked && AutoStartSettings.isRequestedToday)
        assertFalse(AutoStartSettings.isAutoStartAllowed)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AutoStartSettings.isAutoStartAllowed && toSettings)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
