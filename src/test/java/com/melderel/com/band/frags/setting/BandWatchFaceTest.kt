package com.melderel.com.band.frags.setting

import androidx.recyclerview.widget.RecyclerView
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.open
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.app.Application
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B10, watch faces (W20 family): the server's faces for the model, the watch's current one marked, the chosen one set on the watch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandWatchFaceTest {
    @After fun tearDown() {
        WatchScreens.close()
        WatchScreens.disconnect()
    }

    @Test fun w20Family() {
        val watch = WatchScreens.signIn(All.W20)
        val screen = open(BandChangeClockDialFragment::class.java)
        val list: RecyclerView = screen.binding.viewRecycler
        @Suppress("UNCHECKED_CAST") val faces = list.adapter as RecyclerAdapter<*, BandClockDialRspModel>
        // the server's three W20 faces; the watch wears face 1
        waitUntil("listed") { faces.itemCount == 3 && faces.getItems().single { it.isSelect }.chartNum == 1 }
        list.scrollToPosition(2)
        idle()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        save(screen)
        waitUntil("set") { (watch.settings["dial"] as? ByteArray)?.get(0) == 2.toByte() }
    }
}
