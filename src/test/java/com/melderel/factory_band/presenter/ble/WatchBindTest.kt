package com.melderel.factory_band.presenter.ble

import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.blankj.utilcode.util.Utils
import com.melderel.com.band.Band
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.bind.bluetooth.BandChooseBleFragment
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.BindDeviceInfo_Table
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.BandSportInfo_Table
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (another instrumentation set): the app's helpers keep the server client
// they first build, and this class's server stops with it.
@Config(application = Application::class, instrumentedPackages = ["com.melderel.stub.watch"])
class WatchBindTest {
    companion object {
        // one server for the class: the app builds its Retrofit client once, on the first URL
        private lateinit var server: AppServer
        private lateinit var token: String

        @BeforeClass @JvmStatic fun startServer() {
            server = AppServer.start()
            System.setProperty("wearbuds.serverUrl", server.baseUrl())
            token = server.createUser("watch@example.com", "secret1")
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.stop()
            System.clearProperty("wearbuds.serverUrl")
        }
    }

    @Before fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        // utilcode follows this test's application (its screens count as the app in front: the scanner lists every watch)
        Utils.init(app)
        Factory.setup(app)
        Band.init(app)
        Account.setLoginToken(token)
        Account.setAccountInfo(AccountInfo(userId = "watch@example.com", id = 4711))
    }

    @After fun tearDown() {
        // the screens first (they react to the link); the scan list made the watch the one the app reconnects to, the bind a first bind
        WatchScreens.close()
        Setting.lastConnectedDevice = null
        BandSetting.isFirstBind = false
        // the app's Bluetooth client outlives the test: leave it unconnected for the next one
        Factory.bluetoothManager.disconnect()
        waitUntil("disconnected") {
            Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty() && Factory.bluetoothManager.connectState.value == BleState.DISCONNECTED
        }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timeout: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Finds the watch by its name on the scan list, taps its row and Connect; the bind
     * page binds it (on the watch, then on the server). Then ([sync]) syncs yesterday's steps with the
     * call the hourly sync worker makes; they end up in the band database through the server.
     */
    private fun bindAndSync(model: DeviceModel.All, sync: Boolean = true): Watch {
        val watch = Watch.start(model)
        val yesterday = Watch.midnight(System.currentTimeMillis()) - Watch.DAY
        watch.activity.clear()
        watch.setSteps(yesterday + 9 * Watch.HOUR, 1200)
        watch.setSteps(yesterday + 15 * Watch.HOUR, 3400)

        shadowOf(WatchScreens.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val choose = WatchScreens.open(BandChooseBleFragment::class.java, Bundle().apply { putString("deviceModel", model.name) })
        val list = choose.binding.viewRecycler
        @Suppress("UNCHECKED_CAST")
        val items = list.adapter as RecyclerAdapter<*, BandChooseBleFragment.SingleSelectModel>
        waitUntil("found by name") { items.getItems().any { it.device.address == watch.mac } }
        val row = items.getItems().indexOfFirst { it.device.address == watch.mac }
        list.scrollToPosition(row)
        WatchScreens.idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        choose.binding.btnConnect.performClick()
        waitUntil("bind page") { shadowOf(choose.requireActivity()).peekNextStartedActivity() != null }
        WatchScreens.shown(choose.requireActivity())
        assertEquals(model, Factory.bluetoothManager.currentConnectDeviceModel)
        waitUntil("bound device stored") {
            SQLite.select().from(BindDeviceInfo::class.java).where(BindDeviceInfo_Table.deviceMac.eq(watch.mac)).queryList().isNotEmpty()
        }
        // the bind page leaves 2 s after it began (home, or on to the earbuds page): let it, before the screens close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

        if (!sync) return watch
        BandDataHelper.getOneDayDataDetailFormBand(yesterday.toDateString(), 1)
        waitUntil("steps stored") {
            SQLite.select().from(BandSportInfo::class.java).where(BandSportInfo_Table.deviceMac.eq(watch.mac))
                .queryList().filter { it.hour == 0 }.sumOf { it.walkStep } == 4600
        }
        return watch
    }

    @Test fun w20() {
        val watch = bindAndSync(DeviceModel.All.W20)
        assertEquals(Account.getId(), watch.boundUser)
    }

    @Test fun w26() {
        bindAndSync(DeviceModel.All.W26)
    }

    @Test fun lite() {
        bindAndSync(DeviceModel.All.W28PRO)
    }

    /** The W28's yesterday is read as the steps page reads it (BandActivityMainFragmentTest.w28DayAndWorkouts). */
    @Test fun w28() {
        bindAndSync(DeviceModel.All.W28, sync = false)
    }
}
