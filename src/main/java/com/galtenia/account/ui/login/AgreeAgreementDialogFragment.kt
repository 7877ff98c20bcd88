/*
 * Shows a consent dialog built with Compose that presents headings and descriptions from string
 * resources, an agreement checkbox and two buttons. The dialog cannot be cancelled, so the two
 * buttons are the only way out. onStart places the window at the bottom of the screen and sizes it
 * to 90% of the app screen width. InitView hosts Content, which binds the checkbox to the agree
 * state and enables the agree button from that same state. Reject exits the app. Agree writes
 * Setting.appOpenState, passes true to the listener registered through setOnCheckListener, and
 * dismisses the dialog. The listener must be set before the user taps agree, or it is not called.
 */
package com.galtenia.account.ui.login

import android.view.Gravity
import android.view.Window
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtenia.account.R
import com.galtenia.account.ui.view.AgreeAgreementText
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import androidx.compose.foundation.layout.RowScope

/**
 * Supplies content, shape and flags to the ComposeDialog base class through its overridden hooks,
 * and adjusts the window itself in onStart.
 */
class AgreeAgreementDialogFragment : ComposeDialog() {

    /**
     * Stays null until setOnCheckListener is called, and only the agree button invokes it, always
     * with true.
     */
    private var listener: ((Boolean) -> Unit)? = null

    /**
     * Compose state that starts false. Each checkbox change writes it, which recomposes the
     * content so the checkbox and the agree button's enabled flag read the new value.
     */
    var agree by mutableStateOf(false)

    /**
     * Wraps Content in a full-width Box with 6dp padding on every side, aligned to the top start.
     */
    @Composable
    override fun InitView() {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp), contentAlignment = Alignment.TopStart) {
            Content()
        }
    }

    /**
     * The base class receives this 30dp rounded shape for the dialog surface.
     */
    @Composable
    override fun shape(): Shape = RoundedCornerShape(30.dp)

    /**
     * Returns false for this base-class hook.
     */
    override fun showBottomButton(): Boolean = false

    /**
     * Returns false for this base-class hook, while onStart still sets bottom gravity on the
     * window directly.
     */
    override fun showOnBottom(): Boolean = false

    /**
     * The dialog window exists by onStart, so its attributes can be changed here. For example, an
     * app screen width of 1080 px gives a dialog width of 972 px. If the window is null, sizing is
     * skipped.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window: Window? = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val params = window.attributes
            params.width = (ScreenUtils.getAppScreenWidth() * 0.9f).toInt()
            window.attributes = params
        }
        // With cancel disabled, back presses and outside touches do not close the dialog, so the
        // reject and agree buttons are the only exits.
        setCancelable(false)
    }


    /**
     * Replaces any previously set listener and returns this dialog so the call can be chained.
     */
    fun setOnCheckListener(
        listener: (Boolean) -> Unit
    ): AgreeAgreementDialogFragment {
        this.listener = listener
        return this
    }

    @Composable
    private fun Content() {
        // Vertical scrolling keeps the lower items, including the buttons, reachable when the
        // content is taller than the window. Every child is separated by 20dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(R.string.notes_for_users),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.displayLarge
            )

            Text(
                text = stringResource(R.string.welcome_to_the_wearbuds_application),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineSmall
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.location),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    text = stringResource(R.string.search_for_connected_bluetooth_devices_and_record_tracks),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Light)
                )
            }


            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.background_self_starting),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    text = stringResource(R.string.maintain_device_connectivity_and_message_push),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Light)
                )

            }

            Text(
                text = stringResource(R.string.please_agree_to_the_above_permissions_when_you_use_them),
                color = WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.titleLarge
            )

            // The checkbox holds no state of its own. Its checked value comes from agree, and its
            // changes are written back there.
            AgreeAgreementText(
                fontSize = 12.sp,
                checked = agree,
                onCheckedChange = {
                    agree = it
                },
            )

            // The two buttons share the row width equally through weight(1f), with 12dp between
            // them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ){
                // Calls AppUtils.exitApp directly. It neither calls the listener nor dismisses, so
                // nothing is reported back to the caller.
                ButtonW(
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = WearbudsTheme.colors.backgroundGary
                    ),
                    shadow = ButtonDefaults.elevatedButtonElevation(
                        defaultElevation = 0.0.dp,
                        pressedElevation = 0.0.dp,
                        disabledElevation = 0.0.dp,
                    ),
                    onClick = {
                        AppUtils.exitApp()
                    },
                    content = {
                        Text(
                            text = stringResource(R.string.falsely),
                            fontSize = 14.sp,
                            color = WearbudsTheme.colors.textPrimary,
                        )
                    }
                )

                // Stays disabled until agree is true. On click, the setting is written first, then
                // the listener (if set) receives true, then the dialog closes. Without a listener,
                // the setting is still written and the dialog still dismisses.
                ButtonW(
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    shape = CircleShape,
                    shadow = ButtonDefaults.elevatedButtonElevation(
                        defaultElevation = 0.0.dp,
                        pressedElevation = 0.0.dp,
                        disabledElevation = 0.0.dp,
                    ),
                    enabled = agree,
                    onClick = {
                        Setting.appOpenState = 3
                        listener?.let { onCheck -> onCheck(true) }
                        dismiss()
                    },
                    content = {
                        Text(
                            text = stringResource(R.string.I_agree),
                            fontSize = 14.sp,
                            color = Color.White,
                        )
                    }
                )
            }

        }
    }

}

/**
 * Has a RowScope receiver so it fits a button's content slot. It shows the reject string in the
 * theme's primary text color.
 */
internal val rejectButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.reject), color = WearbudsTheme.colors.textPrimary)
    }
/**
 * Same slot shape as rejectButtonContent. The agree-and-continue text uses the theme background
 * color.
 */
internal val agreeButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.agree_and_continue), color = WearbudsTheme.colors.background)
    }
