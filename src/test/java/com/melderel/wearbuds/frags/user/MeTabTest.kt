package com.melderel.wearbuds.frags.user

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import com.galtenia.account.AccountTestKit
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.band.frags.main.BandActivityMainFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WeightSettingDialogFragment
import com.melderel.com.factory.persistence.Account
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.R
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.frags.device.DeviceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** S4 + S6: the home screen's Me tab, the account settings it opens, and signing out from either. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class MeTabTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer
    private val screens = mutableListOf<ActivityController<*>>()

    @After fun stop() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            compose.mainClock.advanceTimeBy(200)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun <A : android.app.Activity> keep(screen: ActivityController<A>) = screen.also { screens += it }

    /** The page [from] started last (BaseActivity.show). */
    private fun next(from: android.app.Activity) =
        keep(Robolectric.buildActivity(BaseActivity::class.java, shadowOf(from).nextStartedActivity)).setup()

    /** A new account's home screen as the app opens it, on the Me tab (tapped). */
    private fun home(): ActivityController<MainActivity> {
        server = AccountTestKit.start()
        AccountTestKit.forgetLastShow()
        Account.setLoginToken(server.createUser("me@example.com", "secret1"))
        val home = keep(Robolectric.buildActivity(MainActivity::class.java)).setup()
        val tabs = home.get().supportFragmentManager.fragments.single() as DeviceFragment
        val page = { tabs.childFragmentManager.findFragmentById(tabs.binding.layDeviceContainer.id) }
        waitFor("the Record tab") { page() is BandActivityMainFragment } // the account's devices loaded
        tabs.binding.rbAccount.performClick()
        waitFor("the Me tab") { page() is MyComposeFragment && shows("me@example.com") }
        return home
    }

    /** Taps [row] in the list that shows [list] and the dialog's Sign out: the home screen's NO_LOGIN handling opens the start page and closes home. */
    private fun signOut(row: String, list: String, home: MainActivity) {
        AccountTestKit.forgetLastShow()
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(list))).performScrollToNode(hasText(row))
        compose.onNodeWithText(row).performClick()
        compose.onAllNodes(hasText("Sign out") and hasClickAction()).onLast().performClick() // the dialog's
        waitFor("home to close") { home.isFinishing }
        assertEquals("", Account.getLoginToken())
        assertTrue(next(home).get().supportFragmentManager.fragments.any { it is WearbudsStartFragment })
    }

    private inline fun <reified D : DialogFragment> dialog(page: AccountSettingFragment): D {
        waitFor("the dialog") { page.childFragmentManager.fragments.any { it is D } }
        return page.childFragmentManager.fragments.filterIsInstance<D>().single()
    }

    /** S6: signing out from the Me tab. */
    @Test fun signOutFromMeTab() {
        val home = home()
        signOut("Account logout", "me@example.com", home.get())
    }

    /** S6: the Me tab's account card opens the account settings; a gender and a new account's first weight chosen there reach the server; signing out there. */
    @Test fun accountSettingsAndSignOut() {
        val home = home()
        compose.onNodeWithText("me@example.com").performClick()
        val settings = next(home.get()).get()
        home.pause().stop() // under the account settings page
        waitFor("the profile") { shows("Gender") }
        val page = settings.supportFragmentManager.fragments.filterIsInstance<AccountSettingFragment>().single()

        compose.onNodeWithText("Gender").performClick()
        val gender = dialog<SelectValueDialogFragment>(page)
        gender.requireDialog().findViewById<WheelView>(R.id.picker_value).currentItem = 1 // Female
        gender.requireDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the gender on the server") { AccountTestKit.userInfo().gender == 2 }

        waitFor("no weight yet") { shows("0.0lb") }
        compose.onNodeWithText("Weight").performClick()
        val weight = dialog<WeightSettingDialogFragment>(page)
        val wheel = weight.requireDialog().findViewById<WheelView>(R.id.wheel_weight_kg)
        val now = SystemClock.uptimeMillis()
        val y = wheel.height * 0.9f // two rows under the centre one (10.0)
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, y, 0))
        waitFor("the wheel to settle") { wheel.currentItem == 2 }
        weight.requireDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the weight on the server") { AccountTestKit.userInfo().weight == 10.2 }
        waitFor("the weight shown") { shows("10.2lb") }

        signOut("Sign out", "Gender", home.get())
    }
}
