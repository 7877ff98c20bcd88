package com.melderel.com.band.frags.bind

import android.Manifest
import android.location.LocationManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.band.frags.bind.bluetooth.BandBindNewDeviceFragment
import com.melderel.com.band.frags.bind.bluetooth.BandChooseBleFragment
import com.melderel.com.band.frags.headset.BandConnectHeadsetFirstFragment
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.Application
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.watch.Watch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B12, binding a watch: the model's start page, the scan list, the bind page (watch, then server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandBindFlowTest {
    /**
     * The pages go first (they react to the link), then the watch; the scan list made it the one the app
     * reconnects to and the bind marked a first bind: forget both, or they come back in later tests.
     */
    @After fun tearDown() {
        WatchScreens.close()
        WatchScreens.disconnect()
        Setting.rememberNeedConnectMac = ""
        Setting.lastConnectedDevice = null
        BandSetting.isFirstBind = false
    }

    @Test fun scanConnectAndBind() {
        val server = WatchScreens.server
        System.setProperty("wearbuds.serverUrl", server.baseUrl())
        WatchScreens.setUpApp()
        WatchScreens.disconnect()
        Account.setLoginToken(server.createUser("bind@example.com", "secret1"))
        Account.setAccountInfo(AccountInfo(userId = "bind@example.com", id = 4712))
        val app = WatchScreens.app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val watch = Watch.start(All.W20, "C0:FF:EB:B1:00:01")

        val start = WatchScreens.open(BandDeviceInitializeFragment::class.java, bundleOf("deviceModel" to "W20"))
        start.binding.btNext.performClick()
        val choose = WatchScreens.shown(start.requireActivity()) as BandChooseBleFragment
        val list = choose.binding.viewRecycler
        @Suppress("UNCHECKED_CAST")
        val items = list.adapter as RecyclerAdapter<*, BandChooseBleFragment.SingleSelectModel>
        waitUntil("found") { items.getItems().any { it.device.address == watch.mac } }
        val index = items.getItems().indexOfFirst { it.device.address == watch.mac }
        list.scrollToPosition(index)
        WatchScreens.idle()
        (list.findViewHolderForAdapterPosition(index) as RecyclerView.ViewHolder).itemView.performClick()
        choose.binding.btnConnect.performClick()

        waitUntil("bind page") { shadowOf(choose.requireActivity()).peekNextStartedActivity() != null }
        val bind = WatchScreens.shown(choose.requireActivity()) as BandBindNewDeviceFragment
        waitUntil("bound on the server") { WatchScreens.devices().contains(watch.mac) }
        assertEquals(4712, watch.boundUser)
        // a W20 goes on to pairing its earbuds
        waitUntil("earbuds page") { shadowOf(bind.requireActivity()).peekNextStartedActivity() != null }
        assertTrue(WatchScreens.shown(bind.requireActivity()) is BandConnectHeadsetFirstFragment)
    }
}
