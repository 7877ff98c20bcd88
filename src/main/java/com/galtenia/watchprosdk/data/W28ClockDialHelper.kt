/*
 * Drives watch-face work on a W28 watch through the SDK's UiUpdateUtil: checking support, reading
 * the current face info, fetching the server face list, and sending a face file or a custom
 * picture. Every call goes through ui(), which resets and re-inits the SDK channel first.
 * readCLockList chains two asynchronous steps. It first asks the watch for its server UI base
 * info, then queries the theme server on a cached background thread using the device number and
 * test version from SaveData.pwdData, and resumes the coroutine with the mapped ClockDial list.
 * setClockDial reports to one progress callback, using 100 for success and -1 for failure.
 */
package com.galtenia.watchprosdk.data

import android.net.Uri
import com.galtenia.watchprosdk.model.ClockDial
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.evmero.protocol.customui.Round240240WatchUIType
import com.evmero.protocol.listener.data.IUIBaseInfoFormServerListener
import com.evmero.protocol.listener.data.IUiUpdateListener
import com.evmero.protocol.model.datas.UIDataCustom
import com.evmero.protocol.model.datas.UIDataServer
import com.evmero.protocol.model.enums.EUIFromType
import com.evmero.protocol.model.enums.EUiUpdateError
import com.evmero.protocol.util.UiServerHttpUtil
import com.evmero.protocol.util.UiUpdateUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object W28ClockDialHelper {
    /**
     * One HTTP helper is reused for every theme-list query.
     */
    private val uiUpdateCheckOprate = UiServerHttpUtil()

    /**
     * The SDK's watch-face channel on the current link; its notifications are registered again, as
     * a link that came up since the last screen has none.
     */
    private fun ui() = UiUpdateUtil.getInstance().apply { resetNotifyFlag(); init(Utils.getApp()) }

    /**
     * 检查手表的表盘功能
     */
    fun checkSupport(): Boolean {
        return ui().isSupportChangeCustomUi
    }

    /**
     * 读取手表的表盘信息
     */
    fun getCustomBaseInfo() {
        // The result is only logged, and nothing is returned to the caller.
        ui().getCustomWatchUiInfo { uiDataCustom: UIDataCustom ->
            LogUtils.v(uiDataCustom.toString())
        }
    }

    /**
     * 获取表盘列表
     * @return ClockDial
     */
    suspend fun readCLockList(): List<ClockDial> = suspendCoroutine { continuation ->
        ui()
            .getServerWatchUiInfo(object : IUIBaseInfoFormServerListener {
                override fun onBaseUiInfoFormServer(server: UIDataServer) {
                    LogUtils.v(
                        "获取到uiDataServer：",
                        GsonUtils.toJson(server),
                        "deviceNumber=${SaveData.pwdData?.deviceNumber}",
                        "deviceTestVersion=${SaveData.pwdData?.deviceTestVersion}"
                    )
                    // The network query runs on a cached thread-pool thread instead of inside the
                    // SDK callback.
                    ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<List<ClockDial>>() {
                        override fun doInBackground(): List<ClockDial> {
                            // The device number is sent as a string; both it and the test version
                            // are null while pwdData is unset.
                            return uiUpdateCheckOprate.getThemeInfo(
                                server,
                                SaveData.pwdData?.deviceNumber?.toString(),
                                SaveData.pwdData?.deviceTestVersion,
                                AppUtils.getAppPackageName(),
                                AppUtils.getAppVersionName()
                            ).map {
                                // Only the file URL, preview URL, crc, binary protocol and dial
                                // shape are kept from each theme entry.
                                ClockDial(
                                    it.fileUrl,
                                    it.previewUrl,
                                    it.crc,
                                    it.binProtocol,
                                    it.dialShape
                                )
                            }

                        }

                        override fun onSuccess(result: List<ClockDial>?) {
                            LogUtils.v(GsonUtils.toJson(result))
                            // resume throws IllegalStateException if the continuation was already
                            // resumed, so a second callback only prints a stack trace.
                            try {
                                result?.let { continuation.resume(it) }
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }

                        }

                        override fun onFail(t: Throwable?) {
                            LogUtils.e(t?.toString())
                            // A failure resumes with an empty list rather than an exception.
                            try {
                                // An empty list, as the caller's launch has no catch.
                                continuation.resume(emptyList())
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            })
    }

    /**
     * 设置表盘
     * @param type 0：服务器端，1：自定义
     * @param uri 表盘文件或图片Uri
     */
    fun setClockDial(
        type: Int = 0,
        uri: Uri,
        progress: (Int) -> Unit,
    ) {
        // The whole Uri content is read into memory at once, and for type 0 this stream is sent
        // unchanged.
        var inputStream = ConvertUtils.bytes2InputStream(UriUtils.uri2Bytes(uri))

        if (type == 1) {
            val bitmap = ImageUtils.getBitmap(inputStream)
            val width = bitmap.width
            val height = bitmap.height
            // This is a centered square crop. For a 400x300 image, size is 300, x is 200 - 150 =
            // 50 and y is 0. For a 300x400 image, x is 0 and y is 50. The square is then scaled to
            // 240x240 and encoded by Round240240WatchUIType.
            val size = Math.min(width, height)
            val clip = ImageUtils.clip(
                bitmap,
                if (width > height) width / 2 - size / 2 else 0,
                if (width <= height) height / 2 - size / 2 else 0,
                size,
                size
            )
            //缩放到指定分辨率
            inputStream = Round240240WatchUIType()
                .getSendInputStream(Utils.getApp(), ImageUtils.scale(clip, 240, 240))
        }

        // Any type other than 0 is sent as CUSTOM, but only type 1 is cropped and scaled, so other
        // values send the raw bytes as CUSTOM.
        ui().startSetUiStream(
            if (type == 0) EUIFromType.SERVER else EUIFromType.CUSTOM,
            inputStream,
            object : IUiUpdateListener {

                override fun onUiUpdateStart() {

                }

                override fun onUiUpdateProgress(
                    currentBlock: Int,
                    sumblock: Int,
                    currentProgress: Int,
                ) {
                    // Passes the SDK percentage through and ignores the block counts.
                    progress(currentProgress)
                }

                override fun onUiUpdateSuccess() {
                    progress(100)
                }

                override fun onUiUpdateFail(eUiUpdateError: EUiUpdateError?) {
                    // -1 marks failure and sits outside the 0 to 100 progress range.
                    progress(-1)
                    LogUtils.e(eUiUpdateError?.toString())
                }

                // Cache-clear events are not forwarded to the caller.
                override fun onClearCacheProgress(
                    currentCount: Int,
                    sumCount: Int,
                    currentProgress: Int,
                ) {

                }

                override fun onStartClearCache(sumCount: Int) {

                }

                override fun onFinishClearCache() {

                }
            }
        )
    }

}
