/*
 * Shows the firmware (OTA) update screen for a band and drives it from a view model. initArgs
 * reads the OTA-mode flag, MAC and BLE name, which later pick the device model and the update
 * target. initWidget builds the view model for the resolved model and keeps the screen on, and
 * onFirstInit subscribes to its version and update-state flows. Each update state goes through
 * updateProgress to the progress bar and text. The shared Band updating flag, set by the submit
 * button, blocks leaving by back press or the action bar while an update runs.
 */
package com.melderel.com.band.frags.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandW26UpdateBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.update.BandUpdatePresenter.UpdateState
import com.melderel.factory_band.presenter.update.BandW20LUpdateViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils

class BandW20LUpdateFragment : Fragment<FragmentBandW26UpdateBinding>() {

    /**
     * Set only from the fragment arguments in initArgs; the strings default to empty when absent.
     */
    private var isOtaMode = false
    private var otaModeMac = ""
    private var deviceName = ""
    private var viewModel: BandW20LUpdateViewModel? = null

    /**
     * Outside OTA mode this is the stored model. In OTA mode a stored W20 with a non-blank name,
     * for example, becomes the model matched by that name, or stays W20 if none matches.
     */
    private val resolvedDeviceModel: DeviceModel.All
        get() {
            var deviceModel = Setting.bandLastDeviceModel
            if (!isOtaMode) {
                return deviceModel
            }

            // In OTA mode a W20 record may belong to another model; resolve it from the BLE name
            if (deviceModel == DeviceModel.All.W20 && !StringUtils.isTrimEmpty(deviceName)) {
                deviceModel = DeviceModel.getDeviceModelByBleName(deviceName) ?: deviceModel
            }

            return deviceModel
        }

    /**
     * Prefers the live connection's model; if reading it throws, falls back to the last stored
     * model.
     */
    private val isW28ProOrW30: Boolean
        get() {
            var deviceModel: DeviceModel.All
            try {
                deviceModel = Factory.bluetoothManager.currentConnectDeviceModel
            } catch (e: Exception) {
                deviceModel = Setting.bandLastDeviceModel
            }

            return deviceModel == DeviceModel.All.W28PRO || deviceModel == DeviceModel.All.W30
        }

