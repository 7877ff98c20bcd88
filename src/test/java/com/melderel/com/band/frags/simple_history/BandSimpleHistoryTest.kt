package com.melderel.com.band.frags.simple_history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.TimeUtils
import com.melderel.com.band.BOHistory
import com.melderel.com.band.R
import com.melderel.com.band.TempHistory
import com.melderel.com.band.frags.MAC
import com.melderel.com.band.frags.WatchScreens.open
import com.melderel.com.band.frags.startBand
import com.melderel.com.band.frags.stopBand
import com.melderel.com.band.frags.simple_history.bo.BandBOHistoryFragment
import com.melderel.com.band.frags.simple_history.temp.BandTempHistoryFragment
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.common.app.Application
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandSimpleHistoryTest {
    private lateinit var server: AppServer

    @Before fun setUp() { server = startBand() }
    @After fun tearDown() = server.stopBand()

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun rows(screen: Fragment) = texts(screen.requireView().findViewById(R.id.view_recycler))

    /** B6: the SpO2 and temperature screens list the readings the watch's history left in storage, newest first. */
    @Test fun spo2AndTemperatureLists() {
        val now = TimeUtils.getNowMills()
        BandHelper.saveBOHistory(MAC, listOf(BOHistory(95f, now - 3_600_000), BOHistory(97f, now)))
        BandHelper.saveTempHistory(MAC, listOf(TempHistory(36.6f, now)))

        val bo = open(BandBOHistoryFragment::class.java)
        waitUntil("SpO2 readings") { rows(bo).count { it.endsWith("SpO2") } == 2 }
        assertEquals(listOf("97.0% SpO2", "95.0% SpO2"), rows(bo).filter { it.endsWith("SpO2") })

        val temp = open(BandTempHistoryFragment::class.java)
        waitUntil("temperature reading") { rows(temp).contains("36.6 \u2103") }
    }
}
