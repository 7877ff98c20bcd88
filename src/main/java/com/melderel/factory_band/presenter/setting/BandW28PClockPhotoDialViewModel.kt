/*
 * Pushes a user photo to the watch as a custom dial background, or deletes that background, and
 * reports each outcome as a numeric code in updatingState. setDial sets code 1 and opens a
 * WatchManager session. On success the photo is converted into a fixed temp file, the watch's free
 * space is checked, and message 1001 is posted to a main-looper Handler two seconds later. The
 * handler calls w28pAddWatch, which pushes that same file and copies push progress into progress.
 * Each handled finishing branch calls release() before it sets the code.
 */
package com.melderel.factory_band.presenter.setting

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.galtenia.watchprosdk.data.W28ClockDialHelper
import com.melderel.com.common.helper.FileHelper
import com.blankj.utilcode.util.LogUtils
import com.jieli.jlsdk.watch.WatchManager

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow

class BandW28PClockPhotoDialViewModel : ViewModel() {
    /**
     * Receives push progress from addWatchBg callbacks with ret 2; nothing here resets it between
     * pushes.
     */
    val progress: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Starts at 0; codes set here are 1 started, 2 pushed, 3 init/convert/push failure or missing
     * file, 4 deleted, 5 delete failed, 6 too little space or the space query failed.
     */
    val updatingState: MutableStateFlow<Int> = MutableStateFlow(0)
    fun initData() {
        W28ClockDialHelper.getCustomBaseInfo()
    }

    /**
     * Code 1 is set synchronously, so observers see work begin before the asynchronous session
     * init calls back.
     */
    fun setDial(owner: LifecycleOwner, fileUri: Uri?) {
        updatingState.value = 1
        setDial28P(owner, fileUri);
    }

    /**
     * Needs its own session; ends with 4 or 5 after deleteWatchBg, or 3 if init fails.
     */
    fun deleteDial(owner: LifecycleOwner) =
        WatchManager.getInstance().run {
            init(owner) { ret_init, precess, msg ->
                when (ret_init) {
                    0 -> { // 初始化成功
                        LogUtils.i("表盘初始化成功")
                        deleteWatchBg { ret_del, precess, msg ->
                            when (ret_del) {
                                0 -> { // 删除成功
                                    release();
                                    updatingState.value = 4;
                                }
                                1 -> {// 删除失败
                                    release();
                                    updatingState.value = 5;
                                }
                            }
                        }
                    }
                    1 -> { // 初始化失败
                        release();
                        updatingState.value = 3;
                    }
                }
            }
        }

    private fun setDial28P(owner: LifecycleOwner, fileUri: Uri?) =
        WatchManager.getInstance().run {
            init(owner) { ret_init, precess, msg ->
                when (ret_init) {
                    0 -> { // 初始化成功
                        LogUtils.i("表盘初始化成功")
                        // A null uri or path releases the session and sets updatingState to 3
                        // before returning.
                        fileUri ?: run { release(); updatingState.value = 3; return@init }
                        // A Uri without a path is treated like a missing Uri: release and code 3.
                        val imagePath: String? = fileUri.path
                        imagePath ?: run { release(); updatingState.value = 3; return@init }
                        // The converted image always goes to this fixed name; w28pAddWatch
                        // rebuilds the same path, so both strings must stay in step.
                        val dstPath: String = FileHelper.getImageTmpFile().path + "/bgp_w006"
                        convertPhoto(imagePath, dstPath) { ret_conv, precess, msg ->
                            when (ret_conv) {
                                0 -> { // 成功
                                    LogUtils.i("图片压缩成功")
                                    getWatchSysLeftSize { ret, precess, leftSize ->// leftSize:剩余空间大小
                                        when (ret) {
                                            // Needs leftSize of at least the converted file's
                                            // length plus 51200, e.g. a 300000-byte file needs
                                            // leftSize >= 351200; otherwise code 6.
                                            0 -> // 获取内存剩余空间成功
                                                if (leftSize >= File(dstPath).length() + 51200) {
                                                    // 延时推送表盘背景
                                                    handler.removeMessages(1001)
                                                    // removeMessages first keeps at most one pending
                                                    // push; the session is not released here because the
                                                    // delayed push still uses it.
                                                    handler.sendEmptyMessageDelayed(1001, 2 * 1000)
                                                } else {
                                                    release();
                                                    updatingState.value = 6;
                                                }
                                            else ->// 获取内存剩余空间失败
                                            {
                                                release();
                                                updatingState.value = 6;
                                            }
                                        }
                                    }
                                }
                                1 -> {// 失败
                                    release();
                                    updatingState.value = 3
                                }
                            }
                        }
                    }
                    1 -> {// 初始化失败
                        release();
                        updatingState.value = 3;
                    }
                }
            }
        }

    /**
     * Only what 1001 is acted on; other messages are still reported as handled, since the Handler
     * callback returns true.
     */
    private fun handleMessage(msg: Message) {

        when (msg.what) {
            1001 -> {
                handler.removeMessages(1001)
                w28pAddWatch()
            }
        }
    }

    /**
     * Reuses the session left open by setDial28P, so it must run only after a successful
     * conversion and space check.
     */
    private fun w28pAddWatch() =
        WatchManager.getInstance().run {
            addWatchBg(FileHelper.getImageTmpFile().path + "/bgp_w006") { ret, precess, msg ->
                LogUtils.i("推送自定义表盘中")
                when (ret) {
                    0 -> {// 成功
                        release();
                        updatingState.value = 2;
                        LogUtils.i("自定义表盘推送成功")
                    }
                    1 -> { // 失败
                        release();
                        updatingState.value = 3;
                    }
                    // ret 2 is a progress report: it updates progress and leaves the session open
                    // for the final 0 or 1.
                    2 -> {
                        progress.value = precess.toInt()
                    }
                }
            }
        }


    /**
     * The main looper runs the delayed push and its state updates on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) {
        handleMessage(it)
        true
    }

}
