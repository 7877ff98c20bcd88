package com.melderel.com.band.frags.simple_history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import com.galtenia.account.AccountTestKit
import com.blankj.utilcode.util.StringUtils.getString
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.melderel.com.band.R
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.band.frags.WatchScreens.close
import com.melderel.com.band.frags.WatchScreens.shown
import com.melderel.com.band.frags.simple_history.bo.BandBOHistoryFragment
import com.melderel.com.band.frags.simple_history.temp.BandTempHistoryFragment
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.factory_band.model.room.BandRoomDb
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandSimpleHistoryTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var accounts: AppServer

    @After fun tearDown() {
        close()
        disconnectWatch()
        AccountTestKit.close()
        accounts.stop()
        // the readings the sync stored: the database outlives a test (Room refuses the main thread)
        thread { BandRoomDb.create(Utils.getApp()).clearAllTables() }.join()
    }

    /** A new account with a [model] watch at its own [mac] ([setUp] before it connects) bound: the home screen connects it and shows its Record tab. */
    private fun home(model: DeviceModel.All, mac: String, setUp: Watch.() -> Unit): MainActivity {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "${model.name.lowercase()}@example.com") }
        return AccountTestKit.homeWith(Watch.start(model, mac).apply(setUp)).also {
            // the cards read the current device's rows: an earlier test's watch stays current until the home screen's device list names this one
            AccountTestKit.waitFor("the devices", true) { Factory.app().address == mac }
        }
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun rows(screen: Fragment) = texts(screen.requireView().findViewById(R.id.view_recycler))

    /**
     * The home screen's SpO2 and temperature cards open lists of the readings the watch (W26: FC 12, FC 40)
     * hands over, newest first; the blood-pressure card's page reads the watch's (FC 11); the cards then show the latest.
     */
    @Test fun spo2TemperatureAndBloodPressure() {
        val now = TimeUtils.getNowMills()
        val home = home(DeviceModel.All.W26, "C0:FF:EE:24:B0:05") {
            spo2 += listOf(Watch.Spo2(now - 3_600_000, 95), Watch.Spo2(now, 97))
            temperature += Watch.Temperature(now, 36.6f)
            bloodPressure += Watch.BloodPressure(now, 120, 80, 70)
        }

        compose.onNodeWithText(getString(R.string.blood_oxygen)).performScrollTo().performClick()
        val bo = shown(home) as BandBOHistoryFragment
        waitUntil("SpO2 readings") { rows(bo).count { it.endsWith("SpO2") } == 2 }
        assertEquals(listOf("97.0% SpO2", "95.0% SpO2"), rows(bo).filter { it.endsWith("SpO2") })

        compose.onNodeWithText(getString(R.string.body_temperature)).performScrollTo().performClick()
        val temp = shown(home) as BandTempHistoryFragment
        waitUntil("temperature reading") { rows(temp).contains("36.6 \u2103") }

        compose.onNodeWithText(getString(R.string.blood_pressure)).performScrollTo().performClick()
        assertEquals(8, shown(home)!!.requireArguments().getInt("type"))
        // the BP page's own summary shows "120/80" apart from its unit; the home card shows both in one line
        waitUntil("the home cards") { listOf("97.0%", "36.6", "120/80 " + getString(R.string.mmhg)).all {
            compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
    }

    /** A W28PRO hands its SpO2 readings over (0xA7) in the day sync the home screen starts; the card lists them. */
    @Test fun liteSpo2() {
        val now = TimeUtils.getNowMills()
        val home = home(DeviceModel.All.W28PRO, "C0:FF:EE:24:B0:06") {
            spo2 += listOf(Watch.Spo2(now - 3_600_000, 96), Watch.Spo2(now, 98))
            bloodPressure += Watch.BloodPressure(now, 118, 76, 70)
        }

        compose.onNodeWithText(getString(R.string.blood_oxygen)).performScrollTo().performClick()
        val bo = shown(home) as BandBOHistoryFragment
        waitUntil("SpO2 readings") { rows(bo).count { it.endsWith("SpO2") } == 2 }
        assertEquals(listOf("98.0% SpO2", "96.0% SpO2"), rows(bo).filter { it.endsWith("SpO2") })

        // its blood pressure (0xA6) in the same sync: the BP card opens the type 8 page and shows the latest
        compose.onNodeWithText(getString(R.string.blood_pressure)).performScrollTo().performClick()
        assertEquals(8, shown(home)!!.requireArguments().getInt("type"))
        waitUntil("the lite BP card") { compose.onAllNodesWithText("118/76 " + getString(R.string.mmhg)).fetchSemanticsNodes().isNotEmpty() }
    }
}
