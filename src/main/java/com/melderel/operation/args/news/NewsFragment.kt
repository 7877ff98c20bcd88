/*
 * Hosts a Compose screen: the fragment's content is NewsLayout, with a NewsViewModel scoped to
 * this fragment.
 */
package com.melderel.operation.args.news

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels

import com.melderel.com.common.app.ComposeFragment

class NewsFragment : ComposeFragment() {
    val viewModel by viewModels<NewsViewModel>()

    @Composable
    override fun InitView() {
        NewsLayout()
    }
}
