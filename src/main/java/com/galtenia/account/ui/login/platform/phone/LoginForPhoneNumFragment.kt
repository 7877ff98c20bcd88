/*
 * Shows a phone-number-and-code screen that either logs in or binds the number, depending on
 * whether a login token is stored. The fragment hosts the shared input layout inside a Scaffold,
 * feeds it the view model's countdown, and routes code requests and submits to the view model;
 * results return through callbacks that navigate, or toast and close the activity.
 */
package com.galtenia.account.ui.login.platform.phone

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.galtenia.account.R
import com.galtenia.account.ui.login.InputPhoneNumAndCodeLayout
import com.galtenia.account.ui.login.platform.PlatformHelper
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.ToastUtils

class LoginForPhoneNumFragment : ComposeFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but is cleared
     * when the fragment is destroyed for good.
     */
    private val viewModel: LoginForPhoneViewModel by viewModels()


    @Composable
    override fun InitView() {
        Scaffold(
            topBar = { },
            containerColor = WearbudsTheme.colors.background
        ) {
            InputPhoneNumAndCodeLayout(
                modifier = Modifier
                    .padding(it)
                    .padding(horizontal = 32.dp),
                title = "手机号登录",
                countDown = viewModel.verificationCodeSecond,
                getCodeClick = { phoneNum -> viewModel.getMessageVerificationCode(phoneNum) },
                submitText = stringResource(R.string.log_in),
                submitClick = { phoneNum, code ->
                    // No login token yet: log in; otherwise bind the phone number to the current account
                    if (Account.getLoginToken().isEmpty()) {
                        // The inner phoneNum shadows the outer one, so pageJump gets whatever
                        // value the view model passes back.
                        viewModel.login(phoneNum, code) { isRegister, phoneNum ->
                            PlatformHelper.pageJump(isRegister, phoneNum, requireContext())
                        }
                    } else {
                        viewModel.bind(phoneNum, code) { isSuccess ->
                            ToastUtils.showShort(if (isSuccess) R.string.success else R.string.failed)
                            // The activity closes after the toast whether binding succeeded or
                            // failed.
                            requireActivity().finish()
                        }
                    }
                })
        }
    }
}
