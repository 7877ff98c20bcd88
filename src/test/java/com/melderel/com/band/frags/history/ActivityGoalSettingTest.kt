package com.melderel.com.band.frags.history

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.open
import com.melderel.com.band.frags.connectWatch
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.band.frags.startBand
import com.melderel.com.band.frags.stopBand
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.app.Application
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.server.AppServer
import com.melderel.pickerview.view.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityGoalSettingTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    @Before fun setUp() { server = startBand(All.W26) }
    @After fun tearDown() {
        WatchScreens.close()
        disconnectWatch()
        server.stopBand()
    }

    /** B5: a step goal picked on the goal screen is stored for the watch, shown and sent to it (10000: the W26 store outlives the test and keeps its default). */
    @Test fun newStepGoalReachesWatchAndStorage() {
        val watch = connectWatch(All.W26)
        BandSetting.setStepTarget(watch.mac, 5000)
        val screen = open(ActivityGoalSettingFragment::class.java)
        compose.onNodeWithText(screen.getString(R.string.steps)).performClick()
        idle()
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_value).currentItem = 9
        dialog.findViewById<android.view.View>(R.id.tv_ok).performClick()
        idle()
        assertEquals(10000, BandSetting.getStepTarget(watch.mac))
        compose.onNodeWithText("10000" + screen.getString(R.string.step)).assertExists()
        waitUntil("goal on the watch") { watch.settings["stepGoal"] == 10000 }
    }
}
