/*
 * Builds a password-reset screen: a scaffold with a top bar around a form for email, verification
 * code, new password and its confirmation. Content keeps every field value and error message in
 * its own remembered state and reports out through three callbacks. ResetPasswordLayout wires
 * those callbacks to ResetPasswordViewModel and feeds its verificationCodeSecond back in as the
 * countdown. Fields are checked only when the submit button is pressed, and the view model is
 * called only when all four error strings come out empty.
 */
package com.galtenia.account.ui.reset

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtenia.account.R
import com.galtenia.account.ui.view.TextFieldWithLabel
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Screen entry point; resetSuccess is handed to the view model as the completion lambda of
 * resetPassword, so it runs only when the view model invokes that lambda.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordLayout(resetSuccess: () -> Unit = {}) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the countdown
    // and any request in progress survive recomposition.
    val resetPasswordViewModel: ResetPasswordViewModel = viewModel()
    // The scaffold's padding is applied first and the 32 dp horizontal inset second, so the form
    // never sits under the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { },
                navigationIcon = {
                    Icon(
                        Icons.Filled.KeyboardArrowLeft, "",
                        Modifier
                            .clickable {

                            }
                            .padding(2.dp)
                    )
                },
            )
        },
        containerColor = WearbudsTheme.colors.background
    ) { padding ->
        Content(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 32.dp),
            rightButtonClick = { resetPasswordViewModel.getVerificationCode(it) },
            countDown = resetPasswordViewModel.verificationCodeSecond,
            submitClick = { email, code, newPassword ->
                resetPasswordViewModel.resetPassword(
                    email,
                    code,
                    newPassword
                ) {
                    // The view model's completion callback is mapped straight onto the caller's
                    // lambda.
                    resetSuccess()
                }
            })
    }

}

/**
 * Stateless toward the view model: it only reads countDown and calls rightButtonClick with the
 * email as typed, without validating it first.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    rightButtonClick: (email: String) -> Unit = {},
    countDown: Int = 0,
    submitClick: (email: String, code: String, newPassword: String) -> Unit = { _, _, _ -> }
) {
    // Each value has a matching error string, and an empty string means no error; the submit
    // handler relies on this when it tests isNotEmpty.
    var email by remember { mutableStateOf("") }
    var emailError by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var codeError by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var newPasswordError by remember { mutableStateOf("") }
    var confirmNewPassword by remember { mutableStateOf("") }
    var confirmNewPasswordError by remember { mutableStateOf("") }

    // Fields are stacked top to bottom with fixed spacers: 35 dp under the title, 20 dp between
    // fields and 35 dp before the button.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.reset_your_password),
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Medium)
        )
        Spacer(modifier = Modifier.height(35.dp))

        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = email,
            onValueChange = {
                email = it
                if (email.isEmpty()) {
                    // The email has just been checked as empty, so assigning it clears the error,
                    // the same as assigning an empty string.
                    emailError = email
                }
            },
            label = stringResource(id = R.string.account_title),
            tint = stringResource(id = R.string.please_enter_your_email_address),
            keyboardType = KeyboardType.Email,
            errorText = emailError,
        )
        Spacer(modifier = Modifier.height(20.dp))

        // The code field's side button is enabled only while countDown is 0; otherwise it shows
        // the seconds left, so 45 gives the label "45秒".
        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = code,
            onValueChange = {
                code = it
                if (code.isEmpty()) {
                    // Errors are cleared only when a field becomes empty; a wrong value that is
                    // edited keeps its old message until the next submit.
                    codeError = ""
                }
            },
            label = "验证码",
            tint = "请输入6位数验证码",
            keyboardType = KeyboardType.Number,
            rightButton = if (countDown == 0) "获取验证码" else "${countDown}秒",
            rightButtonEnable = countDown == 0,
            rightButtonClick = { rightButtonClick(email) },
            errorText = codeError,
        )
        Spacer(modifier = Modifier.height(20.dp))

        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = newPassword,
            onValueChange = {
                newPassword = it
                if (newPassword.isEmpty()) {
                    newPasswordError = ""
                }
            },
            label = stringResource(id = R.string.new_password),
            tint = stringResource(id = R.string.please_enter_password),
            keyboardType = KeyboardType.Password,
            isPassword = true,
            errorText = newPasswordError,
        )
        Spacer(modifier = Modifier.height(20.dp))

        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = confirmNewPassword,
            onValueChange = {
                confirmNewPassword = it
                if (confirmNewPassword.isEmpty()) {
                    confirmNewPasswordError = ""
                }
            },
            label = stringResource(id = R.string.confirm_password),
            tint = stringResource(
                id = R.string.please_re_enter_the_password
            ),
            keyboardType = KeyboardType.Password,
            isPassword = true,
            errorText = confirmNewPasswordError,
        )
        Spacer(modifier = Modifier.height(35.dp))

        ButtonW(
            onClick = {
                emailError = if (email.isEmpty()) {
                    // Resolved through StringUtils rather than stringResource because this runs in
                    // a click handler, not in composition.
                    StringUtils.getString(R.string.please_enter_your_email_address)
                } else if (!RegexUtils.isEmail(email)) {
                    StringUtils.getString(R.string.email_format_error_please_re_enter)
                } else {
                    ""
                }
                newPasswordError = if (newPassword.isEmpty()) {
                    // Each error is recomputed on every submit, so fixing a field and pressing
                    // submit again clears its message.
                    StringUtils.getString(R.string.please_enter_password)
                } else if (newPassword.length !in 6..32) {
                    // The range 6..32 is inclusive: length 5 or 33 shows this message, while 6 and
                    // 32 pass.
                    StringUtils.getString(R.string.use_at_least_6_and_at_most_32_characters)
                } else ""

                confirmNewPasswordError = if (confirmNewPassword.isEmpty()) {
                    // Confirmation is checked in order for empty, then length, then a match, so
                    // only the first failing rule's message is shown.
                    StringUtils.getString(R.string.please_re_enter_the_password)
                } else if (confirmNewPassword.length !in 6..32) {
                    StringUtils.getString(R.string.use_at_least_6_and_at_most_32_characters)
                } else if (!confirmNewPassword.equals(newPassword)) {
                    // equals compares the text content, so "abc123" typed twice passes; the check
                    // runs even when newPassword itself already failed its length rule.
                    StringUtils.getString(R.string.error_passwords_don_t_match)
                } else {
                    ""
                }

                codeError = if (code.length != 6) {
                    "邀请码为6个字符"
                } else {
                    ""
                }
                if (emailError.isNotEmpty() || newPasswordError.isNotEmpty() || confirmNewPasswordError.isNotEmpty() || codeError.isNotEmpty()) {
                    // All four errors are assigned before this check, so every invalid field shows
                    // its message at once rather than stopping at the first.
                    return@ButtonW
                }
                submitClick(email, code, newPassword)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(MaterialTheme.shapes.small)
        ) {
            // The button's label comes from a string resource; its width, 52 dp height and
            // small-shape clip are set by the modifier above.
            Text(text = stringResource(id = R.string.submit))
        }
    }
}
