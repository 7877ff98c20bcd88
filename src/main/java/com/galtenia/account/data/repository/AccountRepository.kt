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

/**
 * 账号仓库
 */
object AccountRepository {
    /**
     * One shared service on the default base URL serves every call except the WeChat token
     * exchange.
     */
    private val service = Network.getRetrofit().create(RemoteService::class.java)

    /**
     * The model type is only checked at runtime; any type not listed makes error() throw inside
     * runNet, and the call fails instead of reaching the server.
     */
    suspend fun <Model> login(model: Model): Result<String> {
        return runNet(service) {
            // Each branch returns a response exposing loginToken, so every login route yields only
            // the token string.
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
        return runNet(service) {
            // LoginFor*ReqModel types are reused here for binding; a phone or third-party login
            // model links that account to the current user rather than signing in.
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
            // Only the data payload is returned, so the outer response wrapper is discarded.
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

    suspend fun resetPassword(email: String, code: String, password: String): Result<Unit> {
        return runNet(service) {
            // "password" and "forgetPassword" fix the operation to a forgotten-password reset.
            resetPassword(
                "password",
                "forgetPassword",
                ResetPasswordReqModel(email, password, password, code)
            )
        }
    }

    suspend fun getWeChatAccessToken(appid: String, secret: String, code: String): Result<WeChatAccessTokenRspModel> {
        // WeChat's token exchange runs against its own base URL, so a separate service is built
        // per call instead of using the shared one.
        val service = Network.getRetrofit("https://api.weixin.qq.com/sns/").create(RemoteService::class.java)

        return runNet(service) {
            // "authorization_code" is the grant type for exchanging the one-time code from
            // WeChat's authorization for an access token.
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
