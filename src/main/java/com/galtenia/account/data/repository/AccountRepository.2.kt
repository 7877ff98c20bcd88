package com.galtenia.account.data.repository

import com.galtenia.account.data.network.RemoteService
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Wraps any exception thrown by the block into a failed Result, so callers choose when to rethrow
 * with getOrThrow.
 */
internal suspend fun <T> RemoteService.runNet(block: suspend RemoteService.() -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Runs the block in a new coroutine and always reports the outcome to finally, even when the
 * request failed.
 */
internal fun CoroutineScope.accountRepository(
    finally: (RepositoryCallback) -> Unit = {},
    launch: suspend AccountRepository.() -> Unit
) {
    launch {
        var success = false
        var errorCode = ""
        try {
            AccountRepository.launch()
            // Set only after the block returns normally, so any thrown exception leaves success
            // false.
            success = true
        } catch (http: HttpException) {
            //服务器报错
            http.response()?.errorBody()?.string()?.let { json ->
                errorCode = JsonUtils.getString(json, "code")
                ToastUtils.showShort(JsonUtils.getString(json, "message"))
                //清除登录凭证
                if (errorCode == "A0230" || errorCode == "A0200") {
                    // These error codes clear the stored login token, so the user must sign in
                    // again.
                    Account.setLoginToken("")
                }
                LogUtils.e("服务器报错", json)
            }
        } catch (e: Exception) {
            // Non-HTTP failures only get logged; errorCode stays empty and no toast is shown.
            LogUtils.e("请求异常", "${e.javaClass.name} : ${e.message}")
        } finally {
            finally(
                RepositoryCallback(
                    success = success,
                    errorCode = errorCode
                )
            )
        }
    }

}
