package com.melderel.wearbuds.frags.user

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galtenia.account.AccountTestKit
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.factory.persistence.Account
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.R
import com.melderel.wearbuds.TestApplication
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

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class MeTabTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    @After fun stop() = server.stop()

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

    /** The page the activity opened last (BaseActivity.show). */
    private fun next(from: Activity): ActivityController<BaseActivity> =
        Robolectric.buildActivity(BaseActivity::class.java, shadowOf(from).nextStartedActivity).setup()

    /** S6: the Me tab's account card opens the account settings; a gender chosen there reaches the server; signing out ends the session. */
    @Test fun profileChangeAndSignOut() {
        server = AccountTestKit.start()
        Account.setLoginToken(server.createUser("me@example.com", "secret1"))
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseActivity.show(launcher, MyComposeFragment::class.java)
        val me = next(launcher)
        waitFor("the account card") { shows("me@example.com") }
        compose.onNodeWithText("me@example.com").performClick()
        me.pause().stop().destroy()

        val settings = next(me.get()).get()
        waitFor("the profile") { shows("me@example.com") }
        compose.onNodeWithText("Gender").performClick()
        val page = settings.supportFragmentManager.fragments.filterIsInstance<AccountSettingFragment>().single()
        val dialogs = { page.childFragmentManager.fragments.filterIsInstance<SelectValueDialogFragment>() }
        waitFor("the gender choice") { dialogs().isNotEmpty() }
        val gender = dialogs().single()
        gender.requireDialog().findViewById<WheelView>(R.id.picker_value).currentItem = 1 // Female
        gender.requireDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the change on the server") { AccountTestKit.userInfo().gender == 2 }

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Sign out"))
        compose.onNodeWithText("Sign out").performClick()
        compose.onAllNodes(hasText("Sign out") and hasClickAction()).onLast().performClick() // the dialog's
        waitFor("the sign-out") { Account.getLoginToken().isEmpty() }
        assertEquals("", Account.getLoginToken())
    }
}
