/*
 * Checks that WebFragment, shown through BaseActivity.show with a "url" argument, loads that
 * address into its WebView, and that back is handed to the page history first. The host's started
 * intent is replayed into a BaseActivity controller, and the WebView's shadow records loads and
 * back calls without any network access.
 */
package com.melderel.com.common.app

import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import com.melderel.com.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebFragmentTest {
    /** The in-app browser loads the page it is given; back walks the page history before closing. */
    @Test fun loadsThePageAndGoesBackInIt() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        BaseActivity.show(host, WebFragment::class.java, Bundle().apply { putString("url", "http://127.0.0.1/help") })
        val activity = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = activity.findViewById<WebView>(R.id.view_web)
        assertEquals("http://127.0.0.1/help", shadowOf(web).lastLoadedUrl)

        // The shadow now reports a page history, so back should go back in it once instead of
        // finishing the activity.
        shadowOf(web).setCanGoBack(true)
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
    }
}
