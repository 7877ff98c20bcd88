/*
 * Renders a guide screen for connecting earbuds. It tells the user to pick the device in the
 * phone's Bluetooth settings, shows an illustration, and keeps the connect button disabled until
 * an acknowledgement box is ticked. The tick state is a remembered Boolean inside Third. Tapping
 * the row flips it, and the button reads it as its enable flag, calling the caller's jumpToConnect
 * when pressed. The top bar comes from a private helper that passes a title string to MyAppBar.
 */
package com.melderel.com.band.frags.headset.lite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.MyAppBar

@Composable
internal fun Third(
    jumpToConnect:()->Unit,
) {
    // remember keeps the flag across recompositions. It starts false, so the button is disabled
    // when the screen first appears.
    var isChecked by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            WearbudsHeadsetTopAppBar()
        },
        containerColor = WearbudsTheme.colors.backgroundGary
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(12.dp))
            // innerPadding is applied after the background, so the background covers the padded
            // area while the content itself is offset by it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(WearbudsTheme.colors.background)
                    .padding(innerPadding)
                    .padding(30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The resource is used as a format pattern, and String.format inserts
                // "Wearbuds_Buds" into its placeholder.
                val bluetoothTips=stringResource(R.string.please_select_xx_in_the_bluetooth_of_settings_of_your_device_and_then_click_connect)
                Text(
                    text = String.format(bluetoothTips,"Wearbuds_Buds"),
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(Modifier.height(35.dp))
                Image(
                    painter = painterResource(R.drawable.guide_img_bluetooth),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                // weight(1f) takes all leftover vertical space, pushing the acknowledgement row
                // and button to the bottom of the column.
                Spacer(Modifier.weight(1f))
                Row(
                    modifier= Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .clickable {
                            // Because the whole row is clickable, tapping either the box or its
                            // label toggles the state.
                            isChecked=!isChecked
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ){
                    // A null onCheckedChange leaves the Checkbox display-only. All toggling goes
                    // through the row's clickable, so one tap never fires two handlers.
                    Checkbox(
                        checked = isChecked,
                        onCheckedChange = null
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(text = stringResource(R.string.understand),
                        color= WearbudsTheme.colors.textContent
                    )
                }
                Spacer(Modifier.height(8.dp))
                // enable follows isChecked both ways: ticking enables the button, and unticking
                // disables it again.
                ButtonW(
                    onClick = jumpToConnect,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    enable = isChecked
                ) {
                    Text(stringResource(R.string.to_connect),color = WearbudsTheme.colors.background)
                }
            }

        }
    }

}

@Composable
private fun WearbudsHeadsetTopAppBar() {
    // The plain Modifier adds no extra layout to the app bar.
    MyAppBar(Modifier, stringResource(R.string.connecting_earbuds))
}
