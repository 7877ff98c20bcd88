/*
 * Shows a settings screen that lists installed apps and lets the user choose which of them push
 * notifications to the band. initData checks notification listener access through
 * MessageNotificationService. If access is granted it starts that service; if not, it shows a tips
 * dialog whose authorize button opens the access settings through the view model. Content builds a
 * ScaffoldW holding a FlashingList of viewModel.allApps, with a select-all header, a permission
 * section pinned above the items, and one AppItem row per app. The observable hasPermission flag
 * is shared by initData, the permission click handler and every row, so changing it recomposes the
 * buttons and checkboxes.
 */
package com.melderel.com.band.frags.setting

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.common.Common
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyCheckBox
import com.melderel.com.common.ui.view.OutlinedButtonW
import com.melderel.com.common.ui.view.ACTION_CLICK
import com.melderel.com.common.ui.view.ScaffoldW
import com.melderel.factory_band.service.MessageNotificationService
import com.blankj.utilcode.util.StringUtils
import com.google.accompanist.drawablepainter.rememberDrawablePainter

class BandMessagePushFragment : ComposeFragment() {
    /**
     * Holds one dialog instance across calls, and null means none has been built yet. Both
     * initData and the permission click build a new dialog only while this is null, so later
     * prompts reuse the same instance.
     */
    private var tipDialog: TipsDialogFragment? = null
    /**
     * Scoped to this fragment by viewModels(), so the app list and selection state survive
     * recreation of the fragment's view.
     */
    val viewModel: BandMessagePushViewModel by viewModels()

    /**
     * This is Compose state, so Permission and AppItem recompose whenever it is reassigned, and
     * the private setter keeps writes inside this fragment. It starts false, so app rows stay
     * disabled until initData or a permission click reads the real access state.
     */
    var hasPermission by mutableStateOf(false)
        private set

    @Composable
    override fun InitView() {
        // Delegates to Content so the screen layout lives in one private composable.
        this.Content()
    }

