/*
 * Builds the registration form (email, verification code, password and confirmation) from state
 * held in the view model's registerData, and returns a validation callback for the caller to run.
 * Each text field writes its input straight into that shared state and reads its error text from
 * it, so the form redraws as the values change. The returned lambda checks every field, stores one
 * error message per field, and calls registerClick only when every error is empty. The
 * verification-code button asks for a code through getCodeClick, and the caller drives the
 * countdown that locks the button.
 */
package com.galtenia.account.ui.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galtenia.account.R
import com.galtenia.account.ui.view.TextFieldWithLabel
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils

/**
 * The caller owns the countdown value and the network calls. This function only reads and writes
 * registerData and hands back onRegister, so validation runs only when the caller invokes the
 * returned lambda.
 */
@Composable
fun registerInputLayout(
    modifier: Modifier = Modifier,
    viewModel: RegisterViewModel,
    countdown: Int = 0,
    getCodeClick: (String) -> Unit = {},
    registerClick: (email:String, password:String, code:String) -> Unit
): () -> Unit {

    // Every value and error below is read and assigned through .value on this object, so all the
    // fields and the returned lambda share the same state.
    val registerData = viewModel.registerData

    // Each field's error is recomputed on every call, even after an earlier field fails, so the
    // user sees all problems at once.
    val onRegister: () -> Unit = {
        registerData.emailError.value = if (registerData.email.value.isEmpty()) {
            StringUtils.getString(R.string.please_enter_your_email_address)
        } else if (!RegexUtils.isEmail(registerData.email.value)) {
            // A non-empty address that fails the library's email regex gets this message instead
            // of the empty-input one.
            StringUtils.getString(R.string.email_format_error_please_re_enter)
        } else {
            ""
        }

        registerData.codeError.value = if (registerData.code.value.length < 6) {
            // Only a minimum length is enforced: a 5-character code fails, while a code of 7 or
            // more characters passes.
            StringUtils.getString(R.string.please_enter_6_characters)
        } else {
            ""
        }

        registerData.passwordError.value = if (registerData.password.value.isEmpty()) {
            StringUtils.getString(R.string.please_enter_password)
        } else if (registerData.password.value.length < 6 || registerData.password.value.length > 32) {
            // For example, "abc" (3 characters) and a 33-character password both land here. A
            // password within 6 to 32 characters is then rejected only if it contains a space.
            StringUtils.getString(R.string.use_at_least_6_and_at_most_32_characters)
        } else if (registerData.password.value.contains(" ")) {
            "密码不能包含空格"
        } else {
            ""
        }

        registerData.confirmPasswordError.value =
            if (registerData.confirmPassword.value.isEmpty()) {
                StringUtils.getString(R.string.please_re_enter_the_password)
            } else if (registerData.confirmPassword.value.length < 6 || registerData.confirmPassword.value.length > 32) {
                // The confirmation goes through the same checks as the password, plus a match
                // check. Because the mismatch test comes first, a confirmation that differs from
                // the password gets the mismatch message even if it contains a space.
                StringUtils.getString(R.string.use_at_least_6_and_at_most_32_characters)
            } else if (registerData.confirmPassword.value != registerData.password.value) {
                StringUtils.getString(R.string.error_passwords_don_t_match)
            } else if (registerData.confirmPassword.value.contains(" ")) {
                "密码不能包含空格"
            } else {
                ""
            }

        registerData.inviteError.value =
            if (registerData.invite.value.isNotEmpty() && registerData.invite.value.length != 6) {
                "邀请码为6个字符"
            } else {
                ""
            }

        if (registerData.emailError.value.isEmpty() && registerData.codeError.value.isEmpty() &&
            registerData.passwordError.value.isEmpty() && registerData.confirmPasswordError.value.isEmpty() && registerData.inviteError.value.isEmpty()
        ) {
            // The invite value is validated (empty, or exactly 6 characters) but is not passed to
            // registerClick.
            registerClick.invoke(registerData.email.value, registerData.password.value, registerData.code.value)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {

        Text(
            text = stringResource(R.string.create_your_account),
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Medium),
        )

        // The 35dp gap separates the title from the fields, and 20dp gaps separate the fields from
        // each other.
        Spacer(modifier = Modifier.height(35.dp))

        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = registerData.email.value,
            onValueChange = {
                registerData.email.value = it
                if (it.isEmpty()) {
                    // Clearing the field also clears its error, because the empty input is written
                    // as the error text. Non-empty edits leave any old error in place until the
                    // next validation.
                    registerData.emailError.value = it
                }
            },
            label = stringResource(R.string.email),
            tint = stringResource(R.string.please_enter_your_email_address),
            keyboardType = KeyboardType.Email,
            errorText = registerData.emailError.value
        )

        Spacer(modifier = Modifier.height(20.dp))

        // When countdown is 0, the button shows its label and is enabled. Otherwise it shows, for
        // example, "42 seconds" and cannot be pressed.
        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = registerData.code.value,
            onValueChange = {
                registerData.code.value = it
                if (it.isEmpty()){
                    // The code field uses a literal empty string for the same reset.
                    registerData.codeError.value = ""
                }
            },
            label = stringResource(R.string.verification_code),
            tint = stringResource(R.string.please_enter_the_6_digit_verification_code),
            keyboardType = KeyboardType.Number,
            rightButton = if (countdown == 0) stringResource(R.string.get_verification_code) else "$countdown ${stringResource(R.string.seconds)}",
            rightButtonEnable = countdown == 0,
            rightButtonClick = {
                if (RegexUtils.isEmail(registerData.email.value)) {
                    // A code is requested only for an address that passes the regex. An empty
                    // address fails too and gets the format message, not the empty-input message.
                    getCodeClick.invoke(registerData.email.value)
                    registerData.emailError.value = ""
                } else {
                    registerData.emailError.value =
                        StringUtils.getString(R.string.email_format_error_please_re_enter)
                }
            },
            errorText = registerData.codeError.value
        )

        Spacer(modifier = Modifier.height(20.dp))

        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = registerData.password.value,
            onValueChange = {
                registerData.password.value = it
                if (it.isEmpty()) {
                    // Clearing the password removes its error, but the confirmation's mismatch
                    // error stays until validation runs again.
                    registerData.passwordError.value = it
                }
            },
            label = stringResource(R.string.password),
            tint = stringResource(R.string.please_enter_password),
            keyboardType = KeyboardType.Password,
            isPassword = true,
            errorText = registerData.passwordError.value
        )

        Spacer(modifier = Modifier.height(20.dp))

        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = registerData.confirmPassword.value,
            onValueChange = {
                registerData.confirmPassword.value = it
                if (it.isEmpty()) {
                    registerData.confirmPasswordError.value = it
                }
            },
            label = stringResource(R.string.confirm_password),
            tint = stringResource(R.string.please_re_enter_the_password),
            keyboardType = KeyboardType.Password,
            isPassword = true,
            errorText = registerData.confirmPasswordError.value
        )

        Spacer(modifier = Modifier.height(20.dp))

    }

    // The caller decides when to run validation, for example from its own submit button.
    return onRegister
}
