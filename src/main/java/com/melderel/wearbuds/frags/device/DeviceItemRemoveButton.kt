/*
 * Draws a padded icon button for one device card; tapping it runs a DeviceItemRemoveAction, which
 * passes the card's MAC to the remove callback.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.wearbuds.R

class DeviceItemRemoveButton(
    private val removeDevice: (mac: String) -> Unit,
    private val device: DeviceCard
) : @Composable (AnimatedVisibilityScope) -> Unit {

    /**
     * Takes an AnimatedVisibilityScope so it can serve as AnimatedVisibility content, but the
     * scope itself is never read here.
     */
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The icon has an unspecified tint, so the drawable keeps its own colours, and a null
        // content description.
        IconButton(
            modifier = Modifier
                .padding(
                    horizontal = 22.dp,
                ),
            onClick = DeviceItemRemoveAction(
                removeDevice,
                device
            ),
            content = { Icon(painterResource(R.drawable.ico_remove), null, tint = Color.Unspecified) }
        )
    }
}
