package com.melderel.operation.args.invite.dialog

import androidx.compose.runtime.Composable
import com.melderel.com.common.app.ComposeDialog

class InviteRuleDialog : ComposeDialog() {
    @Composable
    override fun InitView() {
        // Passes dismiss as the close callback, so InviteRule closes this dialog itself.
        InviteRule() { dismiss() }
    }

    /**
     * Returns false, so the dialog shows no bottom button.
     */
    override fun showBottomButton(): Boolean {
        return false
    }
}
