/*
 * Builds the verification-code login screen and the row of third-party login buttons under it. The
 * fragment wires InputEmailAndCodeLayout to LoginViewModel: the view model's countdown and loading
 * state drive the form, and code requests and submits go to the view model. A successful login
 * opens the main activity through LoginForPasswordFragment.jumpToMain. MoreLoginPlatform picks its
 * buttons by server region, opening dialogs for Alipay and WeChat in China and an activity for
 * Google elsewhere. CircleBorderImageButton draws the round bordered icon button used by each of
 * those entries.
 */
package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.galtenia.account.ui.register.RegisterFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TextButtonW
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.fragment.app.FragmentActivity
import com.galtenia.account.ui.login.platform.alipay.AlipayLoginDialog
import com.galtenia.account.ui.login.platform.google.GoogleLoginActivity
import com.galtenia.account.ui.login.platform.wechat.WeChatLoginDialog
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.ComposeDialog

/**
 * Content for a register text button: a primary-coloured label aligned to the end.
 */
internal val registerButtonContent: @Composable RowScope.() -> Unit =
{
    Text(
        color = WearbudsTheme.colors.primary,
        text = stringResource(R.string.register),
        style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.End
    )
}

/**
 * Wraps the platform row, and below it a single QQ icon button, as content lambdas so they can be
 * passed where a composable slot is expected.
 */
internal val moreLoginPlatformContent: @Composable () -> Unit = { MoreLoginPlatform() }

internal val qqLoginButtonContent: @Composable () -> Unit = {
    CircleBorderImageButton(image = R.drawable.ic_login_qq)
}

class LoginForCodeFragment: ComposeFragment() {

    /**
     * Scoped to this fragment. It supplies the countdown seconds and the loading flag read during
     * composition, and it performs the code request and the login.
     */
    private val viewModel: LoginViewModel by viewModels()

    @Composable
    override fun InitView() {
        // The app bar has no title and carries a register action that opens RegisterFragment.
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
                        .padding(padding)
                        .padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Weight 1f gives the form the space left in the column, pushing the platform
                    // row below it to the bottom. checkEmail is false, so the account field
                    // accepts a phone number or an email.
                    InputEmailAndCodeLayout(
                        modifier = Modifier.weight(1f),
                        title = "",
                        countDown = viewModel.verificationCodeSecond,
                        getCodeClick = {
                            viewModel.getVerificationCode(it)
                        },
                        checkEmail = false,
                        passwordLoginClick = {
                            BaseActivity.show(context, LoginForPasswordFragment::class.java)
                        },
                        submitText = stringResource(R.string.log_in),
                        submitEnable = !viewModel.isLoading,
                    ) { email, code ->
                        viewModel.login(
                            isCode = true,
                            account = email,
                            password = code,
                        ) {
                            // login is called with isCode true and the verification code passed as
                            // the password argument. A true result in the callback leads to the
                            // main activity.
                            if (it) {
                                // The callback can run after the fragment is detached, in which
                                // case the context is null and no navigation happens.
                                context?.let { ctx -> LoginForPasswordFragment.jumpToMain(ctx) }
                            }
                        }
                    }
                    // Placed after the weighted form, so it sits at the bottom of the column.
                    MoreLoginPlatform()
                }
            }
        )
    }
}

@Composable
private fun MoreLoginPlatform(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The region is read at each composition and decides which platform buttons appear.
    val isChina = Common.server == Server.CHINA

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部分隔线
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .weight(1f)
                    .background(WearbudsTheme.colors.line)
            )
            Text(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                text = stringResource(id = R.string.or_you_can),
                color = WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .weight(1f)
                    .background(WearbudsTheme.colors.line)
            )
        }
        //按钮
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 45.dp)
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // In the China region two buttons appear, and the weighted spacer between them pushes
            // the second to the far end of the row. Elsewhere only the Google button is shown.
            if (isChina) {
                CircleBorderImageButton(
                    image = R.drawable.ic_login_alipay,
                    onClick = {
                        if (context is FragmentActivity) {
                            // The dialog is created by reflection, cast to ComposeDialog and given
                            // an empty arguments bundle before it is shown with its class name as
                            // tag. If the context is not a FragmentActivity, the tap does nothing.
                            val dialog = AlipayLoginDialog::class.java.newInstance() as ComposeDialog
                            dialog.arguments = Bundle()
                            dialog.show(context.supportFragmentManager, AlipayLoginDialog::class.simpleName)
                        }
                    }
                )

                Spacer(modifier = Modifier.weight(1f))

                CircleBorderImageButton(
                    image = R.drawable.ic_login_wechat,
                    onClick = {
                        if (context is FragmentActivity) {
                            // Follows the same path as the Alipay button, using the WeChat dialog
                            // class.
                            val dialog = WeChatLoginDialog::class.java.newInstance() as ComposeDialog
                            dialog.arguments = Bundle()
                            dialog.show(context.supportFragmentManager, WeChatLoginDialog::class.simpleName)
                        }
                    }
                )
            } else {
                // Starts GoogleLoginActivity with an empty extras bundle. Unlike the dialogs, this
                // needs no FragmentActivity.
                CircleBorderImageButton(
                    image = R.drawable.ic_google_logo,
                    onClick = {
                        val bundle = Bundle()
                        val intent = Intent(context, GoogleLoginActivity::class.java)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    })
            }
        }
    }
}

/**
 * Draws a clickable circular icon button. requiredSize fixes the button at 49dp whatever the
 * parent's constraints, a 0.5dp line-coloured circle border outlines it, and the drawable is drawn
 * at 26dp inside. The Box centres it within whatever size the caller's modifier gives. The image
 * has no content description, and onClick defaults to doing nothing.
 */
@Composable
fun CircleBorderImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        IconButton(
            modifier = Modifier
                .requiredSize(49.dp)
                .border(0.5.dp, WearbudsTheme.colors.line, shape = CircleShape),
            onClick = onClick
        ) {
            Image(
                modifier = Modifier.size(26.dp),
                painter = painterResource(id = image),
                contentDescription = null
            )
        }

    }
}

/**
 * Previews the platform row at several font scales. Which buttons show depends on Common.server
 * when the preview renders.
 */
@Preview
@PreviewFontScale
@Composable
private fun MoreLoginPlatformPreview() {
    WearbudsTheme {
        MoreLoginPlatform()
    }
}

/**
 * Previews the button with the Google logo and no click action.
 */
@Preview
@Composable
private fun CircleBorderImageButtonPreview() {
    WearbudsTheme {
        CircleBorderImageButton(image = R.drawable.ic_google_logo)
    }
}
