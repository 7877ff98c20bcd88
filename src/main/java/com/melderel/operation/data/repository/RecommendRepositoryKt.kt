/*
 * Converts server response envelopes into Kotlin Results and runs RecommendRepository calls inside
 * a launched coroutine with shared error handling. A failed envelope becomes an HttpException
 * whose error body carries the server code and message, which the launcher catches and shows as a
 * toast. Callers learn the outcome through the optional finally callback.
 */
package com.melderel.operation.data.repository

import com.melderel.com.factory.model.api.RspModel
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.net.URLEncoder

fun <T> RspModel<T>.getResult(): Result<T> {
    return if (success()) {
        Result.success(data)
    } else {

        // Status 500 is fixed; the server's own values travel only in the body, so errCode 1002
        // with errMsg "expired" yields "1002 : expired".
        Result.failure(
            HttpException(
                Response.error<T>(
                    500,
                    "$errCode : $errMsg".toResponseBody("utf-8".toMediaTypeOrNull())
                )
            )
        )
    }
}

@JvmName("getResultOf")
fun <T> getResult(rsp: RspModel<T>): Result<T> = rsp.getResult()

/**
 * 小U购物的请求拓展
 */
inline fun CoroutineScope.recommendRepository(
    crossinline `finally`: (success: Boolean) -> Unit = {},
    crossinline callback: suspend RecommendRepository.() -> Unit
) {
    launch {
        var success = false
        try {
            callback.invoke(RecommendRepository)
            // Reached only if the callback returns without throwing, so finally receives false on
            // any caught exception.
            success = true
        } catch (e: HttpException) {
            // Server errors show the body's "message" field as a toast, or the whole body when it has
            // no such field; a missing error body shows nothing.
            e.response()?.errorBody()?.string()?.let {
                ToastUtils.showShort(JsonUtils.getString(it, "message").orEmpty().ifEmpty { it })
                LogUtils.e("服务器报错", it)
            }
        } catch (e: Exception) {
            LogUtils.e("请求异常", "${e.javaClass.name} : ${e.message}")
        } finally {
            `finally`.invoke(success)
        }
    }
}

fun String.buildUrl(): String {
    var url = this
    if (contains("shop.vendor.example")) {
        // The original link is URL-encoded into redirectUrl alongside the current login token;
        // links on neither host come back unchanged.
        url = "https://shop.vendor.example/redirect.html?loginToken=${Account.getLoginToken()}&redirectUrl=${URLEncoder.encode(url, "UTF-8")}"
    } else if (contains("cn-uat-website.vendor.example")) {
        url = "https://cn-uat-website.vendor.example/redirect.html?loginToken=${Account.getLoginToken()}&redirectUrl=${URLEncoder.encode(url, "UTF-8")}"
    }
    LogUtils.d("打开的链接：", this)
    return url
}
