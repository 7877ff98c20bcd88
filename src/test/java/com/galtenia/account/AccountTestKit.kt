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
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.activity.MainActivity
import com.galtenia.account.data.model.LoginForGoogleReqModel
import com.galtenia.account.data.repository.AccountRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The server stand-in the account screens talk to (the tests run the app's start, TestApplication),
 * the app's stored state they start from, and the hops between screens.
 */
object AccountTestKit {
    fun start(server: Server = Server.UNITED_STATES, consented: Boolean = true): AppServer {
        screens.clear()
        // utilcode keeps the first test's application; each test's own one tracks the activities
        Utils.init(ApplicationProvider.getApplicationContext())
        Common.setAppUseServer(server)
        // SPUtils keeps its preferences across tests: the stored state starts over here
        Setting.appOpenState = if (consented) 3 else 0
        Account.setLoginToken("")
        return AppServer.start().also {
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

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
