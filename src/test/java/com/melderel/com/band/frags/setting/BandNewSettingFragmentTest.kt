package com.melderel.com.band.frags.setting

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.band.frags.hostTab
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.work.forecastService
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B9, the settings tab: the watch's battery and link, removing the watch from the account, and syncing the weather. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandNewSettingFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()

    /** The tab collects the link's state while its host lives: destroy the host before the link goes. */
    @After fun tearDown() {
        WatchScreens.close()
        WatchScreens.disconnect()
        Setting.rememberNeedConnectMac = ""
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test fun batteryConnectionAndRemove() {
        val watch = WatchScreens.signIn(All.W20)
        watch.battery = 64
        Setting.rememberNeedConnectMac = watch.mac
        val tab = BandNewSettingFragment()
        WatchScreens.keep(hostTab(tab))
        waitUntil("battery") { shown("64%") && shown(tab.getString(R.string.connected)) }

        compose.onNodeWithText(tab.getString(R.string.remove)).performScrollTo().performClick()
        WatchScreens.idle()
        compose.onNodeWithText(tab.getString(R.string.ok)).performClick()
        waitUntil("removed on the server") { !WatchScreens.devices().contains(watch.mac) }
        waitUntil("forgotten here") { Factory.app().address == "" && Setting.rememberNeedConnectMac == "" }
    }

    /** The "sync weather now" row: the forecast for the last location, from the weather service, reaches the watch (a W20L, then a W20P). */
    @Test fun syncWeatherNow() {
        val weather = forecastService()
        try {
            Setting.lastFindLocation = "114.06,22.54"
            val watch = WatchScreens.connect(All.W20L)
            val tab = BandNewSettingFragment()
            WatchScreens.keep(hostTab(tab))
            val row = tab.getString(R.string.sync_weather_now)
            waitUntil("row") { shown(row) }
            compose.onNodeWithText(row).performScrollTo().performClick()
            // each day low, high, and the watch's type twice: rain (2), then sun (0)
            waitUntil("weather on the watch") { (watch.settings["weather"] as? ByteArray)?.takeLast(12) == listOf<Byte>(12, 18, 2, 2, 13, 19, 0, 0, 14, 20, 0, 0) }
            // a W20P builds its own: each day high, low and the watch's type
            val w20p = WatchScreens.connect(All.W20P)
            waitUntil("row") { shown(row) }
            compose.onNodeWithText(row).performScrollTo().performClick()
            waitUntil("weather on the W20P") { (w20p.settings["weather"] as? ByteArray)?.take(9) == listOf<Byte>(18, 12, 2, 19, 13, 0, 20, 14, 0) }
        } finally {
            weather.stop(0)
            System.clearProperty("qweather.baseUrl")
        }
    }
}
