/*
 * Runs a firmware update over GATT by driving the DFU library's GattDfuAdapter and turning its
 * callbacks into a small set of app listeners. Callers must call initialize first, which builds
 * the listeners from a DSL block and registers the adapter callback. They then call deviceOta,
 * which records the file path and address and asks the adapter to connect. The update itself
 * starts from the adapter callback rather than from the caller: when state 527 arrives, device
 * info is read and startOtaProcedure runs with the stored path. destroy aborts any procedure and
 * closes the adapter.
 */
package com.galtenia.litesdk.update

import android.content.Context

import com.galtenia.litesdk.R
import com.blankj.utilcode.util.StringUtils
import com.realsil.sdk.dfu.model.BinParameters
import com.realsil.sdk.dfu.model.DfuConfig
import com.realsil.sdk.dfu.model.DfuProgressInfo
import com.realsil.sdk.dfu.model.OtaDeviceInfo
import com.realsil.sdk.dfu.utils.ConnectParams
import com.realsil.sdk.dfu.utils.DfuAdapter
import com.realsil.sdk.dfu.utils.GattDfuAdapter

/**
 * Realtek OTA管理类
 */

class CustomizedGattOtaManager(context: Context) {

    /**
     * Created in initialize. connectDevice, startOtaProcedure and the 527 branch dereference it
     * with !!, so they throw if initialize has not run.
     */
    var mDfuAdapter: GattDfuAdapter? = null
    private var mCallback: UpdateCallback? = null
    private var mAddress: String? = null //设备物理地址
    /**
     * Read only when startOtaProcedure builds the bin parameters, so deviceOta must set it before
     * the connection reaches state 527.
     */
    private var mFilePath: String = "" //固件在本地路径
    var mOtaDeviceInfo: OtaDeviceInfo? = null
    /**
     * States not matched by any branch reach only the base class and are otherwise ignored.
     */
    private val mDfuAdapterCallback = object : DfuAdapter.DfuHelperCallback() {
        //监听连接改变
        override fun onStateChanged(state: Int) {
            super.onStateChanged(state)
            when (state) {
                258 -> {
                    mCallback?.resumeListener?.invoke()
                }

                527 -> {
                    //获取设备信息后开始升级
                    mOtaDeviceInfo = mDfuAdapter!!.otaDeviceInfo
                    // If no address was stored, the procedure is skipped and no listener is told.
                    mAddress?.let { startOtaProcedure(it) }
                }

                4097, 4098 -> {
                    //断开连接
                    mCallback?.errorListener?.invoke(StringUtils.getString(R.string.disconnected))
                }
            }
        }

        // The code argument is never reported, and only type decides which of the two messages is
        // sent.
        override fun onError(type: Int, code: Int) {
            when (type) {
                65536 -> {
                    //未知错误
                    mCallback?.errorListener?.invoke("未知错误")

                }

                else -> {
                    //连接异常
                    mCallback?.errorListener?.invoke("连接异常")
                }
            }
        }

        //监听升级过程状态
        override fun onProcessStateChanged(state: Int) {
            super.onProcessStateChanged(state)
            when (state) {
                //固件升级结束
                258 -> {
                    mCallback?.successListener?.invoke()
                }

                //固件升级开始
                514 -> {
                    mCallback?.startListener?.invoke()
                }
            }
        }

        //监听升级进度
        override fun onProgressChanged(dfuProgressInfo: DfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo)
            // Only totalProgress is forwarded, and the other fields of the progress info are
            // dropped.
            mCallback?.updatingListener?.invoke(dfuProgressInfo.totalProgress)
        }
    }

    fun deviceOta(address: String, path: String) {
        mFilePath = path
        mAddress = address
        connectDevice(address)
    }

    /**
     * The context is passed straight to getInstance, and the constructor's context is not used.
     */
    fun initialize(context: Context?, callback: UpdateCallback.() -> Unit) {
        mCallback = UpdateCallback().apply(callback)
        mDfuAdapter = GattDfuAdapter.getInstance(context)
        mDfuAdapter!!.initialize(mDfuAdapterCallback)
    }



    private fun connectDevice(address: String) {
        mAddress = address
        val params = ConnectParams.Builder()
            .address(address)
        mDfuAdapter!!.connectDevice(params.build())
    }

    private fun startOtaProcedure(address: String) {
        mAddress = address
        // 初始化dfuConfig
        val dfuConfig = DfuConfig()
        dfuConfig.channelType = 0
        dfuConfig.address = address
        dfuConfig.binParameters = BinParameters.Builder()
            .filePath(mFilePath)                                //ota固件路径
            .storageType(1)                                     //ota固件存储类型
            .build()
        mDfuAdapter!!.getPriorityWorkMode(0x10)
        dfuConfig.otaWorkMode = 0x10
        // 进入ota模式时 等待设备断开连接
        dfuConfig.isWaitDisconnectWhenEnterOtaMode = true
        // 开启流控
        dfuConfig.isFlowControlEnabled = true
        //ota升级完成之后自动激活
        dfuConfig.isAutomaticActiveEnabled = true
        mDfuAdapter!!.startOtaProcedure(dfuConfig, mOtaDeviceInfo, true)
    }

    /**
     * Uses ?. so it does nothing before initialize, and the stored callback, address and path are
     * not cleared.
     */
    fun destroy() {
        mDfuAdapter?.abort()
        mDfuAdapter?.close()
    }

    /**
     * Every listener defaults to null and is called only through ?.invoke, so unset ones are
     * skipped. Each builder function simply assigns its listener, so a later call replaces an
     * earlier one.
     */
    class UpdateCallback {
        var resumeListener: (() -> Unit)? = null
        var connectListener: (() -> Unit)? = null
        var startListener: (() -> Unit)? = null
        var successListener: (() -> Unit)? = null
        var updatingListener: ((progress: Int) -> Unit)? = null
        var errorListener: ((msg: String) -> Unit)? = null

        fun connect(listener: () -> Unit) {
            this.connectListener = listener
        }

        fun resume(listener: () -> Unit) {
            this.resumeListener = listener
        }

        fun start(listener: () -> Unit) {
            this.startListener = listener
        }

        fun success(listener: () -> Unit) {
            this.successListener = listener
        }

        fun updating(listener: (progress: Int) -> Unit) {
            this.updatingListener = listener
        }

        fun error(listener: (msg: String) -> Unit) {
            this.errorListener = listener
        }
    }

    interface OnRealtekOtaCallback {
        fun otaStatusStart()
        fun otaStatusSuccess()
        fun otaStatusFail()
        fun otaStatusUpdating(progress: Int)
    }
}