    /**
     * The order matters: access is read first, because both the service start and the dialog
     * depend on that single result.
     */
    override fun initData() {
        super.initData()
        hasPermission =
            MessageNotificationService.isNotificationListenersEnabled(requireContext())
        if (hasPermission) {
            // Starts the listener service only once access is confirmed; without access it stays
            // off and only the dialog is offered.
            requireActivity().startService(
                Intent(
                    requireActivity(),
                    MessageNotificationService::class.java
                )
            )
        }
        // Because of the null check, this path builds and shows a dialog only if none exists yet.
        // A denied user who re-enters initData gets no second prompt here; they get it from the
        // permission button instead.
        if (!hasPermission && tipDialog == null) {
            tipDialog = TipsDialogFragment()
            tipDialog?.setTitle(StringUtils.getString(R.string.get_system_message_notification))
                ?.setContent(
                    StringUtils.getString(R.string.ensure_that_the_band_can_receive_push_notifications)
                )?.setOnEnterClick(StringUtils.getString(R.string.authorize)) {
                    // The result of the settings screen is not read here. hasPermission only
                    // changes the next time initData or the permission button re-queries the
                    // service.
                    viewModel.gotoNotificationAccessSetting(requireContext())
                }?.setOnCancelClick(StringUtils.getString(R.string.deny), null)
                ?.show(childFragmentManager, "tag")
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Calls the view model's update from the first-init hook rather than from initData, which
        // runs the permission checks.
        viewModel.update()
    }

    @Composable
    private fun Content() {
        // Remembered so the list keeps its scroll position across recompositions caused by
        // hasPermission or selection changes.
        val state =
            rememberLazyListState()
        // Each item's key is its packageName joined with its own string form; for example, package
        // "a.b" and string "X" give "a.bX". The header row drives select-all through
        // viewModel.openAllApp, and closable is false.
        ScaffoldW(title = stringResource(R.string.notification), actionText = stringResource(R.string.save), content = {
            FlashingList(
                state = state,
                list = viewModel.allApps,
                selectState = viewModel.allOpen,
                key = { "${it.packageName}$it" }, parent = {
                    BandMessagePushActivityTitle(
                        it,
                        openAll = viewModel.allOpen,
                        switchState = {
                            viewModel.openAllApp()
                        }, hasPermission
                    )
                }, sticky = when (Common.Channel.isRooftopShark()) {
                    // On the channel where isRooftopShark is true, the sticky slot renders
                    // nothing, so no permission section appears and the user cannot prompt for
                    // access from this screen.
                    true -> {
                            {

                            }
                        }

                    else -> {
                        {
                            // The click handler re-queries access before deciding what to do.
                            // After the user returns from the settings screen, a tap updates the
                            // button to its allowed state instead of prompting again.
                            Permission(
                                permissionCLick = {
                                    hasPermission =
                                        MessageNotificationService.isNotificationListenersEnabled(
                                            requireContext()
                                        )
                                    if (!hasPermission && tipDialog == null) {
                                        // The first time access is still missing, a new dialog is
                                        // built and shown under "tag"; once tipDialog exists, the
                                        // else branch shows the same instance again under
                                        // "dialog" only while access is still missing.
                                        tipDialog = TipsDialogFragment()
                                        // This is the same dialog configuration as in initData, so
                                        // whichever path creates the dialog first fixes its title,
                                        // text and buttons.
                                        tipDialog?.setTitle(
                                            StringUtils.getString(R.string.get_system_message_notification)
                                        )
                                            ?.setContent(
                                                StringUtils.getString(R.string.ensure_that_the_band_can_receive_push_notifications)
                                            )
                                            ?.setOnEnterClick(StringUtils.getString(R.string.authorize)) {
                                                // requireContext is evaluated when the button is
                                                // pressed, so the fragment must still be attached at
                                                // that moment.
                                                viewModel.gotoNotificationAccessSetting(
                                                    requireContext()
                                                )
                                            }
                                            ?.setOnCancelClick(
                                                StringUtils.getString(R.string.deny),
                                                null
                                            )
                                            ?.show(childFragmentManager, "tag")
                                    } else if (!hasPermission) tipDialog?.show(childFragmentManager, "dialog")
                                }, runBackgroundClick = {
                                    viewModel.gotoBackgroundSettingActivity(requireContext())
                                }
                            )
                        }
                    }
                }, closable = false,

                itemContent = { app ->
                    AppItem(app = app, enable = hasPermission)
                })
        }, navigation = {
            when (it) {
                // On ACTION_CLICK the selection is saved before the same action is passed on to
                // AferNavigation; every other action goes only to AferNavigation, whose onBack
                // finishes the activity.
                ACTION_CLICK -> viewModel.save()
            }
            AferNavigation(
                it,
                onBack = {
                    requireActivity().finish()
                })
        })

    }



    /**
     * Renders two stacked rows: notification access with an authorize button, and below it the
     * background-run entry, separated by a 1dp gap.
     */
    @Composable
    fun Permission(
        permissionCLick: () -> Unit = {},
        runBackgroundClick: () -> Unit = {}
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.required_system_authorization),
                modifier = Modifier.padding(14.dp),
                color = WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.headlineMedium
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 80.dp)
                    .background(WearbudsTheme.colors.background)
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = CenterVertically
            ) {
                // Weight 1f lets the text column take all the width left after the spacer and the
                // button, so long translations wrap instead of pushing the button off screen.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.get_system_message_notification),
                        color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.ensure_that_the_band_can_receive_push_notifications),
                        color = WearbudsTheme.colors.textContent,
                        style = MaterialTheme.typography.headlineMedium.copy(fontSize = 14.sp)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The button is disabled once access is granted and its label switches from
                // authorize to allowed, both driven by the same hasPermission read.
                OutlinedButtonW(
                    onClick = permissionCLick,
                    modifier = Modifier.height(40.dp),
                    enabled = !hasPermission
                ) {
                    Text(
                        text = if (hasPermission) stringResource(R.string.allowed)
                        else stringResource(R.string.authorize),
                        color = WearbudsTheme.colors.primary
                    )
                }

            }
            /**
             * 后台运行
             */
            Spacer(modifier = Modifier.height(1.dp))
            // The row and its background are drawn on every channel; only its contents depend on
            // the channel check below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 80.dp)
                    .background(WearbudsTheme.colors.background)
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = CenterVertically
            ) {
                // Uses the same channel check as the sticky slot in Content, and here it hides the
                // background-run text and button.
                if (!Common.Channel.isRooftopShark()) {
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.when_the_band_can_t_receive_the_reminder_this_function_can_solve_the_problem),
                            color = WearbudsTheme.colors.textPrimary,
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // This button has no enabled flag, so it stays clickable whatever the access
                    // state is, and it delegates to viewModel.gotoBackgroundSettingActivity.
                    OutlinedButtonW(
                        onClick = runBackgroundClick,
                        modifier = Modifier.height(40.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.expand),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws one fixed-height app row with its icon, its name and a checkbox bound to app.select.
     */
    @Composable
    fun AppItem(
        app: InstallApp,
        enable: Boolean = false
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(WearbudsTheme.colors.background)
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = CenterVertically,

            ) {
            // rememberDrawablePainter adapts the app's Drawable icon for Compose and keeps the
            // same painter across recompositions.
            Image(
                painter = rememberDrawablePainter(app.icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.width(14.dp))
            // Weight 1f pushes the checkbox to the end of the row whatever the length of the name.
            Text(
                text = app.name,
                modifier = Modifier.weight(1f),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineMedium
            )
            // Without access, the checkbox shows unchecked and is disabled, but app.select itself
            // is left alone. For example, with select true and enable false the box shows
            // unchecked; once enable turns true it shows checked again, so earlier choices come
            // back after access is granted.
            MyCheckBox(
                Modifier,
                if (enable) app.select.value else false,
                enable
            ) {
                // The new checked value is written straight into app.select.value, so the choice
                // lives on the InstallApp item and is read again on the next recomposition.
                app.select.value = it
            }
        }

    }
}
