/*
 * Runs a band firmware update screen. It asks the view model for version data, and it shows the
 * new version block and the submit button only when an update is needed. Starting the update is
 * gated on the battery level last seen for the connected address. Update states from the view
 * model set the progress bar, the status label and the guidance text. On success it clears the
 * stored download URL and shows a dialog whose confirm button finishes the activity. The companion
 * helpers take a FragmentManager or a TextView, so they need no instance of this fragment.
 */
package com.melderel.com.band.frags.setting

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandW26UpdateBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.update.BandUpdatePresenter
import com.melderel.factory_band.presenter.update.BandW26UpdateViewModel
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class BandW26UpdateFragment : Fragment<FragmentBandW26UpdateBinding>() {

    private val viewModel by viewModels<BandW26UpdateViewModel>()
    /**
     * Last battery level for the connected device. It stays 0 until the sticky observer delivers,
     * and 0 blocks the submit button.
     */
    private var electric: Int = 0

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandW26UpdateBinding {
        return FragmentBandW26UpdateBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        // 按设备型号加载升级图片
        DeviceModel.bandUpdateImage[Setting.bandLastDeviceModel]?.let {
            binding.imvBand.setImageDrawable(
                ResourceUtils.getDrawable(
                    it
                )
            )
        }

        viewModel.versionGetLiveData.observe(viewLifecycleOwner) {
            // 当前版本
            binding.tvCurrentOtaVersion.text = it.currentVersion
            // 最新版本
            binding.tvNewOtaVersion.text = it.newVersion
            // 更新内容
            binding.tvUpdateContent.text = it.content
            binding.btnSubmit.isVisible = it.needUpdate
            binding.layNewVersion.isVisible = it.needUpdate
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            updateProgress(it.state, it.progress)
        }
        // Observes with the fragment itself as owner, not viewLifecycleOwner, so this observer
        // lives until the fragment is destroyed rather than its view; sticky, as the settings tab
        // observes it, so the level last read (on connect) counts until the screen's own read.
        viewModel.electricityObserver.observeSticky(this@BandW26UpdateFragment) {
            // The map is keyed by device address. A missing entry yields null and falls back to 0,
            // which the submit check treats as too low.
            electric = it[Factory.app().address] as Int? ?: 0
        }
    }
    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.getVersion()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            // The lambda's result is Band.isIsUpdating(), read after the dialog may have been
            // shown. What that result does to the back action is decided by onLeftClicked.
            onLeftClicked {
                if (Band.isIsUpdating()) {
                    noLeave(childFragmentManager)
                }
                Band.isIsUpdating()
            }
        }

        binding.btnSubmit.setOnClickListener {
            // The threshold is inclusive: a level of 49 only shows the toast, while 50 starts the
            // update.
            if (electric < 50) {
                ToastUtils.showShort(R.string.firmware_update_cannot_be_initiated_if_the_battery_is_lower_than_50_please_recharge_the_band_first)
                return@setOnClickListener
            }
            viewModel.startUpdate()
            // Swaps the band image for the progress area at once, before the first state arrives.
            updateWidget(true)
        }
    }

    // 可以显示进度
    private fun updateProgress(type: BandUpdatePresenter.UpdateState, p: Int) {
        // The when yields the label text. Any state not listed returns early, so the bar and the
        // label keep their previous values.
        val progressText = when (type) {
            BandUpdatePresenter.UpdateState.OTA_DOWNLOAD_PROGRESS -> {
                isDownload(true,resources,binding.tvContent)
                "${p}%"
            }
            BandUpdatePresenter.UpdateState.OTA_UPGRADE_PROGRESS -> {
                isDownload(false,resources,binding.tvContent)
                "${p}%"
            }
            BandUpdatePresenter.UpdateState.OTA_INITIALIZATION -> {
                isDownload(false,resources,binding.tvContent)
                StringUtils.getString(R.string.device_initialization)
            }
            // updateSuccessDialog hides the progress area, and updateWidget(false) hides it again
            // and brings back the band image.
            BandUpdatePresenter.UpdateState.UPDATE_SUCCESS -> {
                updateSuccessDialog()
                updateWidget(false)
                StringUtils.getString(R.string.update_successfully)
            }
            // This restores the band image and hides the progress area. The submit button was
            // never hidden by the update, so it stays as the version data left it.
            BandUpdatePresenter.UpdateState.UPDATE_FAIL -> {
                updateWidget(false)
                isDownload(false,resources,binding.tvContent)
                StringUtils.getString(R.string.update_fail_please_try_again_later)
            }
            else -> return
        }
        // This runs for every listed state, including success and failure, so the bar shows
        // whatever p came with those states.
        binding.pbDownload.setNowValue(p.toFloat())
        binding.tvProgress.text = progressText
    }

    private fun updateWidget(isStartUpdate: Boolean){
        // The progress area uses isInvisible, so it keeps its layout space, while the image uses
        // isVisible and collapses when hidden.
        binding.layProgress.isInvisible = !(isStartUpdate)
        binding.imvBand.isVisible = !(isStartUpdate)
    }

    private fun updateSuccessDialog() {
        binding.layProgress.isInvisible = true

        // 更新成功后清空更新信息
        BandSetting.otaFileDownloadUrl = ""
        successDialog(childFragmentManager){
            requireActivity().finish()
        }
    }

    companion object {

        fun noLeave(fragmentManager: FragmentManager) {
            TipsDialogFragment()
                .setTitle(StringUtils.getString(R.string.firmware_update))
                .setContent(StringUtils.getString(R.string.please_do_not_exit_this_screen))
                .setOnlyEnter(true)
                .show(fragmentManager, "tag")
        }

        /**
         * SpanUtils builds the span and create() writes it into textView. When download is true,
         * it writes one plain line. Otherwise it writes a bold, coloured header sized from the x43
         * dimension, followed by three guidance lines separated by newlines.
         */
        fun isDownload(download: Boolean, resources: Resources, textView: TextView) {
            if(download){
                SpanUtils.with(textView)
                    .append(StringUtils.getString(R.string.downloading_please_ensure_that_the_mobile_phone_network_is_smooth))
                    .create()
            }else{
                SpanUtils.with(textView)
                    .append(StringUtils.getString(R.string.please_wait_a_moment_please_make_sure))
                    .setFontSize(resources.getDimensionPixelSize(R.dimen.x43)).setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.colorContentText)).append("\n")
                    .append(StringUtils.getString(R.string.keep_wearbuds_close_to_the_phone)).append("\n")
                    .append(StringUtils.getString(R.string.during_the_processdo_not_turn_off_the_bluetooth_or_disconnect)).append("\n")
                    .append(StringUtils.getString(R.string.do_not_close_the_app_until_the_upgrade_finishes))
                    .create()
            }

        }

        /**
         * Shows a dialog with only a confirm button, which runs enterClick. It uses the same "tag"
         * as noLeave.
         */
        fun successDialog(fragmentManager: FragmentManager, enterClick: () -> Unit) {
            TipsDialogFragment()
                .setTitle(StringUtils.getString(R.string.update_successfully))
                .setContent(StringUtils.getString(R.string.the_device_will_restart_automatically))
                .setOnEnterClick(null) { enterClick() }
                .setOnlyEnter(true)
                .show(fragmentManager, "tag")
        }

    }
}
