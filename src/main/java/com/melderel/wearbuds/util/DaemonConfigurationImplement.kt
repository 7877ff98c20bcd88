/*
 * Supplies the Daemon library with its notifications and feature switches, both switches answering
 * false. getForegroundNotification builds a fixed-text notification, first registering the
 * CHANNEL_ID channel on Android O and later. getIntentNotificationBuilder returns an
 * auto-cancelling compat builder, and on O and later it takes its channel from getIntentChannelId.
 * The constructor's context serves only the foreground notification; the other two methods use
 * their own context argument.
 */
package com.melderel.wearbuds.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.melderel.wearbuds.R
import com.drarivio.Daemon

/**
 * Shared by the foreground notification and, below Android O, by the compat builder, where the
 * compat library ignores channel ids.
 */
private val CHANNEL_ID = "BCD41FB3-2EE7-4781-8917-7B8D8DB355DC"

class DaemonConfigurationImplement(val context: Context) : Daemon.DaemonConfiguration {
    override fun getForegroundNotification(): Notification {
        return foregroundNotification(context, "Wearbuds is running", "Wearbuds is running")
    }

    override fun isMusicPlayEnabled(): Boolean {
        return false
    }

    /**
     * The channel is registered on every call, but re-creating an existing id changes only its
     * name and description, so importance or sound edits here reach only fresh installs.
     */
    private fun foregroundNotification(
        context: Context,
        title: String,
        description: String
    ): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                CHANNEL_ID,
                "可关闭通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableLights(true)
            channel.lightColor = Color.GREEN
            channel.setShowBadge(true)
            channel.description = ""
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableVibration(false)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
            return Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(description)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.wearbuds_logo)
                .build()
        } else {
            return Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(description)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.wearbuds_logo)
                .build()
        }
    }

    /**
     * Returned unbuilt, so the caller can set further fields before build().
     */
    override fun getIntentNotificationBuilder(context: Context): NotificationCompat.Builder {
        var builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationCompat.Builder(context, getIntentChannelId(context))
        } else {
            builder = NotificationCompat.Builder(context, CHANNEL_ID)
        }
        // The trailing priority assignment lands on the same builder, because each setter returns
        // it; priority only matters below Android O, where no channel importance applies.
        builder.setContentTitle("手机优化中").setContentText("正在优化您的手机").setSmallIcon(
            R.drawable.wearbuds_logo
        ).setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.wearbuds_logo))
            .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_LIGHTS).priority =
            NotificationCompat.PRIORITY_LOW

        return builder
    }

    /**
     * Uses NotificationChannel directly, which needs Android O, so getIntentNotificationBuilder
     * calls it only there; the id doubles as the visible channel name.
     */
    fun getIntentChannelId(context: Context): String {

        val channelId = "com.melderel.wearbuds.brandnew"
        val mNotificationManager = NotificationManagerCompat.from(context)

        val mChannel = NotificationChannel(
            channelId,
            channelId,
            NotificationManager.IMPORTANCE_HIGH
        )
        mChannel.enableLights(false)
        mChannel.setShowBadge(false)
        mChannel.enableVibration(false)
        mChannel.setSound(null, null)
        mNotificationManager.createNotificationChannel(
            mChannel
        )
        return mChannel.id
    }

    override fun isOnePixelActivityEnabled(): Boolean {
        return false;
    }
}
