/*
 * Renders a login form that takes an email and a verification code, checks them locally and hands
 * them to caller callbacks. When checkEmail is false, the account field takes a phone number or an
 * email instead. The form keeps its own text and error state. The caller drives the resend
 * countdown, whether submit is enabled and what each click does. Requesting a code checks only the
 * account field, while submitting checks both fields and calls submitClick only when neither has
 * an error. A separate helper shows the privacy-policy dialog, which calls back only when the user
 * agrees.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.galtenia.account.ui.view.TextFieldWithLabel
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.TextButtonW
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Content of the password-login text button: a single primary-coloured label, passed to
 * TextButtonW only when showPasswordLogin is true.
 */
internal val passwordLoginButtonContent: @Composable RowScope.() -> Unit = {
    Text(

        color = WearbudsTheme.colors.primary,
        text = stringResource(R.string.password_login),
        style = MaterialTheme.typography.headlineMedium
    )
}

@Composable
fun InputEmailAndCodeLayout(
    modifier: Modifier = Modifier,
    title: String,
    countDown: Int = 0,
    getCodeClick: (String) -> Unit = {},
    showPasswordLogin: Boolean = true,
    checkEmail: Boolean = true,
    passwordLoginClick: () -> Unit = {},
    submitText: String,
    submitEnable: Boolean = true,
    submitClick: (email: String, code: String) -> Unit,
) {
    // Seeded once from the last stored email when the form enters composition. remember keeps the
    // user's edits across recompositions and does not read Account again afterwards.
    var email by remember { mutableStateOf(Account.getLastEmail()) }
    // An empty error text means no error. A non-empty string is shown under its field and blocks
    // submission.
    var emailError by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var codeError by remember { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Medium),
        )
        Spacer(modifier = Modifier.height(35.dp))
        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = email,
            onValueChange = {
                email = it
                if (it.isEmpty()) {
                    // Errors are cleared only when the field is emptied. Editing to another
                    // non-empty value keeps the old message until the next check.
                    emailError = ""
                }
            },
            label = if (checkEmail) stringResource(R.string.email) else stringResource(R.string.phone_number_or_email),
            tint = if (checkEmail) stringResource(R.string.please_enter_your_email_address) else stringResource(R.string.please_enter_your_usual_cell_phone_number_or_email_address),
            keyboardType = KeyboardType.Email,
            errorText = emailError,
        )
        Spacer(modifier = Modifier.height(20.dp))
        val codeLabel = stringResource(R.string.verification_code)
        val codePlaceholder = stringResource(R.string.please_enter_verification_code)
        // With countDown 0 the button offers to get a code. With countDown 42 it reads "42"
        // followed by the localized seconds word, and rightButtonEnable keeps it disabled until
        // the caller counts back to 0.
        val codeText = if (countDown == 0) {
            stringResource(R.string.get_verification_code)
        } else {
            "$countDown ${stringResource(R.string.seconds)}"
        }
        TextFieldWithLabel(
            modifier = Modifier.fillMaxWidth(),
            value = code,
            onValueChange = {
                code = it
                if (it.isEmpty()) {
                    codeError = ""
                }
            },
            label = codeLabel,
            tint = codePlaceholder,
            rightButton = codeText,
            rightButtonEnable = countDown == 0,
            rightButtonClick = {
                if (checkEmail) {
                    // In email mode only a well-formed email may request a code. The callback
                    // receives the raw field text, and the error is cleared after the request is
                    // sent.
                    if (RegexUtils.isEmail(email)) {
                        getCodeClick.invoke(email)
                        emailError = ""
                    } else {
                        emailError = StringUtils.getString(R.string.email_format_error_please_re_enter)
                    }
                } else {
                    // In mixed mode either an email or an exact mobile number is accepted, and a
                    // failure shows a different error message.
                    if (RegexUtils.isEmail(email) || RegexUtils.isMobileExact(email)) {
                        getCodeClick.invoke(email)
                        emailError = ""
                    } else {
                        emailError = StringUtils.getString(R.string.phone_email_number_input_err)
                    }
                }
            },
            keyboardType = KeyboardType.Number,
            errorText = codeError,
        )
        if (showPasswordLogin) {
            Spacer(modifier = Modifier.height(8.dp))
            TextButtonW(
                onClick = passwordLoginClick,
                modifier = Modifier.align(Alignment.End),
                content = passwordLoginButtonContent,
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
        ButtonW(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(MaterialTheme.shapes.small),
            enabled = submitEnable,
            onClick = {
                emailError = when {
                    // The branches are checked in order, so an empty field gets the enter-email
                    // message in both modes before any format check runs.
                    email.isEmpty() -> StringUtils.getString(R.string.error_please_enter_your_email_address)
                    checkEmail && !RegexUtils.isEmail(email) -> StringUtils.getString(R.string.email_format_error_please_re_enter)
                    !checkEmail && !RegexUtils.isEmail(email) && !RegexUtils.isMobileExact(email) -> StringUtils.getString(
                        R.string.phone_email_number_input_err
                    )

                    else -> ""
                }
                codeError = when {
                    code.isEmpty() -> StringUtils.getString(R.string.please_enter_verification_code)
                    // Only the length is checked here. "12345" gets the six-digit message, while
                    // any six characters pass.
                    code.length != 6 -> StringUtils.getString(R.string.please_enter_the_6_digit_verification_code)
                    else -> ""
                }

                if (emailError.isEmpty() && codeError.isEmpty()) {
                    submitClick.invoke(email, code)
                }
            },
        ) {
            Text(
                text = submitText,
                color = WearbudsTheme.colors.background,
                style = MaterialTheme.typography.headlineMedium,
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
    }
}

fun showAgreeDialog(fragmentManager: FragmentManager, agree: () -> Unit) {
    // Builds the dialog so that confirm calls agree and cancel has no action, then shows it under
    // the tag "show".
    val dialog = TipsDialogFragment()
        .setTitle(StringUtils.getString(R.string.you_have_not_agreed_to_the_privacy_policy))
        .setContent(StringUtils.getString(R.string.please_agree_to_the_privacy_policy))
        .setOnEnterClick(StringUtils.getString(R.string.agree), agree)
        .setOnCancelClick(StringUtils.getString(R.string.reject), null)
    dialog.show(fragmentManager, "show")
}
