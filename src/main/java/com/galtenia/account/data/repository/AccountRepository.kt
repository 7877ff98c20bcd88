/*
 * Wraps the account HTTP API in coroutine calls that return a Result instead of throwing. Each
 * repository method picks a RemoteService and runs one request through runNet, which turns any
 * thrown exception into a failure. The default service is used except for the WeChat token
 * exchange, which gets a service on its own base URL. The generic login and bind methods dispatch
 * on the runtime type of the request model to the matching service overload. The accountRepository
 * helpers launch a coroutine on a given scope, run caller code against the repository, and report
 * success and any server error code to a finally callback.
 */
package com.galtenia.account.data.repository

import com.galtenia.account.data.model.AccountInfoRspModel
import com.galtenia.account.data.model.BindEmailReqModel
import com.galtenia.account.data.model.BindPhoneReqModel
import com.galtenia.account.data.model.LoginForAlipayReqModel
import com.galtenia.account.data.model.LoginForCodeReqModel
import com.galtenia.account.data.model.LoginForFacebookReqModel
import com.galtenia.account.data.model.LoginForGoogleReqModel
import com.galtenia.account.data.model.LoginForQQReqModel
import com.galtenia.account.data.model.LoginForWeChatReqModel
import com.galtenia.account.data.model.LoginReqModel
import com.galtenia.account.data.model.RegisterReqModel
import com.galtenia.account.data.model.ResetPasswordReqModel
import com.galtenia.account.data.model.TokenRspModel
import com.galtenia.account.data.model.UpdateUserInfoReqModel
import com.galtenia.account.data.model.WeChatAccessTokenRspModel
import com.galtenia.account.data.network.RemoteService
import com.melderel.com.factory.model.api.RspModel
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * 账号仓库
 */
object AccountRepository {
    /**
     * The service on the default base URL (Network keeps one Retrofit per service URL, so it
     * follows the server setting) serves every call except the WeChat token exchange.
     */
    private val service get() = Network.getRetrofit().create(RemoteService::class.java)

    /**
     * The when smart-casts model, so each branch calls the RemoteService overload for that type
     * and then reads loginToken from the response; an unlisted type reaches error(), whose
     * IllegalStateException runNet returns as a failure.
     */
    suspend fun <Model> login(model: Model): Result<String> {
        return runNet(service) {
            when (model) {
                is LoginReqModel -> login(model)
                is LoginForCodeReqModel -> login(model = model)
                is LoginForWeChatReqModel -> login(model = model)
                is LoginForQQReqModel -> login(model = model)
                is LoginForAlipayReqModel -> login(model = model)
                is LoginForFacebookReqModel -> login(model = model)
                is LoginForGoogleReqModel -> login(model = model)
                else -> error("错误的Model")
            }.loginToken
        }
    }

    //绑定账号
    suspend fun <Model> bind(model: Model): Result<AccountInfoRspModel> {
        // This uses the same dispatch as login but drops LoginReqModel and LoginForCodeReqModel
        // and returns the response itself; an unlisted type fails the same way.
        return runNet(service) {
            when (model) {
                is BindPhoneReqModel -> bind(model = model)
                is LoginForWeChatReqModel -> bind(model = model)
                is LoginForQQReqModel -> bind(model = model)
                is LoginForAlipayReqModel -> bind(model = model)
                is LoginForFacebookReqModel -> bind(model = model)
                is LoginForGoogleReqModel -> bind(model = model)
                else -> error("错误的Model")
            }
        }
    }
    suspend fun accountLoginState(): Result<TokenRspModel> {
        return runNet(service) {
            // Only the data field is returned, so callers get the token model rather than the
            // envelope.
            accountGetLogin().data
        }
    }
    suspend fun unbind(field: String): Result<Unit> {
        return runNet(service) {
            unbind(field)
        }
    }
    suspend fun getUserInfo(): Result<AccountInfoRspModel> {
        return runNet(service) {
            getUserInfo()
        }
    }
    /**
     * Unlike most methods here, this one returns the whole RspModel envelope.
     */
    suspend fun logout(): Result<RspModel<Any>> {
        return runNet(service) {
            logout()
        }
    }
    suspend fun registerByEmail(model: RegisterReqModel): Result<TokenRspModel> {
        return runNet(service) {
            register(model)
        }
    }
    suspend fun getVerificationCode(
        type: String,
        method: String,
        force: Boolean = false,
        account: String
    ): Result<Unit> {
        return runNet(service) {
            getVerificationCode(type, method, force, account)
        }
    }
    suspend fun updateUserInfo(model: UpdateUserInfoReqModel): Result<Unit> {
        return runNet(service) {
            updateUserInfo(model)
        }
    }

