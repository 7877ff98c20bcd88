package com.melderel.operation.args.news

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.operation.startServerAndLogIn
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server: AppServer = startServerAndLogIn()

    @After fun stop() = server.stop()

    /** The news tab lists the server's articles (a campaign with its end date); a web tab (China server) opens the page the server names for it. */
    @Test fun listsNewsAndOpensAWebTab() {
        // Set before the fragment is created, so the fragment is built for that server.
        Common.setAppUseServer(Server.CHINA)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewsFragment()
        // commitNow attaches the fragment synchronously, so its Compose content exists before the
        // wait.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Tips for running").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Firmware update for watches").assertExists()
        // the crowdfunding article's row shows when its campaign ends, as the server gave it (not its start)
        val end = (AppServer::class.java.getDeclaredField("news").apply { isAccessible = true }.get(server) as List<*>)
            .map { it as JsonObject }.single { it["title"].asString == "Tips for running" }["crowdFundingEndDateTime"].asString
        // end was read from the server's private news list, so the check follows the date as
        // served; single fails unless exactly one article has that title. The search runs on the
        // unmerged tree, where the date line is its own text node rather than part of the merged
        // row.
        compose.onNodeWithText("Ends $end", useUnmergedTree = true).assertExists()

        compose.onNodeWithText("咪咕音乐").performClick()
        // The web view appears only after the tab is picked; webViews is keyed by the tab's title.
        compose.waitUntil(30_000) { compose.waitForIdle(); fragment.viewModel.webViews["咪咕音乐"] != null }
        val url = shadowOf(fragment.viewModel.webViews["咪咕音乐"]).lastLoadedUrl
        // A prefix match leaves room for anything after the path; the URL doubles as the failure
        // message.
        assertTrue(url, url.startsWith(server.rootUrl() + "pages/h5/migu_app"))
    }
}
