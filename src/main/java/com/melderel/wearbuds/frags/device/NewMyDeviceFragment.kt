/*
 * Shows the device screen as a Compose layout and turns its callbacks into navigation,
 * confirmation dialogs and calls on a shared DeviceViewModel. The view model is scoped to the host
 * activity, so other fragments in that activity share its state. The "showReturn" argument
 * switches the app bar between a back-style bar that closes the activity and a home-style bar that
 * opens the user screen. On first init the view model is started before the sticky event
 * subscriptions are registered. Actions that would replace the listed device first go through a
 * confirmation dialog.
 */
package com.melderel.wearbuds.frags.device

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.bluetooth.BluetoothHelper
import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.presenter.device.DeviceViewModel
import com.melderel.wearbuds.R
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.frags.user.MyComposeFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class NewMyDeviceFragment: ComposeFragment() {
    /**
     * Passing requireActivity() as the owner makes this the activity's view model instance, not
     * one private to this fragment.
     */
    private val viewModel: DeviceViewModel by viewModels({ requireActivity() })

    @Composable
    override fun InitView() {
        // Missing arguments or a missing key both give false, which selects the home-style bar.
        val showReturn = arguments?.getBoolean("showReturn") ?: false
        MyDeviceLayout(
            topbar = {
                com.melderel.com.common.ui.view.MyAppBar(
                    title = if (showReturn) {
                        stringResource(id = R.string.my_device)
                    } else {
                        "Wearbuds"
                    },
                    rightIcon = if (showReturn) {
                        R.drawable.ic_navbar_back_nor
                    } else {
                        R.drawable.navbar_ic_my_nor
                    },
                    onRightClick = {
                        if (showReturn) {
                            // With showReturn set, the right icon acts as back and closes the
                            // whole host activity.
                            requireActivity().finish()
                        } else {
                            BaseActivity.show(
                                requireContext(),
                                MyComposeFragment::class.java,
                                Bundle()
                            )
                        }
                        true
                    },
                    scrollState = it
                )
            },
            onConnectionClick = {
                if (it) MainActivity.show(requireActivity())
            },
            onOpinionClick = { reconnected, selectDevice ->
                if (reconnected) {
                    // A true flag switches the device directly, with no dialog and no disconnect.
                    viewModel.updateUseDevice(selectDevice.deviceMac)
                } else {
                    showReconnectTip()
                        .setOnEnterClick(StringUtils.getString(R.string.confirm)) {
                            // The current Bluetooth link is dropped before the selection changes,
                            // and only after the user confirms.
                            BluetoothHelper.disconnect()
                            viewModel.updateUseDevice(selectDevice.deviceMac)
                        }
                        .show(childFragmentManager, "tag")
                }
            },
            onClick = {
                if (viewModel.dataList.value.isNullOrEmpty()) {
                    // With no listed devices, nothing would be disconnected, so the device list
                    // opens without asking.
                    showAllDevice()
                } else {
                    showReconnectTip()
                        .setOnEnterClick(StringUtils.getString(R.string.confirm)) {
                            showAllDevice()
                        }
                        .show(childFragmentManager, "tag")
                }
            },
            onDeleteDevice = { deleteDevice ->
                TipsDialogFragment()
                    .setTitle(StringUtils.getString(R.string.are_you_remove_this_device))
                    .setContent(StringUtils.getString(R.string.all_the_data_on_your_band_will_be_erased_once_you_remove_it_from_your_account_))
                    .setCancelButtonTextColor(ColorUtils.getColor(R.color.colorPrimary))
                    .setEnterButtonTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
                    .setOnEnterClick(null) {
                        // Removal runs only from the dialog's enter button.
                        viewModel.deleteBindDevice(deleteDevice)
                    }.show(childFragmentManager, "tag")

            },
            viewModel = viewModel
        )
    }

    /**
     * Opens AllDeviceFragment with showReturn set to true.
     */
    private fun showAllDevice() {
        BaseActivity.show(
            context,
            AllDeviceFragment::class.java,
            Bundle().apply {
                putBoolean("showReturn", true)
            })
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Started before initBuds() so the sticky events delivered on subscription reach a started
        // view model.
        viewModel.start()
        initBuds()
    }

    private fun initBuds() {
        // Sticky observation also delivers the last value posted before subscribing. Both
        // observers are bound to this fragment's lifecycle.
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java)
            .observeSticky(this, viewModel.observer)

        LiveEventBus.get("BLE_STATE_CHANGE", BluetoothEvent::class.java)
            .observeSticky(this) {
                when (it.state) {
                    // Only connect and disconnect transitions refresh the view model; every other
                    // state is ignored.
                    BluetoothEvent.BleState.CONNECTED, BluetoothEvent.BleState.DISCONNECTED -> {
                        viewModel.updateLocale()
                    }
                    else -> Unit
                }
            }
    }

    /**
     * Returns the dialog without showing it, so each caller adds its own enter action and shows
     * it. The message uses the name of the first device in dataList; a null list formats as
     * "null".
     */
    private fun showReconnectTip(): TipsDialogFragment {
        return TipsDialogFragment()
            .setTitle(StringUtils.getString(R.string.confirm_add_new_device))
            .setContent(String.format(StringUtils.getString(R.string.its_connected_to_xx_and_adding_a_new_device_will_cause_disconnection_to_current_device_do_you_want_to_continue), viewModel.dataList.value?.first()?.deviceName))
            .setCancelButtonTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
            .setEnterButtonTextColor(ColorUtils.getColor(R.color.colorPrimary))
    }
}
