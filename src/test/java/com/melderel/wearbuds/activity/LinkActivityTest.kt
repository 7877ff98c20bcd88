package com.melderel.wearbuds.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.melderel.wearbuds.R
import com.melderel.wearbuds.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class LinkActivityTest {
    /** A push's link opens its page in the in-app browser; when the page is closed the home screen follows. */
    @Test fun pushLinkOpensThePageThenHome() = opensThenHome(
        Intent(ApplicationProvider.getApplicationContext(), LinkActivity::class.java)
            .putExtra("pushData", """{"mobpush_link_v":"wearbuds://link?id=7&url=https://news.example/7"}"""),
        "https://news.example/7")

    /** A push link whose only parameter is the url opens that page whole, its own query included. */
    @Test fun pushLinkWithOnlyAUrlOpensThePage() = opensThenHome(
        Intent(ApplicationProvider.getApplicationContext(), LinkActivity::class.java)
            .putExtra("pushData", """{"mobpush_link_v":"wearbuds://link?url=https://news.example/9?tab=comments"}"""),
        "https://news.example/9?tab=comments")

    /** A scheme link (wearbuds://link) with its data opens the page it names, then the home screen. */
    @Test fun schemeLinkOpensThePageThenHome() = opensThenHome(
        Intent(Intent.ACTION_VIEW, Uri.parse("wearbuds://link")).setClass(ApplicationProvider.getApplicationContext(), LinkActivity::class.java)
            .putExtra("schemeData", """{"url":"https://news.example/8"}"""),
        "https://news.example/8")

    private fun opensThenHome(intent: Intent, url: String) {
        val link = Robolectric.buildActivity(LinkActivity::class.java, intent).setup()
        assertEquals(url, shadowOf(link.get().findViewById<WebView>(R.id.view_web)).lastLoadedUrl)
        assertNull(shadowOf(link.get()).peekNextStartedActivity())

        link.pause().stop().destroy()
        assertEquals(MainActivity::class.java.name, shadowOf(link.get()).nextStartedActivity.component?.className)
    }
}
