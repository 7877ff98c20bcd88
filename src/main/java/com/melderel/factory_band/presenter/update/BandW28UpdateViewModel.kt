/*
 * Checks a server for newer W28 band firmware, then downloads that file and hands it to W28Update,
 * passing the update's state and progress to the caller. checkUpdate must run before startUpdate,
 * because fileUrl is set only when checkUpdate finds a W28 entry. Until then, startUpdate
 * downloads from an empty link. Callbacks from checkUpdate arrive on the main thread. Callbacks
 * from startUpdate come from whatever thread W28Update uses.
 */
package com.melderel.factory_band.presenter.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.watchprosdk.data.W28Update
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.UpdateRspModel
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UriUtils
import kotlinx.coroutines.launch

class BandW28UpdateViewModel : ViewModel() {
    //下载的固件链接
    private var fileUrl = ""

    /**
     * Only asks BandDataHelper for the band version and returns nothing, so the version passed to
     * checkUpdate does not come from this call's return value.
     */
    fun start() {
        BandDataHelper.getBandVersion()
    }

    fun checkUpdate(bandVersion: Float,
                    callback: (Boolean, Float, String) -> Unit) {
        BandHelper.getAllNewVersion(bandVersion.toString(),
            object : DataSource.Callback<List<UpdateRspModel>> {
                override fun onDataLoaded(updateRspModels: List<UpdateRspModel>) {
                    // Takes the first returned entry with deviceModel "W28"; without one, no update is reported.
                    val updateRspModel = updateRspModels.firstOrNull { it.deviceModel == "W28" }
                    if (updateRspModel == null) {
                        ThreadUtils.runOnUiThread { callback(false, bandVersion, "") }
                        return
                    }
                    // Overwritten on each successful check; when no W28 entry arrives, the earlier
                    // value, or the initial empty string, stays in place.
                    fileUrl = updateRspModel.fileUrl
                    // Versions compare as floats, so verNum "1.2" against a band at 1.1 reports an
                    // update. Handed over on the main thread (this runs on Factory's executor, where a
                    // write racing the screen's first composition was never shown).
                    ThreadUtils.runOnUiThread {
                        // Both the comparison and the reported version parse verNum with toFloat,
                        // which throws if verNum is not numeric.
                        callback(updateRspModel.verNum.toFloat() > bandVersion,
                            updateRspModel.verNum.toFloat(),
                            updateRspModel.verContent)
                    }
                }

                // On failure the callback is not invoked, so the caller receives no result for
                // this check.
                override fun onDataNotAvailable(strRes: Int) {
                }

            })
    }

    fun startUpdate(
        isOtaMode: Boolean, /*传true为OTA升级，传false为ERASE升级*/
        mac: String,
        callback: (Int, Int) -> Unit,
    ) {
        // The collection runs in viewModelScope, so it is cancelled with the ViewModel. Only
        // DownloadSuccess starts the flash; every other download state is ignored.
        viewModelScope.launch {
            DownloadHelper.downloadUpdateFile(fileUrl, Factory.app()).collect {
                when (it) {
                    is DownloadState.DownloadSuccess -> UriUtils.uri2File(it.uri)
                        .let { file ->
                            W28Update.startUpdate(Factory.app(), file,
                                mac, isOtaMode) { updateState ->
                                callback(updateState.state, updateState.progress)
                            }
                        }
                    else -> {}
                }
            }
        }
    }

}
