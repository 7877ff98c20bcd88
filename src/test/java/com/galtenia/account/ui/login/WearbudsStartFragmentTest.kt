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

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class WearbudsStartFragmentTest {
    class ExitCalled : SecurityException()

    @get:Rule val compose = createEmptyComposeRule()
    private var server: AppServer? = null

    @After fun stop() {
        server?.stop()
    }

    /** A1: a new user gets the consent dialog; Agree is enabled by the tick, stores the consent and starts the SMS SDK. */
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
        assertEquals(3, Setting.appOpenState)
        assertTrue(MobSDK.isPolicyGranted())
        compose.onNodeWithText("Notes for users").assertDoesNotExist()
    }

    /** A1: Disagree closes every screen and exits the app, with no consent stored. */
    @Test fun consentRejectExits() {
        server = AccountTestKit.start(consented = false)
        val page = AccountTestKit.show(WearbudsStartFragment::class.java)
        idle()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) = Unit
            override fun checkExit(status: Int) = throw ExitCalled()
        })
        try {
            compose.onNodeWithText("Disagree").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            fail("the app did not exit")
        } catch (e: Throwable) {
            if (generateSequence(e) { it.cause }.none { it is ExitCalled }) throw e
        } finally {
            System.setSecurityManager(previous)
        }
        assertTrue(page.isFinishing)
        assertEquals(0, Setting.appOpenState)
    }
}
