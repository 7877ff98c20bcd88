package com.melderel.operation.args.coupons

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.operation.args.invite.InviteFragment
import com.melderel.operation.startServerAndLogIn
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponsFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Started in the initializer, so each test instance gets a fresh server and a newly logged-in
     * user before the rule or the test runs; startServerAndLogIn keeps the same port from test to
     * test.
     */
    private val server: AppServer = startServerAndLogIn()

    @After fun stop() = server.stop()

    /**
     * Polls for up to 30 seconds; fetchSemanticsNodes returns an empty list rather than failing
     * while the text is not yet composed.
     */
    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** "redeem coupons" on the invite page lists the server's coupons (a percentage and a full-discount one); using one copies its code and opens its page. */
    @Test fun listsCouponsAndUsesOne() {
        server.addCoupon(1, 3, "SAVE20", "20 off 100", 20.0, 100)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        BaseActivity.show(host, InviteFragment::class.java)
        // BaseActivity.show only asked the host to start an activity; building one from that
        // recorded intent is what runs the invite page.
        val invite = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitForText("Redeem coupons")
        // Scrolls the entry into the visible part of the page before the click.
        compose.onNodeWithText("Redeem coupons").performScrollTo().performClick()
        val coupons = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(invite).nextStartedActivity).setup().get()
        // The coupons page must host exactly one fragment, and it must be a CouponsFragment.
        assertEquals(CouponsFragment::class.java, coupons.supportFragmentManager.fragments.single().javaClass)

        waitForText("10% off")
        compose.onNodeWithText("10.0%").assertExists()
        compose.onNodeWithText("100 - 20").assertExists() // a full-discount coupon shows its first tier
        // The first "To use" belongs to the coupon whose code the clipboard check below expects.
        compose.onAllNodesWithText("To use")[0].performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The double bang makes the test fail at once if nothing was copied.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("WELCOME10", clip.getItemAt(0).text.toString())
        // Using a coupon also starts a BaseActivity from the coupons page; its single WebFragment
        // carries the page address in its "url" argument.
        val web = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(coupons).nextStartedActivity).setup().get()
        val page = web.supportFragmentManager.fragments.single() as WebFragment
        assertEquals(server.rootUrl() + "pages/coupon/WELCOME10", page.requireArguments().getString("url"))
    }
}
