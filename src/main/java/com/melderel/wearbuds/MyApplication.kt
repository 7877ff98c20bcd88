/*
 * Runs app-wide startup in order: sets up Factory and Band, writes auto-start defaults on the
 * first launch, then initializes two separate daemon libraries.
 */
package com.melderel.wearbuds

import android.content.Context
import com.melderel.com.band.Band
import com.melderel.com.common.app.Application
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.factory.Factory
import com.melderel.com.factory.service.MyDaemonService
import com.melderel.daemon.service.Daemon
import com.melderel.wearbuds.util.DaemonCallbackImplement
import com.melderel.wearbuds.util.DaemonConfigurationImplement
import com.blankj.utilcode.util.SPUtils

@Suppress("unused")
open class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Factory.setup(this)
        Band.init(this)
        initAutoStartSettings()
        // keep-alive: the library gets the app's notification; DaemonService (started by
        // AutoSyncHistoryWorker) keeps the app's own service running
        com.drarivio.Daemon.init(this, DaemonConfigurationImplement(this), DaemonCallbackImplement())
        // This is the app's own Daemon, not the fully qualified com.drarivio.Daemon above, and it
        // is given MyDaemonService as its service class.
        Daemon.init(this, MyDaemonService::class.java)
    }

    private fun initAutoStartSettings() {
        // 如果是第一次安装，初始化为禁止开机自启
        val isFirstInstall = !SPUtils.getInstance().contains("app_first_install")
        if (isFirstInstall) {
            SPUtils.getInstance().put("app_first_install", false)
            AutoStartSettings.isAutoStartAllowed = false
            AutoStartSettings.isAutoStartAsked = false
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}
