package com.melderel.com.band.frags.setting

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.factory.Factory
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.work.forecastService
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.galtenia.account.AccountTestKit
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings tab: the watch's battery and link, removing the watch from the account, and syncing the weather. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandNewSettingFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null

    /** The tab collects the link's state while its host lives: destroy the host before the link goes. */
    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
        Setting.rememberNeedConnectMac = ""
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** A W20 bound to a new account, which the home screen connects; its Setting tab shows the watch's battery and removes it. */
    @Test fun batteryConnectionAndRemove() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "removetab@example.com") }
        // no history to sync: a setting test needs none, and its uploads would outlive the test's server
        val watch = Watch.start(All.W20, "C0:FF:ED:20:00:03").apply { battery = 64; activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        val home = AccountTestKit.settingsWith(watch)
        waitUntil("battery") { shown("64%") && shown(home.getString(R.string.connected)) }

        compose.onNodeWithText(home.getString(R.string.remove)).performScrollTo().performClick()
        WatchScreens.idle()
        compose.onNodeWithText(home.getString(R.string.ok)).performClick()
        waitUntil("removed on the server") { Network.remoteApp().getBindDevice().execute().body()!!.data.none { it.deviceMac == watch.mac } }
        waitUntil("forgotten here") { Factory.app().address == "" && Setting.rememberNeedConnectMac == "" }
    }

    /**
     * The "sync weather now" row: the forecast for the last location, from the weather service, reaches the watch (a W20L, then a
     * W20P, each bound to a new account, which the home screen connects).
     */
    @Test fun syncWeatherNow() {
        val weather = forecastService()
        fun tapped(model: All, mac: String): Watch {
            accounts?.let { AccountTestKit.close(); it.stop() }
            accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "weather${model.name.lowercase()}@example.com") }
            val watch = Watch.start(model, mac).apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
            val row = AccountTestKit.settingsWith(watch).getString(R.string.sync_weather_now)
            waitUntil("row") { shown(row) }
            // the home screen's connect sent the weather already: only the tap sends it again
            waitUntil("the connect's weather") { watch.settings.remove("weather") != null }
            compose.onNodeWithText(row).performScrollTo().performClick()
            return watch
        }
        try {
            Setting.lastFindLocation = "114.06,22.54"
            val watch = tapped(All.W20L, "C0:FF:ED:2A:00:03")
            // each day low, high, and the watch's type twice: rain (2), then sun (0)
            waitUntil("weather on the watch") { (watch.settings["weather"] as? ByteArray)?.takeLast(12) == listOf<Byte>(12, 18, 2, 2, 13, 19, 0, 0, 14, 20, 0, 0) }
            // a W20P builds its own: each day high, low and the watch's type
            val w20p = tapped(All.W20P, "C0:FF:ED:2B:00:01")
            waitUntil("weather on the W20P") { (w20p.settings["weather"] as? ByteArray)?.take(9) == listOf<Byte>(18, 12, 2, 19, 13, 0, 20, 14, 0) }
        } finally {
            weather.stop(0)
            System.clearProperty("qweather.baseUrl")
        }
    }
}
