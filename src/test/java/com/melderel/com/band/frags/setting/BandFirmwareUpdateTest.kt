package com.melderel.com.band.frags.setting

import android.view.View
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.galtenia.account.AccountTestKit
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.MainActivity
import androidx.core.view.isVisible
import com.melderel.com.band.Band
import com.melderel.com.band.dfu.DfuService
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandW26UpdateBinding
import com.melderel.com.common.spread.toDateString
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.watch.Watch
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import kotlin.random.Random

/**
 * Firmware update: the server offers a newer firmware file, the screen shows it, and on submit
 * downloads it and sends it to the watch, as each family's update speaks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandFirmwareUpdateTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null

    @After fun tearDown() {
        WatchScreens.close()
        AccountTestKit.close()
        accounts?.stop()
        Band.setIsUpdating(false)
        BandSetting.setNeedUpdate(false)
        WatchScreens.disconnect()
    }

    /**
     * W20 family: the server's own resource image (its version the time it was built, in epoch seconds) goes over the
     * band's 0x3D/0x3E exchange, the firmware zip to Nordic DFU (its transfer does not run here).
     */
    @Test fun w20Family() {
        // the user starts the update once the home screen's sync of the watch's history is over (the sync animation
        // gone): the image's blocks and the history's frames would share the link
        val syncs = mutableListOf<Boolean>()
        val sync = Observer<Boolean> { syncs += it }
        LiveEventBus.get("BAND_HISTORY_SYNC_STATE", Boolean::class.java).observeForever(sync)
        val (watch, home) = bound(All.W20LITE, "C0:FF:EB:2A:00:01")
        waitUntil("synced", 60_000) { true in syncs && syncs.last() == false }
        LiveEventBus.get("BAND_HISTORY_SYNC_STATE", Boolean::class.java).removeObserver(sync)
        val image = URL(accounts!!.rootUrl() + "files/firmware/W20LITE_verNum_flash/1600000000.bin").readBytes()
        val zip = publish("W20LITE", "1.06", "1.06.zip", 900)
        val screen = fromSettings<BandUpdateFragment>(compose, R.string.firmware_update, home)
        waitUntil("offered") { screen.binding.btnSubmit.visibility == View.VISIBLE && screen.binding.tvNewOtaVersion.text == "1.06" }
        assertTrue(screen.binding.layNewVersion.isVisible)
        assertEquals(1_600_000_000_000L.toDateString("HH:mm dd/MM"), screen.binding.tvNewResVersion.text.toString())
        screen.binding.btnSubmit.performClick()
        waitUntil("image on the watch", 60_000) { watch.firmwareFile?.contentEquals(image) == true }
        // the firmware zip, downloaded, is handed to the DFU service for the watch (the app's start started its own ones)
        var dfu: android.content.Intent? = null
        waitUntil("handed to DFU") { shadowOf(WatchScreens.app).nextStartedService?.takeIf { it.component?.className == DfuService::class.java.name }?.also { dfu = it } != null }
        assertEquals(watch.mac, dfu!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertArrayEquals(zip, File(dfu!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!).readBytes())
    }

    /** W26: the file in 4 KiB parts of FA 01 frames, as the watch asks for them (the last one short), then its checksum. */
    @Test fun w26() {
        val (watch, home) = bound(All.W26, "C0:FF:EB:26:00:01") { battery = 88 }
        // the Setting tab shows the battery level the app read on connect
        waitUntil("battery shown") { compose.onAllNodesWithText("88%", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val file = publish("W26", "1.06", "1.06.bin", 6000)
        val screen = fromSettings<BandW26UpdateFragment>(compose, R.string.firmware_update, home)
        transfer(screen.binding, watch, file, true)
        waitUntil("done") { screen.binding.tvProgress.text == screen.getString(R.string.update_successfully) }
    }

    /**
     * W20L, W28PRO, W30 (one screen; here a W28PRO bound to a new account, which the home screen connects and whose
     * Setting tab's row opens the screen): JieLi OTA over the watch's update service. The submit button and the new
     * version's block show only once the server's last version is newer than the watch's (its seeded 1.0 is not).
     */
    @Test fun liteFamily() {
        val (watch, home) = bound(All.W28PRO, "C0:FF:EB:28:00:01")
        val current = fromSettings<BandW20LUpdateFragment>(compose, R.string.firmware_update, home)
        waitUntil("checked") { current.binding.tvNewOtaVersion.text == "1.0" }
        assertTrue(!current.binding.layNewVersion.isVisible && !current.binding.btnSubmit.isVisible)
        current.requireActivity().onBackPressed()
        val file = publish("W28PRO", "1.06", "1.06.ufw", 1000)
        val screen = fromSettings<BandW20LUpdateFragment>(compose, R.string.firmware_update, home)
        transfer(screen.binding, watch, file, true)
        waitUntil("done") { screen.binding.tvProgress.text == screen.getString(R.string.update_successfully) }
    }

    /** A watch of [model] at its own [mac] ([setUp] before it connects), bound to a new account; the home screen connects it and shows its Setting tab. */
    private fun bound(model: All, mac: String, setUp: Watch.() -> Unit = {}): Pair<Watch, MainActivity> {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "${model.name.lowercase()}@example.com") }
        val watch = Watch.start(model, mac).apply(setUp)
        return watch to AccountTestKit.settingsWith(watch)
    }

    /** [newVersion]: whether the screen shows the new version's block beside the offer. */
    private fun transfer(screen: FragmentBandW26UpdateBinding, watch: Watch, file: ByteArray, newVersion: Boolean) {
        waitUntil("offered") { screen.btnSubmit.isVisible }
        assertEquals(newVersion, screen.layNewVersion.isVisible)
        // one tap on the offer starts the update (the W26 screen takes it at the battery level the app read on connect)
        screen.btnSubmit.performClick()
        waitUntil("file on the watch") { watch.firmwareFile?.contentEquals(file) == true }
    }

    /** Publishes to this test's account server (it stops with the test, its firmware with it). */
    private fun publish(model: String, version: String, name: String, size: Int): ByteArray {
        val data = Random(size).nextBytes(size)
        accounts!!.publishFirmware(model, version, "$model $version", name, data)
        return data
    }
}
