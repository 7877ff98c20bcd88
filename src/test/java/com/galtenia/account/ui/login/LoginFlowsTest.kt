/*
 * Drives the start page's code login, password login and reset, and registration through Compose
 * semantics against an AppServer started for each test, reading mailed codes back from that server
 * and checking the stored Account state. codePage shows WearbudsStartFragment and taps through to
 * the code page, and each tap that opens another screen is followed by AccountTestKit.next, which
 * builds that screen and sends the previous one to the background. Text fields are found by their
 * index among the nodes that take text input, so the tests depend on the order of each page's
 * fields.
 */
package com.galtenia.account.ui.login

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.galtenia.account.AccountTestKit
import com.galtenia.account.AccountTestKit.idle
import com.galtenia.account.AccountTestKit.waitFor
import com.galtenia.account.data.repository.AccountRepository
import com.melderel.wearbuds.TestApplication
import com.melderel.com.factory.persistence.Account
import com.melderel.stub.server.AppServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start page's own ways in, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class LoginFlowsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    @Before fun start() {
        server = AccountTestKit.start()
    }

    @After fun stop() = server.stop()

    /**
     * The field index counts input nodes in tree order across the screens shown; text!! fails the
     * test on a null code, which the waitFor before each call keeps from happening.
     */
    private fun type(field: Int, text: String?) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text!!)
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { idle() }
    /**
     * Matches buttons with no text or empty text; the register and profile pages are submitted
     * through the last such node.
     */
    private val iconButton = SemanticsMatcher("button without text") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
    }

    /** The code page, as the start page opens it. */
    private fun codePage() = AccountTestKit.next(AccountTestKit.show(WearbudsStartFragment::class.java).also {
        // The start page must compose before its button text can be found.
        idle()
        click("Log in with verification code")
    })

    /** A code is requested for the e-mail, mailed by the server, typed in, and logs the user in. */
    @Test fun codeLogin() {
        val page = codePage()
        type(0, "ann@example.com")
        click("Get verification code")
        waitFor("the mail") { server.lastCode("ann@example.com") != null }
        type(1, server.lastCode("ann@example.com"))
        click("Log in")
        // Passes once the code page has started MainActivity; the home screen itself is never
        // built here.
        AccountTestKit.waitForHome(page)
        assertNotEquals("", Account.getLoginToken())
        assertEquals("ann@example.com", Account.getLastEmail())
    }

    /** A wrong password is refused; the forgotten password is reset with a mailed code, then logs in. */
    @Test fun passwordLoginAndReset() {
        server.createUser("bob@example.com", "old-secret")
        val codePage = codePage()
        click("Password login")
        val passwordPage = AccountTestKit.next(codePage)
        type(0, "bob@example.com")
        type(1, "new-secret")
        click("Log in")
        // The login answer comes on another thread, so the toast only appears after some turns of
        // the main looper.
        waitFor("the refusal") { AccountTestKit.lastToast() != null }
        assertEquals("Your account or password is incorrect", AccountTestKit.lastToast())
        // The token stays empty because start cleared it and the refused login stored none.
        assertEquals("", Account.getLoginToken())

        click("Forgot your password?")
        val resetPage = AccountTestKit.next(passwordPage)
        type(0, "bob@example.com")
        click("获取验证码")
        waitFor("the mail") { server.lastCode("bob@example.com") != null }
        type(1, server.lastCode("bob@example.com"))
        type(2, "new-secret")
        type(3, "new-secret")
        click("Submit")
        // The reset page finishes itself once the server accepts the new password.
        waitFor("the reset") { resetPage.isFinishing }

        // The password page comes back with the e-mail and the password typed before still in its
        // fields, so the same tap now logs in with the reset password.
        AccountTestKit.back(passwordPage)
        click("Log in")
        AccountTestKit.waitForHome(passwordPage)
        assertNotEquals("", Account.getLoginToken())
    }

    /** An account is registered with a mailed code; the profile page then stores the name. */
    @Test fun registerAndProfile() {
        val codePage = codePage()
        click("Register")
        val registerPage = AccountTestKit.next(codePage)
        type(0, "cat@example.com")
        click("Get verification code")
        waitFor("the mail") { server.lastCode("cat@example.com") != null }
        type(1, server.lastCode("cat@example.com"))
        type(2, "secret1")
        type(3, "secret1")
        compose.onAllNodes(iconButton).onLast().performClick()
        // A successful registration stores a token, which is the sign that the profile page is
        // about to be started.
        waitFor("the account") { Account.getLoginToken().isNotEmpty() }

        val profilePage = AccountTestKit.next(registerPage)
        // The country text shows once the profile page has loaded its data.
        waitFor("the profile") { compose.onAllNodes(hasText("United States")).fetchSemanticsNodes().isNotEmpty() }
        type(0, "Cat")
        compose.onAllNodes(iconButton).onLast().performClick()
        AccountTestKit.waitForHome(profilePage)
        // The name is read back from the server through AccountRepository, with the token the
        // registration stored.
        assertEquals("Cat", AccountTestKit.userInfo().firstName)
    }
}
