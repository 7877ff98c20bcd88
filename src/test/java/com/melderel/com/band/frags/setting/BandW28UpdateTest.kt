package com.melderel.com.band.frags.setting

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.galtenia.account.AccountTestKit
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.W28Watch
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.random.Random

/** W28 firmware (the Setting tab's row): the server's newer firmware downloaded, the watch restarted in update mode and the image flashed whole, success shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandW28UpdateTest {
    @get:Rule val compose = createEmptyComposeRule()

    private var accounts: AppServer? = null

    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
    }

    @Test fun firmwareReachesWatch() {
        // a W28 bound to a new account, which the home screen connects and shows its Setting tab
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "w28update@example.com") }
        val watch = Watch.start(All.W28, "C0:FF:EF:28:00:03").apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() } as W28Watch
        val home = AccountTestKit.settingsWith(watch)
        val image = Random(28).nextBytes(3000)
        accounts!!.publishFirmware("W28", "1.2", "W28 1.2", "1.2.bin", image)
        val screen = fromSettings<BandW28UpdateFragment>(compose, R.string.firmware_update, home)
        // the screen offers the update once the server answered its version check
        waitUntil("offered") { compose.onAllNodesWithText(screen.getString(R.string.update_now)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(screen.getString(R.string.update_now)).performClick()
        // the SDK waits 6 s for the restart, then 3 s before it updates
        waitUntil("flashed") { screen.childFragmentManager.findFragmentByTag("tag") != null }
        assertArrayEquals(image, watch.firmwareFile)
    }

    /** The watch's link is down when the update is tapped: the update ends failed and can be tapped again. */
    @Test fun updateWithoutLink() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "w28nolink@example.com") }
        val watch = Watch.start(All.W28, "C0:FF:EF:28:00:05").apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        val home = AccountTestKit.settingsWith(watch)
        accounts!!.publishFirmware("W28", "1.2", "W28 1.2", "1.2.bin", Random(28).nextBytes(3000))
        val screen = fromSettings<BandW28UpdateFragment>(compose, R.string.firmware_update, home)
        val update = compose.onNodeWithText(screen.getString(R.string.update_now))
        waitUntil("offered") { compose.onAllNodesWithText(screen.getString(R.string.update_now)).fetchSemanticsNodes().isNotEmpty() }
        WatchScreens.disconnect()
        update.performClick()
        waitUntil("failed, tappable again") { SemanticsProperties.Disabled !in update.fetchSemanticsNode().config }
    }

    /** A server that lists no W28 firmware: the screen shows the watch's own version as the latest. */
    @Test fun withoutW28Firmware() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "w28nofirmware@example.com") }
        accounts!!.withdrawFirmware(accounts!!.rootUrl() + "files/firmware/W28/1.0.bin")
        val watch = Watch.start(All.W28, "C0:FF:EF:28:00:04").apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() } as W28Watch
        val home = AccountTestKit.settingsWith(watch)
        val screen = fromSettings<BandW28UpdateFragment>(compose, R.string.firmware_update, home)
        waitUntil("checked") { compose.onAllNodesWithText("${screen.getString(R.string.current_version)}: ${watch.firmware}").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(screen.getString(R.string.the_latest_version)).assertExists()
    }
}