    /**
     * The same password value fills both the second and third arguments of ResetPasswordReqModel,
     * with two fixed strings passed ahead of the model.
     */
    suspend fun resetPassword(email: String, code: String, password: String): Result<Unit> {
        return runNet(service) {
            resetPassword(
                "password",
                "forgetPassword",
                ResetPasswordReqModel(email, password, password, code)
            )
        }
    }

    suspend fun getWeChatAccessToken(appid: String, secret: String, code: String): Result<WeChatAccessTokenRspModel> {
        // A service is built for this call only, with its base URL taken from a system property
        // when that is set and from the built-in default otherwise.
        val service = Network.getRetrofit(System.getProperty("wearbuds.wechatUrl") ?: "https://api.weixin.qq.com/sns/").create(RemoteService::class.java)

        return runNet(service) {
            getWeChatAccessToken(appid, secret, code, "authorization_code")
        }
    }

    suspend fun bindEmail(
        force: Boolean,
        keepCurrent: Boolean,
        email: String,
        code: String,
    ): Result<AccountInfoRspModel> {
        return runNet(service) {
            bind(
                force = force,
                keepCurrent = keepCurrent,
                model = BindEmailReqModel(email, code)
            )
        }
    }

    suspend fun getAlipayAuthorizeUrl(): Result<RspModel<String>> {
        return runNet(service) {
            getAlipayAuthorizeUrl()
        }
    }
}

/**
 * The block runs with service as its receiver, and any Exception it throws becomes Result.failure
 * instead of propagating to the caller.
 */
internal suspend fun <T> runNet(service: RemoteService, block: suspend RemoteService.() -> T): Result<T> {
    return try {
        Result.success(service.block())
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Repository methods already wrap failures in Result, so the catch branches here only see
 * exceptions that the launch block throws itself, for example through getOrThrow.
 */
internal fun CoroutineScope.accountRepository(
    finally: (RepositoryCallback) -> Unit = {},
    launch: suspend AccountRepository.(AccountRepository) -> Unit
) {
    launch {
        // success stays false unless the block returns normally, and errorCode stays empty unless
        // an HTTP error body was read.
        var success = false
        var errorCode = ""
        try {
            AccountRepository.launch(AccountRepository)
            success = true
        } catch (http: HttpException) {
            //服务器报错
            http.response()?.errorBody()?.string()?.let { json ->
                errorCode = JsonUtils.getString(json, "code")
                // The server's message field is shown, while errorCode holds the body's code field
                // for the checks below and for the callback.
                ToastUtils.showShort(JsonUtils.getString(json, "message"))
                //清除登录凭证
                if (errorCode == "A0230" || errorCode == "A0200") {
                    // Only the two listed codes blank the stored login token; the toast and the
                    // log still happen for every other code.
                    Account.setLoginToken("")
                }
                LogUtils.e("服务器报错", json)
            }
        } catch (e: Exception) {
            // Non-HTTP failures are only logged by class name and message, and the callback then
            // gets success false and an empty errorCode.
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

/** The same, called with the scope as its first argument. */
@JvmName("accountRepositoryIn")
internal fun accountRepository(
    scope: CoroutineScope,
    finally: (RepositoryCallback) -> Unit = {},
    launch: suspend AccountRepository.(AccountRepository) -> Unit
) = scope.accountRepository(finally, launch)
