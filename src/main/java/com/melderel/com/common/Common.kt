/*
 * Chooses the server base URL and the app's channel. serviceUrl uses the system property when it
 * is set; otherwise it maps the stored Server to a production URL. The Server is read from the
 * preference file named after this class, and when it is missing or unreadable it is derived from
 * the language and written back. After that, every later read returns the same server until
 * setAppUseServer changes it. Channel fixes the channel once from the package name, and
 * isServerSwitchAllowed is false only for ROOFTOPSHARK.
 */
package com.melderel.com.common

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils

object Common {

    private const val API_URL_LOCAL = "http://192.168.1.180/api/"

    private const val API_URL = "https://cn-uat-app.cloudsvc.example/api/"


    /**
     * Returns only the production address for the chosen server; the local and test addresses are
     * never returned here. The system property wearbuds.serverUrl, when set, points it elsewhere.
     */
    val serviceUrl: String
        get() = System.getProperty("wearbuds.serverUrl") ?: getAddressForLocale()

    private fun getAddressForLocale(): String {
        // Only CHINA maps to the China host; every other Server value maps to the second host.
        return when (getServer()) {
            Server.CHINA -> "https://cn-app.cloudsvc.example/api/"
            else -> "https://app.cloudsvc.example/api/"
        }
    }

    private fun getTestAddressForLocale(): String {
        return when (getServer()) {
            Server.CHINA -> "https://cn-uat-app.cloudsvc.example/api/"
            else -> "http://10.3.23.180/api/"
        }
    }

    fun getServer(): Server {
        return getAppUseServer()
    }

    val server: Server
        /**
         * A plain property getter would also compile to getServer() and clash with the function
         * above on the JVM, so Java callers see server() instead.
         */
        @JvmName("server") get() = getServer()

    fun isServerSwitchAllowed(): Boolean {
        return !Channel.isRooftopShark()
    }

    fun setAppUseServer(server: Server) {
        // The enum name is stored, so renaming a Server constant makes saved choices unreadable;
        // the next read then falls back to getDefaultServer.
        SPUtils.getInstance(Common::class.java.name).put(APP_USE_SERVER, server.name)
    }

    private fun getAppUseServer(): Server {
        // Any stored text that is not exactly a Server name makes valueOf throw, and the catch
        // then falls back to the default.
        return try {
            Server.valueOf(
                SPUtils.getInstance(Common::class.java.name).getString(APP_USE_SERVER)
            )
        } catch (e: Exception) {
            getDefaultServer()
        }
    }

    /**
     * The stored key text differs from the constant's name; changing it would orphan already saved
     * choices.
     */
    private const val APP_USE_SERVER = "APP_USER_SERVER"

    private fun getDefaultServer(): Server {
        // 根据语言选择默认服务器并保存，简体中文使用国内服务器
        return (Language.getSetupFirstLanguage() ?: Language.getLocalLanguage()).let {
            val server = when (it) {
                Language.All.SIMPLE_CHINESE -> Server.CHINA
                else -> Server.UNITED_STATES
            }
            server
        }.apply {
            // Saving the default makes it stick, so a later change in language does not move an
            // existing install to another server.
            setAppUseServer(this)
        }
    }

    object Channel {
        /**
         * This is evaluated once, when Channel is first used; any package other than the two
         * listed gives UNKNOWN.
         */
        val currentChannelId = when {
            Utils.getApp().packageName == "com.melderel.wearbuds" -> ChannelId.WEARBUDS
            Utils.getApp().packageName == "com.melderel.rts" -> ChannelId.ROOFTOPSHARK
            else -> ChannelId.UNKNOWN
        }
        fun isRooftopShark() = currentChannelId == ChannelId.ROOFTOPSHARK
        /**
         * This is fixed at initialisation, like currentChannelId, so both checks always agree.
         */
        val isWearbuds = currentChannelId == ChannelId.WEARBUDS
    }

    /**
     * Event ids of the EventBus MessageEvent.
     */
    enum class MessageID {
        WORKER_RUN, UPDATE_ELECTRICITY, CURRENT_ELECTRICITY, SYNC_STATE, TIMEZONE_CHANGE,
        PHONE_STATE_CHANGE, SYSTEM_TIME_OVER_HOUR, W20_AUTH, W20_RESET, W20_SN_GET,
        W20_DEVICE_INFO_GET, W20_IMAGE_VERSION_GET, W20_CLOCK_DIAL_GET, W20_HEART_HISTORY_GET
    }
}
