package com.melderel.com.common.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.melderel.com.common.R
import com.melderel.com.common.settings.AutoStartSettings
import com.blankj.utilcode.util.LogUtils

/**
 * Asks the user to let the app start by itself and run in the background, so the watch keeps
 * receiving notifications and calls. Showing it records that the user was asked today; "Settings"
 * records the permission as allowed and opens the app's system settings page.
 */
object AutoStartPermissionDialog {

    fun show(context: Context, onToSettings: () -> Unit = {}, onCancel: () -> Unit = {}): AlertDialog {
        AutoStartSettings.isAutoStartAsked = true
        AutoStartSettings.updateLastRequestDate()
        return AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.allow_app_to_run_in_the_background)
            .setMessage(
                context.getString(R.string.ensure_that_the_band_can_receive_push_notifications) + "\n\n" +
                        context.getString(R.string.ensure_that_the_band_can_answer_or_hang_up_calls)
            )
            .setPositiveButton(R.string.settings) { _, _ ->
                AutoStartSettings.isAutoStartAllowed = true
                AutoStartSettings.isBackgroundRunAllowed = true
                try {
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    LogUtils.e("AutoStartPermissionDialog", e.message)
                }
                onToSettings()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
