package com.melderel.operation.args.invite

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.melderel.operation.data.model.Invite
import com.melderel.operation.data.net.RemoteService
import com.melderel.operation.data.repository.getResult
import com.melderel.operation.startServerAndLogIn
import com.melderel.stub.server.AppServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server: AppServer = startServerAndLogIn()

    @After fun stop() = server.stop()

    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The invite info of the account whose token this is, straight from the server. It sends the token
     * itself: swapping the app's own token would let a request the page has in flight go out as another user.
     */
    private fun inviteInfoOf(token: String): Invite {
        // Every request made by this client carries the given token as its loginToken header.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("loginToken", token).build()) }.build()
        val service = Network.getRetrofit(server.baseUrl(), client).create(RemoteService::class.java)
        // getOrThrow makes a failed call fail the test instead of yielding a value.
        return runBlocking { getResult(service.getMyInviteInfo()).getOrThrow() }
    }

    /** The invite page shows the user's code; binding a friend's code (the encrypted device id sent along) rewards the friend. */
    @Test fun showsTheCodeAndBindsAFriendsCode() {
        // createUser returns the new user's login token, which is what inviteInfoOf takes.
        val friend = server.createUser("friend@example.com", "secret1")
        val friendCode = inviteInfoOf(friend).invitationCode
        // Granted before the page opens, so the bind below is sent; the second test shows the
        // refusal without it.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_PHONE_STATE)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        BaseActivity.show(host, InviteFragment::class.java)
        Robolectric.buildActivity(BaseActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val ownCode = inviteInfoOf(Account.getLoginToken()).invitationCode
        // The page has loaded its info once the user's own code is on screen.
        waitForText(ownCode)

        compose.onNodeWithText("Unbound invitation code click to bind").performClick()
        // onNode needs exactly one editable node, and the dialog's code field is that node.
        compose.onNode(hasSetTextAction()).performTextInput(friendCode)
        compose.onNodeWithText("Bind").performClick()
        // Calling waitForIdle inside each poll lets the page finish its request between checks of
        // the server.
        compose.waitUntil(30_000) { compose.waitForIdle(); inviteInfoOf(friend).invitationsNumber == 1 }
        // After this single bind, the friend's integral on the server is 100.
        assertEquals(100, inviteInfoOf(friend).integral)
        assertEquals(friendCode, inviteInfoOf(Account.getLoginToken()).bindInvitationCode)
    }

    /** Binding is refused without the phone-state permission (nothing is sent) and for an unknown code; the dialog stays open. */
    @Test fun bindingIsRefusedWithoutPermissionOrForAnUnknownCode() {
        val friend = server.createUser("friend@example.com", "secret1")
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        BaseActivity.show(host, InviteFragment::class.java)
        Robolectric.buildActivity(BaseActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitForText("Unbound invitation code click to bind")
        compose.onNodeWithText("Unbound invitation code click to bind").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(inviteInfoOf(friend).invitationCode)
        compose.onNodeWithText("Bind").performClick()
        compose.waitForIdle()
        // Without the permission, the tap only shows a toast; exactly one has been shown so far.
        assertEquals(1, ShadowToast.shownToastCount())

        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Replaces the friend's code still in the field, so only NOSUCH is sent.
        compose.onNode(hasSetTextAction()).performTextReplacement("NOSUCH")
        compose.onNodeWithText("Bind").performClick()
        // A second toast marks the server's refusal of the unknown code.
        compose.waitUntil(30_000) { compose.waitForIdle(); ShadowToast.shownToastCount() > 1 }
        compose.onNodeWithText("Bind").assertExists()
        // orEmpty treats a null and an empty bound code alike.
        assertEquals("", inviteInfoOf(Account.getLoginToken()).bindInvitationCode.orEmpty())
        // Neither attempt counted as an invitation for the friend.
        assertEquals(0, inviteInfoOf(friend).invitationsNumber)
    }
}
