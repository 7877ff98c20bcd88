/*
 * Declares the account HTTP API as a Retrofit interface whose suspend methods each map one call to
 * one request, turning arguments into query parameters and request bodies. Logins and account
 * links share two paths and differ only by the type or field query value and the body model, so
 * Kotlin picks the overload from the model's class. Paths under auth return bare models, while
 * smart-user paths wrap results in RspModel.
 */
package com.galtenia.account.data.network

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
import com.melderel.com.factory.model.api.RspModel

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface RemoteService {
    /**
     * No return type, so the reply body is dropped; under Retrofit a non-2xx status shows up only
     * as a thrown HttpException.
     */
    @GET("auth/verification-code")
    suspend fun getVerificationCode(
        @Query("type") type: String,
        @Query("method") method: String,
        @Query("force") force: Boolean,
        @Query("account") account: String
    )

    @POST("auth/register")
    suspend fun register(@Body model: RegisterReqModel): TokenRspModel

    /**
     * When type is omitted, Kotlin supplies the default, so login(model = codeModel) sends POST
     * auth/login?type=code with that model as the body.
     */
    @POST("auth/login")
    suspend fun login(@Query("type") type: String = "code", @Body model: LoginForCodeReqModel): TokenRspModel

    /**
     * This is the only login overload without a type query, so a LoginReqModel is posted to
     * auth/login with no type parameter.
     */
    @POST("auth/login")
    suspend fun login(@Body model: LoginReqModel): TokenRspModel

    @POST("auth/login")
    suspend fun login(@Query("type") type: String = "qq", @Body model: LoginForQQReqModel): TokenRspModel

    @POST("auth/login")
    suspend fun login(@Query("type") type: String = "wechat-mp", @Body model: LoginForWeChatReqModel): TokenRspModel

    @POST("auth/login")
    suspend fun login(@Query("type") type: String = "facebook", @Body model: LoginForFacebookReqModel): TokenRspModel

    @POST("auth/login")
    suspend fun login(@Query("type") type: String = "google", @Body model: LoginForGoogleReqModel): TokenRspModel

    @POST("auth/login")
    suspend fun login(@Query("type") type: String = "alipay", @Body model: LoginForAlipayReqModel): TokenRspModel

    @GET("smart-user/thirdparty/v1/getAlipayAuthorizeUrl")
    suspend fun getAlipayAuthorizeUrl(): RspModel<String>

    /**
     * The bind overloads reuse the login request models against auth/userinfo, with field naming
     * the link and force defaulting to true, so a QQ model goes out with field=qq&force=true.
     */
    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "phone-number", @Query("force") force: Boolean = true, @Body model: BindPhoneReqModel): AccountInfoRspModel

    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "qq", @Query("force") force: Boolean = true, @Body model: LoginForQQReqModel): AccountInfoRspModel

    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "wechat-mp", @Query("force") force: Boolean = true, @Body model: LoginForWeChatReqModel): AccountInfoRspModel

    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "facebook", @Query("force") force: Boolean = true, @Body model: LoginForFacebookReqModel): AccountInfoRspModel

    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "google", @Query("force") force: Boolean = true, @Body model: LoginForGoogleReqModel): AccountInfoRspModel

    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "alipay", @Query("force") force: Boolean = true, @Body model: LoginForAlipayReqModel): AccountInfoRspModel

    /**
     * Unlike the other bind overloads, email defaults force to false and adds keepCurrent, so
     * bind(model = emailModel) sends field=email&force=false&keepCurrent=true.
     */
    @POST("auth/userinfo")
    suspend fun bind(@Query("field") field: String = "email", @Query("force") force: Boolean = false, @Query("keepCurrent") keepCurrent: Boolean = true, @Body model: BindEmailReqModel): AccountInfoRspModel

    /**
     * Field has no default, so the caller names the link to remove; the reply body is ignored.
     */
    @DELETE("auth/userinfo")
    suspend fun unbind(@Query("field") field: String)

    /**
     * Returns TokenRspModel inside RspModel, unlike the auth logins, which return it bare.
     */
    @GET("smart-user/user/v1/logintoken/get")
    suspend fun accountGetLogin(): RspModel<TokenRspModel>

    @GET("smart-user/user/v1/login/out")
    suspend fun logout(): RspModel<Any>

    @GET("auth/userinfo")
    suspend fun getUserInfo(): AccountInfoRspModel

    /**
     * Same path as getUserInfo, bind and unbind; only the HTTP verb tells this update apart from a
     * read, link, unlink or password reset.
     */
    @PUT("auth/userinfo")
    suspend fun updateUserInfo(@Body body: UpdateUserInfoReqModel)

    @PATCH("auth/userinfo")
    suspend fun resetPassword(@Query("field") field: String, @Query("method") method: String, @Body model: ResetPasswordReqModel)

    /**
     * Grant_type is passed in by the caller rather than fixed here, and the relative path resolves
     * against the base URL of whichever Retrofit instance creates this interface.
     */
    @GET("oauth2/access_token")
    suspend fun getWeChatAccessToken(
        @Query("appid")appid:String,
        @Query("secret")secret:String,
        @Query("code")code:String,
        @Query("grant_type")grant_type:String
    ):WeChatAccessTokenRspModel
}
