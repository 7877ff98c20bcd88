package com.galtenia.account.data.repository

import com.galtenia.account.AccountTestKit
import com.galtenia.account.data.model.LoginForCodeReqModel
import com.melderel.wearbuds.TestApplication
import com.melderel.com.factory.persistence.Account
import com.melderel.stub.server.AppServer
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** AccountRepository, the account API the other parts use, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AccountRepositoryTest {
    private lateinit var server: AppServer

    @Before fun start() {
        server = AccountTestKit.start()
    }

    @After fun stop() = server.stop()

    /** Logging in end to end: a mailed code logs in, the session reads the user, logout ends it. */
    @Test fun loginEndToEnd() = runBlocking {
        AccountRepository.getVerificationCode("email", "login", account = "ida@example.com").getOrThrow()
        val token = AccountRepository.login(LoginForCodeReqModel("ida@example.com", server.lastCode("ida@example.com")!!)).getOrThrow()
        Account.setLoginToken(token)
        assertEquals("ida@example.com", AccountRepository.getUserInfo().getOrThrow().userEmail)
        assertEquals(token, AccountRepository.accountLoginState().getOrThrow().loginToken)
        AccountRepository.logout().getOrThrow()
        assertTrue(AccountRepository.getUserInfo().isFailure)
    }

    /** The accountRepository helper hands the server's error code to the caller; an expired session clears the stored token. */
    @Test fun serverErrorsReachTheCaller() = runBlocking {
        var outcome = RepositoryCallback()
        coroutineScope { accountRepository(this, { outcome = it }) { login(LoginForCodeReqModel("ida@example.com", "000000")).getOrThrow() } }
        assertFalse(outcome.success)
        assertEquals("A0240", outcome.errorCode)

        Account.setLoginToken(server.createUser("joe@example.com", "secret1"))
        server.expireTokens("joe@example.com")
        coroutineScope { accountRepository(this, { outcome = it }) { getUserInfo().getOrThrow() } }
        assertEquals("A0230", outcome.errorCode)
        assertEquals("", Account.getLoginToken())
    }
}
