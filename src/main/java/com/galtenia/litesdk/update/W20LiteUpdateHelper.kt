/*
 * Runs an over-the-air firmware update of one Bluetooth device through the Realtek DFU SDK and
 * reports each stage to lambdas the caller registers. setup must run first: it stores the
 * UpdateCallback built by the caller's block, starts the SDK, binds the GATT adapter to
 * mDfuHelperCallback and begins connecting. setDfuConfig then fills mDfuConfig, and startUpdate
 * hands that config to the adapter. The SDK answers through mDfuHelperCallback, which caches
 * device info in mOtaDeviceInfo and turns state codes and errors into listener calls. destroy
 * aborts and closes the adapter.
 */
package com.galtenia.litesdk.update

import android.content.Context
import com.galtenia.litesdk.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.dfu.RtkDfu
import com.realsil.sdk.dfu.model.BinParameters
import com.realsil.sdk.dfu.model.DfuConfig
import com.realsil.sdk.dfu.model.DfuProgressInfo
import com.realsil.sdk.dfu.model.OtaDeviceInfo
import com.realsil.sdk.dfu.model.Throughput
import com.realsil.sdk.dfu.utils.ConnectParams
import com.realsil.sdk.dfu.utils.DfuAdapter
import com.realsil.sdk.dfu.utils.GattDfuAdapter
import java.util.Arrays

class W20LiteUpdateHelper {

    // 32-byte OTA secret key (placeholder value)
    private val SECRET_KEY = ByteArray(32)

    private var mCallback: UpdateCallback? = null
    /**
     * Written only by onTargetInfoChanged. It stays null until the SDK reports device info, and
     * each later report replaces it, including with null.
     */
    private var mOtaDeviceInfo: OtaDeviceInfo? = null
    private var mDfuAdapter: GattDfuAdapter? = null
    private var mDfuConfig: DfuConfig? = null

    /**
     * The caller's block runs on the new UpdateCallback before the SDK starts, so its listeners
     * are in place before any adapter event can arrive. Debug logging for both SDK modules follows
     * the host app's debug flag.
     */
    fun setup(context: Context, mac: String, callback: (UpdateCallback.() -> Unit)) {
        mCallback = UpdateCallback()
        callback.invoke(mCallback!!)

        RtkCore.initialize(
            context,
            RtkConfigure.Builder()
                .debugEnabled(AppUtils.isAppDebug())
                .printLog(AppUtils.isAppDebug())
                .logTag("W20Lite OTA")
                .build()
        )

        RtkDfu.initialize(context, AppUtils.isAppDebug())

        // The adapter is initialized with mDfuHelperCallback, which is how later state, progress
        // and error events reach mCallback.
        mDfuAdapter = GattDfuAdapter.getInstance(context)
        mDfuAdapter?.initialize(mDfuHelperCallback)

        connectRemoteDevice(mac)
    }

    /**
     * Returns the adapter's answer to the connect request and asks for up to three reconnect
     * attempts. setup must have set mDfuAdapter first, because the null-safe call is followed by
     * !!.
     */
    fun connectRemoteDevice(address: String): Boolean {
        return mDfuAdapter?.connectDevice(
            ConnectParams.Builder().address(address)
                .reconnectTimes(3)
                .batteryValueFormat(1)
                .build()
        )!!
    }

    /**
     * Reads the version from the info cached by onTargetInfoChanged. That callback must already
     * have delivered non-null info, or the !! throws NullPointerException.
     */
    fun getAppUiParameterVersion(): String {
        return mOtaDeviceInfo?.appUiParameterVersion?.formatedVersion!!
    }

    /**
     * Builds a new DfuConfig on each call, replacing any earlier one, and always returns true. The
     * address argument goes into the config, while the device name is fixed.
     */
    fun setDfuConfig(address: String, filePath: String): Boolean {
        val channelType = 0

        val deviceName = "W28"

        mDfuConfig = DfuConfig()
        mDfuConfig!!.channelType = channelType
        mDfuConfig!!.address = address
        mDfuConfig!!.localName = deviceName
        mDfuConfig!!.setMtuUpdateEnabled(true)
        mDfuConfig!!.isBufferCheckMtuUpdateEnabled = false
        mDfuConfig!!.isAutomaticActiveEnabled = true
        mDfuConfig!!.isFlowControlEnabled = true
        mDfuConfig!!.flowControlInterval = 1
        mDfuConfig!!.flowControlIntervalUnit = 50
        mDfuConfig!!.protocolType = 20
        // Copies of the SDK's static ALL arrays are passed, so the builder gets its own arrays
        // instead of the shared ones.
        val indicator = Arrays.copyOf(
            BinParameters.FILTER_INDICATOR_ALL,
            BinParameters.FILTER_INDICATOR_ALL.size
        )
        val structModels = Arrays.copyOf(
            BinParameters.SORT_REFERENCE_ALL,
            BinParameters.SORT_REFERENCE_ALL.size
        )
        val binParameters = BinParameters.Builder()
            .filePath(filePath) //指定absolutePath路径
            .filter(false, indicator)
            .sort(false, *structModels)
            .build()
        mDfuConfig!!.binParameters = binParameters
        mDfuConfig!!.isVersionCheckEnabled = false
        mDfuConfig!!.otaWorkMode = 16
        mDfuConfig!!.setWaitDisconnectWhenEnterOtaMode(true)
        mDfuConfig!!.secretKey = SECRET_KEY
        return true
    }

