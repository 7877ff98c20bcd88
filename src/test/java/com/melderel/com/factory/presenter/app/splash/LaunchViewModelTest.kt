package com.melderel.com.factory.presenter.app.splash

import android.os.Looper
import android.webkit.WebView
import com.melderel.wearbuds.R
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.stub.server.AppServer
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.band.frags.screen
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.persistence.Setting
import androidx.lifecycle.ViewModelProvider
import com.melderel.com.factory.model.db.SplashInfo
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.melderel.wearbuds.activity.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchViewModelTest {
    private lateinit var server: AppServer
    private var launch: ActivityController<LaunchActivity>? = null
    private var start: ActivityController<BaseActivity>? = null

    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        BaseActivity::class.java.getDeclaredField("lastTargetClass").apply { isAccessible = true }.set(null, null)
        server = AppServer.start()
        System.setProperty("wearbuds.serverUrl", server.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
    }

    @After fun tearDown() {
        start?.pause()?.stop()?.destroy()
        launch?.pause()?.stop()?.destroy()
        // the screens' last Compose state writes are applied on the main looper: a write left queued when the test ends
        // stalls Compose's UI dispatcher for the JVM, and later Compose tests never get idle
        shadowOf(Looper.getMainLooper()).idle()
        SQLite.delete().from(SplashInfo::class.java).where().query() // the stored ads: the database outlives the test's app
        server.stop()
        System.clearProperty("wearbuds.serverUrl")
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun loginState(vm: LaunchViewModel): Boolean? {
        var state: Boolean? = null
        vm.getLoginState { state = it }
        waitUntil { state != null }
        return state
    }

    /** A live token counts as logged in; an expired one logs out and clears the token. */
    @Test fun loginStateFollowsTheServer() {
        Account.setLoginToken(server.createUser("launch@example.com", "secret1"))
        val vm = LaunchViewModel()
        assertEquals(true, loginState(vm))
        server.expireTokens("launch@example.com")
        assertEquals(false, loginState(vm))
        assertEquals("", Account.getLoginToken())
    }

    /** LaunchActivity of a returning, logged-out user, once it has the server's running ad and can skip it. */
    private fun launchWithAd(jumpLink: String): ActivityController<LaunchActivity> {
        Setting.appOpenState = 2
        val now = System.currentTimeMillis()
        server.addSplashAd(now - 60_000, now + 3_600_000, 5, jumpLink)
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup().also { launch = it }
        val launch = controller.get()
        val vm = ViewModelProvider(launch)[LaunchViewModel::class.java]
        waitUntil { vm.showAd.value?.adsJumpLink == jumpLink && clickables().size == 2 }
        assertNull(shadowOf(launch).peekNextStartedActivity()) // its count-down runs
        return controller
    }

    /** The ad and its skip button, the ad first (the larger). */
    private fun clickables() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().sortedBy { -it.size.width }
        .map { n -> compose.onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }) }

    /** Skip leaves the ad at once for the start page. */
    @Test fun skipGoesOnAtOnce() {
        val launch = launchWithAd("https://example.com/ad").get()
        clickables()[1].performClick()
        start = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        assertTrue(start!!.get().screen() is WearbudsStartFragment)
        assertTrue(launch.isFinishing)
    }

    /** A tap on the ad opens its link in the in-app browser; the count-down ends meanwhile, and back from the page the start page follows. */
    @Test fun adClickOpensItsLinkThenGoesOn() {
        val controller = launchWithAd("https://example.com/ad")
        clickables()[0].performClick()
        start = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
        assertEquals("https://example.com/ad", shadowOf(start!!.get().findViewById<WebView>(R.id.view_web)).lastLoadedUrl)
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertNull(shadowOf(controller.get()).peekNextStartedActivity())

        start!!.pause().stop().destroy()
        controller.restart().resume()
        start = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
        assertTrue(start!!.get().screen() is WearbudsStartFragment)
    }
}
