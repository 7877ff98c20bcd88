/*
 * Lists, selects and installs watch faces on the connected band, choosing between a W28 path and a
 * W28PRO/W30 path. Each public method reads the current connected device model on every call and
 * routes to a private helper for that model; any other model makes the call do nothing. Results
 * reach the UI only through the MutableStateFlow fields: the online list, the on-device list, the
 * selected dial, the busy flag and the install progress. On W28PRO/W30, initData must fill the
 * on-device list before selection works, and release resets it so the next initData starts over.
 */
package com.melderel.factory_band.presenter.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtenia.watchprosdk.data.W28ClockDialHelper
import com.melderel.com.common.Common
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.jieli.jlsdk.watch.WatchInfo
import com.jieli.jlsdk.watch.WatchManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BandW28ClockDialViewModel: ViewModel() {

    val clockDialList = MutableStateFlow<List<W28ClockDial>>(emptyList())
    val localClockDialList = MutableStateFlow<List<W28ClockDial>>(emptyList())

    val selectDial = MutableStateFlow<W28ClockDial?>(null)
    val isUpdating = MutableStateFlow(false)

    val updateProgress = MutableStateFlow(0f)
    /**
     * Set true only after WatchManager init and listWatch both succeed and the mapping does not
     * throw. Only the W28PRO/W30 path reads it.
     */
    var isInit = false

    fun initData(owner: LifecycleOwner){
        if(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28){
            initData28()
        }else if(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28PRO
            || Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W30){
            // Once the on-device list has loaded, later calls skip init. After a failed init the
            // flag stays false, so the next call tries again.
            if(!isInit){
                initData28p(owner)
            }
        }
    }

    fun chooseClockDial(dial:  W28ClockDial){
        if(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28){
            chooseClockDial28(dial.id)
        }else if(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28PRO
            || Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W30){
            chooseClockDial28p(dial)
        }
    }

    fun useDial(dial: W28ClockDial){
        if(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28){
            useDial28(dial.fileUrl)
        }else if(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28PRO
            || Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W30){
            useDial28p(dial)
        }
    }


    fun release(){
        LogUtils.i("表盘被销毁了")
        // Clearing isInit after release makes the next initData call WatchManager init again
        // instead of using the released instance.
        WatchManager.getInstance().release()
        isInit = false
    }

    /*
    * W28相关
    * */
    private fun initData28(){
        // On an unsupported band this shows a toast and returns before either list is requested,
        // so both lists keep their old values.
        if(!W28ClockDialHelper.checkSupport()){
            ToastUtils.showShort("不支持更换线上表盘")
            return
        }

        getLocalDial()
        // Only the file URL and preview URL are passed; every other W28ClockDial field keeps its
        // default.
        viewModelScope.launch {
            clockDialList.value = W28ClockDialHelper.readCLockList().map {
                W28ClockDial(
                    it.fileUrl, it.previewUrl
                )
            }
        }
    }


    private fun useDial28(url:String){
        // The flag is raised before the download starts, and only an error or a finished or failed
        // install clears it.
        isUpdating.value = true
        viewModelScope.launch {
            DownloadHelper.downloadUpdateFile(url, Utils.getApp()).collect {
                when(it){
                    is DownloadState.DownloadError -> {
                        isUpdating.value = false
                    }
                    is DownloadState.DownloadPrecess -> {
                        updateProgress.value = it.process * 10f
                    }
                    is DownloadState.DownloadSuccess -> {
                        // Install progress p maps to 10 + 0.9p. For example, p = 50 gives 55 and p
                        // = 100 gives 100. A value of -1 also counts as finished.
                        W28ClockDialHelper.setClockDial(0, it.uri){progress->
                            if(progress == 100 || progress == -1){
                                isUpdating.value = false
                            }
                            updateProgress.value = 10f + progress * 0.9f
                        }
                    }
                }
            }
        }
    }

    private fun getLocalDial(){
        // Local W28 dials have an empty file URL, the chart URL as preview, the flag true and
        // chartNum as the fourth argument. A null result is ignored, and onDataNotAvailable leaves
        // the list unchanged.
        BandHelper.getAllClockDial("W28", callback = object : DataSource.Callback<List<BandClockDialRspModel>>{
            override fun onDataLoaded(dials: List<BandClockDialRspModel>?) {
                dials ?: return
                localClockDialList.value = dials.map {
                    W28ClockDial("", it.chartUrl.orEmpty(), true, it.chartNum)
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
            }
        })
    }

    private fun chooseClockDial28(number: Int){
        BandDataHelper.setClockDial(number)
    }

    /*
  * W28P相关
  * */
    private fun initData28p(owner: LifecycleOwner){
        // Init runs asynchronously. listWatch is called only when init returns code 0. If the
        // mapping throws, the exception is swallowed and isInit stays false.
        WatchManager.getInstance().init(owner){code, msg, result ->
            if(code == 0){
                WatchManager.getInstance().listWatch{ code, msg, result ->
                    if (code == 0 && result != null) {
                        try {
                            localClockDialList.value = result.map {
                                WatchToClockDial(it)
                            }
                            isInit = true
                        }catch (e: Exception){

                        }
                    }
                }
            }
        }

        // This request starts at once and does not wait for WatchManager init. Each file URL is
        // the chart URL with every ".png" replaced by ".bin", so ".../a.png" becomes ".../a.bin".
        BandHelper.getAllClockDial("W28PRO", "8428", object : DataSource.Callback<List<BandClockDialRspModel>>{
            override fun onDataLoaded(dials: List<BandClockDialRspModel>?) {
                dials ?: return
                clockDialList.value = dials.map {
                    W28ClockDial(
                        it.chartUrl.orEmpty().replace(".png", ".bin"), it.chartUrl.orEmpty(), false, it.chartNum
                    )
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
            }
        })
    }

    private fun chooseClockDial28p(dial: W28ClockDial){
        // The callback result is ignored, so a failed switch leaves selectDial and the lists
        // unchanged.
        WatchManager.getInstance().setCurrentWatch(dial.watchName){ code, msg, result ->

        }
    }

    private fun useDial28p(dial: W28ClockDial){
        isUpdating.value = true
        viewModelScope.launch {
            // The file is downloaded as "watch6". On success the "/WATCH6" slot is deleted first,
            // then the file is added. addWatch runs whatever code the delete returns.
            DownloadHelper.downloadWatchFile(dial.fileUrl, "watch6", Utils.getApp()).collect {
                when(it){
                    is DownloadState.DownloadError -> {
                        isUpdating.value = false
                    }
                    is DownloadState.DownloadPrecess -> {
                        updateProgress.value = it.process * 10f
                    }
                    is DownloadState.DownloadSuccess -> {
                        val file = UriUtils.uri2File(it.uri)
                        WatchManager.getInstance().deleteWatch("/WATCH6"){code, msg, result->
                            WatchManager.getInstance().addWatch(file.path){code, progress, result ->
                                if(progress == 100f || progress == -1f){
                                    isUpdating.value = false
                                }
                                updateProgress.value = progress
                                if(code == 0 || code == 1){
                                    isUpdating.value = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The same watchPath fills the file URL, the preview URL and the watchName, and
     * chooseClockDial28p later passes that watchName to setCurrentWatch.
     */
    private fun WatchToClockDial(watchInfo: WatchInfo): W28ClockDial{
        return W28ClockDial(
            watchInfo.watchPath,
            watchInfo.watchPath,
            true,
            previewId = watchPathToPreviewId(watchInfo.watchPath),
            watchName = watchInfo.watchPath
        )
    }

    /**
     * "/WATCH" picks its image by channel, and any unknown path gives 0.
     */
    private fun watchPathToPreviewId(watchPath: String): Int{
        return when(watchPath){
            "/WATCH" -> {
                if(Common.Channel.isRooftopShark()) R.drawable.w28p_watch_2 else R.drawable.w28p_watch_3
            }
            "/WATCH1" -> R.drawable.w28p_watch_1
            "/WATCH6" -> R.drawable.w28p_watch_2
            else -> 0
        }
    }


}
