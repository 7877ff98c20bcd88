/*
 * Builds the account registration screen in Compose as one scrolling column: an input section on
 * top and a round arrow button below it. The input section gets two actions from this screen. One
 * requests an email verification code. The other builds a register request and hands the view
 * model a lambda that opens the information page. The input section returns a submit action, and
 * the button only calls that action.
 */
package com.galtenia.account.ui.register

import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtenia.account.R
import com.galtenia.account.data.model.RegisterReqModel
import com.galtenia.account.ui.information.InformationFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.blankj.utilcode.util.AppUtils

/**
 * Reads its state from RegisterViewModel and keeps no state of its own.
 */
@Composable
fun RegisterLayout() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the countdown
    // and the request state survive recomposition.
    val model = viewModel<RegisterViewModel>()
    // The context is read here because LocalContext.current can only be read during composition,
    // while the register lambda that needs it runs later, from a click.
    val context = LocalContext.current
    // The top bar is empty, but the padding Scaffold passes in as it is still applied to the
    // column.
    Scaffold(
        topBar = {
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(color = WearbudsTheme.colors.background)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The input layout hands back the action that submits the form
                val submitCallback = registerInputLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    viewModel = model,
                    countdown = model.verificationCodeSecond,
                    getCodeClick = { email ->
                        model.getVerificationCode("email", "register", email)
                    },
                    registerClick = { email, pwd, inviteCode ->
                        val data = RegisterReqModel(acceptNewMailPush = true, account = email, userSource = 2, verificationCode = inviteCode, phoneModel = Build.MODEL, password = pwd, repeatPassword = pwd, versionNumber = AppUtils.getAppVersionName())
                        model.register(data) {
                            // 跳转到信息填写页面
                            BaseActivity.show(context, InformationFragment::class.java, Bundle(), false)
                        }
                    }
                )
                // The full-width Box lets align(BottomCenter) center the button horizontally.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Padding comes before size here, so the 45dp above and below sits outside the
                    // 62dp circle. The clip then applies only to the circle.
                    ButtonW(
                        onClick = {
                            submitCallback()
                        },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(vertical = 45.dp)
                            .size(62.dp)
                            .clip(CircleShape)
                    ) {
                        // With a null contentDescription, screen readers announce no label for
                        // this button.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_back_right_arrow),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    )
}
