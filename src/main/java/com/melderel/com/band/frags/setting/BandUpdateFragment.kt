/*
 * Runs a band firmware update screen: with no "mac" argument it asks the presenter for version
 * info and waits for the user to submit, and with one it starts an OTA update at once. The
 * presenter reports download and flash stages through updateState, progress,
 * downloadOTAFileSuccess and updateReady; updateReady hands the zip to the Nordic DFU service,
 * whose listener then drives the same progress widgets. The Band updating flag is shared state
 * that blocks leaving the screen until onDestroy clears it. Each path ends in a success or failure
 * dialog whose button finishes the activity.
 */
package com.melderel.com.band.frags.setting

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandUpdateBinding
import com.melderel.com.band.dfu.DfuService
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.update.BandUpdateContract
import com.melderel.factory_band.presenter.update.BandUpdatePresenter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class BandUpdateFragment : PresenterFragment<FragmentBandUpdateBinding,BandUpdateContract.Presenter>()
    ,BandUpdateContract.View{

    /**
     * Becomes true on the first DFU progress callback so a later IMAGE_FAIL from the presenter
     * shows no second failure dialog while the DFU transfer runs; updateFail resets it.
     */
    private var isOTA = false
    /**
     * Set only by newVersionInfo and saved after onDfuCompleted; on the "mac" path no version info
     * arrives, so it stays null and nothing is saved.
     */
    private var newOtaVersion: String? = null

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandUpdateBinding = FragmentBandUpdateBinding.inflate(inflater,container,false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        // A device model with no entry in the map leaves the layout's default image in place.
        DeviceModel.bandUpdateImage[Setting.bandLastDeviceModel]?.let {
            binding.imvBand.setImageDrawable(ResourceUtils.getDrawable(it))
        }
        binding.actionBar.setOnActionBarIconClickListener {
            it.onLeftClicked {
                // While an update runs the back icon only shows a warning dialog; the lambda's
                // last expression hands the current flag value back to the action bar listener.
                if (Band.isIsUpdating()) { //  禁止退出
                    noLeave()
                }
                Band.isIsUpdating()
            }
        }
    }



    override fun initClick() {
        binding.btnSubmit.setOnClickListener {
            // The flag is set before the presenter starts, so back presses are already blocked
            // once the first progress arrives.
            Band.setIsUpdating(true)
            presenter?.startUpdate()
            updateWidget(true)
        }
    }

    fun noLeave(){
        TipsDialogFragment()
            .setTitle(StringUtils.getString(R.string.firmware_update))
            .setContent(StringUtils.getString(R.string.please_do_not_exit_this_screen))
            .setOnlyEnter(true)
            .show(childFragmentManager, "tag")
    }


    override fun onFirstInit() {
        super.onFirstInit()
        // This is a plain let on a String?, so a missing argument (null) and an empty string both
        // take the check-first path.
        arguments?.getString("mac").let {
            if (it.isNullOrEmpty()){
                presenter?.start()
                presenter?.checkedUpdate()
            } else{
                Band.setIsUpdating(true)
                presenter?.noCheckAndUpdateOta(it)
                // The listener is registered here as well as in updateReady, so DFU progress
                // reaches the widgets on this direct path too.
                DfuServiceListenerHelper.registerProgressListener(requireContext(),dfuProgressListener) //注册 升级回调
                updateWidget(true)
            }
        }
    }

    override fun initPresenter(): BandUpdateContract.Presenter {
        return BandUpdatePresenter(this)
    }

    override fun newVersionInfo(
            nowResVersion: String,
            newResVersion: String,
            nowOtaVersion: String,
            newOtaVersion: String,
            updateContent: String,
            needOTAUpdate: Boolean,
            needResUpdate: Boolean
    ) {
        // If any of the four versions is empty, a busy toast is shown and the new-version section
        // and submit button stay hidden.
        if (StringUtils.isEmpty(nowResVersion)||StringUtils.isEmpty(newResVersion)
                 || StringUtils.isEmpty(nowOtaVersion)||StringUtils.isEmpty(newOtaVersion)){
            ToastUtils.showShort(StringUtils.getString(R.string.error_system_is_busy_now))
            return
        }
        this.newOtaVersion = newOtaVersion
        // Resource versions are parsed as seconds and multiplied into milliseconds before
        // formatting, e.g. "60" becomes 60000. A non-numeric string makes toLong throw.
        binding.tvCurrentResVersion.text = (nowResVersion.toLong()*1000).toDateString("HH:mm dd/MM")
        binding.tvNewResVersion.text = (newResVersion.toLong()*1000).toDateString("HH:mm dd/MM")
        binding.tvCurrentOtaVersion.text = nowOtaVersion
        binding.tvNewOtaVersion.text = newOtaVersion
        binding.tvUpdateContent.text = updateContent
        // The new-version section and submit button are shown only when at least one of the two
        // updates is needed; otherwise they keep their layout visibility.
        if (needOTAUpdate||needResUpdate){
            binding.layNewVersion.visibility = View.VISIBLE
            binding.btnSubmit.visibility = View.VISIBLE
            binding.tvUpdateTitle.text = StringUtils.getString(R.string.latest_version_includes)
        }

    }

    /**
     * IMAGE_FAIL opens the failure dialog only while isOTA is false. Any other state not listed
     * here is ignored.
     */
    override fun updateState(state: BandUpdatePresenter.UpdateState) {
        if (state == BandUpdatePresenter.UpdateState.IMAGE_START){
            Band.setIsUpdating(true)
        }else if (state == BandUpdatePresenter.UpdateState.UPDATE_SUCCESS){
            updateSuccessDialog()
        }else if (state == BandUpdatePresenter.UpdateState.IMAGE_FAIL && !isOTA){
            updateFail(getString(R.string.error_updating_failed_please_try_again))
        }
    }


    override fun progress(type: BandUpdatePresenter.UpdateState, p: Int) {
        updateProgress(type, p)
    }

    /**
     * Picks the progress label and the hint text for each stage. Download stages get the network
     * hint and flash stages the keep-close hint. OTA_INITIALIZATION shows text instead of a
     * percentage. Any other state returns before touching the bar, so it keeps its last value.
     */
    private fun updateProgress(type: BandUpdatePresenter.UpdateState, p: Int) {
        val result: String = when (type) {
            BandUpdatePresenter.UpdateState.IMAGE_DOWNLOAD_PROGRESS -> {
                isDownload(true)
                "$p%"
            }
            BandUpdatePresenter.UpdateState.IMAGE_UPGRADE_PROGRESS -> {
                isDownload(false)
                "$p%"
            }
            BandUpdatePresenter.UpdateState.OTA_DOWNLOAD_PROGRESS -> {
                isDownload(true)
                "$p%"
            }
            BandUpdatePresenter.UpdateState.OTA_UPGRADE_PROGRESS -> {
                isDownload(false)
                "$p%"
            }
            BandUpdatePresenter.UpdateState.OTA_INITIALIZATION -> {
                isDownload(false)
                StringUtils.getString(R.string.device_initialization)
            }
            else -> return
        }
        // For OTA_INITIALIZATION the bar still takes p, which is 100 when downloadOTAFileSuccess
        // calls this method.
        binding.pbDownload.setNowValue(p.toFloat())
        binding.tvProgress.text = result
    }

    /**
     * Each call replaces the whole text of tvContent. The flash branch also makes the first line
     * bold, sized and coloured.
     */
    private fun isDownload(download: Boolean) {
        if (download) {
            SpanUtils.with(binding.tvContent)
                    .append(StringUtils.getString(R.string.downloading_please_ensure_that_the_mobile_phone_network_is_smooth))
                    .create()
        } else {
            SpanUtils.with(binding.tvContent)
                    .append(StringUtils.getString(R.string.please_wait_a_moment_please_make_sure))
                    .setFontSize(resources.getDimensionPixelSize(R.dimen.x43))
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.colorContentText))
                    .append("\n")
                    .append(StringUtils.getString(R.string.keep_wearbuds_close_to_the_phone))
                    .append("\n")
                    .append(StringUtils.getString(R.string.during_the_processdo_not_turn_off_the_bluetooth_or_disconnect))
                    .append("\n")
                    .append(StringUtils.getString(R.string.do_not_close_the_app_until_the_upgrade_finishes))
                    .create()
        }
    }

    /**
     * Holds the controller of the running DFU job. It stays null until updateReady starts one, and
     * updateFail and onError use it to abort.
     */
    private var start: DfuServiceController? = null

    override fun downloadOTAFileSuccess(path: String) {
        updateProgress(BandUpdatePresenter.UpdateState.OTA_INITIALIZATION, 100)
    }

    override fun updateReady(path: String, deviceName: String, deviceAddress: String) {
        // Only the first updateReady starts a DFU job; later calls are ignored while a controller
        // exists.
        if (start  == null) {
            start = DfuServiceInitiator(deviceAddress)
                    .setDeviceName(deviceName)//设置升级设备名称
                    .setKeepBond(false)
                    .setForceDfu(false)
                    .setDisableNotification(true)
                    .setPacketsReceiptNotificationsEnabled(true)
                    .setNumberOfRetries(3) //升级失败重试次数
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                    .setZip(path)
                    .start(requireContext(), DfuService::class.java)

            DfuServiceListenerHelper.registerProgressListener(requireContext(), dfuProgressListener)
            // Notification channels exist from API 26, so the DFU notification channel is created
            // only there.
            if (Build.VERSION.SDK_INT >= 26) {
                DfuServiceInitiator.createDfuNotificationChannel(requireContext())
            }
        }
    }

    /**
     * Callbacks that only log leave the screen unchanged; progress, completion, abort and error
     * drive the UI.
     */
    private val dfuProgressListener = object : DfuProgressListener {

        override fun onDeviceConnecting(deviceAddress: String) {
            LogUtils.d("升级进度：" + "onDeviceConnecting:$deviceAddress")
        }

        override fun onDeviceConnected(deviceAddress: String) {
            LogUtils.d("升级进度：" + "onDeviceConnected:$deviceAddress")
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            LogUtils.d("升级进度：" + "onDfuProcessStarting:$deviceAddress")
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            LogUtils.d("升级进度：" + "onDfuProcessStarted:$deviceAddress")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            LogUtils.d("升级进度：" + "onEnablingDfuMode:$deviceAddress")
        }

        override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            LogUtils.d("升级进度："+ "percent:$percent")
            // Each percent goes through the same path as presenter progress, and the progress
            // panel is shown again if a failure or success had hidden it.
            updateProgress(BandUpdatePresenter.UpdateState.OTA_UPGRADE_PROGRESS,percent)
            isOTA = true
            if (binding.layProgress.visibility == View.INVISIBLE || binding.layProgress.visibility == View.GONE){
                binding.layProgress.visibility = View.VISIBLE
            }
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            LogUtils.d("升级进度："+ "onFirmwareValidating:$deviceAddress")
        }

        override fun onDeviceDisconnecting(deviceAddress: String) {
            LogUtils.w("升级进度："+ "onDeviceDisconnecting:$deviceAddress")
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            LogUtils.w("升级进度："+ "onDeviceDisconnected:$deviceAddress")
        }

        override fun onDfuCompleted(deviceAddress: String) {
            LogUtils.d("升级进度："+"onDfuCompleted:$deviceAddress")
            // The listener removes itself before the reconnect and the success dialog, so no
            // further DFU events reach this screen.
            DfuServiceListenerHelper.unregisterProgressListener(context!!, this)
            presenter?.reconnect()
            updateSuccessDialog()
            newOtaVersion?.let {
                presenter?.saveUpdatedVersion(deviceAddress,it)
            }
        }

        override fun onDfuAborted(deviceAddress: String) {
            LogUtils.e("升级进度："+"onDfuAborted:$deviceAddress")
            updateFail(getString(R.string.update_fail_please_try_again_later))
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            LogUtils.e("升级进度："+"onError:$deviceAddress")
            val errorString: String
            when {
                // Error 133 gets its own restart hint. From 0x1000 upward only exactly 0x1000 maps
                // to the Bluetooth warning, so 0x1001 gets the generic message. Codes below 0x1000
                // other than 133 show the raw code and message.
                error == 133 ->{
                    errorString = StringUtils.getString(R.string.please_restart_the_bracelet_and_try_to_upgrade_again)
                }
                error >= 0x1000 ->{
                    errorString = when(error){
                        0X1000 -> StringUtils.getString(R.string.do_not_turn_off_the_phone_s_bluetooth_during_the_upgrade_process)
                        else -> getString(R.string.update_fail_please_try_again_later)
                    }
                }
                else -> {
                    errorString = "error: $error, message: $message"
                }
            }

            updateFail(errorString)
            start?.abort()
        }

    }

    /**
     * The title is chosen by comparing the message text: only an exact match with the low-battery
     * string gives the "don't update" title. Closing the dialog finishes the activity.
     */
    override fun updateFail(msg: String) {
        TipsDialogFragment()
                .setTitle(when(msg){
                    StringUtils.getString(R.string.firmware_update_cannot_be_initiated_if_the_battery_is_lower_than_50_please_recharge_the_band_first) ->{StringUtils.getString(R.string.Please_dont_update)}
                    else -> StringUtils.getString(R.string.update_fail)
                })
                .setContent(msg)
                .setOnlyEnter(true)
                .setOnEnterClick(StringUtils.getString(R.string.close)){ requireActivity().finish() }
                .show(childFragmentManager,"tag")
        isOTA = false
        // The job is aborted only when a controller exists and has not already been aborted.
        if (start != null && !start!!.isAborted){
            start!!.abort()
        }
        DfuServiceListenerHelper.unregisterProgressListener(requireContext(), dfuProgressListener)
        // Hides the progress panel and shows the band image again.
        updateWidget(false)
    }

    private fun updateWidget(isStartUpdate: Boolean){
        binding.layProgress.visibility = if (isStartUpdate) View.VISIBLE else View.INVISIBLE
        binding.imvBand.visibility = if (isStartUpdate) View.GONE else View.VISIBLE
    }


    /**
     * Returns the updating flag in both branches; while updating it also shows the stay-on-screen
     * dialog first.
     */
    override fun onBackPressed(): Boolean = if (Band.isIsUpdating()){
        noLeave()
        Band.isIsUpdating()
         } else { Band.isIsUpdating() }

    /**
     * Clears the shared updating flag and drops the DFU listener, so a later screen starts with
     * the flag off.
     */
    override fun onDestroy() {
        Band.setIsUpdating(false)
        DfuServiceListenerHelper.unregisterProgressListener(requireContext(), dfuProgressListener)
        super.onDestroy()
    }

    private fun updateSuccessDialog(){
        binding.layProgress.visibility = View.INVISIBLE
        // Empties the stored OTA download URL once an update has succeeded.
        BandSetting.otaFileDownloadUrl = ""
        TipsDialogFragment()
                .setTitle(StringUtils.getString(R.string.update_successfully))
                .setContent(StringUtils.getString(R.string.the_device_will_restart_automatically))
                .setOnEnterClick(null){
                    requireActivity().finish()
                }
                .setOnlyEnter(true)
                .show(childFragmentManager,"tag")
    }

}
