/*
 * Wraps Material3's filled, text and outlined buttons in WearbudsTheme colours. Each wrapper
 * forwards its arguments to the Material button it names. Two of them accept extra parameter names
 * as aliases, and the alias is the value actually passed on.
 */
package com.melderel.com.common.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * The app's filled button: primary container, white text. enable and shadow are the names some
 * screens use for enabled and elevation.
 */
@Composable
fun ButtonW(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.large,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = WearbudsTheme.colors.primary,
        contentColor = Color.White,
        disabledContainerColor = WearbudsTheme.colors.textABAB,
        disabledContentColor = Color.White
    ),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enable: Boolean = enabled,
    shadow: ButtonElevation? = elevation,
    content: @Composable RowScope.() -> Unit
) {
    // Material receives enable and shadow, not enabled and elevation. Since their defaults copy
    // enabled and elevation, a caller may set either name. When both are given, enable and shadow
    // win.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enable,
        shape = shape,
        colors = colors,
        elevation = shadow,
        border = border,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * A text-only button in the primary colour; click is the name some screens use for onClick.
 */
@Composable
fun TextButtonW(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    click: () -> Unit = onClick,
    content: @Composable RowScope.() -> Unit
) {
    // Material receives click, which defaults to onClick. Either name sets the action, and click
    // wins when both are given.
    TextButton(
        onClick = click,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(contentColor = WearbudsTheme.colors.primary),
        content = content
    )
}

/**
 * An outlined button with a primary border and text, grey when disabled.
 */
@Composable
fun OutlinedButtonW(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.large,
    elevation: ButtonElevation? = null,
    content: @Composable RowScope.() -> Unit
) {
    // outlinedButtonColors does not colour the border, so the border colour is chosen here from
    // enabled. A disabled button gets a textABAB border to match its grey text.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        elevation = elevation,
        border = BorderStroke(
            1.dp,
            if (enabled) WearbudsTheme.colors.primary else WearbudsTheme.colors.textABAB
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = WearbudsTheme.colors.primary,
            disabledContentColor = WearbudsTheme.colors.textABAB
        ),
        content = content
    )
}
