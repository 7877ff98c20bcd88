package com.melderel.com.band.frags.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.band.Band
import com.melderel.com.band.dfu.DfuService
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.R
import com.melderel.com.common.spread.toDateString
import com.melderel.com.common.app.Application
import com.melderel.com.common.app.BaseActivity
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.watch.Watch
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import kotlin.random.Random

/**
 * B11, firmware update: the server offers a newer firmware file, the screen shows it, and on submit
 * downloads it and sends it to the watch, as each family's update speaks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandFirmwareUpdateTest {
    private var screen: ActivityController<BaseActivity>? = null
    private val published = mutableListOf<String>()

    @After fun tearDown() {
        screen?.destroy()
        published.forEach(WatchScreens.server::withdrawFirmware)
        Band.setIsUpdating(false)
        BandSetting.setNeedUpdate(false)
        WatchScreens.disconnect()
    }

    /**
     * W20 family: the server's own resource image (its version the time it was built, in epoch seconds) goes over the
     * band's 0x3D/0x3E exchange, the firmware zip to Nordic DFU (its transfer does not run here).
     */
    @Test fun w20Family() {
        val watch = WatchScreens.signIn(All.W20LITE)
        val image = URL(WatchScreens.server.rootUrl() + "files/firmware/W20LITE_verNum_flash/1600000000.bin").readBytes()
        val zip = publish("W20LITE", "1.06", "1.06.zip", 900)
        val screen = open(BandUpdateFragment::class.java)
        waitUntil("offered") { screen.binding.btnSubmit.visibility == View.VISIBLE && screen.binding.tvNewOtaVersion.text == "1.06" }
        assertEquals(1_600_000_000_000L.toDateString("HH:mm dd/MM"), screen.binding.tvNewResVersion.text.toString())
        screen.binding.btnSubmit.performClick()
        waitUntil("image on the watch") { watch.firmwareFile?.contentEquals(image) == true }
        // the firmware zip, downloaded, is handed to the DFU service for the watch
        var dfu: android.content.Intent? = null
        waitUntil("handed to DFU") { shadowOf(WatchScreens.app).nextStartedService?.also { dfu = it } != null }
        assertEquals(DfuService::class.java.name, dfu!!.component!!.className)
        assertEquals(watch.mac, dfu!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertArrayEquals(zip, File(dfu!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!).readBytes())
    }

    /** W26: the file in 4 KiB parts of FA 01 frames, as the watch asks for them (the last one short), then its checksum. */
    @Test fun w26() {
        val watch = WatchScreens.signIn(All.W26)
        val file = publish("W26", "1.06", "1.06.bin", 6000)
        val screen = open(BandW26UpdateFragment::class.java)
        transfer(screen.binding.btnSubmit, watch, file)
        waitUntil("done") { screen.binding.tvProgress.text == screen.getString(com.melderel.com.band.R.string.update_successfully) }
    }

    /** W20L, W28PRO, W30: JieLi OTA over the watch's update service. */
    @Test fun liteFamily() {
        val watch = WatchScreens.signIn(All.W20L)
        val file = publish("W20L", "1.06", "1.06.ufw", 1000)
        val screen = open(BandW20LUpdateFragment::class.java)
        transfer(screen.binding.btnSubmit, watch, file)
        waitUntil("done") { screen.binding.tvProgress.text == screen.getString(com.melderel.com.band.R.string.update_successfully) }
    }

    private fun transfer(submit: View, watch: Watch, file: ByteArray) {
        // the update is offered, and the watch's battery level known (the W26 screen refuses below 50)
        var battery: Map<*, *> = emptyMap<Any, Any>()
        val levels = Observer<Map<*, *>> { battery = it }
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java).observeStickyForever(levels)
        waitUntil("offered") { submit.visibility == View.VISIBLE && battery[watch.mac] != null }
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java).removeObserver(levels)
        submit.performClick()
        waitUntil("file on the watch") { watch.firmwareFile?.contentEquals(file) == true }
    }

    private fun publish(model: String, version: String, name: String, size: Int): ByteArray {
        val data = Random(size).nextBytes(size)
        published += WatchScreens.server.publishFirmware(model, version, "$model $version", name, data)
        return data
    }

    /** Opens [clx] as the settings screen does (BaseActivity.show), keeping its activity to destroy. */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> open(clx: Class<F>): F {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        BaseActivity.show(host.get(), clx, Bundle())
        val intent = shadowOf(host.get()).nextStartedActivity
        host.destroy()
        screen = Robolectric.buildActivity(BaseActivity::class.java, intent).setup()
        idle()
        return screen!!.get().supportFragmentManager.findFragmentById(R.id.lay_container) as F
    }
}
