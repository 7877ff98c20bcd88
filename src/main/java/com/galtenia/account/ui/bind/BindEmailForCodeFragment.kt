/*
 * Shows a screen where the user enters an email and a verification code to bind that email, with a
 * Skip action that closes the hosting activity. Requesting a code goes through BindEmailViewModel,
 * and the success callback opens ChooseAccountDialog with the email passed in its arguments.
 * Submitting calls the view model's bindEmail, and the activity finishes only when the reported
 * result is true.
 */
package com.galtenia.account.ui.bind

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels

import com.galtenia.account.R
import com.galtenia.account.ui.login.InputEmailAndCodeLayout
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TextButtonW

class BindEmailForCodeFragment : ComposeFragment() {

    /**
     * Scoped to this fragment by viewModels, so the countdown and request state survive
     * configuration changes while the fragment lives.
     */
    private val viewModel by viewModels<BindEmailViewModel>()
    private var bindSuccess = false

    @Composable
    override fun InitView() {
        Scaffold(
            containerColor = WearbudsTheme.colors.background,
            topBar = {
                MyAppBar(
                    title = "",
                    navigationIcon = 0,
                    rignt = {
                        TextButtonW({ requireActivity().finish() }, modifier = Modifier.padding(end = 14.dp)) {
                            Text(text = stringResource(id = R.string.skip))
                        }
                    },
                    elevation = 0.dp,
                )
            }
        ) {
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                InputEmailAndCodeLayout(
                    Modifier,
                    title = stringResource(id = R.string.please_enter_your_email_address_and_verification_code),
                    countDown = viewModel.verificationCodeSecond,
                    getCodeClick = {
                        viewModel.getBindVerificationCode(it) {
                            // The dialog reads the email from its arguments under the key "email".
                            val args = Bundle().apply {
                                putString("email", it)
                            }
                            val dialog = ChooseAccountDialog().apply {
                                arguments = args
                            }
                            // Using childFragmentManager ties the dialog to this fragment's
                            // lifecycle.
                            dialog.show(childFragmentManager, ChooseAccountDialog::class.java.simpleName)
                        }
                    },
                    showPasswordLogin = false,
                    submitText = stringResource(id = R.string.bind_and_login),
                    submitClick = { email, code ->
                        viewModel.bindEmail(email, code) {
                            bindSuccess = it
                            // A false result keeps the screen open so the user can correct the
                            // input and submit again.
                            if (it) requireActivity().finish()
                        }
                    },
                )
            }
        }
    }
}
