/*
 * Wraps the Material 3 TextField with the theme's grey container, a primary cursor and primary
 * text colour in both focus states. Its indicator colours are transparent, so no underline is
 * drawn.
 */
package com.melderel.com.common.ui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * A text field on the grey background, without the underline, in the theme's text colours.
 */
@Composable
fun TextFieldW(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // singleLine follows maxLines: passing 1 makes a one-line field, while the default
    // Int.MAX_VALUE lets the text wrap onto as many lines as it needs. The colours are the same
    // focused and unfocused, so focus shows only through the cursor.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        shape = MaterialTheme.shapes.large,
        colors = TextFieldDefaults.colors(
            focusedTextColor = WearbudsTheme.colors.textPrimary,
            unfocusedTextColor = WearbudsTheme.colors.textPrimary,
            focusedContainerColor = WearbudsTheme.colors.backgroundGary,
            unfocusedContainerColor = WearbudsTheme.colors.backgroundGary,
            cursorColor = WearbudsTheme.colors.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}
