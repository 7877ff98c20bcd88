/*
 * Lists the dials stored on the watch, loads the server dial catalog, and installs a downloaded
 * dial. initData opens a WatchManager session whose listWatch results are mapped into
 * localClockDialList, and it fetches the "W28PRO" catalog into clockDialList without waiting for
 * that session. useDial downloads a file, hands it to W28ClockDialHelper.setClockDial and drives
 * isUpdating and updateProgress through both stages. The session stays open until release() is
 * called.
 */
package com.melderel.factory_band.presenter.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.galtenia.watchprosdk.data.W28ClockDialHelper
import com.blankj.utilcode.util.Utils
import com.jieli.jlsdk.watch.WatchInfo
import com.jieli.jlsdk.watch.WatchManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BandW28PWatchViewModel : ViewModel() {

    /**
     * Filled only when init and listWatch both return 0 and the list is non-null.
     */
    val localClockDialList: MutableStateFlow<List<W28PWatchClockDial>> = MutableStateFlow(emptyList())
    val clockDialList: MutableStateFlow<List<BandClockDialRspModel>> = MutableStateFlow(emptyList())
    val selectDial: MutableStateFlow<W28PWatchClockDial?> = MutableStateFlow(null)
    val isUpdating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Download progress is multiplied by 10 and install progress is mapped onto 10..100.
     */
    val updateProgress: MutableStateFlow<Float> = MutableStateFlow(0f)

    fun initData(owner: LifecycleOwner) {
        WatchManager.getInstance().run {
            init(owner) { ret, progress, msg ->
                if (ret == 0) {
                    listWatch { ret, progress, list ->
                        if (ret == 0) {
                            list?.let {
                                // Every WatchInfo becomes one entry; paths without a known preview
                                // get drawable id 0.
                                val dialGroup = it.map { dial -> WatchToClockDial(dial) }
                                localClockDialList.value = dialGroup
                            }
                        }
                    }
                }
            }
        }
        // Runs at once, in parallel with the asynchronous watch init.
        getLocalDial()
    }

    fun release() {
        WatchManager.getInstance().release()
    }

    /**
     * 下载表盘生效
     */
    fun useDial(url: String) {
        isUpdating.value = true
        viewModelScope.launch {
            DownloadHelper.downloadUpdateFile(url, Utils.getApp())
                .collect {
                    when (it) {
                        is DownloadState.DownloadError -> {
                            // A download error clears the flag and resets progress; no install is
                            // tried.
                            isUpdating.value = false
                            updateProgress.value = 0f

                        }
                        is DownloadState.DownloadPrecess -> {
                            updateProgress.value = it.process * 10f
                        }
                        is DownloadState.DownloadSuccess -> {
                            // Dial index 0 is passed along with the downloaded Uri.
                            W28ClockDialHelper.setClockDial(0, it.uri) { process ->
                                if (process == -1 || process == 100) {
                                    isUpdating.value = false
                                }
                                // E.g. 50 gives 55 and 100 gives 100; -1 gives 9.1 while also
                                // ending updating.
                                updateProgress.value = 10f + (0.9f * process)
                            }
                        }
                    }
                }
        }
    }

    private fun getLocalDial() {
        // onDataNotAvailable is empty, so a failed load leaves clockDialList as it was.
        BandHelper.getAllClockDial("W28PRO", null, object : DataSource.Callback<List<BandClockDialRspModel>> {
            override fun onDataNotAvailable(strRes: Int) {
            }

            override fun onDataLoaded(dials: List<BandClockDialRspModel>?) {
                dials?.apply { clockDialList.value = this }
            }
        })
    }

    fun chooseClockDial(number: Int) {
        BandDataHelper.setClockDial(number)
    }

    /**
     * watchPath fills three argument slots; the dial is marked local with true and takes the watch
     * uuid and a preview drawable.
     */
    private fun WatchToClockDial(watchInfo: WatchInfo): W28PWatchClockDial {
        val path = watchInfo.watchPath
        val id = watchInfo.uuid
        val drawableId = watchPathToPreviewId(path)
        return W28PWatchClockDial(path, path, true, id, drawableId, path)
    }

    /**
     * Exact string match on three paths; any other path, including case variants, yields 0.
     */
    private fun watchPathToPreviewId(watchPath: String): Int {
        return when (watchPath) {
            "/WATCH" -> {
                R.drawable.w28p_watch_1
            }
            "/WATCH1" -> {
                R.drawable.w28p_watch_2
            }
            "/WATCH6" -> {
                R.drawable.w28p_watch_3
            }
            else -> 0
        }
    }


}
