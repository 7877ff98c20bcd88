package com.melderel.operation.args.news.detail

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.fragment.app.FragmentActivity
import com.melderel.operation.args.news.NewsFragment
import com.melderel.operation.startServerAndLogIn
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsDetailsActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server: AppServer = startServerAndLogIn()
    /**
     * Kept so the rotation test can recreate the same activity.
     */
    private lateinit var page: ActivityController<NewsDetailsActivity>

    @After fun stop() = server.stop()

    /**
     * waitForIdle on each poll lets pending recompositions settle before the condition is read.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000) { compose.waitForIdle(); condition() }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the article as the news list does: a tap on its row starts NewsDetailsActivity with its id. */
    private fun openArticle(title: String): NewsDetailsActivity {
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = list.get()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, NewsFragment()).commitNow()
        waitForText(title)
        compose.onNodeWithText(title).performClick()
        val intent = shadowOf(host).nextStartedActivity
        // The list's activity is destroyed before the page is built, so node lookups, which cover
        // every Compose root, see only the article page.
        list.pause().stop().destroy()
        page = Robolectric.buildActivity(NewsDetailsActivity::class.java, intent).setup()
        val activity = page.get()
        // The page is ready once the view model holds details with this title.
        waitFor { activity.viewModel.currentShowDetails.value?.title == title }
        return activity
    }

    /** The clickable nodes level with the node the matcher finds, left to right. */
    private fun buttonsBeside(matcher: SemanticsMatcher): List<SemanticsNodeInteraction> {
        // The anchor node's boundsInRoot gives the row's vertical extent.
        val row = compose.onNode(matcher).fetchSemanticsNode().boundsInRoot
        // A node counts as beside the anchor when its vertical centre lies within top..bottom; for
        // example, a row spanning 100..140 takes a button centred at 120. Fetched nodes are
        // snapshots, so a matcher on each semantics id turns them back into interactions for those
        // exact nodes.
        return compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in row.top..row.bottom }.sortedBy { it.boundsInRoot.left }
            .map { n -> compose.onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }) }
    }

    /** The bar under the article: comments (with their count), like, share. */
    private fun bottomBar(comments: Int = 0) = buttonsBeside(hasText("$comments") and hasClickAction())

    /** The article page shows the article (its read counted) and its comment count; like and unlike reach the server. */
    @Test fun showsTheArticleAndLikesIt() {
        val activity = openArticle("Firmware update for watches")
        val shown = activity.viewModel.currentShowDetails.value!!
        // Opening the article counted one read.
        assertEquals(1, shown.readSize)
        val web = activity.viewModel.currentShowWebView
        assertEquals(server.rootUrl() + "pages/news/1", shadowOf(web).lastLoadedUrl)

        // LIKE is the second button from the left; bottomBar() anchors on the count 0, since this
        // article has no comments.
        bottomBar()[LIKE].performClick()
        // Both the server's count and the view model's flag must change, and the second click must
        // undo both.
        waitFor { server.likeCount(shown.id) == 1 }
        waitFor { activity.viewModel.currentShowDetails.value?.like == true }
        bottomBar()[LIKE].performClick()
        waitFor { server.likeCount(shown.id) == 0 }
        waitFor { activity.viewModel.currentShowDetails.value?.like == false }
    }

    /** Turning the phone rebuilds the page: the article shows in a web view of the new activity; the old one's is destroyed. */
    @Test fun showsTheArticleInTheNewActivityAfterRotation() {
        val old = openArticle("Firmware update for watches").viewModel.currentShowWebView!!
        // recreate tears this activity down and builds a new one, as turning the phone does.
        val activity = page.recreate().get()
        waitFor { activity.viewModel.currentShowWebView != null }
        // The shown web view must belong to the new activity, not the destroyed one.
        assertSame(activity, activity.viewModel.currentShowWebView!!.context)
        assertTrue(shadowOf(old).wasDestroyCalled())
    }

    /** The comment page adds a comment; a long press on one's own opens the editor, which saves and deletes it. */
    @Test fun addsEditsAndDeletesAComment() {
        val activity = openArticle("Tips for running")
        // COMMENTS opens the comment page with its input field.
        bottomBar()[COMMENTS].performClick()
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Nice tips")
        // The send button is the rightmost clickable node level with the input field.
        buttonsBeside(hasSetTextAction()).last().performClick()
        waitForText("Nice tips")

        // A long press on one's own comment opens the editor.
        compose.onNodeWithText("Nice tips").performTouchInput { longClick() }
        compose.onNode(hasSetTextAction()).performTextReplacement("Nicer tips")
        compose.onNodeWithText("Submit").performClick()
        // Afterwards the view model holds exactly the edited comment.
        waitFor { activity.viewModel.currentShowDetails.value!!.comments.map { it.comment } == listOf("Nicer tips") }
        // After saving, the editor has closed.
        compose.onNodeWithText("Submit").assertDoesNotExist()

        compose.onNodeWithText("Nicer tips").performTouchInput { longClick() }
        compose.onNodeWithText("Delete").performClick()
        waitFor { activity.viewModel.currentShowDetails.value!!.comments.isEmpty() }
        // The deleted comment is gone from the screen as well as from the view model.
        compose.onNodeWithText("Nicer tips").assertDoesNotExist()
    }

    /** The share button opens the share sheet; WeChat gets the article's title and link. */
    @Test fun sharesTheArticleToWeChat() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        // With WeChat's package installed, the share sheet is expected to offer it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val activity = openArticle("Firmware update for watches")
        bottomBar()[SHARE].performClick()
        waitForText("Share to")
        // The first clickable node inside the sheet that holds "Share to" is taken as the WeChat
        // target.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasAnyDescendant(hasText("Share to"))))[0].performClick()

        // The share intent is read from the application's record of started activities.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", sent.`package`)
        assertEquals("Firmware update for watches", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        // Only the end of the text is checked: it must be the article's URL.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.viewModel.currentShowDetails.value!!.url))
    }

    /**
     * Indices into the left-to-right list that bottomBar returns.
     */
    private companion object {
        const val COMMENTS = 0
        const val LIKE = 1
        const val SHARE = 2
    }
}
