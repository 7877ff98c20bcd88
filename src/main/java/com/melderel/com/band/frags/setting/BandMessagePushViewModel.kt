/*
 * Backs a screen for choosing which installed apps have their notifications forwarded to the band,
 * and opens the system settings that forwarding relies on. update reads the saved package list and
 * builds the app list on a background coroutine, preselecting saved apps. openAllApp flips every
 * selection together, and save writes the selected package names back to BandSetting. allOpen and
 * allApps are Compose state, so the UI recomposes when they change.
 */
package com.melderel.com.band.frags.setting

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.com.band.R
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.service.MessageNotificationService
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class BandMessagePushViewModel : ViewModel() {
    /**
     * Packages kept in the list even when they are marked as system apps.
     */
    private val alwaysShownPackages = listOf(
        "com.tencent.mm",
        "com.tencent.mobileqq",
        "com.facebook",
        "com.twitter.android",
        "com.whatsapp",
        "com.instagram.android"
    )
    fun update() {
        // The saved list is read once here and sets each app's initial selection below.
        val notificationApp = BandSetting.notificationApp
        viewModelScope.launch(Dispatchers.Default) {
            val appsInfo = AppUtils.getAppsInfo()
                .filter {
                    //筛选出允许显示的系统应用
                    !it.isSystem || MessageNotificationService.isMessagePackage(it.packageName) || alwaysShownPackages.contains(
                        it.packageName
                    )
                }
                .filterNot {
                    // Drops apps whose label contains "android." or "com." (case-sensitive) or,
                    // ignoring case, "service", "provider" or "test"; for example, "Test Runner"
                    // lowercases to "test runner" and is removed.
                    it.name.contains("android.") || it.name.contains("com.") || it.name
                        .lowercase(Locale.ENGLISH).contains("service") || it.name
                        .lowercase(Locale.ENGLISH).contains("provider") || it.name
                        .lowercase(Locale.ENGLISH).contains("test")
                }.map {
                    InstallApp(
                        icon = it.icon,
                        name = it.name,
                        select = mutableStateOf(notificationApp.contains(it.packageName)),
                        packageName = it.packageName,
                    )
                }.sortedByDescending {
                    // Descending on a Boolean puts selected apps (true) before unselected ones,
                    // keeping the original order within each group.
                    it.select.value
                }
            allApps = appsInfo
            // The select-all flag starts on when every app is already selected, and also when the
            // list is empty, since all on an empty list is true.
            if (appsInfo.all { it.select.value }) {
                allOpen = true
            }
        }
    }

    var allOpen by mutableStateOf(false)
    var allApps by mutableStateOf<List<InstallApp>>(emptyList())
    fun openAllApp() {
        // Every item takes the opposite of the current flag before the flag flips, so they stay in
        // step: with allOpen false, all apps become selected and allOpen turns true.
        allApps.forEach {
            it.select.value = !allOpen
        }
        allOpen = !allOpen
    }

    fun save() {
        // With no apps loaded, the stored setting is left unchanged and no toast is shown.
        if (allApps.isNotEmpty()) {
            BandSetting.notificationApp = allApps.filter {
                it.select.value
            }.map { it.packageName }
            ToastUtils.showShort(StringUtils.getString(R.string.successfully_saved))
        }
    }

    /**
     * Asks the system to let the app run in the background (leave battery optimisation), so the
     * listener keeps forwarding notifications to the band.
     */
    fun gotoBackgroundSettingActivity(context: Context): Boolean = try {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.data = Uri.parse("package:" + context.packageName)
        // NEW_TASK allows starting the activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        ToastUtils.showShort(R.string.not_supported_yet)
        false
    }

    fun gotoNotificationAccessSetting(context: Context): Boolean = try {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        // Fall back to opening the settings activity component directly
        try {
            @Suppress("deprecation")
            val intent = Intent()
            // The fallback names the Settings app's notification access activity directly, with an
            // extra naming the fragment to show.
            val cn =
                ComponentName("com.android.settings", "com.android.settings.Settings\$NotificationAccessSettingsActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cn
            intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
            context.startActivity(intent)
            true
        } catch (e1: Exception) {
            // Both the fallback error and the original lookup error are printed before reporting
            // failure.
            e1.printStackTrace()
            ToastUtils.showShort(R.string.not_supported_yet)
            e.printStackTrace()
            false
        }
    }
}
