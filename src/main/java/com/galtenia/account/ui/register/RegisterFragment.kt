/*
 * A fragment that shows RegisterLayout as its Compose content and declares a fragment-scoped
 * RegisterViewModel, created lazily on first access.
 */
package com.galtenia.account.ui.register

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels

import com.melderel.com.common.app.ComposeFragment

class RegisterFragment : ComposeFragment() {
	
	private val viewModel by viewModels<RegisterViewModel>()
	
	@Composable
	override fun InitView() {
		RegisterLayout()
	}
}
