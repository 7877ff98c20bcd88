package com.melderel.wearbuds

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.server.AppServer
import com.melderel.com.factory.persistence.Account
import com.melderel.wearbuds.activity.LaunchActivity
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.frags.account.FirstSelectLanguageFragment
import com.melderel.wearbuds.frags.device.DeviceFragment
import com.melderel.wearbuds.frags.device.MyDeviceFragment
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.melderel.com.band.frags.awaitHistoryReads
import com.melderel.com.band.frags.main.BandActivityMainFragment
import com.melderel.com.band.frags.setting.BandNewSettingFragment
import com.melderel.com.band.frags.train.BandTrainFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.data.helper.UserHelper
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.stub.watch.Watch
import com.galtenia.account.AccountTestKit
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Rule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * The start command (README): the program's start under Robolectric with the stand-in server, one
 * screenshot per screen under target/screenshots/: a new user's route (language choice, start
 * page) and a logged-in user's (to the home screen, which connects the user's watch, the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the home screen's Compose keeps running after its test, so the logged-in route goes last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartTour {
    companion object {
        private lateinit var server: AppServer

        @BeforeClass @JvmStatic fun startServer() {
            server = AppServer.start().also { AccountTestKit.server = it }
            System.setProperty("wearbuds.serverUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<TestApplication>()

    private var homeScreen: ActivityController<MainActivity>? = null

    /** Also after a failure: the home screen, the link, the account and watch the app remembered, the start's state, the language. */
    @After fun tearDown() {
        homeScreen?.close()
        AccountTestKit.close()
        Factory.bluetoothManager.notifyCallback.tryEmit(NotifyTask()) // the last frame would reach a later test
        Setting.appOpenState = 0
        SPUtils.getInstance("Utils").remove("KEY_LOCALE") // LanguageUtils' applied language: later tests' screens would take it
    }

    private fun shoot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("app.buildDir", "target"), "screenshots").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs the main looper (and the threads that answer it) until [done] or [within] ms have passed. */
    private fun waitUntil(within: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + within
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue(done())
    }

    private fun launch(): Activity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shoot(launch, "1-launch")
        waitUntil { shadowOf(launch).peekNextStartedActivity() != null }
        return launch
    }

    /** First run, LaunchActivity opens the language choice, which applies the chosen language and goes on to the start page. */
    @Test fun firstRunRoute() {
        Setting.appOpenState = 0
        Account.setLoginToken("")
        val launch = launch()
        assertEquals(1, Setting.appOpenState)
        val language = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        shoot(language.get(), "2-language")
        val choice = language.get().supportFragmentManager.fragments.filterIsInstance<FirstSelectLanguageFragment>().single()
        choice.binding.rbFr.performClick()
        choice.binding.btOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Locale.FRANCE.language, LanguageUtils.getAppliedLanguage()?.language)

        // applying a language recreates the screen, which then opens the start page
        language.recreate()
        assertEquals(2, Setting.appOpenState)
        assertTrue(language.get().isFinishing)
        val start = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(language.get()).nextStartedActivity).setup()
        assertTrue(start.get().supportFragmentManager.fragments.any { it is WearbudsStartFragment })
        shoot(start.get(), "3-start")
    }

    /** A logged-in user with a bound watch goes from LaunchActivity to the home screen, which connects the watch; its tabs open their pages (Device before the devices load, Train, Setting, back to Record, Me), the Setting tab shows the watch's battery, the Record tab its steps. */
    @Test fun loggedInRoute() {
        Setting.appOpenState = 3
        Account.setLoginToken(server.createUser("tour@example.com", "secret1"))
        UserHelper.getAccountInfo() // as the login keeps the account
        waitUntil { Account.getUserId().isNotEmpty() }
        val watch = Watch.start(DeviceModel.All.W20, "C0:FF:EE:70:00:01").apply {
            battery = 67
            activity.clear() // only this hour's steps today: a new watch also keeps some from 07:00 on
            sleep.clear(); heart.clear(); trainings.clear() // a week of them would hold up the connect's history reads
            setSteps(Watch.midnight(System.currentTimeMillis()) + 4 * Watch.HOUR, 2468)
        }
        var bound = false
        DeviceHelper.bindDevice(BindDeviceModel("W20", watch.mac, 1, "Tour Watch", watch.serial, watch.firmware), object : DataSource.Callback<BindDeviceInfo> {
            override fun onDataLoaded(t: BindDeviceInfo) { bound = true }
            override fun onDataNotAvailable(strRes: Int) {}
        })
        waitUntil { bound }
        val launch = launch()
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { homeScreen = it }
        val home = controller.get()
        val tabs = home.supportFragmentManager.fragments.single() as DeviceFragment
        val page = { tabs.childFragmentManager.findFragmentById(tabs.binding.layDeviceContainer.id) }
        // the Device tab shows until the user's devices have loaded (then DeviceFragment hides it and opens Record)
        assertTrue(tabs.binding.rbDevice.isShown)
        tabs.binding.rbDevice.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is MyDeviceFragment)
        // the home screen loads the user's devices and connects the one last used
        waitUntil { Factory.bluetoothManager.connectState.value == BleState.CONNECTED && watch.connected }
        // and reads the watch's history (a week of days, steps only here): the user looks on when it has
        awaitHistoryReads()
        // (the Record tab keeps Compose busy under Robolectric, so the tour takes no picture of it yet)
        tabs.binding.rbTrain.performClick()
        waitUntil { page() is BandTrainFragment }
        tabs.binding.rbNewSetting.performClick()
        waitUntil { page() is BandNewSettingFragment }
        // the tapped tab's label in the primary colour, the others not
        val primary = home.getColor(R.color.colorPrimary)
        assertEquals(primary, tabs.binding.rbNewSetting.currentTextColor)
        assertTrue(tabs.binding.rbRecord.currentTextColor != primary)
        // the tab asks the watch for its battery
        waitUntil(30_000) { compose.onAllNodesWithText("67%", substring = true).fetchSemanticsNodes().isNotEmpty() }
        shoot(home, "4-band-setting")
        tabs.binding.rbRecord.performClick()
        waitUntil { page() is BandActivityMainFragment }
        // Its steps card shows the day the app's sync on connecting read off the watch
        waitUntil { compose.onAllNodesWithText("2468", substring = true).fetchSemanticsNodes().isNotEmpty() }
        tabs.binding.rbAccount.performClick()
        waitUntil { page() is com.melderel.wearbuds.frags.user.MyComposeFragment }
    }
}
