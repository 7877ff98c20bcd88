/*
 * Shows a phone-number and SMS-code form that checks both inputs before handing them to the
 * caller's callbacks. Both values and their error texts live in remembered state, and only the two
 * buttons set the errors. The get-code button checks just the phone format before calling
 * getCodeClick. The submit button checks both fields and calls submitClick only when neither has
 * an error. The caller owns countDown, and this layout only reads it.
 */
package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galtenia.account.R
import com.galtenia.account.ui.view.TextFieldWithLabel
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils

/**
 * 输入手机号获取验证码，以及提交手机号和验证码
 */
@Composable
fun InputPhoneNumAndCodeLayout(
    modifier: Modifier = Modifier,
    title: String,
    countDown: Int = 0,
    getCodeClick: (phoneNum: String) -> Unit = {},
    submitText: String,
    submitClick: (phoneNum: String, code: String) -> Unit
) {

    //手机号
    var phoneNum by remember { mutableStateOf("") }
    // Error text shown under the phone field, where an empty string means no error; the get-code
    // and submit buttons set it.
    var phoneNumError by remember { mutableStateOf("") }

    //验证码
    var code by remember { mutableStateOf("") }
    // Error text under the code field; only the submit button sets it.
    var codeError by remember { mutableStateOf("") }

    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = title,
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Medium),
        )

        Spacer(modifier = Modifier.height(35.dp))

        // Typing does not recheck the number, so an error stays until the field is emptied or a
        // button recomputes it.
        TextFieldWithLabel(
            Modifier.fillMaxWidth(),
            value = phoneNum,
            onValueChange = {
                phoneNum = it
                if (it.isEmpty()) phoneNumError = ""
            },
            label = stringResource(R.string.account_title),
            tint = "请输入手机号",
            keyboardType = KeyboardType.Phone,
            errorText = phoneNumError
        )

        Spacer(modifier = Modifier.height(20.dp))

        // With countDown at 42 the right button reads "42秒" and is disabled; at 0 it shows the
        // get-code label and is enabled again.
        TextFieldWithLabel(
            Modifier.fillMaxWidth(),
            value = code,
            onValueChange = {
                code = it
                if (it.isEmpty()) codeError = ""
            },
            label = "短信验证码",
            tint = "请输入您收到的验证码",
            keyboardType = KeyboardType.Number,
            rightButton = if (countDown != 0) {
                "${countDown}秒"
            } else {
                "获取验证码"
            },
            rightButtonEnable = countDown == 0,
            rightButtonClick = {
                phoneNumError = if (RegexUtils.isMobileExact(phoneNum)) {
                    // The callback runs before the empty string is assigned, so the phone error
                    // clears only after getCodeClick returns.
                    getCodeClick(phoneNum)
                    ""
                } else {
                    // An invalid number means getCodeClick is not called, and the error appears
                    // under the phone field.
                    StringUtils.getString(R.string.phone_number_input_err)
                }
            },
            errorText = codeError
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Each press recomputes both errors from the current values, which replaces any stale
        // message from an earlier press.
        ButtonW(
            onClick = {
                phoneNumError = if (phoneNum.isEmpty()) {
                    "请输入手机号"
                } else if (!RegexUtils.isMobileExact(phoneNum)) {
                    // The empty check comes first, so an empty field gets the enter-number prompt
                    // rather than the format error.
                    StringUtils.getString(R.string.phone_number_input_err)
                } else {
                    ""
                }

                codeError = if (code.isEmpty()) {
                    "请输入验证码"
                } else if (code.length != 6) {
                    "请输入6位数验证码"
                } else {
                    ""
                }

                if (phoneNumError.isEmpty() && codeError.isEmpty()) {
                    // Reached only when both checks above passed on this press.
                    submitClick(phoneNum, code)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(MaterialTheme.shapes.small)
        ) {
            Text(
                text = submitText,
                color = WearbudsTheme.colors.background,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

    }

}
