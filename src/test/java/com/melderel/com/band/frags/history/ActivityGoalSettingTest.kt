package com.melderel.com.band.frags.history

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.scrollTo
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.galtenia.account.AccountTestKit
import com.melderel.pickerview.view.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ActivityGoalSettingTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null

    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
    }

    /**
     * A W26 bound to a new account, which the home screen connects; its Setting tab's goal row opens the goal screen; a step
     * goal picked there is stored for the watch, shown and sent to it.
     */
    @Test fun newStepGoalReachesWatchAndStorage() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "stepgoal@example.com") }
        // no history to sync: a setting test needs none, and its uploads would outlive the test's server
        val watch = Watch.start(All.W26, "C0:FF:ED:26:00:03").apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        BandSetting.setStepTarget(watch.mac, 5000)
        val screen = fromSettings<ActivityGoalSettingFragment>(compose, R.string.goal_setting, AccountTestKit.settingsWith(watch))
        compose.onNodeWithText(screen.getString(R.string.steps)).performClick()
        idle()
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_value).scrollTo(9)
        dialog.findViewById<android.view.View>(R.id.tv_ok).performClick()
        idle()
        assertEquals(10000, BandSetting.getStepTarget(watch.mac))
        compose.onNodeWithText("10000" + screen.getString(R.string.step)).assertExists()
        waitUntil("goal on the watch") { watch.settings["stepGoal"] == 10000 }
    }
}
