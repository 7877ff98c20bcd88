package com.galtenia.account

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.stub.watch.Watch
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.frags.device.DeviceFragment
import com.melderel.wearbuds.frags.user.MyComposeFragment
import com.melderel.com.band.frags.main.BandActivityMainFragment
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.data.helper.UserHelper
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.band.frags.WatchScreens
import com.galtenia.account.data.model.LoginForGoogleReqModel
import com.galtenia.account.data.repository.AccountRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The server stand-in the account screens talk to (the tests run the app's start, TestApplication),
 * the app's stored state they start from, and the hops between screens.
 */
object AccountTestKit {
    /** The server of the running test ([start] sets it), which [close] lets the app's calls end on. */
    var server: AppServer? = null

    fun start(server: Server = Server.UNITED_STATES, consented: Boolean = true): AppServer {
        screens.clear()
        // utilcode keeps the first test's application; each test's own one tracks the activities
        Utils.init(ApplicationProvider.getApplicationContext())
        Common.setAppUseServer(server)
        // SPUtils keeps its preferences across tests: the stored state starts over here
        Setting.appOpenState = if (consented) 3 else 0
        Account.setLoginToken("")
        return AppServer.start().also {
            this.server = it
            System.setProperty("wearbuds.serverUrl", it.baseUrl())
            System.setProperty("wearbuds.wechatUrl", it.rootUrl() + "sns/")
        }
    }

    /** A signed-in user (through the app's own repository), as a Google account without e-mail. */
    fun signInWithGoogle(sub: String = "google-sub-1") {
        Account.setLoginToken(runBlocking { AccountRepository.login(LoginForGoogleReqModel(sub, "id-token")) }.getOrThrow())
    }

    fun userInfo() = runBlocking { AccountRepository.getUserInfo() }.getOrThrow()

    /** Shows the fragment the way the app does (BaseActivity.show) and returns its host. */
    fun show(fragment: Class<out Fragment>, args: Bundle = Bundle()): BaseActivity {
        forgetLastShow()
        val launcher = Robolectric.buildActivity(Activity::class.java).setup()
        screens[launcher.get()] = launcher
        BaseActivity.show(launcher.get(), fragment, args)
        return next(launcher.get()) as BaseActivity
    }

    /** A show of the same page less than 800 ms before (the clock restarts with each test) is dropped: forgets the last one. */
    fun forgetLastShow() =
        BaseActivity::class.java.getDeclaredField("lastTargetClass").apply { isAccessible = true }.set(null, null)

    private val screens = mutableMapOf<Activity, ActivityController<Activity>>()

    /** Builds and shows the activity that the given one started last; the given one goes to the background. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screens[from]?.pause()?.stop()
        return Robolectric.buildActivity(type, intent).setup().also { screens[it.get()] = it }.get()
    }

    /** The screen went on to the home screen (LoginForPasswordFragment.jumpToMain). */
    fun waitForHome(from: Activity) = waitFor("the home screen") {
        shadowOf(from).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
    }

    /** Brings a screen back to the front (the one above it has finished). */
    fun back(to: Activity) {
        screens.getValue(to).restart().resume()
        idle()
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return toast.view?.let { texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A user of the server stand-in signed in, as the login keeps the account (its id, for bindings). */
    fun signIn(server: AppServer, email: String) {
        Account.setLoginToken(server.createUser(email, "secret1"))
        UserHelper.getAccountInfo()
        waitFor("the account") { Account.getUserId().isNotEmpty() }
    }

    /** Binds a device to the signed-in account through the app's DeviceHelper, as the bind page does. */
    fun bind(model: String, mac: String, name: String) {
        var done = false
        DeviceHelper.bindDevice(BindDeviceModel(model, mac, 1, name, "SN-$mac", "1.0"), object : DataSource.Callback<BindDeviceInfo> {
            override fun onDataLoaded(t: BindDeviceInfo) { done = true }
            override fun onDataNotAvailable(strRes: Int) {}
        })
        waitFor("the binding of $name") { done }
        Thread.sleep(5) // a device bound later is the one last used
    }

    /** The signed-in user's home screen (MainActivity, where LaunchActivity takes them), once its Record tab shows. */
    fun home(): MainActivity {
        forgetLastShow()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        @Suppress("UNCHECKED_CAST")
        screens[home.get()] = home as ActivityController<Activity>
        waitFor("the Record tab", true) { tabs(home.get()).page() is BandActivityMainFragment }
        return home.get()
    }

    /** The home screen of a user with [watch] bound (switched on): the home screen connects it, as at the app's start. */
    fun homeWith(watch: Watch): MainActivity {
        bind(watch.model.name, watch.mac, "My ${watch.model.name}")
        return home().also { waitFor("the watch connected", true) { watch.connected && Factory.bluetoothManager.connectState.value == BleState.CONNECTED } }
    }

    /** [homeWith], then its Setting tab once the home screen has made [watch] the current device. */
    fun settingsWith(watch: Watch): MainActivity = homeWith(watch).also { home ->
        waitFor("the devices", true) { Factory.app().address == watch.mac }
        tabs(home).binding.rbNewSetting.performClick()
    }

    fun tabs(home: MainActivity) = home.supportFragmentManager.fragments.single() as DeviceFragment

    fun DeviceFragment.page() = childFragmentManager.findFragmentById(binding.layDeviceContainer.id)

    /**
     * Taps the home screen's Me tab. The home screen goes back to its Record tab when the device list
     * it loads names a device other than the current one: tap once the list has come ([address]).
     */
    fun meTab(home: MainActivity, address: String = "") {
        waitFor("the devices", true) { Factory.app().address == address }
        tabs(home).binding.rbAccount.performClick()
        waitFor("the Me tab", true) { tabs(home).page() is MyComposeFragment }
    }

    /**
     * Lets the app's work end ([settle]), destroys this test's screens, newest first (a home screen left alive goes on loading and
     * connecting in later tests), drops the link and forgets the account and the watch the app remembered.
     */
    fun close() {
        server?.let { settle(it) }
        WatchScreens.close()
        screens.keys.reversed().forEach { screens.getValue(it).close() }
        screens.clear()
        idle()
        // utilcode counts started screens in a singleton that outlives the test's application: back to none
        Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").run {
            val impl = getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            listOf("mForegroundCount" to 0, "mConfigCount" to 0, "mIsBackground" to true)
                .forEach { (name, value) -> getDeclaredField(name).apply { isAccessible = true }.set(impl, value) }
        }
        Setting.rememberNeedConnectMac = ""
        WatchScreens.disconnect()
        server?.let { settle(it) }
        Account.setLoginToken("")
    }

    /**
     * Before the token goes and before [server] stops: waits until the app has sent it nothing for a second, as an answer (run
     * on the main looper) can start another call (the heart history upload reads the history back on Dispatchers.Default),
     * which a cleared token or a stopped server would fail, the read-back then throwing on the next test's thread.
     */
    fun settle(server: AppServer) = waitFor("the app's calls to end") { System.currentTimeMillis() - server.lastRequest() > 1000 }

    /** Runs the main looper until the condition holds (network answers come on other threads); [clock]: its clock too, 100 ms a turn. */
    fun waitFor(what: String, clock: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) else idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
