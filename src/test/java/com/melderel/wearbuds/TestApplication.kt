package com.melderel.wearbuds

import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * MyApplication as Robolectric runs it: WorkManager is started first, as androidx.startup's
 * provider does on a device before the application's onCreate (Robolectric installs no manifest
 * providers).
 */
class TestApplication : MyApplication() {
    override fun onCreate() {
        try { WorkManager.initialize(this, Configuration.Builder().setDefaultProcessName(packageName).build()) } catch (e: IllegalStateException) { }
        super.onCreate()
    }
}