    /**
     * Argument keys are "isOtaMode", "mac" and "DeviceName", and they are case-sensitive.
     */
    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)

        isOtaMode = bundle.getBoolean("isOtaMode", false)
        otaModeMac = bundle.getString("mac", "")
        deviceName = bundle.getString("DeviceName", "")
    }

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandW26UpdateBinding {
        return FragmentBandW26UpdateBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // With no image entry for the model, the layout's default image stays.
        val drawable = DeviceModel.bandUpdateImage[resolvedDeviceModel]
        if (drawable != null) {
            binding.imvBand.setImageDrawable(ResourceUtils.getDrawable(drawable))
        }
        // The provider keeps the view model in this fragment's store, so later lookups reuse the
        // instance created with this model.
        val factory = BandW20LUpdateViewModel.W20LUpdateViewModelFactory(requireContext(), resolvedDeviceModel)
        viewModel = ViewModelProvider(this, factory)[BandW20LUpdateViewModel::class.java]
        // OTA触发的时候保持屏幕常亮
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The observers are bound to the fragment's lifecycle and run once per fragment, not per view.
     */
    override fun onFirstInit() {
        super.onFirstInit()

        viewModel!!.resumeState.asLiveData().observe(this) { state ->
            if (state) {
                LogUtils.d("ota初始化成功！")
            }
        }

        // The submit button and the new version block show only while the server offers a newer
        // version.
        viewModel!!.versionData.asLiveData().observe(this) { version ->
            binding.tvCurrentOtaVersion.text = version.currentVersion
            binding.tvNewOtaVersion.text = version.newVersion
            binding.tvUpdateContent.text = version.content
            binding.btnSubmit.isVisible = version.needUpdate
            binding.layNewVersion.isVisible = version.needUpdate
        }

        // Every state emission carries its own progress, and both go to updateProgress.
        viewModel!!.updateState.asLiveData().observe(this) { state ->
            updateProgress(state.state, state.progress)
        }

        val factoryDisconnectState: BleState? = Factory.bluetoothManager
            .connectState
            .value
    }

    override fun initClick() {
        super.initClick()

        // While updating, shows the stay dialog; the lambda's result is the updating flag itself.
        binding.actionBar.setOnActionBarIconClickListener {
            onLeftClicked {
                if (Band.isIsUpdating()) {
                    BandW26UpdateFragment.noLeave(childFragmentManager)
                }
                Band.isIsUpdating()
            }
        }

        binding.btnSubmit.setOnClickListener {
            // The flag is set before the update starts so that back handling blocks leaving from
            // the first progress event; outside OTA mode the MAC is empty.
            Band.setIsUpdating(true)
            viewModel!!.startUpdate(otaModeMac)
            updateWidget(true)
        }
    }

    /**
     * Shows the same stay dialog as the action bar and returns the updating flag.
     */
    override fun onBackPressed(): Boolean {
        if (Band.isIsUpdating()) {
            BandW26UpdateFragment.noLeave(childFragmentManager)
        }
        return Band.isIsUpdating()
    }

    /**
     * Clears the keep-screen-on flag added in initWidget.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消OTA屏幕常亮
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewModel!!.release()
    }

    /**
     * Maps a state and its progress to the text and bar. A null or unlisted state returns early
     * and leaves the widgets unchanged.
     */
    private fun updateProgress(type: UpdateState?, p: Int) {
        var progress = p
        val message: String?
        when (type) {
            UpdateState.OTA_UPGRADE_PROGRESS -> {
                message = "$progress%"
                BandW26UpdateFragment.isDownload(
                    false,
                    resources,
                    binding.tvContent
                )
            }

            UpdateState.OTA_DOWNLOAD_START -> {
                message = StringUtils.getString(R.string.download_ota)
                BandW26UpdateFragment.isDownload(true, resources, binding.tvContent)
            }

            // A negative download progress means the band refused for low charge. For -1, the
            // recharge message shows and the bar is clamped to 0.
            UpdateState.OTA_DOWNLOAD_PROGRESS -> if (progress < 0) {
                message =
                    StringUtils.getString(R.string.unable_to_update_plesae_recahrge_your_band_first)
                updateWidget(false, true)
                BandW26UpdateFragment.isDownload(
                    false,
                    resources,
                    binding.tvContent
                )
            } else {
                message = "$progress%"
                BandW26UpdateFragment.isDownload(true, resources, binding.tvContent)
            }

            UpdateState.OTA_INITIALIZATION -> {
                message = StringUtils.getString(R.string.device_initialization)
                BandW26UpdateFragment.isDownload(false, resources, binding.tvContent)
            }

            UpdateState.UPDATE_FAIL -> {
                message = StringUtils.getString(R.string.update_fail_please_try_again_later)
                updateWidget(false, false)
                BandW26UpdateFragment.isDownload(
                    false,
                    resources,
                    binding.tvContent
                )
            }

            // The dialog is shown first; its close callback finishes the activity, and then the
            // view model is released.
            UpdateState.UPDATE_SUCCESS -> {
                updateSuccessDialog()
                message = StringUtils.getString(R.string.update_successfully)
                updateWidget(false)
                viewModel!!.release()
            }

            UpdateState.DEVICE_POWER_LOWER -> {
                message =
                    StringUtils.getString(R.string.unable_to_update_plesae_recahrge_your_band_first)
                updateWidget(false)
                BandW26UpdateFragment.isDownload(
                    false,
                    resources,
                    binding.tvContent
                )
            }

            else -> return
        }
        // The text built above keeps the raw value, so 120 shows "120%" while the bar stops at
        // 100.
        progress = progress.coerceIn(0, 100)
        binding.pbDownload.setNowValue(progress.toFloat())
        binding.tvProgress.text = message
        LogUtils.d("W20LITE升级提示：$message")
    }

    /**
     * INVISIBLE keeps the progress layout's space. The band image is hidden whether the update is
     * starting or ending.
     */
    private fun updateWidget(isStartUpdate: Boolean, updateFail: Boolean = false) {
        binding.layProgress.visibility = if (isStartUpdate) View.VISIBLE else View.INVISIBLE
        binding.imvBand.isGone = true
    }

    private fun updateSuccessDialog() {
        binding.layProgress.visibility = View.INVISIBLE
        // Clears the stored OTA file URL once the update succeeds.
        BandSetting.otaFileDownloadUrl = ""
        BandW26UpdateFragment.successDialog(
            childFragmentManager
        ) { requireActivity().finish() }
    }
}
