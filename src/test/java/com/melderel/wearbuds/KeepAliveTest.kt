/*
 * Checks that the app's start posts a notification titled "Wearbuds is running" and starts
 * MyDaemonService, and that creating DaemonService starts MyDaemonService again. The test empties
 * the application's started-service queue first, then lets a bind to MyDaemonService connect,
 * builds DaemonService, and reads the next started service.
 */
package com.melderel.wearbuds

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.factory.service.MyDaemonService
import com.melderel.daemon.service.DaemonService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class KeepAliveTest {

    /** The app's start shows the keep-alive notification and names its own service, which DaemonService (started by the hourly worker) starts. */
    @Test fun daemonKeepsTheAppServiceRunning() {
        val app = ApplicationProvider.getApplicationContext<TestApplication>()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(notifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "Wearbuds is running" })
        // generateSequence stops at the first null, so this drains every service started so far.
        // The nextStartedService read at the end then sees only what DaemonService starts.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(MyDaemonService::class.java.name in started)

        // Gives a bind to MyDaemonService a Binder to connect with under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyDaemonService::class.java), Binder())
        Robolectric.buildService(DaemonService::class.java).create()
        assertEquals(MyDaemonService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
