/*
 * Renders a switch as one of two drawables, with click handling, ripple feedback and switch
 * accessibility semantics. The caller holds the checked state: MySwitch wraps the caller's
 * modifier with toggle behaviour and passes it to MySwitchImpl, which only draws the image. A
 * click never changes the visual by itself; it reports the inverted value through onCheckedChange,
 * and the image changes only when the caller recomposes with the new value.
 */
package com.melderel.wearbuds.widget.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.melderel.wearbuds.R

@Composable
fun MySwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Unbounded, so the ripple is drawn as a 32 dp radius circle that is not clipped to the box's
    // bounds.
    val ripple = ripple(bounded = false, radius = 32.dp)
    // Maps true to On and false to Off, so the Indeterminate state never occurs here.
    val toggleableState = ToggleableState(checked)
    // Padding comes after triStateToggleable, so the 8 dp inset around the image is still part of
    // the click target.
    MySwitchImpl(
        checked = checked,
        modifier = modifier
            .triStateToggleable(
                state = toggleableState,
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = Role.Switch,
                onClick = {
                    onCheckedChange(!checked)
                },
            )
            .padding(8.dp)
    )
}

@Composable
private fun MySwitchImpl(
    checked: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
    ) {
        // Both images have no content description because the toggleable modifier already exposes
        // the switch role and its on/off state to accessibility services.
        if (checked)
            Image(painter = painterResource(id = R.drawable.ic_switcher_on), contentDescription = null)
        else
            Image(painter = painterResource(id = R.drawable.ic_switcher_off), contentDescription = null)

    }
}
