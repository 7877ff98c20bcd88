/*
 * Shows the password reset screen in a Compose fragment, and the layout's callback finishes the
 * hosting activity.
 */
package com.galtenia.account.ui.reset

import androidx.compose.runtime.Composable
import com.melderel.com.common.app.ComposeFragment

/**
 * @Description: 重置密码
 */
class ResetPasswordFragment : ComposeFragment() {
    @Composable
    override fun InitView() {
        ResetPasswordLayout {
            requireActivity().finish()
        }
    }
}
