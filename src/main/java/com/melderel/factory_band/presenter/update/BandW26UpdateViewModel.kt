/*
 * Drives a firmware update for the band reported as "W26". It asks the device for its firmware
 * version and battery level, looks up the latest release, downloads the file and hands it to
 * W26UpdateImpl. Device replies arrive through LiveEventBus: version strings lead to a server
 * lookup that fills versionGetLiveData and stores the download URL, while raw update bytes go to
 * the updater. The updater writes to the device through Factory.bluetoothManager and reports its
 * states, which are posted to stateLiveData along with download progress. startUpdate needs
 * getVersion to have produced a URL first, and onCleared stops the updater and detaches the bus
 * observers.
 */
package com.melderel.factory_band.presenter.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.UpdateRspModel
import com.melderel.factory_band.presenter.update.BandUpdatePresenter.UpdateState
import com.melderel.iband.update.W26UpdateImpl
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart
import java.io.File

class BandW26UpdateViewModel : ViewModel() {

    /**
     * Holds the update session; its write and state callbacks are registered once in init and used
     * for the ViewModel's whole life.
     */
    private var w26Update = W26UpdateImpl()
    /**
     * Set only when the server list has a "W26" entry; while null, startUpdate posts UPDATE_FAIL
     * instead of downloading.
     */
    private var downloadUrl: String? = null

    // 固件版本获取结果
    val versionGetLiveData = MutableLiveData<Version>()
    val stateLiveData = MutableLiveData<State>()

    val electricityObserver = LiveEventBus.get("ELECTRICITY_GET", Map::class.java)

    private val observer: Observer<ByteArray> =
        Observer {
            // Each byte packet the device sends on the update channel is passed to the updater,
            // which reacts to it inside the session.
            w26Update.notification(it)
        }

    private val versionObserver = Observer<String> { version ->
        BandHelper.getAllNewVersion(version, object : DataSource.Callback<List<UpdateRspModel>> {
            override fun onDataNotAvailable(strRes: Int) {
                stateLiveData.postValue(State(UpdateState.UPDATE_FAIL, 0))
            }

            override fun onDataLoaded(updateRspModels: List<UpdateRspModel>) {
                // Only the first "W26" entry is used; if none matches, nothing is posted and
                // downloadUrl keeps its previous value.
                var rspModel = updateRspModels.firstOrNull {
                    it.deviceModel == "W26"
                }
                if (rspModel != null) {
                    // Compares the server's verNum with the version the device reported, so
                    // needUpdate reflects this particular device.
                    val needUpdate =
                        BandUpdatePresenter.isHaveNewVersion(rspModel.verNum, version)
                    versionGetLiveData.postValue(
                        Version(
                            version,
                            rspModel.verNum,
                            rspModel.verContent,
                            needUpdate
                        )
                    )
                    downloadUrl = rspModel.fileUrl
                }
            }
        })
    }

    init {
        // observeForever has no lifecycle owner, so these observers stay attached until onCleared
        // removes them.
        LiveEventBus.get("W26_UPDATE", ByteArray::class.java).observeForever(observer)
        LiveEventBus.get("W20_VERSION_GET", String::class.java).observeForever(versionObserver)

        w26Update.needWrite { isSubPackage: Int, byteArray: ByteArray ->
            if (isSubPackage == -1) {
                Factory.bluetoothManager.write(byteArray)
            } else {
                Factory.bluetoothManager.write(
                    byteArray, w26Update.dataSplitter(isSubPackage, byteArray)
                )
            }
        }
        // States outside 0 to 3 post nothing to stateLiveData but are still logged below.
        w26Update.notifyUpdateState { state, progress ->
            when (state) {
                1 -> {
                    // 升级进度
                    stateLiveData.postValue(State(UpdateState.OTA_UPGRADE_PROGRESS, progress))
                }

                2 -> {
                    // 升级成功
                    stateLiveData.postValue(State(UpdateState.UPDATE_SUCCESS, 100))
                }

                3 -> {
                    // 升级失败
                    stateLiveData.postValue(State(UpdateState.UPDATE_FAIL, 0))
                }

                0 -> {
                    // 初始化状态
                    stateLiveData.postValue(State(UpdateState.OTA_INITIALIZATION, 0))
                }
            }
            LogUtils.d("当前升级类型 $state , 升级进度 $progress%")
        }
    }


    /**
     * 获取当前设备固件版本 和 最新版本信息
     */
    fun getVersion() {
        // Both calls only send requests; the version answer comes back later through
        // versionObserver.
        BandDataHelper.getBandVersion()
        BandDataHelper.getElectricity()
    }

    /**
     * 开始更新
     */
    fun startUpdate() {
        downloadUrl?.let {
            // The download is tied to viewModelScope, so clearing the ViewModel cancels it.
            viewModelScope.launch {

                DownloadHelper.downloadUpdateFile(it, Utils.getApp())
                    .onStart {
                        stateLiveData.postValue(State(UpdateState.OTA_DOWNLOAD_START, 0))
                    }
                    .collect { downloadState ->
                        when (downloadState) {
                            is DownloadState.DownloadError -> {
                                stateLiveData.postValue(State(UpdateState.UPDATE_FAIL, 0))
                            }

                            is DownloadState.DownloadPrecess -> {
                                stateLiveData.postValue(
                                    State(
                                        UpdateState.OTA_DOWNLOAD_PROGRESS,
                                        (downloadState.process * 100f).toInt()
                                    )
                                )
                            }

                            is DownloadState.DownloadSuccess -> {
                                val file = UriUtils.uri2File(downloadState.uri)
                                // After this hand-off, progress reporting comes from the updater's
                                // notifyUpdateState callback instead of the download.
                                start(file)
                            }
                        }
                    }

            }
        } ?: run {
            stateLiveData.postValue(State(UpdateState.UPDATE_FAIL, 0))
        }
    }

    /**
     * 开始升级
     */
    internal fun start(file: File) {
        w26Update.startUpdate(file)
    }

    override fun onCleared() {
        // The session is stopped before the observers are removed.
        w26Update.stopUpdate()
        LiveEventBus.get("W26_UPDATE", ByteArray::class.java).removeObserver(observer)
        LiveEventBus.get("W20_VERSION_GET", String::class.java).removeObserver(versionObserver)

        super.onCleared()
    }

    data class Version(
        val currentVersion: String,
        val newVersion: String,
        val content: String,
        val needUpdate: Boolean
    )

    data class State(
        val state: UpdateState,
        val progress: Int
    )
}
