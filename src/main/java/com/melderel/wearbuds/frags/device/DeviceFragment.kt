/*
 * Hosts the device section's bottom navigation and swaps one child fragment per tab into a single
 * container. The visible tabs follow the device list from the DeviceViewModel that this fragment
 * shares with its activity. initWidget collects that list, picks the supported device with the
 * newest useTime and writes its address, name, model and serial into global app state. When that
 * address changes, it re-selects the record tab. initClick's tab listener creates or reuses the
 * child fragments, caching the record, train and new-setting ones per current address so each
 * device gets its own instances.
 */
package com.melderel.wearbuds.frags.device

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.Band
import com.melderel.com.band.frags.main.BandActivityMainFragment
import com.melderel.com.band.frags.setting.BandNewSettingFragment
import com.melderel.com.band.frags.setting.CameraActivity
import com.melderel.com.band.frags.train.BandTrainFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.common.ui.dialog.AutoStartPermissionDialog
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.device.DeviceViewModel
import com.melderel.wearbuds.databinding.FragmentDeviceBinding
import com.melderel.wearbuds.frags.user.MyComposeFragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FragmentUtils
import com.calsafen.ai.ui.AiMessageActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceFragment : Fragment<FragmentDeviceBinding>() {

    private var accountFragment: MyComposeFragment? = null
    private var deviceFragment: MyDeviceFragment? = null
    /**
     * Set through setOnAccountIsBindDevice and invoked at most once while Setting.appOpenState
     * stays at 4 or above.
     */
    private var accountIsBindDeviceListener: (() -> Unit)? = null
    /**
     * This map and the two below are keyed by Factory.app().address, so switching to another
     * device builds fresh child fragments while returning to an earlier one reuses its instances.
     */
    private var bandMainFragment: MutableMap<String, BandActivityMainFragment> = mutableMapOf()
    private var bandTrainFragment: MutableMap<String, BandTrainFragment> = mutableMapOf()
    private var bandNewSettingFragment: MutableMap<String, BandNewSettingFragment> = mutableMapOf()

    // Shared with the hosting activity
    val viewModel by viewModels<DeviceViewModel>(ownerProducer = { requireActivity() })

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The bus observers registered here are bound to viewLifecycleOwner, so they are removed
        // together with the view.
        initBus()
        // Keep the navigation bar and the AI button above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.rgNavigation) { view, insets ->
            val bottomInsets =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The safe cast means the margin is silently left unchanged if the navigation bar's
            // parent does not supply LinearLayout params.
            val layoutParams = view.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.let {
                // Layout params are reassigned only when the margin differs, because assigning
                // them triggers a relayout. For example, a 48px inset with the margin already at
                // 48 leaves the view untouched.
                if (it.bottomMargin != bottomInsets) {
                    it.bottomMargin = bottomInsets
                    view.layoutParams = it
                }
            }
            val aiLayoutParams = binding.ivAi.layoutParams as? FrameLayout.LayoutParams
            aiLayoutParams?.let {
                if (it.bottomMargin != bottomInsets) {
                    it.bottomMargin = bottomInsets
                    binding.ivAi.layoutParams = it
                }
            }
            // The insets are returned as-is, so they are passed on rather than consumed here.
            insets
        }
        // Forces the listener above to run now, even if insets were already dispatched before it
        // was set.
        ViewCompat.requestApplyInsets(binding.rgNavigation)
        viewModel.dataList.onEach { list ->
            val select =
                CollectionUtils.select(list) { it?.deviceModel in DeviceModel.deviceModelStrings }
            if (select.isNotEmpty()) {
                // The most recently used supported device becomes the current one
                select.maxByOrNull { it.useTime }?.let {
                    binding.rbDevice.visibility = View.GONE
                    // Model "W26" gets no train tab; every other supported model shows it.
                    if (it.deviceModel == "W26") {
                        binding.rbTrain.visibility = View.GONE
                    } else binding.rbTrain.visibility = View.VISIBLE
                    binding.rbNewSetting.visibility = View.VISIBLE
                    // The previous address is read before being overwritten so that the check
                    // below can detect a device switch.
                    val address = Factory.app().address
                    Factory.app().address = it.deviceMac.substring(0, 17)
                    Factory.app().currentDeviceName = it.deviceName
                    Setting.setBandLastDeviceModel(it.deviceModel)
                    Band.setDeviceSN(it.deviceSn)
                    // The comparison uses the same 17-character prefix as the stored address, so a
                    // re-emitted list for the same device neither re-selects the tab nor fires the
                    // callback.
                    if (it.deviceMac.substring(0, 17) != address) {
                        // Setting appOpenState to 4 right after invoking the callback keeps later
                        // device switches from invoking it again.
                        if (Setting.appOpenState < 4) {
                            accountIsBindDeviceListener?.invoke()
                            Setting.appOpenState = 4
                        }
                        // RadioGroup.check on an already-checked id does not notify the listener,
                        // so clearing first forces the record branch to run and load the fragment
                        // cached for the new address. The clear itself reports -1, which matches
                        // no branch.
                        binding.rgNavigation.clearCheck()
                        binding.rgNavigation.check(binding.rbRecord.id)
                    }
                }
            } else {
                // With no supported device, the global address and name are cleared, the model
                // falls back to "W20", and only the record and account tabs remain reachable.
                Factory.app().address = ""
                Factory.app().currentDeviceName = ""
                Setting.setBandLastDeviceModel("W20")
                binding.rbDevice.visibility = View.GONE
                binding.rbTrain.visibility = View.GONE
                binding.rbNewSetting.visibility = View.GONE
                binding.rgNavigation.clearCheck()
                binding.rgNavigation.check(binding.rbRecord.id)
            }

        }.launchIn(lifecycleScope)
    }

    private val permissionRequestObserver =
        Observer<String> { message ->
            if (!AutoStartSettings.isAutoStartAllowed) {
                // The dialog is shown when auto-start is not allowed and it was either never asked
                // or not requested today. For example, a request made yesterday leads to showing
                // it again.
                if (!AutoStartSettings.isAutoStartAsked || !AutoStartSettings.isRequestedToday) {
                    showAutoStartPermissionDialog()
                }
            }
        }

    private fun initBus() {
        LiveEventBus.get("TAKE_PHOTO", Int::class.java).observe(viewLifecycleOwner) {
            // Only the value 1 opens the camera, and the extra marks the capture as started from
            // the device.
            if (it == 1) {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra("isTakePhotoByDevice", true)
                ActivityUtils.startActivity(intent)
            }
        }
        LiveEventBus.get("AUTO_START_PERMISSION_REQUEST", String::class.java)
            .observe(viewLifecycleOwner, permissionRequestObserver)
    }

    private fun showAutoStartPermissionDialog() {
        AutoStartPermissionDialog.show(requireContext(), onToSettings = {

        }, onCancel = {
        })
    }

    override fun initClick() {
        super.initClick()
        binding.rgNavigation.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == binding.rbRecord.id) {
                // The fragment is looked up by the address current at click time, so the record
                // tab shows the instance belonging to the selected device.
                var bandMainFragment = bandMainFragment[Factory.app().address]
                if (bandMainFragment == null) {
                    bandMainFragment = BandActivityMainFragment()
                    this.bandMainFragment[Factory.app().address] = bandMainFragment
                }
                FragmentUtils.replace(
                    childFragmentManager,
                    bandMainFragment, binding.layDeviceContainer.id, true
                )
            } else if (checkedId == binding.rbTrain.id) {
                // Follows the same per-address create-or-reuse pattern as the record tab.
                var bandTrainFragment = bandTrainFragment[Factory.app().address]
                if (bandTrainFragment == null) {
                    bandTrainFragment = BandTrainFragment()
                    this.bandTrainFragment[Factory.app().address] = bandTrainFragment
                }
                FragmentUtils.replace(
                    childFragmentManager,
                    bandTrainFragment, binding.layDeviceContainer.id, true
                )
            } else if (checkedId == binding.rbDevice.id) {
                // Unlike the band tabs, the device and account fragments are single instances
                // shared across all addresses.
                var deviceF = deviceFragment
                if (deviceF == null) {
                    deviceF = MyDeviceFragment()
                    deviceFragment = deviceF
                }
                FragmentUtils.replace(
                    childFragmentManager,
                    deviceF, binding.layDeviceContainer.id, true
                )
            } else if (checkedId == binding.rbNewSetting.id) {
                // Follows the same per-address create-or-reuse pattern, so each device keeps its
                // own settings fragment.
                var bandNewSettingFragment = bandNewSettingFragment[Factory.app().address]
                if (bandNewSettingFragment == null) {
                    bandNewSettingFragment = BandNewSettingFragment()
                    this.bandNewSettingFragment[Factory.app().address] = bandNewSettingFragment
                }
                FragmentUtils.replace(
                    childFragmentManager,
                    bandNewSettingFragment, binding.layDeviceContainer.id, true
                )
            } else if (checkedId == binding.rbAccount.id) {
                var accountF = accountFragment
                if (accountF == null) {
                    accountF = MyComposeFragment()
                    accountFragment = accountF
                }
                FragmentUtils.replace(
                    childFragmentManager,
                    accountF, binding.layDeviceContainer.id, true
                )
            }
        }
        binding.ivAi.setOnClickListener {
            startActivity(Intent(requireContext(), AiMessageActivity::class.java))
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Starts the shared view model whose dataList drives the collector set up in initWidget.
        viewModel.start()

    }

    /**
     * Stores the callback invoked from the dataList collector when a newly selected device address
     * first appears and appOpenState is below 4.
     */
    fun setOnAccountIsBindDevice(callback: () -> Unit) {
        this.accountIsBindDeviceListener = callback
    }

}
