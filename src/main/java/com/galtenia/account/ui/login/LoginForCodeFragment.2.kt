package com.galtenia.account.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import com.galtenia.account.ui.register.RegisterFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TextButtonW

class LoginForCodeFragment: ComposeFragment() {

    /**
     * Scoped to this fragment, so login state is not shared with the password login screen.
     */
    private val viewModel: LoginViewModel by viewModels()

    @Composable
    override fun InitView() {
        Scaffold(

            topBar = {
                MyAppBar(
                    title = "",
                    titleRes = 0,
                    actions = {
                        TextButtonW(
                            onClick = {
                                BaseActivity.show(context, RegisterFragment::class.java)
                            },

                            modifier = Modifier.padding(end = 22.dp),

                            ) {
                            Text(text = stringResource(R.string.register))
                        }
                    },
                    elevation = 0.dp,
                )
            },

            content = { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(WearbudsTheme.colors.background)
                        .padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weight of 1 lets the input layout take all space left over, pushing the
                    // alternative login options to the bottom of the column.
                    InputEmailAndCodeLayout(
                        modifier = Modifier.weight(1f),
                        email = "",
                        verificationCodeSecond = viewModel.getVerificationCodeSecond(),
                        getVerificationCode = {
                            viewModel.getVerificationCode(it)
                        },
                        withPassword = false,
                        goToLoginForPassword = {
                            BaseActivity.show(context, LoginForPasswordFragment::class.java)
                        },
                        buttonTxt = stringResource(R.string.log_in),
                        enableButton = !viewModel.isLoading(),
                    ) { email, code ->
                        viewModel.login(
                            loginWithCode = true,
                            email = email,
                            emailCode = code,
                        ) {
                            // The callback receives the login outcome; only a true result
                            // navigates, so on failure the user stays on this screen to retry.
                            if (it) {
                                // requireContext is used here because the callback can run after
                                // the fragment is detached, in which case it throws rather than
                                // passing a null context.
                                LoginForPasswordFragment.jumpToMain(requireContext())
                            }
                        }
                    }
                    MoreLoginPlatform()
                }
            }
        )
    }
}
