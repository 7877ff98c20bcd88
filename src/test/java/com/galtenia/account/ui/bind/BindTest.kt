package com.galtenia.account.ui.bind

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galtenia.account.AccountTestKit
import com.galtenia.account.AccountTestKit.idle
import com.galtenia.account.AccountTestKit.waitFor
import com.galtenia.account.data.model.LoginForGoogleReqModel
import com.galtenia.account.data.repository.AccountRepository
import com.galtenia.account.ui.bind.all.ShowAllBindActivity
import com.melderel.com.factory.persistence.Account
import kotlinx.coroutines.runBlocking
import com.galtenia.account.ui.login.platform.facebook.FacebookLoginActivity
import com.melderel.wearbuds.TestApplication
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What a signed-in user binds to the account, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class BindTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    @Before fun start() {
        server = AccountTestKit.start()
        AccountTestKit.signInWithGoogle()
    }

    @After fun stop() {
        AccountTestKit.close()
        server.stop()
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { idle() }

    /** Taps [row] of the account settings (the home screen's Me tab, its account card) and returns the screen it opened. */
    private fun fromAccountSettings(row: String): android.app.Activity {
        val home = AccountTestKit.home()
        AccountTestKit.meTab(home)
        click("Gender") // on the account card
        val settings = AccountTestKit.next(home)
        waitFor("the rows") { compose.onAllNodes(hasText("Gender")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(row))
        click(row)
        return AccountTestKit.next(settings)
    }

    /** Account settings, "Account title": the e-mail belongs to another account; the user keeps that one, confirms with a mailed code, and the accounts merge. */
    @Test fun bindTakenEmailKeepingItsAccount() {
        server.createUser("eve@example.com", "secret1")
        val page = fromAccountSettings("Account title")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("eve@example.com")
        click("Get verification code")
        waitFor("the choice") { compose.onAllNodes(hasText("This e-mail address is already registered")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("eve@example.com") and !hasSetTextAction()).performClick()
        click("OK")
        waitFor("the mail") { server.lastCode("eve@example.com") != null }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(server.lastCode("eve@example.com")!!)
        click("Bind and log in")
        waitFor("the binding") { page.isFinishing }
        val user = AccountTestKit.userInfo()
        assertEquals("eve@example.com", user.userEmail)
        assertEquals(true, user.thirdPartyAccount.hasGoogle)
    }

    /** Account settings, "Binding account" (there once an e-mail is linked): the linked accounts of this server; a bound one is unbound on a tap, an unbound one opens its sign-in. */
    @Test fun linkedAccounts() {
        Account.setLoginToken(server.createUser("lee@example.com", "secret1"))
        runBlocking { AccountRepository.bind(LoginForGoogleReqModel("google-sub-2", "id-token")) }.getOrThrow()
        val activity = fromAccountSettings("Binding account") as ShowAllBindActivity
        waitFor("the list") { compose.onAllNodes(hasText("Facebook")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Google").performClick()
        waitFor("the unbinding") { !AccountTestKit.userInfo().thirdPartyAccount.hasGoogle }
        waitFor("the new list") { compose.onAllNodes(hasText("Unbound")).fetchSemanticsNodes().size == 2 }

        click("Facebook")
        assertEquals(FacebookLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(AccountTestKit.userInfo().thirdPartyAccount.hasFacebook)
    }
}
