package com.melderel.wearbuds.frags.device

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onLast
import com.galtenia.account.AccountTestKit
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.net.Network
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class MyDeviceFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    @After fun stop() {
        AccountTestKit.close()
        server.stop()
    }

    /** Runs the main looper and Compose's clock (the list is debounced), until [done] or 15 s have passed. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            compose.mainClock.advanceTimeBy(200)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** The server's devices of the user, most recently used first. */
    private fun serverDevices() = Network.remoteApp().getBindDevice().execute().body()!!.data
        .sortedByDescending { it.useTime }.map { it.deviceName }

    private fun hasDevices(vararg names: String) = names.all { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }

    private fun top(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top ?: Float.MAX_VALUE

    /** "My device" on the Me tab lists the user's devices, most recently used first; delete mode removes one; "use" makes another one current. */
    @Test fun listRemoveAndSwitch() {
        server = AccountTestKit.start()
        AccountTestKit.signIn(server, "devices@example.com")
        AccountTestKit.bind("W20", "AA:BB:CC:00:00:01", "Band One")
        AccountTestKit.bind("W26", "AA:BB:CC:00:00:02", "Band Two")
        AccountTestKit.bind("W20", "AA:BB:CC:00:00:03", "Band Three")

        val home = AccountTestKit.home()
        AccountTestKit.meTab(home, "AA:BB:CC:00:00:03")
        compose.onNodeWithText("My device").performClick()
        AccountTestKit.next(home)
        waitFor("the list") { hasDevices("Band One", "Band Two", "Band Three") }
        assertTrue(top("Band Three") < top("Band Two") && top("Band Two") < top("Band One"))
        assertTrue(hasDevices("Disconnected")) // the one in use: no watch linked

        // delete mode: the bin at the end of the top bar; a remove button appears beside each card
        val before = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.id }
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        val removeButtons = { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.id }.filter { it !in before } }
        waitFor("the remove buttons") { removeButtons().size == 3 }
        compose.onNode(SemanticsMatcher("Band One's remove button") { it.id == removeButtons()[2] }).performClick()
        compose.onNodeWithText("Ok").performClick()
        waitFor("the removal") { serverDevices() == listOf("Band Three", "Band Two") }
        waitFor("the list without it") { !hasDevices("Band One") }

        // Band Three is the current one; Band Two offers "use"
        compose.onNodeWithText("use").performClick()
        compose.onNodeWithText("Confirm").performClick()
        waitFor("the switch") { serverDevices() == listOf("Band Two", "Band Three") }
        waitFor("the list after the switch") { hasDevices("Band Two", "Band Three") && top("Band Two") < top("Band Three") }
    }

    /** The card of the device in use shows it connected while the app's link to its watch is up. */
    @Test fun linkedWatchShowsConnected() {
        server = AccountTestKit.start()
        AccountTestKit.signIn(server, "linked@example.com")
        val watch = Watch.start(DeviceModel.All.W20, "AA:BB:CC:00:00:04")
        val home = AccountTestKit.homeWith(watch)
        AccountTestKit.meTab(home, watch.mac)
        compose.onNodeWithText("My device").performClick()
        AccountTestKit.next(home)
        waitFor("the card connected") { hasDevices("My W20", "Connected") }
    }
}
