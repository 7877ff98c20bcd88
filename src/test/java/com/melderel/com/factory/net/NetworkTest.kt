/*
 * Runs the factory's device binding against a local stub server. setUp points the app at the stub
 * through the wearbuds.serverUrl system property, and only then runs Factory.setup; tearDown stops
 * the server and clears the property. bind turns the callback-based DeviceHelper.bindDevice into a
 * blocking call by polling the main looper. The test covers both the successful bind and how an
 * expired login token is reported.
 */
package com.melderel.com.factory.net

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.db.BindDeviceInfo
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
class NetworkTest {
    private lateinit var server: AppServer

    @Before fun setUp() {
        server = AppServer.start()
        System.setProperty("wearbuds.serverUrl", server.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // WorkManager starts through androidx.startup on a device; here it is started by hand.
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
    }

    @After fun tearDown() {
        server.stop()
        System.clearProperty("wearbuds.serverUrl")
    }

    /**
     * Returns the BindDeviceInfo on success, the string resource id on failure, or null if neither
     * callback arrives within ten seconds. The main looper is drained every 20 ms so that
     * callbacks posted to it can run.
     */
    private fun bind(mac: String): Any? {
        var result: Any? = null
        DeviceHelper.bindDevice(BindDeviceModel("W20", mac, 1, "W20", "SN1", "1.0"),
            object : DataSource.Callback<BindDeviceInfo> {
                override fun onDataLoaded(t: BindDeviceInfo) { result = t }
                override fun onDataNotAvailable(strRes: Int) { result = strRes }
            })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    /** The login token goes with each call; an expired one maps to "log in" and NO_LOGIN. */
    @Test fun callWithTokenThenExpiredTokenPostsNoLogin() {
        // createUser hands back a login token, and storing it in Account lets the first bind
        // succeed.
        Account.setLoginToken(server.createUser("net@example.com", "secret1"))
        assertEquals("AA:BB:CC:DD:EE:01", (bind("AA:BB:CC:DD:EE:01") as BindDeviceInfo).deviceMac)

        var noLogin = 0
        // observeForever needs no lifecycle owner, so the counter sees every NO_LOGIN event posted
        // from here on.
        LiveEventBus.get("NO_LOGIN", Any::class.java).observeForever { noLogin++ }
        server.expireTokens("net@example.com")
        // Once the server has expired the token, the same call fails and hands back the log-in
        // string resource instead of a BindDeviceInfo.
        assertEquals(R.string.error_please_log_in_to_continue, bind("AA:BB:CC:DD:EE:02"))
        // LiveData observers run on the main thread, so the looper is drained once more before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, noLogin)
    }
}
