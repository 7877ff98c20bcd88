package com.melderel.operation.args.news.detail

import androidx.activity.viewModels
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.melderel.com.common.app.ComposeActivity
import com.melderel.operation.databinding.ActivityNewsDetailsBinding

class NewsDetailsActivity : ComposeActivity() {
    val viewModel by viewModels<NewsDetailsViewModel>()

    @Composable
    override fun InitView() {
        Surface(
            modifier = Modifier.statusBarsPadding()
        ) { NewsDetailsScreen() }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // A missing extra or id becomes 0, which init treats as no news item, so nothing is
        // loaded.
        viewModel.init(intent.extras?.getInt("id") ?: 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The kept web view was built on this activity: a recreated one builds its own.
        viewModel.currentShowWebView?.destroy()
        viewModel.currentShowWebView = null
    }
}

/**
 * The article and its comments: the navigation host of activity_news_details.
 */
@Composable
fun NewsDetailsScreen() {
    AndroidViewBinding(ActivityNewsDetailsBinding::inflate)
}
