// Stand-in for the com.drarivio keep-alive library (not served by any registry): the members the
// app uses. It takes the app's configuration, shows the foreground notification the configuration
// builds and tells the callback that keeping alive started. It starts no extra processes.
package com.drarivio

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

object Daemon {

    interface DaemonCallback {
        fun onStart()
        fun onStop()
    }

    interface DaemonConfiguration {
        fun getForegroundNotification(): Notification
        fun isMusicPlayEnabled(): Boolean
        fun getIntentNotificationBuilder(context: Context): NotificationCompat.Builder
        fun isOnePixelActivityEnabled(): Boolean
    }

    const val NOTIFICATION_ID = 0x0D4E

    var configuration: DaemonConfiguration? = null
        private set

    fun init(context: Context, configuration: DaemonConfiguration, callback: DaemonCallback?) {
        this.configuration = configuration
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, configuration.getForegroundNotification())
        callback?.onStart()
    }
}
