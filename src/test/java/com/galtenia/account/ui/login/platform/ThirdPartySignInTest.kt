package com.galtenia.account.ui.login.platform

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import com.galtenia.account.AccountTestKit
import com.galtenia.account.AccountTestKit.idle
import com.galtenia.account.AccountTestKit.waitFor
import com.galtenia.account.ui.bind.all.ShowAllBindActivity
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.melderel.mob.helper.MessageHelper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.common.Server
import com.melderel.wearbuds.TestApplication
import com.melderel.com.factory.persistence.Account
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each sign-in platform, from the button a user taps to the server stand-in's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp", instrumentedPackages = ["com.tencent.mm.opensdk"])
class ThirdPartySignInTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var server: AppServer? = null

    @After fun stop() {
        server?.stop()
    }

    /** WeChat (China server): the code WeChat hands to WXEntryActivity is exchanged for its token and signs in. */
    @Test fun weChat() {
        server = AccountTestKit.start(Server.CHINA)
        val start = AccountTestKit.show(WearbudsStartFragment::class.java)
        idle()
        compose.onNodeWithText("WeChat").performClick()
        idle()
        val dialogHost = AccountTestKit.next(start)
        LiveEventBus.get<String>("WECHAT_LOGIN").post("wechat-code-1")
        AccountTestKit.waitForHome(dialogHost)
        assertTrue(AccountTestKit.userInfo().thirdPartyAccount.hasWechat)
    }

    /** Google (other servers): the account Google's sign-in page returns signs in with its ID token. */
    @Test fun google() {
        server = AccountTestKit.start(Server.UNITED_STATES)
        val start = AccountTestKit.show(WearbudsStartFragment::class.java)
        idle()
        compose.onNodeWithText("Google").performClick()
        idle()
        val activity = AccountTestKit.next(start)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa("google-sub-2", "google-id-token", "gus@example.com", null, null, null, null, System.currentTimeMillis() / 1000 + 3600, "gus", emptySet<Scope>())
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        AccountTestKit.waitForHome(activity)
        assertTrue(AccountTestKit.userInfo().thirdPartyAccount.hasGoogle)
    }

    /** The linked-accounts page of a signed-in user, with the row of the platform tapped; returns the screen it opens. */
    private fun bindFromLinkedAccounts(on: Server, row: String): Activity {
        server = AccountTestKit.start(on)
        AccountTestKit.signInWithGoogle()
        val linked = Robolectric.buildActivity(ShowAllBindActivity::class.java).setup().get()
        waitFor("the list") { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(row).performClick()
        idle()
        return linked
    }

    /** Facebook (bind): the user signed in to Facebook already; its token is bound to the account. */
    @Test fun facebook() {
        val linked = bindFromLinkedAccounts(Server.UNITED_STATES, "Facebook")
        FacebookSdk.sdkInitialize(linked.applicationContext) // as the SDK's own init provider does at start
        AccessToken.setCurrentAccessToken(
            AccessToken("facebook-token", FacebookSdk.getApplicationId(), "facebook-user-1", null, null, null, null, null, null, null)
        )
        val activity = AccountTestKit.next(linked)
        waitFor("the binding") { activity.isFinishing }
        assertTrue(AccountTestKit.userInfo().thirdPartyAccount.hasFacebook)
    }

    /** QQ (bind): the stand-in's QQ authorization comes back to the activity and is bound to the account. */
    @Test fun qq() {
        val activity = AccountTestKit.next(bindFromLinkedAccounts(Server.CHINA, "QQ"))
        val authorize = shadowOf(activity).nextStartedActivityForResult
        val answer = """{"access_token":"qq-token","openid":"qq-open-1","expires_in":0}"""
        shadowOf(activity).receiveResult(authorize.intent, Activity.RESULT_OK, Intent().putExtra("key_response", answer))
        waitFor("the binding") { activity.isFinishing }
        assertTrue(AccountTestKit.userInfo().thirdPartyAccount.hasQq)
    }

    /** Phone (bind): the SMS code is requested, delivered, typed and checked by the server. */
    @Test fun phone() {
        val activity = AccountTestKit.next(bindFromLinkedAccounts(Server.CHINA, "手机号"))
        MessageHelper.agreeMob() // consent given on the start page
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("13800138000")
        compose.onNodeWithText("获取验证码").performClick()
        waitFor("the SMS") { server!!.lastCode("13800138000") != null }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(server!!.lastCode("13800138000")!!)
        compose.onNodeWithText("Log in").performClick()
        waitFor("the binding") { activity.isFinishing }
        assertEquals("13800138000", AccountTestKit.userInfo().phoneNumber)
    }

    /** Alipay (bind): the server's authorization request goes to the Alipay SDK, which grants nothing here (no Alipay app); the server refuses what comes back. */
    @Test fun alipay() {
        bindFromLinkedAccounts(Server.CHINA, "支付宝")
        waitFor("the answer") { AccountTestKit.lastToast() == "Failed" }
        assertFalse(AccountTestKit.userInfo().thirdPartyAccount.hasAlipay)
    }
}
