/*
 * Runs a band firmware update screen: it listens on LiveEventBus for the band's resource version
 * and current OTA version, fetches the latest versions through BandHelper, and sets the
 * haveNewImageVersion and haveNewOtaVersion flags. startUpdate checks that the battery is at least
 * 50 and then downloads the matching file. A .bin file is handed to UpgradeImageHelper and sent
 * over Bluetooth, while a .zip file is passed to the view as ready for DFU. The image step runs
 * first, and its success callback then starts the OTA step. The flags, resCurrentVersion and
 * modelList are shared between the bus observers, the download flow and the upgrade callback.
 */
package com.melderel.factory_band.presenter.update

import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.MacUtil
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.UpdateRspModel
import com.melderel.zhifei.data.UpgradeImageHelper
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ViewUtils.runOnUiThread
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class BandUpdatePresenter(view: BandUpdateContract.View) :
    BasePresenter<BandUpdateContract.View>(view), BandUpdateContract.Presenter {
    /**
     * Latest-version list saved by the W20_VERSION_GET observer. While it is still null, an OTA
     * update can only go through the mac-based lookup in startToUpdate.
     */
    private var modelList: List<UpdateRspModel>? = null
    /**
     * Set only when a zip download succeeds without a noCheckUpdateMac target.
     */
    private var path: String? = null
    /**
     * Set by noCheckAndUpdateOta. When it is non-empty, the downloaded zip is sent to this mac
     * instead of the currently connected device's mac.
     */
    var noCheckUpdateMac : String? = null
    companion object {
        /**
         * 是否有新版本
         */
        fun isHaveNewVersion(newVersion: String, currentVersion: String): Boolean {
            // Either value empty means no update. Otherwise V, v and dots are stripped and the
            // digits are compared as one integer, e.g. "V1.2.3" gives 123 against "1.2.2" giving
            // 122, so the result is true. Any other leftover character makes toInt throw
            // NumberFormatException.
            if (StringUtils.isEmpty(newVersion) || StringUtils.isEmpty(currentVersion)) {
                return false
            }
            val newNum: Int =
                newVersion.replace("V", "").replace("v", "").replace(".", "").toInt()
            val currentNum: Int =
                currentVersion.replace("V", "").replace("v", "").replace(".", "").toInt()
            return newNum > currentNum
        }
    }

    init {
        // Observers are registered as soon as the presenter is built and are tied to the view's
        // lifecycle, so the view must be a Fragment or the cast throws ClassCastException.
        initBus()
    }

    /**
     * Created only when an image update starts. The .bin branch of downloadFile uses safe calls,
     * so it does nothing while this is null.
     */
    private var helper: UpgradeImageHelper? = null
    var haveNewOtaVersion: Boolean = false
    var haveNewImageVersion: Boolean = false

    /**
     * Text form of the band's resource version. It stays empty until BAND_RESOURCE_VERSION_GET
     * arrives, and until then isHaveNewVersion returns false for the image.
     */
    var resCurrentVersion: String = ""
    private fun initBus() {
        // The payload is the band's current OTA version. It is used both to query the latest
        // versions and as the baseline for the OTA comparison.
        LiveEventBus.get("W20_VERSION_GET", String::class.java)
            .observe(view as Fragment, Observer {
                BandHelper.getAllNewVersion(
                    /*version = */
                    it,
                    /*callback = */
                    object : DataSource.Callback<List<UpdateRspModel>> {
                        override fun onDataNotAvailable(@StringRes strRes: Int) {
                            runOnUiThread {
                                view.updateFail(StringUtils.getString(R.string.failed_to_get_version_number))
                            }
                        }

                        override fun onDataLoaded(updateRspModels: List<UpdateRspModel>) {
                            // Kept so that startToUpdate can later pick the download entry for the
                            // device model.
                            modelList = updateRspModels
                            runOnUiThread {
                                var imageVersion = ""
                                var otaVersion = ""
                                val imageModel = Setting.bandLastDeviceModel
                                val res: StringBuilder = StringBuilder()
                                for (model in updateRspModels) {
                                    val deviceModel = model.deviceModel
                                    // An entry named by the updateImageModel mapping of the device
                                    // model is the resource image. An entry named after the device
                                    // model itself is the OTA firmware.
                                    if (deviceModel == DeviceModel.updateImageModel[imageModel]) {
                                        imageVersion = model.verNum
                                        // For W20PRO the image flag is not recomputed here, so it
                                        // keeps whatever value it already had.
                                        if (Setting.bandLastDeviceModel != DeviceModel.All.W20PRO) {
                                            haveNewImageVersion =
                                                isHaveNewVersion(imageVersion, resCurrentVersion)
                                        }
                                        // Release notes from both matching entries are joined, one
                                        // per line.
                                        if (!StringUtils.isEmpty(model.verContent)) {
                                            res.append(model.verContent).append("\n")
                                        }
                                    } else if (deviceModel == imageModel.name) {
                                        otaVersion = model.verNum
                                        haveNewOtaVersion = isHaveNewVersion(otaVersion, it)
                                        if (!StringUtils.isEmpty(model.verContent)) {
                                            res.append(model.verContent).append("\n")
                                        }
                                    }
                                }
                                // If no matching entry was found, the current version is shown as
                                // the latest one.
                                if (imageVersion.isEmpty()) imageVersion = resCurrentVersion
                                if (otaVersion.isEmpty()) otaVersion = it

                                view.newVersionInfo(
                                    resCurrentVersion,
                                    imageVersion,
                                    /*it：当前OTA版本*/
                                    it,
                                    /*otaVersion：最新OTA版本*/
                                    otaVersion,
                                    res.toString(),
                                    haveNewOtaVersion,
                                    haveNewImageVersion
                                )
                            }
                        }
                    })
            })

        LiveEventBus.get("BAND_RESOURCE_VERSION_GET", Int::class.java)
            .observe(view as Fragment, Observer {
                // Stored before getBandVersion is requested, so that a later W20_VERSION_GET
                // result compares the image version against it.
                resCurrentVersion = it.toString()
                BandDataHelper.getBandVersion()
            })

    }

    //检查更新资源版本
    override fun checkedUpdate() {
        BandDataHelper.getImageVersion()
    }

    //开始更新
    override fun startUpdate() {
        // observeSticky delivers a battery value that was already posted. getElectricity is
        // requested only after the observer is registered.
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java)
            .observeSticky(view as Fragment, Observer {
                val map: Map<String, Int> = it as Map<String, Int>
                // The map is keyed by device address. A missing entry counts as 0, which is below
                // 50, so the update is refused.
                val electricity = map[Factory.app().address] ?: 0
                if (electricity < 50) {
                    runOnUiThread {
                        view.updateFail(
                            Factory.app().getString(R.string.firmware_update_cannot_be_initiated_if_the_battery_is_lower_than_50_please_recharge_the_band_first))
                    }
                    return@Observer
                }
                // The image update takes priority. If both are pending, the OTA step is started
                // later from callBack.updateSucceed.
                if (haveNewImageVersion) {
                    helper = UpgradeImageHelper.getInstance()
                    helper!!.setup(Factory.app(), callBack)
                    startToUpdate(true)
                } else if (haveNewOtaVersion) {
                    startToUpdate(false)
                }
            })
        BandDataHelper.getElectricity()
    }

    /**
     * Skips the battery check and the version flags, and targets the given mac directly.
     */
    override fun noCheckAndUpdateOta(mac: String) {
        noCheckUpdateMac=mac
        startToUpdate(false)
    }

    private fun startToUpdate(imgOrOTA: Boolean /* true:resource false:ota*/) {
        val currentDeviceModel = Setting.bandLastDeviceModel
        // For the image, the device model is mapped to the resource model name, falling back to
        // "W20". For OTA, the device model's own name is used.
        var finalModel = if (imgOrOTA) {
            DeviceModel.updateImageModel[currentDeviceModel] ?: "W20"
        } else {
            currentDeviceModel.name
        }
        // OTA with no fetched list works only when noCheckUpdateMac is set. It then fetches that
        // device's current version and the latest list, and downloads the first entry whose model
        // equals the device's. Otherwise nothing happens.
        if (!imgOrOTA && modelList == null) {
            if (!noCheckUpdateMac.isNullOrEmpty()) {
                val realMac = MacUtil.macLessOne(noCheckUpdateMac!!)
                /*1、获取当前版本*/
                BandHelper.getCurrentVersion(realMac) {
                    /*2、获取最新版本号*/
                    BandHelper.getAllNewVersion(it.verNum,
                        object : DataSource.Callback<List<UpdateRspModel>> {
                            // A failed lookup is silently ignored on this path.
                            override fun onDataNotAvailable(@StringRes strRes: Int) {
                            }

                            override fun onDataLoaded(updateRspModels: List<UpdateRspModel>) {
                                for (model in updateRspModels) {
                                    /*锁定哪个型号下载对应版本 W20/W20PRO*/
                                    if (model.deviceModel != it.deviceModel) {
                                        continue
                                    }
                                    downloadFile(model.fileUrl)
                                    break
                                }
                            }
                        })
                }
            }
            return
        }

        // Only the first entry matching finalModel is used. If no entry matches, nothing is
        // downloaded.
        val firstModel = CollectionUtils.select(
            modelList
        ) { it?.deviceModel == finalModel }
        if (firstModel.isNotEmpty()) {
            val list = ArrayList<UpdateRspModel>(firstModel)
            val model = list.first()
            if (imgOrOTA) {
                downloadFile(model.fileUrl)
            } else {
                /*2、升级固件之前，保存即将升级的版本*/
                BandHelper.saveCurrentVersion(
                    model.verNum,
                    Factory.app().address,
                    finalModel
                ) {
                    downloadFile(model.fileUrl)
                }
            }
        }
    }

    private fun downloadFile(fileUrl: String) {
        // The flow is collected in the fragment's lifecycleScope, so it stops when that lifecycle
        // is destroyed.
        val lifecycleScope = (view as Fragment).lifecycleScope
        lifecycleScope.launch {
            DownloadHelper.downloadUpdateFile(fileUrl, (view as Fragment).requireContext())
                .onStart {
                    // Image versus OTA labels are chosen from haveNewImageVersion at the moment
                    // each event arrives.
                    view.updateState(if (haveNewImageVersion) UpdateState.IMAGE_DOWNLOAD_START else UpdateState.OTA_DOWNLOAD_START)
                }.collect {
                    when (it) {
                        is DownloadState.DownloadError -> {
                            view.updateFail(Factory.app().getString(R.string.error_updating_failed_please_try_again))
                        }
                        is DownloadState.DownloadPrecess -> {
                            // process is scaled by 100 and truncated, so 0.425 is reported as 42.
                            view.progress(
                                if (haveNewImageVersion)
                                    UpdateState.IMAGE_DOWNLOAD_PROGRESS // 资源下载进度
                                else
                                    UpdateState.OTA_DOWNLOAD_PROGRESS, // OTA下载进度
                                (it.process * 100).toInt()
                            )
                        }
                        is DownloadState.DownloadSuccess -> {
                            // The file suffix decides the route: bin goes to the image upgrade,
                            // zip goes to OTA DFU, and any other suffix does nothing.
                            val path = UriUtils.uri2File(it.uri).absolutePath
                            when {
                                path.endsWith("bin") -> {
                                    helper?.setImgFilePath(path)
                                    // The resend limit and timeout must be set before
                                    // startUpgradeImage is called.
                                    helper?.setMaxResendTimes(5)
                                    helper?.setSendTimeOut(2000)
                                    helper?.startUpgradeImage()
                                    runOnUiThread {
                                        view.updateState(UpdateState.IMAGE_START)
                                    }
                                }
                                path.endsWith("zip") -> {
                                    view.downloadOTAFileSuccess(path)
                                    // A mac from noCheckAndUpdateOta takes precedence over the
                                    // currently connected device.
                                    if (!TextUtils.isEmpty(noCheckUpdateMac)) {
                                        view.updateReady(
                                            path,
                                            "DfuTarg",
                                            noCheckUpdateMac!!
                                        )
                                    } else {
                                        this@BandUpdatePresenter.path = path
                                        view.updateReady(
                                            path,
                                            "DfuTarg",
                                            Factory.bluetoothManager.currentConnectedDeviceMac
                                        )
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Bridges UpgradeImageHelper to the Bluetooth manager and the view. Every packet goes through
     * bluetoothManager.write, whatever the value of writeForResponse.
     */
    private val callBack = object : UpgradeImageHelper.UpgradeImageCallBack {
        override fun writeRXCharacteristic(value: ByteArray, writeForResponse: Boolean) {
            Factory.bluetoothManager.write(value)
        }

        override fun updateSucceed() {
            // The image flag is cleared and the helper closed before any OTA step starts, so
            // downloadFile's labels switch to OTA.
            haveNewImageVersion = false
            UpgradeImageHelper.getInstance().close()
            if (haveNewOtaVersion) {
                startToUpdate(false)
            } else {
                runOnUiThread {
                    view.updateState(UpdateState.UPDATE_SUCCESS)
                }
            }
        }

        override fun updateFail() {
            // The image flag is set back to true so that a later startUpdate retries the image
            // first.
            haveNewImageVersion = true
            runOnUiThread {
                view.updateState(UpdateState.IMAGE_FAIL)
            }
        }

        override fun UpgradeImageProgress(progress: Int) {
            runOnUiThread {
                view.progress(UpdateState.IMAGE_UPGRADE_PROGRESS, progress) //手环更新进度
            }
        }
    }

    /*重连*/
    override fun reconnect() {
        // Reconnects to the saved device address.
        Factory.bluetoothManager.connect(Factory.app().address)
    }


    /*保存更新*/
    override fun saveUpdatedVersion(deviceMac: String, version: String?) {
        BandHelper.saveUpdatedVersion(deviceMac, version)
    }

    /**
     * States and progress kinds that the presenter reports to the view through updateState and
     * progress.
     */
    enum class UpdateState {
        ////////////////////////////// 没更新时
        NONE,

        ///////////////////////////更新开始//////////////////////////////////
        IMAGE_START,

        ///////////////////////////更新成功//////////////////////////////////
        UPDATE_SUCCESS,

        //////////////////////////更新出错////////////////////////////////
        UPDATE_FAIL,
        IMAGE_FAIL,

        /////////////////////////下载OTA文件中///////////////////////////////////
        OTA_DOWNLOAD_START,
        IMAGE_DOWNLOAD_START,
        IMAGE_DOWNLOAD_PROGRESS,
        IMAGE_UPGRADE_PROGRESS,
        OTA_DOWNLOAD_PROGRESS,
        OTA_UPGRADE_PROGRESS,

        ////////////////////////初始化/////////////////////////////////////
        OTA_INITIALIZATION,

        DEVICE_POWER_LOWER,
    }
}
