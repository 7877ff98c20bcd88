package com.melderel.operation.args.recommend

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.melderel.operation.startServerAndLogIn
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server: AppServer = startServerAndLogIn()

    @After fun stop() = server.stop()

    /** The shop tab (as NoDeviceFragment and BandFragment place it) shows the server's products; a series tab shows that series. */
    @Test fun showsProductsAndSeriesTabs() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, RecommendFragment()).commitNow()
        // Products load from the server; the first product's title marks the list as ready.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Watch pre-sale").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New earbuds").assertExists()

        // Earbuds is a series tab; after picking it, only that series' products are listed.
        compose.onNodeWithText("Earbuds").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Sport earbuds").fetchSemanticsNodes().isNotEmpty() }
        // A product from the first list that is outside the series must be gone.
        compose.onNodeWithText("Sport watch").assertDoesNotExist()
    }

    /** Tapping a product when no installed app can open its page leaves the shop open. */
    @Test fun productWithoutABrowserKeepsTheShopOpen() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // known activity can handle, as on a phone without a browser.
        shadowOf(host.application).checkActivities(true)
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, RecommendFragment()).commitNow()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Watch pre-sale").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Watch pre-sale").performClick()
        // The test passes only if the click does not let that failure escape and the product list
        // is still composed.
        compose.onNodeWithText("Watch pre-sale").assertExists()
    }
}
