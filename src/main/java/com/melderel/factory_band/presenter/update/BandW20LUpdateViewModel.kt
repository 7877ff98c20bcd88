/*
 * Runs a firmware update through JiOTAHelper and exposes its status as three StateFlows that a
 * screen can collect. On creation it registers an OTA listener, subscribes to the
 * "W20_VERSION_GET" event and asks the band for its version. When the version arrives, the
 * server's version list is queried and the entry for this device model fills versionData and
 * downloadUrl. startUpdate then downloads the package, or uses a local file when no URL is known,
 * and start hands the file path to the helper. So startUpdate only downloads after the version
 * lookup has finished.
 */
package com.melderel.factory_band.presenter.update

import android.content.Context

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.melderel.com.common.DeviceModel
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.UpdateRspModel
import com.melderel.factory_band.presenter.update.BandUpdatePresenter.UpdateState.OTA_DOWNLOAD_PROGRESS
import com.melderel.factory_band.presenter.update.BandUpdatePresenter.UpdateState.OTA_DOWNLOAD_START
import com.melderel.factory_band.presenter.update.BandUpdatePresenter.UpdateState.UPDATE_FAIL
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jieli.jlsdk.watch.ota.OtaListener
import com.jieli.jlsdk.watch.upgrade.JiOTAHelper
import com.jieli.jlsdk.watch.util.JLUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BandW20LUpdateViewModel(
    val context: Context,
    val mDeviceModel: DeviceModel.All
) : ViewModel() {

    /**
     * Lazy, but the init block touches it first, so the helper is built when the ViewModel is
     * created.
     */
    private val helper by lazy { JiOTAHelper(context) }
    /**
     * Set true in init and set false when the server lookup reports no data.
     */
    val resumeState : MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Pairs a stage with an integer. Download progress arrives as a fraction times 100, so 0.42
     * becomes 42.
     */
    val updateState : MutableStateFlow<BandW26UpdateViewModel.State> = MutableStateFlow(BandW26UpdateViewModel.State(BandUpdatePresenter.UpdateState.NONE,0))
    /**
     * The fourth constructor argument is the needUpdate flag computed in getNowVersion.
     */
    val versionData : MutableStateFlow<BandW26UpdateViewModel.Version> = MutableStateFlow(BandW26UpdateViewModel.Version("","","",false))

    /**
     * Assigned only when the server list contains this device model; it stays null until then.
     */
    private var downloadUrl:String?=null
    /**
     * Chooses the connect target in start; null or empty means the currently connected device.
     */
    private var mOtaMac: String? = null

    /**
     * Each version event resets the new-version fields to empty and then starts a fresh server
     * lookup based on the reported version.
     */
    private val versionObserver = Observer<String> { version ->
        versionData.value = BandW26UpdateViewModel.Version(version, "", "", false)
        getNowVersion()
    }

    init {
        helper.init(object : OtaListener{
            override fun onOtaStart() {
                updateState.value = BandW26UpdateViewModel.State(BandUpdatePresenter.UpdateState.OTA_INITIALIZATION,0)
            }

            override fun onOtaProgress(type: Int, progress: Float) {
                // The Float is truncated, so 57.9 is shown as 57.
                updateState.value = BandW26UpdateViewModel.State(BandUpdatePresenter.UpdateState.OTA_UPGRADE_PROGRESS,(progress).toInt())
            }

            override fun onOtaStop() {
                // The listener's stop callback is reported as UPDATE_SUCCESS.
                updateState.value = BandW26UpdateViewModel.State(BandUpdatePresenter.UpdateState.UPDATE_SUCCESS,0)
            }

            // A cancel leaves updateState unchanged.
            override fun onOtaCancel() {
            }

            override fun onOtaError(code: Int, msg: String?) {
                JLUtil.saveLog("显示失败== code = $code msg = $msg")
                // 16386: 设备电量不足
                if (code == 16386) {
                    updateState.value = BandW26UpdateViewModel.State(BandUpdatePresenter.UpdateState.DEVICE_POWER_LOWER,0)
                } else {
                    updateState.value = BandW26UpdateViewModel.State(BandUpdatePresenter.UpdateState.UPDATE_FAIL,0)
                }
            }
        })
        resumeState.value = true
        // observeForever is not tied to a lifecycle, so onCleared removes this observer. It is
        // registered before the version request so the reply is not missed.
        LiveEventBus.get("W20_VERSION_GET", String::class.java).observeForever(versionObserver)
        BandDataHelper.getBandVersion()



    }

    private fun getNowVersion(){
        BandHelper.getAllNewVersion(
            versionData.value.currentVersion,
            object : DataSource.Callback<List<UpdateRspModel>> {
                override fun onDataNotAvailable(strRes: Int) {
                    resumeState.value = false
                }

                override fun onDataLoaded(updateRspModels: List<UpdateRspModel>) {
                    var needUpdate : Boolean
                    var allVersionModel: UpdateRspModel? = null
                    // Only the first entry whose deviceModel equals this model's name is used; any
                    // other entries are ignored.
                    updateRspModels.firstOrNull { it.deviceModel == mDeviceModel.name }
                        ?.also {
                            allVersionModel = it
                            needUpdate = BandUpdatePresenter.isHaveNewVersion(it.verNum, versionData.value.currentVersion)
                            versionData.value = BandW26UpdateViewModel.Version(
                                versionData.value.currentVersion, it.verNum, it.verContent, needUpdate)
                                downloadUrl = it.fileUrl
                        }
                    // When no entry matches, the stage OTA_DOWNLOAD_PROGRESS is set with -1, which
                    // is outside the 0..100 range that downloads produce.
                    allVersionModel ?: run {
                        updateState.value = BandW26UpdateViewModel.State(OTA_DOWNLOAD_PROGRESS, -1)
                    }
                }
            })

    }

    // 更新前，剔除其他更新前准备工作都在这里做
    fun startUpdate(otaMac: String? = null) {
        mOtaMac = otaMac
        // The local file is checked only when no URL is known. If it exists, the update starts
        // from it. Otherwise control falls through and the null URL leads to UPDATE_FAIL below.
        if (downloadUrl == null && checkLocalFile()) return
        JLUtil.saveLog("下载的固件包地址 = $downloadUrl")
        downloadUrl?.apply {
            // Launched in viewModelScope, so the download is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                DownloadHelper.downloadUpdateFile(this@apply,context)
                    .onStart {
                        // Emitted before the first download state arrives.
                        updateState.value = BandW26UpdateViewModel.State(OTA_DOWNLOAD_START,0)
                    }.collect {
                        when (it) {
                            is DownloadState.DownloadError -> {
                                updateState.value = BandW26UpdateViewModel.State(UPDATE_FAIL,0)
                            }
                            is DownloadState.DownloadPrecess -> {
                                updateState.value = BandW26UpdateViewModel.State(OTA_DOWNLOAD_PROGRESS,(it.process * 100).toInt())
                            }
                            is DownloadState.DownloadSuccess -> {
                                val file = UriUtils.uri2File(it.uri)
                                JLUtil.saveLog("已下载的固件包文件名 = ${file.name}")
                                // The OTA step starts only after the file has been fully
                                // downloaded.
                                start(file.absolutePath)
                            }
                        }
                    }

            }
        } ?: run {
            updateState.value = BandW26UpdateViewModel.State(UPDATE_FAIL,0)
        }
    }


    private fun start(path: String) {
        // An empty mOtaMac is treated like null and falls back to the connected device's MAC.
        if(mOtaMac.isNullOrEmpty()){
            //手表自己更新
            helper?.connect(Factory.bluetoothManager.currentConnectedDeviceMac, path)
        }else{
            //耳机更新，进入更新模式
            helper?.connect(mOtaMac, path)
        }

    }

    private fun checkLocalFile(): Boolean {
        return try {
            // If getUpdateTmpFile returns null, the !! throws and the catch returns false, so
            // startUpdate continues as if no file exists.
            val filePath = FileHelper.getUpdateTmpFile()!!.path + "/W28P_0.0.26.ufw"
            if (FileUtils.isFileExists(filePath)) {
                start(filePath)
                true
            } else false
        } catch (e: Exception) {
            false
        }
    }


    fun release(){
        // onCleared also releases the helper, so calling this before clearing leads to a second
        // release call.
        helper?.release()
    }

    override fun onCleared() {
        super.onCleared()
        // The event subscription is removed before the helper is released.
        LiveEventBus.get("W20_VERSION_GET", String::class.java).removeObserver(versionObserver)
        helper.release()
    }

    class W20LUpdateViewModelFactory(
        val context: Context,
        val deviceModel: DeviceModel.All,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory returns this ViewModel type for any requested
            // class. It exists because the ViewModel needs a context and a device model in its
            // constructor.
            return BandW20LUpdateViewModel(context,deviceModel) as T
        }
    }

}
