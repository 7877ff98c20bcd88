/*
 * Hosts the recommend screen as a Compose fragment that renders RecommendLayout with its
 * RecommendViewModel.
 */
package com.melderel.operation.args.recommend

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels

import com.melderel.com.common.app.ComposeFragment

class RecommendFragment : ComposeFragment() {
    private val viewModel by viewModels<RecommendViewModel>()

    @Composable
    override fun InitView() {
        RecommendLayout(viewModel)
    }
}