    /**
     * Call this after setDfuConfig. It passes the adapter's current device info rather than the
     * cached mOtaDeviceInfo. A false return is logged and sent to errorListener as a localized
     * retry message, while success is reported later through onProcessStateChanged.
     */
    fun startUpdate() {
        val success =
            mDfuAdapter!!.startOtaProcedure(mDfuConfig, mDfuAdapter?.otaDeviceInfo, true)
        if (!success) {
            LogUtils.e("W20lite_Dfu", "无法开始升级")
            mCallback?.errorListener?.invoke(StringUtils.getString(R.string.update_fail_please_try_again_later))
        }
    }

    /**
     * Does nothing if setup never ran. Otherwise it aborts any running procedure before closing
     * the adapter.
     */
    fun destroy() {
        if (mDfuAdapter != null) {
            mDfuAdapter?.abort()
            mDfuAdapter?.close()
        }
    }


    /**
     * Each setter only stores its lambda, so setup's receiver block can register listeners by
     * name. A listener that was never set is skipped by ?.invoke.
     */
    class UpdateCallback {

        var connectListener: (() -> Unit)? = null
        var resumeListener: (() -> Unit)? = null
        var startListener: (() -> Unit)? = null
        var successListener: (() -> Unit)? = null
        var updatingListener: ((Int) -> Unit)? = null
        var errorListener: ((String) -> Unit)? = null

        fun connect(listener: () -> Unit) {
            connectListener = listener
        }

        fun resume(listener: () -> Unit) {
            resumeListener = listener
        }

        fun start(listener: () -> Unit) {
            startListener = listener
        }

        fun success(listener: () -> Unit) {
            successListener = listener
        }

        fun updating(listener: (Int) -> Unit) {
            updatingListener = listener
        }

        fun error(listener: (String) -> Unit) {
            errorListener = listener
        }
    }

    private val mDfuHelperCallback = object : DfuAdapter.DfuHelperCallback() {
        // Only the listed state codes reach a listener, and any other code is ignored. Both
        // disconnect codes produce the same localized error message.
        override fun onStateChanged(state: Int) {
            super.onStateChanged(state)
            when (state) {
                // initialization complete
                258 -> {
                    LogUtils.d("W20lite_Dfu", "初始化完成：state = $state")
                    mCallback?.resumeListener?.invoke()
                }
                // device connected
                527 -> {
                    mCallback?.connectListener?.invoke()
                }
                // device disconnected
                4097,
                4098 -> {
                    mCallback?.errorListener?.invoke(StringUtils.getString(R.string.disconnected))
                }
            }
        }

        override fun onTargetInfoChanged(otaDeviceInfo: OtaDeviceInfo?) {
            super.onTargetInfoChanged(otaDeviceInfo)
            mOtaDeviceInfo = otaDeviceInfo
        }

        // Only the start and success process codes are forwarded, and other codes are ignored.
        override fun onProcessStateChanged(state: Int, throughput: Throughput?) {
            super.onProcessStateChanged(state, throughput)
            when (state) {
                // OTA process started
                514 -> {
                    mCallback?.startListener?.invoke()
                }
                // OTA process succeeded
                258 -> {
                    mCallback?.successListener?.invoke()
                }
            }
        }

        override fun onProgressChanged(dfuProgressInfo: DfuProgressInfo?) {
            super.onProgressChanged(dfuProgressInfo)
            // A null progress info is reported as 0.
            mCallback?.updatingListener?.invoke(dfuProgressInfo?.totalProgress ?: 0)
        }

        // Only the type is examined and the code is never passed on. Listeners get one fixed
        // message for type 0 and another for every other type.
        override fun onError(type: Int, code: Int) {
            super.onError(type, code)
            if (type == 0) {
                mCallback?.errorListener?.invoke("连接异常")
            } else {
                mCallback?.errorListener?.invoke("未知错误")
            }
        }
    }

}
