/*
 * Shows the information screen by composing InformationLayout, and loads account info once through
 * the fragment-scoped view model.
 */
package com.galtenia.account.ui.information

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.melderel.com.common.app.ComposeFragment

class InformationFragment : ComposeFragment() {

    private val viewModel by viewModels<InformationViewModel>()

    @Composable
    override fun InitView() {
        InformationLayout()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Runs after the base first-init step, so account loading starts only on first
        // initialization.
        viewModel.getAccountInfo()
    }
}
