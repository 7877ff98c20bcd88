/*
 * Shows a settings screen that turns the headset-connection pop-up on or off and lets the user
 * grant the overlay and location permissions it depends on. The activity owns the unsaved switch
 * state and passes it down to Content, which draws the rows and reports toggles back through
 * callbacks. Nothing is written until the save action is tapped. The permission flags live in
 * AutoDiscoveryViewModel, and each permission row replaces its button with an allowed label once
 * its flag turns true.
 */
package com.melderel.wearbuds.frags.floating

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.factory.Factory
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.ToastUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.wearbuds.widget.view.MySwitch

class AutoDiscoveryActivity : ComposeActivity() {

    companion object {
        /**
         * No extras are needed, because the screen reads everything it shows from the stored
         * setting and the current permission state.
         */
        fun start(context: Context){
            context.startActivity(
                Intent(context, AutoDiscoveryActivity::class.java)
            )
        }
    }

    private val viewModel by viewModels<AutoDiscoveryViewModel>()

    /**
     * This is the switch position shown on screen, which may not be saved yet. Because it is
     * Compose state, changing it recomposes Content.
     */
    private var check by mutableStateOf(false)

    /**
     * It is set by the first toggle and never cleared, so after any toggle onResume stops
     * reloading the stored value for the rest of this activity instance, even after a save.
     */
    private var edited = false

    override fun onResume() {
        super.onResume()
        // Re-read on resume, unless the switch holds an unsaved change, so the switch reflects the
        // stored setting after returning from another screen.
        if (!edited) check = viewModel.getOrSetShowFloatingWindow()
    }

    @Composable
    override fun InitView() {
        // Saving writes check through getOrSetShowFloatingWindow, which returns the stored value
        // read back. The toast shows every time, but the headset service starts only when that
        // value is true, so turning the switch off just stores false.
        Content(
            saveClick = {
                val ret = viewModel.getOrSetShowFloatingWindow(check)
                ToastUtils.showShort(R.string.successfully_saved)
                if (ret){
                    Factory.startHeadsetService(this)
                }
            },
            check = check,
            switchChange = {
                check = it
                edited = true
            }
        )
    }
}

/**
 * The switch state comes from the caller. The defaults let the preview render with no-op
 * callbacks, and InitView never passes checkEnable, so the switch stays enabled there.
 */
@Composable
fun Content(
    saveClick: () -> Unit = {},
    check: Boolean = false,
    switchChange: (Boolean) -> Unit = {},
    checkEnable: Boolean = true
){
    // The view model is taken from the nearest ViewModelStoreOwner in the composition instead of
    // being passed in, so the permission rows read whichever AutoDiscoveryViewModel that owner
    // holds.
    val autoDiscoveryViewModel = viewModel<AutoDiscoveryViewModel>()
    Scaffold (
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            MyAppBar(
                title = stringResource(id = R.string.auto_discovery),
                actions = {
                    IconButton(onClick = saveClick) {
                        // The save action sits in the app bar and is the only place the switch
                        // value gets persisted.
                        Text(text = stringResource(id = R.string.save))
                    }
                },
                elevation = 0.dp
            )
        },
        containerColor = WearbudsTheme.colors.backgroundGary
    ){ paddingValues ->
        val dpPading = 12.dp
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The switch only displays check and reports changes through switchChange; it stores
            // nothing itself.
            CheckSwitch(
                modifier = Modifier.padding(top = 9.dp),
                check = check,
                switchChange = switchChange,
                enable = checkEnable
            )
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(id = R.string.allow_headphones_connection_pop_ups_displayed_outside_the_application),
                style = MaterialTheme.typography.headlineMedium,
                color = WearbudsTheme.colors.textPrimary,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // drawPermission is Compose state, so when the request callback updates it, this row
            // recomposes into its allowed form.
            PermissionNeed(
                modifier = Modifier.padding(top = dpPading),
                title = stringResource(id = R.string.request_suspended_window_permission),
                subTitle = stringResource(id = R.string.the_pop_up_window_will_be_allowed_to_be_displayed_outside_the_wearbuds_application),
                getPermissionClick = autoDiscoveryViewModel::requestDrawPermission,
                permissionGet = autoDiscoveryViewModel.drawPermission
            )

            // This row turns to allowed only after both steps of the location request succeed.
            PermissionNeed(
                modifier = Modifier.padding(top = dpPading),
                title = stringResource(id = R.string.allow_access_to_positioning_permissions),
                subTitle = stringResource(id = R.string.request_background_location_permissions),
                getPermissionClick = autoDiscoveryViewModel::requestBackgroundLocalPermission,
                permissionGet = autoDiscoveryViewModel.backgroundLocalPermission
            )
        }
    }
}

@Composable
private fun CheckSwitch(
    modifier: Modifier = Modifier,
    check: Boolean =false,
    switchChange: (Boolean) -> Unit = {},
    enable: Boolean = true

){
    val dpPading = 12.dp
    val checkBoxHeight = 75.dp
    // heightIn comes after the 8dp vertical padding, so the 75dp minimum applies to the content
    // area and the row is at least 91dp tall overall.
    Box(modifier = modifier
        .background(WearbudsTheme.colors.background)
        .fillMaxWidth()
        .padding(horizontal = dpPading, vertical = 8.dp)
        .heightIn(min = checkBoxHeight),
        contentAlignment = Alignment.TopStart
    ){
        // The text is capped at 300dp wide, and the switch is aligned to the end of the same Box,
        // so whether they overlap depends on the screen width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .widthIn(max = 300.dp)
        ) {
            Text(text = stringResource(id = R.string.bluetooth_headset_connection_pop_up_window), style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(id = R.string.if_there_is_a_supported_bluetooth_headset_nearby_you_will_be_alert),
                color = WearbudsTheme.colors.text888,
                style = MaterialTheme.typography.titleSmall
            )
        }

        MySwitch(
            checked = check,
            onCheckedChange = switchChange,
            modifier = Modifier.align(Alignment.CenterEnd),
            enabled = enable
        )
    }
}

@Composable
private fun PermissionNeed(
    modifier: Modifier = Modifier,
    title: String = "",
    subTitle: String = "",
    buttonText: String = stringResource(id = R.string.authorize),
    getPermissionClick: () -> Unit = {},
    permissionGet: Boolean = false
){
    val dpPading = 12.dp
    val checkBoxHeight = 75.dp
    // Here heightIn comes before the padding, so the 75dp minimum includes the 8dp top and bottom
    // padding and leaves at least 59dp for the content.
    Box(
        modifier = modifier
            .heightIn(min = checkBoxHeight)
            .background(WearbudsTheme.colors.background)
            .padding(horizontal = dpPading, vertical = 8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .widthIn(max = 300.dp)
        ) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = subTitle,
                color = WearbudsTheme.colors.text888,
                style = MaterialTheme.typography.titleSmall
            )
        }

        // The button shows only while the permission is missing. Once the flag is true it is
        // replaced by the allowed label, so the permission can no longer be requested from this
        // row.
        if (!permissionGet){
            ButtonW(
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = getPermissionClick
            ) { Text(text = buttonText, color = WearbudsTheme.colors.backgroundGary) }
        }else{
            Text(
                text = stringResource(id = R.string.allowed),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = dpPading),
                color = WearbudsTheme.colors.textContent
            )
        }
    }
}


/**
 * It renders Content with all defaults, so the switch is off and both save and toggle do nothing.
 */
@Preview
@Composable
private fun ContentPreview(){
    WearbudsTheme {
        Content()
    }
}
