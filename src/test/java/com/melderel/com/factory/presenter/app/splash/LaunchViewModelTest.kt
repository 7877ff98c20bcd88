package com.melderel.com.factory.presenter.app.splash

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.common.app.Application
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchViewModelTest {
    private lateinit var server: AppServer

    @Before fun setUp() {
        server = AppServer.start()
        System.setProperty("wearbuds.serverUrl", server.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
    }

    @After fun tearDown() {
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

    /** F7: a live token counts as logged in; an expired one logs out and clears the token. */
    @Test fun loginStateFollowsTheServer() {
        Account.setLoginToken(server.createUser("launch@example.com", "secret1"))
        val vm = LaunchViewModel()
        assertEquals(true, loginState(vm))
        server.expireTokens("launch@example.com")
        assertEquals(false, loginState(vm))
        assertEquals("", Account.getLoginToken())
    }

    /** F7: a running ad from the server is stored and picked for the splash screen. */
    @Test fun splashAdFromTheServerIsShown() {
        val now = System.currentTimeMillis()
        val ad = server.addSplashAd(now - 60_000, now + 3_600_000, 3, "https://example.com/ad")
        val vm = LaunchViewModel()
        vm.start()
        waitUntil { vm.showAd.value != null }
        assertEquals(ad.get("fileName").asString, vm.showAd.value?.fileName)
        assertEquals(3, vm.showAd.value?.adsCountDown)
        // the ad's file download runs on; it ends before the server stops
        waitUntil { FileHelper.getAdFile(ad.get("fileName").asString).exists() }
    }
}
