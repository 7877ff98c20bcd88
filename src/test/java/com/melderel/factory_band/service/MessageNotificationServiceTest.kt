package com.melderel.factory_band.service

import android.app.Notification
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.factory_band.BandTestApp
import com.melderel.factory_band.persistence.BandSetting
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageNotificationServiceTest {

    @After fun tearDown() {
        BandTestApp.disconnect()
    }

    private fun posted(app: Application, packageName: String, title: String, text: String) =
        StatusBarNotification(packageName, packageName, 1, null, 0, 0,
            Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build(),
            UserHandle.getUserHandleForUid(0), null, System.currentTimeMillis())

    /** F6: a notification of an app the user chose goes to the watch with its title and text; other apps' stay on the phone. */
    @Test fun notificationsOfChosenAppsAreForwarded() {
        val app = BandTestApp.start()
        val watch = BandTestApp.connect(DeviceModel.All.W20L, "C0:FF:EE:05:00:04", remember = true)
        BandSetting.notificationApp = listOf("com.whatsapp")
        val controller = Robolectric.buildService(MessageNotificationService::class.java).create()
        val service = controller.get()
        service.onNotificationPosted(posted(app, "com.twitter.android", "Bob", "Not for the watch"))
        service.onNotificationPosted(posted(app, "com.whatsapp", "Alice", "See you at 6"))
        BandTestApp.waitUntil("notification pushed") { BandTestApp.wrote(watch, "Alice : See you at 6") }
        assertFalse(BandTestApp.wrote(watch, "Not for the watch"))
        controller.destroy()
    }
}
