/*
 * Draws one device card as a row, with a network image on the left and the device name beside it.
 * Below the name it shows either a battery icon and connection status line, when the card is the
 * device in use, or a "use" button, when it is not. The isUsed flag also sets the name's weight
 * and colour and the column spacing. The content is exposed as a ColumnScope invoke operator, so
 * it is drawn inside a caller's Column. The button's click handler is a DeviceItemDeleteAction
 * built from the fragment, the updateDevice callback and the card.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.NetworkImage
import com.melderel.com.common.ui.view.OutlinedButtonW
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.wearbuds.R

/**
 * electricityDrawable is indexed by battery / 10, so a battery of 100 reads entry 10, and eleven
 * entries are needed to cover 0 to 100.
 */
class DeviceItemCardContent(
    private val card: DeviceCard,
    private val isUsed: Boolean,
    private val electricityDrawable: IntArray,
    private val fragment: MyDeviceFragment,
    private val updateDevice: (String) -> Unit
)
{
    /**
     * Declared on ColumnScope, so it can only be called from within a Column's content.
     */
    @Composable
    operator fun ColumnScope.invoke(
    )
    {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        )
        {
            NetworkImage(
                card.image,
                modifier = Modifier
                    .width(90.dp)
                    .aspectRatio(1f),
            )

            // With no spacing for unused cards, the button sits directly under the name.
            Column(
                verticalArrangement = Arrangement.spacedBy(if (isUsed) 8.dp else 0.dp),
                horizontalAlignment = Alignment.Start,
            )
            {
                val weight = if (isUsed) FontWeight.Medium else FontWeight.Light
                val deviceNameColor = if (isUsed) WearbudsTheme.colors.textPrimary else WearbudsTheme.colors.text888
                // The name stays on one line and is cut with an ellipsis rather than wrapping,
                // which keeps the card height fixed.
                Text( card.deviceName, style = MaterialTheme.typography.displaySmall.copy(fontWeight = weight), softWrap = false, maxLines = 1, overflow = TextOverflow.Ellipsis, color = deviceNameColor, )
                if( isUsed )
                {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically )
                    {
                        // This cast is unconditional, so for an in-use card value1.extra must hold
                        // a Boolean or the cast throws.
                        val connected: Boolean = card.value1.extra as Boolean
                        // When disconnected the level is forced to 0, giving entry 0. When
                        // connected, value3.extra must be an Int; for example, 57 gives 57 / 10 =
                        // 5 and so entry 5.
                        val battery: Int = if (connected) card.value3.extra as Int else 0
                        // battery level in tens picks the icon
                        Image(
                            painterResource(electricityDrawable[battery / 10]),
                            null
                        )
                        // The status text appears only in "connect" mode. The battery icon above
                        // is drawn whatever the mode.
                        if (card.value1.mode == "connect" && card.value1.extra is Boolean)
                        {
                            val connectTxt = stringResource(if (connected) R.string.connected else R.string.disconnected)
                            // A disconnected device gets a fixed translucent colour instead of the
                            // theme's primary text colour.
                            Text(
                                connectTxt,
                                style = MaterialTheme.typography.titleLarge.copy(letterSpacing = (-0.4).sp),
                                color = if (connected) WearbudsTheme.colors.textPrimary else Color(0x80F44336),
                            )
                        }
                    }
                }
                else
                    OutlinedButtonW(shape = CircleShape, elevation = ButtonDefaults.elevatedButtonElevation(0.dp, 0.dp), onClick = DeviceItemDeleteAction(fragment, updateDevice, card)) {
                        Text("use")
                    }
            }
        }


    }

}
