/*
 * Checks the start fragment's consent dialog and its server switch, two paths where the app ends
 * by calling System.exit. The exits helper installs a SecurityManager whose checkExit throws
 * ExitCalled, so an exit ends up as an exception in the test instead of stopping the JVM. Each
 * test starts its own server with the consent state and server it needs, and stop closes the kit's
 * screens before stopping that server.
 */
package com.galtenia.account.ui.login

import com.melderel.wearbuds.TestApplication
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.galtenia.account.AccountTestKit
import com.galtenia.account.AccountTestKit.idle
import com.melderel.com.common.Server
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.server.AppServer
import com.mob.MobSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.Permission
import java.time.Duration
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.common.Common
import com.melderel.wearbuds.activity.LaunchActivity
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class WearbudsStartFragmentTest {
    /**
     * Extends SecurityException so that it is thrown where the JVM checks whether exit is allowed.
     */
    class ExitCalled : SecurityException()

    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Nullable because each test starts its own server; stop skips it when a test failed before
     * starting one.
     */
    private var server: AppServer? = null

    @After fun stop() {
        AccountTestKit.close()
        server?.stop()
    }

    /** A new user gets the consent dialog; Agree is enabled by the tick, stores the consent and starts the SMS SDK. */
    @Test fun consentAgreeContinues() {
        server = AccountTestKit.start(Server.CHINA, consented = false)
        AccountTestKit.show(WearbudsStartFragment::class.java)
        idle()
        compose.onNodeWithText("Notes for users").assertExists()
        compose.onNodeWithText("I agree").performScrollTo().performClick()
        assertEquals(0, Setting.appOpenState)

        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNodeWithText("I agree").performClick()
        idle()
        // 3 is the value start writes for a user who has already consented.
        assertEquals(3, Setting.appOpenState)
        assertTrue(MobSDK.isPolicyGranted())
        compose.onNodeWithText("Notes for users").assertDoesNotExist()
    }

    /** Disagree closes every screen and exits the app, with no consent stored. */
    @Test fun consentRejectExits() {
        server = AccountTestKit.start(consented = false)
        val page = AccountTestKit.show(WearbudsStartFragment::class.java)
        idle()
        exits { compose.onNodeWithText("Disagree").performScrollTo().performSemanticsAction(SemanticsActions.OnClick) }
        assertTrue(page.isFinishing)
        assertEquals(0, Setting.appOpenState)
    }

    /** The server label, then Ok, switches to the server it names; the app then starts over on it. */
    @Test fun serverSwitchRelaunches() {
        server = AccountTestKit.start(Server.UNITED_STATES)
        AccountTestKit.show(WearbudsStartFragment::class.java)
        idle()
        try {
            compose.onNodeWithText("China server").performClick()
            compose.onNodeWithText("Ok").performClick()
            assertEquals(Server.CHINA, Common.getServer())
            // The relaunch runs after a delay on the main looper: 600 ms of its clock reach it,
            // and the exit follows.
            exits { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
            val app = ApplicationProvider.getApplicationContext<Application>()
            assertEquals(LaunchActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        } finally {
            // Sets the server back even when an assertion above fails.
            Common.setAppUseServer(Server.UNITED_STATES)
        }
    }

    /** Runs [action], which must exit the app (System.exit). */
    private fun exits(action: () -> Unit) {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Allows every other permission check, including the one for setting the previous
            // manager back.
            override fun checkPermission(perm: Permission) = Unit
            override fun checkExit(status: Int) = throw ExitCalled()
        })
        try {
            action()
            // The AssertionError from fail is caught below and rethrown, since its cause chain
            // holds no ExitCalled.
            fail("the app did not exit")
        } catch (e: Throwable) {
            // The exit may come wrapped by the code that ran the click or the looper, so the whole
            // cause chain is searched.
            if (generateSequence(e) { it.cause }.none { it is ExitCalled }) throw e
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
