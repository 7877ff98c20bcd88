/*
 * Draws a labelled single-line text input whose text is owned by the caller: `value` comes in, and
 * every edit goes out through `onValueChange`. The field itself keeps only two flags, focus and
 * password visibility. Focus and `errorText` together pick one colour for the underline, which
 * animates along with the underline's thickness. A non-empty error message fades in over the label
 * inside the same fixed-height row. The trailing slot shows either a clear button or a password
 * eye toggle, followed by an optional text button.
 */
package com.galtenia.account.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.TextButtonW

/**
 * The text changes only when the caller writes the string from `onValueChange` back into `value`.
 * `tint` is placeholder text shown while `value` is empty, and an empty `errorText` means no error
 * is shown.
 */
@Composable
fun TextFieldWithLabel(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit,
    label: String,
    tint: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    rightButton: String? = null,
    rightButtonEnable: Boolean = true,
    rightButtonClick: () -> Unit = {},
    errorText: String = "",
    imeAction: ImeAction = ImeAction.Done,
) {
    // Only `onFocusChanged` on the text field sets this flag; it drives both the underline colour
    // and its thickness. Because it is held with `remember`, it survives recomposition.
    var isFocused by remember {
        mutableStateOf(false)
    }
    // This flag starts false, so a password field opens masked. Only the eye button flips it, and
    // it is read only when `isPassword` is true.
    var passwordCanSee by remember {
        mutableStateOf(false)
    }
    // The keyboard controller can be null, which is why the Done handler calls `hide` through a
    // safe call.
    val controller = LocalSoftwareKeyboardController.current
    (if (errorText.isNotEmpty())
        WearbudsTheme.colors.textError
    else if (isFocused)
        WearbudsTheme.colors.primary
    else
        WearbudsTheme.colors.line).let {
        // Error outranks focus when the colour is chosen. For example, a focused field with
        // `errorText` of "Wrong code" gets `textError`, while an unfocused field with no error
        // gets `line`. The colour animates from the previous target to the new one.
        val saveColor by animateColorAsState(targetValue = it)
        // Thickness depends only on focus, never on the error. A focused field with an error
        // therefore shows a 3dp underline in the error colour.
        val underlineThickness by animateDpAsState(if (isFocused) 3.dp else 1.dp)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label and the error share this 36dp box. The error column is declared second, so
            // it draws on top and covers the label while it is visible.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = label,
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Normal)
                )

                Column(modifier = Modifier.fillMaxSize()) {
                    // Visibility is toggled with the default enter and exit animations, keyed only
                    // on whether `errorText` is empty.
                    AnimatedVisibility(
                        visible = errorText.isNotEmpty(),
                    ) {
                        // Clipping comes before the background so the fill takes the rounded
                        // shape, and padding comes after it so the message sits inset inside the
                        // fill.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(MaterialTheme.shapes.small)
                                .background(color = Color(0xffffe8e8))
                                .padding(5.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = errorText,
                                color = WearbudsTheme.colors.textError,
                                style = MaterialTheme.typography.headlineMedium.copy(
                                    fontSize = 16.sp,
                                    letterSpacing = 0.sp,
                                )
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `weight(1f)` gives the input whatever width is left after the trailing icon and
                // the optional button are measured.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Input is forced to a single line. The vertical padding adds height around
                    // the text without changing the label row above.
                    BasicTextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 8.dp)
                            .onFocusChanged { isFocused = it.isFocused },
                        textStyle = MaterialTheme.typography.headlineSmall.copy(
                            color =
                            WearbudsTheme.colors.textPrimary
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = keyboardType, imeAction = imeAction,
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            controller?.hide()
                        }),
                        singleLine = true,
                        visualTransformation = if (isPassword) {
                            // The transformation changes only what is drawn. Text passed to
                            // `onValueChange` stays plain either way.
                            if (passwordCanSee) {
                                VisualTransformation.None
                            } else {
                                PasswordVisualTransformation()
                            }
                        } else {
                            VisualTransformation.None
                        },
                    )
                    // The placeholder is laid over the start of the field. Any character, even a
                    // space, makes `value` non-empty and removes it.
                    if (value.isEmpty()) {
                        Text(
                            text = tint,
                            color = WearbudsTheme.colors.textABAB,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                    }
                }
                // Non-password fields get a clear button only while there is text. Tapping it
                // sends an empty string through `onValueChange`, so the caller's state does the
                // clearing.
                if (!isPassword) {
                    if (value.isNotEmpty()) {
                        IconButton(
                            onClick = { onValueChange("") },
                            modifier = Modifier.size(22.dp)
                        ) {
                        }
                    }
                } else {
                    // Password fields always show the eye toggle, whatever their content, and
                    // never the clear button.
                    IconButton(
                        onClick = {
                            passwordCanSee = !passwordCanSee
                        },
                        modifier = Modifier.size(22.dp)
                    ) {
                        // The open-eye icon shows while the password is revealed, and the
                        // crossed-out icon shows while it is masked.
                        if (passwordCanSee) {
                            Icon(
                                imageVector = Icons.Rounded.Visibility,
                                contentDescription = null,
                                tint = Color(0xffaaaaaa),
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Rounded.VisibilityOff,
                                contentDescription = null,
                                tint = Color(0xffaaaaaa),
                            )
                        }
                    }
                }
                // A null `rightButton` omits the button entirely. When present,
                // `rightButtonEnable` and `rightButtonClick` are passed through unchanged.
                rightButton?.let {
                    TextButtonW(
                        enabled = rightButtonEnable,
                        onClick = rightButtonClick,
                    ) {
                        Text(
                            text = rightButton,
                            color = WearbudsTheme.colors.primary,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }
                }
            }

            // The fixed 4dp height keeps the layout from shifting as the underline grows from 1dp
            // to 3dp; the line stays centred inside it.
            Box(
                modifier = Modifier
                    .height(4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // `CircleShape` rounds the ends of the thin bar before it is filled with the
                // animated colour.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(underlineThickness)
                        .clip(CircleShape)
                        .background(saveColor)
                )
            }
        }
    }
}
