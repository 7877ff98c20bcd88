/*
 * Draws a two-state checkbox using custom on and off switcher images. The whole padded box is the
 * touch target. Each click reports the negation of checked, so the caller must store the new value
 * and pass it back before the image changes.
 */
package com.melderel.com.common.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

import com.melderel.com.common.R

@Composable
fun MyCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // ToggleableState(Boolean) maps true to On and false to Off, so the indeterminate state never
    // occurs here.
    val toggleableState = ToggleableState(checked)
    val interactionSource = remember { MutableInteractionSource() }
    // An unbounded ripple with a 24 dp radius can spread past the box's own edges.
    val indication = ripple(bounded = false, radius = 24.dp)
    val triStateToggleable = modifier.triStateToggleable(
        state = toggleableState,
        onClick = { onCheckedChange(!checked) },
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        role = Role.Checkbox
    )
    // Padding is chained after the toggleable modifier, so the 8 dp margin stays inside the
    // clickable area.
    Box(modifier = triStateToggleable.padding(8.dp), contentAlignment = Alignment.TopStart) {
        if (checked) {
            Image(painterResource(R.drawable.ic_switcher_on), contentDescription = null)
        } else {
            Image(painterResource(R.drawable.ic_switcher_off), contentDescription = null)
        }
    }
}
