/*
 * Turns Retrofit responses wrapped in RspModel into app callbacks and coroutine results.
 * RspCallback reads the response body and passes success data to either a full Callback or a
 * SuccessCallback. It routes server error codes to Factory.decodeRspCode and turns network
 * exceptions into a no-network message. rspDataExecute wraps the same RspCallback around an
 * enqueued call, so the coroutine either resumes with the data or is cancelled.
 */
package com.melderel.com.factory.data.helper

import com.melderel.com.factory.Factory
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.model.api.RspModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BaseResponseKt {

    /**
     * Suspends until a successful response with non-null data; a null payload, server error or
     * network failure cancels the calling coroutine, which ends quietly (the callers launch it with
     * no handler, so an exception would crash the app).
     */
    suspend fun <T> rspDataExecute(call: Call<RspModel<T>>): T =
            suspendCancellableCoroutine { continuation ->
                call.enqueue(object : Callback<RspModel<T>> {
                    // Each outcome ends in exactly one resume or cancel. This delegate resumes on
                    // success with data and cancels on success with null data. The outer methods
                    // cancel on error bodies and on failures after delegating.
                    private val delegate = RspCallback(object : DataSource.SuccessCallback<T> {
                        override fun onDataLoaded(data: T) {
                            // T may be a nullable type, so a successful response whose data is
                            // null takes the run branch instead of resuming.
                            data?.let {
                                continuation.resume(data)
                            } ?: run {
                                LogUtils.i("请求的连接：${call.request().url} 返回的数据为空")
                                continuation.cancel()
                            }
                        }
                    })

                    override fun onResponse(call: Call<RspModel<T>>, response: Response<RspModel<T>>) {
                        delegate.onResponse(call, response)
                        val body = response.body()
                        // Successful bodies are left to the delegate, which resumes asynchronously
                        // on the executor. Only a missing body or a non-success body is cancelled
                        // here, after the delegate has shown or decoded the error.
                        if (body == null || !body.success()) {
                            continuation.cancel()
                        }
                    }

                    override fun onFailure(call: Call<RspModel<T>>, t: Throwable) {
                        delegate.onFailure(call, t)
                        continuation.cancel()
                    }
                })
            }

    class RspCallback<V> : Callback<RspModel<V>> {

        /**
         * Each constructor sets at most one of these two. callback receives both data and errors,
         * while successCallback receives only data.
         */
        private var callback: DataSource.Callback<V>? = null
        private var successCallback: DataSource.SuccessCallback<V>? = null

        /**
         * A null argument leaves both fields null, so data is dropped and errors fall back to
         * toasts.
         */
        constructor(successCallback: DataSource.SuccessCallback<V>?) {
            // A full Callback passed as a nullable value lands here; it still gets the failures.
            if (successCallback is DataSource.Callback<V>) this.callback = successCallback else this.successCallback = successCallback
        }

        constructor(callback: DataSource.Callback<V>) {
            this.callback = callback
        }

        override fun onResponse(call: Call<RspModel<V>>, response: Response<RspModel<V>>) {
            val rspModel: RspModel<V>? = response.body()
            // A response with no body is reported as a busy server.
            rspModel ?: return notifyErrorMsg(R.string.error_system_is_busy_now)
            // The success or error branch runs on Factory.getExecutor() rather than on the thread
            // Retrofit calls back on.
            Factory.getExecutor().execute {
                // 判断请求是否成功
                if (rspModel.success()) {
                    successCallback?.onDataLoaded(rspModel.data)
                    // 得到返回数据，并通知
                    callback?.onDataLoaded(rspModel.data)

                } else {
                    // With the SuccessCallback constructor callback is null and
                    // Factory.decodeRspCode gets no one to notify.
                    LogUtils.e("服务器报错", call.request().url,
                            "错误码：${rspModel.errCode}", "错误信息：${rspModel.errMsg}")
                    Factory.decodeRspCode(rspModel, callback)
                }
            }
        }

        override fun onFailure(call: Call<RspModel<V>>, t: Throwable) {
            LogUtils.e(BaseResponseKt::class.java, t.toString())
            // These four exception types count as connectivity problems. Any other throwable is
            // reported as a busy server.
            if (t is SocketException || t is SocketTimeoutException || t is SSLException || t is UnknownHostException) {
                // 网络连接问题
                notifyErrorMsg(R.string.no_network_please_check_the_mobile_device_network)
            } else {
                // When there is no full Callback, the elvis falls through to a toast of the
                // exception class and message in debug builds only. Release builds stay silent.
                callback?.onDataNotAvailable(R.string.error_system_is_busy_now)
                        ?: if (AppUtils.isAppDebug()) {
                            ToastUtils.showShort(t.javaClass.toString() + " error: " + t.message)
                        } else Unit
            }
        }

        /**
         * Errors go to the full Callback when there is one, otherwise to a toast. This is how
         * SuccessCallback users still see body-less responses.
         */
        private fun notifyErrorMsg(strRes: Int) {
            if (callback != null) {
                callback!!.onDataNotAvailable(strRes)
            } else {
                ToastUtils.showShort(strRes)
            }
        }
    }
}

/** The top-level names callers import (com.melderel.com.factory.data.helper.RspCallback, rspDataExecute). */
typealias RspCallback<V> = BaseResponseKt.RspCallback<V>

/**
 * This top-level function forwards to BaseResponseKt.rspDataExecute, so callers can import it
 * directly from the package.
 */
suspend fun <T> rspDataExecute(call: Call<RspModel<T>>): T = BaseResponseKt.rspDataExecute(call)
