package com.melderel.com.band.frags.bind

import android.location.LocationManager
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.galtenia.account.AccountTestKit
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.band.frags.bind.bluetooth.BandBindNewDeviceFragment
import com.melderel.com.band.frags.bind.bluetooth.BandChooseBleFragment
import com.melderel.com.band.frags.headset.BandConnectHeadsetFirstFragment
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.R
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.model.api.device.AllDeviceRspModel
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.frags.device.AllDeviceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Binding a watch: "Add new devices" (Me tab, My device), the models, the model's start page, the scan list, the bind page (watch, then server), the earbuds page closed to home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class BandBindFlowTest {
    /**
     * An empty rule launches no activity: its node queries search whatever Compose content the
     * activities built here have set.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Assigned as the test's first step; tearDown stops it.
     */
    private lateinit var server: AppServer

    /**
     * The pages go first (they react to the link), then the watch; the scan list made it the one the app
     * reconnects to and the bind marked a first bind: forget both, or they come back in later tests.
     */
    @After fun tearDown() {
        WatchScreens.close()
        AccountTestKit.close()
        Setting.lastConnectedDevice = null
        BandSetting.isFirstBind = false
        server.stop()
    }

    /** Taps the row at [index] of [list] (scrolled to it). */
    private fun tapRow(list: RecyclerView, index: Int) {
        list.scrollToPosition(index)
        // scrollToPosition only asks for a layout; idling runs it, so the holder at index exists
        // before the cast below.
        WatchScreens.idle()
        (list.findViewHolderForAdapterPosition(index) as RecyclerView.ViewHolder).itemView.performClick()
    }

    @Test fun scanConnectAndBind() {
        server = AccountTestKit.start()
        AccountTestKit.signIn(server, "bind@example.com")
        val app = WatchScreens.app
        // Android's Bluetooth LE scanning ordinarily needs location services on, so the shadowed
        // GPS provider is enabled before the scan pages open.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val watch = Watch.start(All.W20, "C0:FF:EB:B1:00:01")

        val home = AccountTestKit.home()
        AccountTestKit.meTab(home)
        compose.onNodeWithText("My device").performClick()
        val devices = AccountTestKit.next(home)
        compose.onNodeWithText("Add new devices").performClick()
        // single() fails if the new page hosts no AllDeviceFragment or more than one.
        val models = (AccountTestKit.next(devices) as BaseActivity).supportFragmentManager.fragments.filterIsInstance<AllDeviceFragment>().single()
        @Suppress("UNCHECKED_CAST")
        val catalogue = models.binding.viewRecycler.adapter as RecyclerAdapter<*, AllDeviceRspModel>
        // The catalogue fills asynchronously from the stub server; tapping before the W20 row
        // exists would pass -1 to tapRow.
        waitUntil("the models") { catalogue.getItems().any { it.deviceModel == "W20" } }
        tapRow(models.binding.viewRecycler, catalogue.getItems().indexOfFirst { it.deviceModel == "W20" })

        val start = (AccountTestKit.next(models.requireActivity()) as BaseActivity).supportFragmentManager.fragments.filterIsInstance<BandDeviceInitializeFragment>().single()
        start.binding.btNext.performClick()
        val choose = WatchScreens.shown(start.requireActivity()) as BandChooseBleFragment
        val list = choose.binding.viewRecycler
        @Suppress("UNCHECKED_CAST")
        val items = list.adapter as RecyclerAdapter<*, BandChooseBleFragment.SingleSelectModel>
        // Found rows arrive while the scan runs; the row is matched by this watch's address, not
        // by position.
        waitUntil("found") { items.getItems().any { it.device.address == watch.mac } }
        tapRow(list, items.getItems().indexOfFirst { it.device.address == watch.mac })
        choose.binding.btnConnect.performClick()

        // The scan page starts the bind page only once its connect has gone through; shown would
        // otherwise have no started intent to build from.
        waitUntil("bind page") { shadowOf(choose.requireActivity()).peekNextStartedActivity() != null }
        val bind = WatchScreens.shown(choose.requireActivity()) as BandBindNewDeviceFragment
        // Polls the server's bound-device list through the app's own network client until this
        // watch's address appears in it.
        waitUntil("bound on the server") { Network.remoteApp().getBindDevice().execute().body()!!.data.any { it.deviceMac == watch.mac } }
        // The bind also reached the watch, which kept the signed-in account's id.
        assertEquals(Account.getId(), watch.boundUser)
        // a W20 goes on to pairing its earbuds
        waitUntil("earbuds page") { shadowOf(bind.requireActivity()).peekNextStartedActivity() != null }
        val earbuds = WatchScreens.shown(bind.requireActivity()) as BandConnectHeadsetFirstFragment

        // The earbuds page's close takes the user home (BACK_TO_HOME_PAGE): the pages above home finish
        earbuds.requireView().findViewById<View>(R.id.lay_action_bar_left).performClick()
        WatchScreens.idle()
        val above = listOf(devices, models.requireActivity(), start.requireActivity(), choose.requireActivity(), earbuds.requireActivity())
        // One list of flags, so a failed assertion shows which page stayed open.
        assertEquals(listOf(true, true, true, true, true), above.map { it.isFinishing })
        // Home is the page these pages return to, so it must not finish.
        assertFalse(home.isFinishing)
    }
}
