/*
 * Draws a full-width outlined text field with Wearbuds theme colors and a 17sp headline text
 * style. When `enabled` is false, the field takes taps through the private `click` modifier
 * instead of text input. The keyboard shows a Done action, and pressing it hides the soft
 * keyboard.
 */
package com.galtenia.account.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * `tint` is the placeholder text. The label slot always holds a Text, even when `label` is empty.
 * `onClick` fires only when `enabled` is false.
 */
@Composable
fun OutlineTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit = {}, tint: String = "", label: String = "", enabled: Boolean = true,
) {
    // The controller is read during composition so the onDone lambda can use it later. It may be
    // null, which is why the hide call uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // `disabledTextColor` is set to `textPrimary`, so a disabled field's value stays as readable
    // as enabled text. Only its label and border switch to the line color.
    OutlinedTextField(
        modifier = modifier.fillMaxWidth().click(enabled, onClick),
        value = value,
        onValueChange = onValueChange,
        textStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 17.sp),
        enabled = enabled,
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedTextColor = WearbudsTheme.colors.textPrimary,
            disabledTextColor = WearbudsTheme.colors.textPrimary,

            focusedLabelColor = WearbudsTheme.colors.primaryDark,
            cursorColor = WearbudsTheme.colors.primary,

            disabledLabelColor = WearbudsTheme.colors.line,
            focusedBorderColor = WearbudsTheme.colors.primary,
            disabledBorderColor = WearbudsTheme.colors.line,
        ),

        label = {
            Text(text = label)
        },
        placeholder = {
            Text(
                text = tint, color = WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 17.sp)
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                softwareKeyboardController?.hide()
            },
        ),
    )
}

// A disabled field handles clicks instead of text input
private fun Modifier.click(enabled: Boolean, onClick: () -> Unit): Modifier =
    if (!enabled) clickable(enabled = true, onClick = onClick) else this

/**
 * Wraps its content in WearbudsTheme, which the field's color lookups need.
 */
@Preview(showBackground = true)
@Composable
private fun OutlineTextFieldPreview() {
    WearbudsTheme {

    }
}
