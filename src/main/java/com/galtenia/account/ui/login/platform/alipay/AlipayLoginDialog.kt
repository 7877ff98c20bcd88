/*
 * Shows a waiting dialog that runs an Alipay authorization and then either logs the user in or
 * binds Alipay to the current account. On first init it gets the auth info from the view model and
 * runs the blocking AuthTask.authV2 call on a background thread. The auth code and user id come
 * from the parsed result. A stored login token decides between login and bind, and each path
 * dismisses the dialog from its callback.
 */
package com.galtenia.account.ui.login.platform.alipay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.AuthTask
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.PlatformHelper
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.factory.model.api.account.AuthResultModel
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.ToastUtils
import kotlin.concurrent.thread

class AlipayLoginDialog : ComposeDialog() {
    private val viewModel: AlipayLoginViewModel by viewModels()

    override fun onFirstInit() {
        super.onFirstInit()
        lifecycleScope.launchWhenCreated {
            val authInfo = viewModel.getAlipayAuthorizeUrl()
            // authV2 blocks until the Alipay flow returns, so it runs on its own thread rather
            // than in the coroutine's thread.
            thread {
                val authTask = AuthTask(requireActivity())
                val authResult = authTask.authV2(authInfo, false)
                val resultModel = AuthResultModel(authResult, true)
                // Missing fields become empty strings, so login and bind always receive non-null
                // values.
                val authCode = resultModel.authCode ?: ""
                val userId = resultModel.userId ?: ""
                // An empty stored token means no one is signed in, so the result is used to log
                // in; otherwise it is bound to the signed-in account.
                if (Account.getLoginToken().isEmpty()) {
                    viewModel.login(authCode, userId) { isPwdSet, isPhoneBind ->
                        PlatformHelper.pageJump(isPwdSet, isPhoneBind, requireContext())
                        dismiss()
                    }
                } else {
                    viewModel.bind(authCode, userId) { success ->
                        if (success) {
                            ToastUtils.showShort(R.string.success)
                        } else {
                            ToastUtils.showShort(R.string.failed)
                        }
                        // The dialog closes whether binding succeeded or failed.
                        dismiss()
                    }
                }
            }
        }
    }

    @Composable
    override fun InitView() {
        // Only a centered waiting message is shown while authorization runs.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
        ) {
            Text(
                text = stringResource(id = R.string.please_wait),
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }

    /**
     * No bottom button is shown because the dialog closes itself once login or binding finishes.
     */
    override fun showBottomButton(): Boolean {
        return false
    }
}
