/*
 * Renders an email-and-password login form with its own field and error state, a link to the
 * reset-password screen and a submit button. Checks run only when submit is tapped. The email must
 * be non-empty and well-formed. The password must be 6 to 32 characters long and contain no space.
 * Only when both checks pass are the current values handed to submitClick, and isLoading from the
 * caller disables the button meanwhile.
 */
package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtenia.account.ui.reset.ResetPasswordFragment
import com.galtenia.account.ui.view.TextFieldWithLabel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.TextButtonW
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Content for a forgot-password text button: a single primary-coloured label.
 */
internal val forgotPasswordButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        color = WearbudsTheme.colors.primary,
        text = stringResource(R.string.forgot_password),
        style = MaterialTheme.typography.headlineMedium
    )
}

@Composable
fun InputEmailAndPasswordLayout(
    modifier: Modifier = Modifier,
    title: String,
    submitText: String,
    isLoading: Boolean = false,
    submitClick: (email: String, password: String) -> Unit
) {
    // Each value is held as a MutableState object rather than a delegated property, so the
    // remembered click handler below can read the latest text through .value.
    val email = remember {
        mutableStateOf(Account.getLastEmail())
    }
    val emailError = remember {
        mutableStateOf("")
    }
    val password = remember {
        mutableStateOf("")
    }
    val passwordError = remember {
        mutableStateOf("")
    }
    // Used by the forgot-password button to open the reset screen.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Medium),
            color = WearbudsTheme.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(35.dp))
        TextFieldWithLabel(
            value = email.value,
            onValueChange = {
                email.value = it
                if (it.isEmpty()) {
                    // Clearing the field clears its error. Other edits leave the message in place
                    // until the next submit.
                    emailError.value = ""
                }
            },
            label = stringResource(id = R.string.email),
            tint = stringResource(id = R.string.please_enter_your_email_address),
            keyboardType = KeyboardType.Email,
            errorText = emailError.value,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(20.dp))
        TextFieldWithLabel(
            value = password.value,
            onValueChange = {
                password.value = it
                if (it.isEmpty()) {
                    passwordError.value = ""
                }
            },
            label = stringResource(id = R.string.password),
            tint = stringResource(id = R.string.please_enter_password),
            keyboardType = KeyboardType.Password,
            isPassword = true,
            errorText = passwordError.value,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Opens ResetPasswordFragment through BaseActivity.show. Its label is set inline rather
        // than taken from forgotPasswordButtonContent.
        TextButtonW(
            onClick = {
                BaseActivity.show(context, ResetPasswordFragment::class.java)
            },
            modifier = Modifier.align(Alignment.End)
        ) {
            Text(stringResource(id = R.string.forget_password))
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The handler is rebuilt only when submitClick changes. It reads the state objects at
        // click time rather than capturing their values, so it still sees every edit made since it
        // was created.
        val onClick = remember(submitClick) {
            {
                // An empty email gets the enter-email message. Otherwise only an invalid format
                // produces an error, and a valid one clears it.
                emailError.value = if (email.value.isEmpty()) {
                    StringUtils.getString(R.string.error_please_enter_your_email_address)
                } else {
                    if (RegexUtils.isEmail(email.value)) {
                        ""
                    } else {
                        StringUtils.getString(R.string.email_format_error_please_re_enter)
                    }
                }
                passwordError.value = if (password.value.isEmpty()) {
                    StringUtils.getString(R.string.please_enter_password)
                } else {
                    // The range is inclusive: 5 characters get the length message, 6 and 32 pass,
                    // and 33 fails. Within range, a password containing a space character, such as
                    // "abc def", gets a fixed message instead.
                    if (password.value.length in 6..32) {
                        if (password.value.contains(" ")) {
                            "密码不能包含空格"
                        } else {
                            ""
                        }
                    } else {
                        StringUtils.getString(R.string.use_at_least_6_and_at_most_32_characters)
                    }
                }
                // Both errors are set before this check, so both can show at once.
                if (emailError.value.isEmpty() && passwordError.value.isEmpty()) {
                    submitClick(email.value, password.value)
                }
            }
        }
        // Disabled while the caller reports a login in progress.
        ButtonW(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(MaterialTheme.shapes.small),
            enabled = !isLoading,
        ) {
            Text(
                text = submitText,
                style = MaterialTheme.typography.headlineMedium,
                color = WearbudsTheme.colors.background
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
    }
}
