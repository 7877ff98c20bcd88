/*
 * Receives every notification posted on the device and decides whether to forward it to the band.
 * It reads the text and title and drops notices that have neither. It also drops notices whose
 * title says something is running. It then maps the posting package to a numeric message type: 4
 * to 11 for specific chat apps, 2 for the SMS app and 0 for anything else.
 * BandSetting.notificationApp acts as the final gate before BandDataHelper sends the message.
 * Notifications that carry a media session re-initialise MusicController instead. The companion
 * finds the default SMS app, caching it after the first successful lookup. It also cycles the
 * service's enabled state and checks whether the listener permission is granted.
 */
package com.melderel.factory_band.service

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.data.helper.device.MusicController
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class MessageNotificationService : NotificationListenerService() {
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        val notification = sbn.notification
        if (notification == null) {
            ToastUtils.showShort("通知解析错误")
            return
        }
        val extras = notification.extras
        //包名
        val packageName = sbn.packageName
        //通知内容
        var contentText = extras.getString(Notification.EXTRA_TEXT)
            ?: (
                    extras[Notification.EXTRA_TEXT]?.toString()
                        ?: (extras[Notification.EXTRA_TEXT] as? SpannableString)?.toString()
                        ?: "null"
                    )
        // In Kotlin, calling toString on a null CharSequence gives "null", so absent text keeps
        // the "null" marker that the next check relies on.
        contentText = if (contentText == "null") extras.getCharSequence(
            Notification.EXTRA_TEXT).toString() else contentText

        //标题
        val contentTitle = extras.getString(Notification.EXTRA_TITLE)
            ?: (
                    extras[Notification.EXTRA_TITLE]?.toString()
                        ?: "UnKnow"
                    )
        // Only when both the text and the title are missing is the notification dropped here. A
        // notification with just one of them goes on.
        if (contentText == "null" && contentTitle == "UnKnow") {
            return
        }
        // This check runs before any routing, so a notice titled "Sync is running" is dropped even
        // from a chat app on the user's list.
        if (contentTitle.endsWith("is running")) {
            return
        }
        //消息二级标题
        val subText = extras.getString(Notification.EXTRA_SUB_TEXT)

        // Only packages in this list reach the band; sendMessage checks membership.
        val notificationApp = BandSetting.notificationApp
        // Branches are tested in order and the first match wins. All names are exact matches
        // except Facebook, where any package starting with com.facebook, such as
        // com.facebook.orca, becomes type 6.
        when {
            packageName == "com.tencent.mm" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 4)
            }
            packageName == "com.tencent.mobileqq" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 5)
            }
            packageName.startsWith("com.facebook") -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 6)
            }
            packageName == "com.twitter.android" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 7)
            }
            packageName == "com.whatsapp" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 8)
            }
            packageName == "com.instagram.android" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 9)
            }
            packageName == "jp.naver.line.android" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 10)
            }
            packageName == "com.kakao.talk" -> {
                sendMessage(packageName, notificationApp, contentTitle, contentText, 11)
            }
            // Reached only by packages that are not named above. For example, com.whatsapp gets
            // type 8 before the SMS test runs. Titles that contain "running" or its Chinese forms
            // are skipped only in this branch.
            isMessagePackage(packageName) ->
                if (!(contentTitle.contains("正在运行")
                            || contentTitle.contains("running")
                            || contentTitle.contains("正在執行")
                            )
                ) {
                    sendMessage(packageName, notificationApp, contentTitle, contentText, 2)
                }
            // A media notification from an unlisted app sends nothing to the band; it only
            // refreshes MusicController.
            extras[Notification.EXTRA_MEDIA_SESSION] != null ->
                MusicController.initMediaSessionManager(this)
            else -> sendMessage(packageName, notificationApp, contentTitle, contentText, 0)
        }
        // This logs every notification that passed the early returns, whether or not anything was
        // sent.
        LogUtils.i(
            "packageName: $packageName",
            "contentTitle: $contentTitle",
            "ContentText: $contentText",
            "subText: $subText"
        )
    }

    private fun sendMessage(
        packageName: String,
        appList: List<String>,
        contentTitle: String,
        contentText: String,
        type: Int,
    ) {
        // A package that is missing from the user's list is dropped silently, even when a type was
        // chosen for it.
        if (appList.contains(packageName)) {
            BandDataHelper.sendMessageToBand(type, contentTitle, contentText)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("MY_TAG", "MediaControllerService onCreate")
        // Initialised both here and in onStartCommand, so a restart through either path sets up
        // MusicController again.
        MusicController.initMediaSessionManager(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("MY_TAG", "MediaControllerService onStartCommand")
        MusicController.initMediaSessionManager(this)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("MY_TAG", "MediaControllerService onDestroy")
    }

    companion object {
        /**
         * This holds for the life of the process once set and is never cleared, so a later change
         * of the default SMS app is not picked up.
         */
        private var defaultSmsPackageName: String? = null
        /**
         * For example, "com.android.mms.service" matches by prefix. Otherwise the cached package
         * is compared. When the lookup finds nothing, a name containing "mms" or "messaging" is
         * accepted, but nothing is cached, so the lookup runs again on the next call.
         */
        fun isMessagePackage(notifyPackage: String): Boolean {
            if (notifyPackage.startsWith("com.android.mms")) {
                return true
            }
            return if (null != defaultSmsPackageName) {
                defaultSmsPackageName == notifyPackage
            } else {
                val packageName = getMessagePackage()
                if (packageName == null) {
                    notifyPackage.contains("mms") || notifyPackage.contains("messaging")
                } else {
                    defaultSmsPackageName = packageName
                    defaultSmsPackageName == notifyPackage
                }
            }
        }

        /**
         * The package of the activity that resolves an ACTION_SENDTO smsto intent under
         * MATCH_DEFAULT_ONLY is taken as the SMS app. The number and body only serve to build a
         * valid intent. The result is null when nothing resolves.
         */
        fun getMessagePackage(): String? {
            val packageManager = Factory.app().packageManager
            val smsToUri = Uri.parse("smsto:123")
            val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
            intent.putExtra("sms_body", "hahaha")
            val resolveInfo =
                packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (null != resolveInfo) {
                val activityInfo = resolveInfo.activityInfo
                if (null != activityInfo) {
                    return activityInfo.packageName
                }
            }
            return null
        }

        fun toggleNotificationService() {
            val packageManager = Factory.app().packageManager
            // Disabling first and then enabling leaves the component enabled. DONT_KILL_APP keeps
            // the app's process alive during both changes.
            packageManager.setComponentEnabledSetting(
                ComponentName(Factory.app(), MessageNotificationService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            packageManager.setComponentEnabledSetting(
                ComponentName(Factory.app(), MessageNotificationService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        /**
         * 此方法用来判断是否开启了读取通知栏信息权限
         */
        fun isNotificationListenersEnabled(context: Context): Boolean {
            // The secure setting holds colon-separated flattened component names. Only the package
            // is compared, so any listener component from this app makes the result true. A null
            // or empty setting gives false.
            val pkgName = AppUtils.getAppPackageName()
            val flat = Settings.Secure.getString(
                context.contentResolver,
                "enabled_notification_listeners"
            )
            if (!TextUtils.isEmpty(flat)) {
                val names = flat.split(":")
                for (i in names.indices) {
                    val cn = ComponentName.unflattenFromString(names[i])
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.packageName)) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
