/*
 * Runs the login screen. login() checks the email format and password length before sending a
 * LoginModel, while each third-party method passes its tokens or codes straight to AccountHelper.
 * Every AccountHelper login call uses this presenter as the DataSource.Callback, so every route
 * ends in onDataLoaded or onDataNotAvailable. getAliKeyFromServer and getXmLoginState use their
 * own one-off callbacks instead. View updates are posted through ViewUtils.runOnUiThread and read
 * the view at call time, so they do nothing once it is null.
 */
package com.melderel.com.factory.presenter.account

import android.text.TextUtils
import cn.smssdk.SMSSDK
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.data.helper.UserHelper
import com.melderel.com.factory.model.api.State
import com.melderel.com.factory.model.api.account.LoginModel
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.model.api.account.WxLoginModel
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ViewUtils

class LoginPresenter(view: LoginContract.View) : BasePresenter<LoginContract.View>(view),
        LoginContract.Presenter, DataSource.Callback<TokenRspModel> {

    /**
     * Written only by login() after its checks pass; onDataLoaded saves each one as the last email
     * or password only when it is not empty.
     */
    private var email:String=""
    private var password:String=""


    override fun login(email: String, password: String,clientSn:String?,clientType:Int) {
        // With no view attached, the app is relaunched instead of attempting a login.
        val view: LoginContract.View? = view
        if (view == null) {
            AppUtils.relaunchApp(true)
            return
        }
        start()
        if (!checkEmail(email)) {
            ViewUtils.runOnUiThread {
                view.showError(R.string.error_please_enter_your_email_address)
            }
            return
        }
        // Accepts 6 to 50 characters inclusive: a 5-character password is rejected and a
        // 50-character one passes. Both checks return without contacting the server.
        if (TextUtils.isEmpty(password) || password.length < 6 || password.length > 50) {
            ViewUtils.runOnUiThread { view.showError(R.string.use_at_least_6_and_at_most_32_characters) }
            return
        }
        this.email=email
        this.password=password

        val loginModel = LoginModel(email, password, clientSn, clientType)
        AccountHelper.login(loginModel, this)
    }

    override fun loginFromGoogle(idToken: String?) {
        AccountHelper.loginFromGoogle(idToken, this);
    }

    override fun loginFromQq(idToken: String?) {
        AccountHelper.loginFromQQ(idToken, this)
    }

    override fun loginFromWx(accessToken: String?, wXopenId: String?) {
        val wxLoginModel=WxLoginModel()
        wxLoginModel.accessToken=accessToken
        wxLoginModel.wXopenId=wXopenId
        AccountHelper.loginFromWx(wxLoginModel, this)
    }

    override fun loginFromPhoneNumber(phoneNumber: String?, code: String?) {
        AccountHelper.loginFromPhoneNumber(phoneNumber, code, this)
    }

    override fun loginFromPhoneNumberToXm(phoneNumber: String?, code: String?) {
        AccountHelper.loginFromPhoneNumberToXm(phoneNumber, code, this)
    }

    override fun loginFromAliPay(aliUserId: String?, authCode: String?) {
        //支付宝用户id 和支付宝授权码
        AccountHelper.loginFromAli(aliUserId, authCode, this)
    }

    override fun loginFromXm(xmUserId: String?) {
        AccountHelper.loginFromXm(xmUserId, this);
    }

    /**
     * Hands the fetched string to getAlipayAuthorizeSuccess; on failure it shows the resource id
     * the helper reports.
     */
    override fun getAliKeyFromServer() {
        AccountHelper.getAliKeyFromServer(object :DataSource.Callback<String>{
            override fun onDataLoaded(date: String) {
                val view: LoginContract.View? = view
                ViewUtils.runOnUiThread{
                    view?.getAlipayAuthorizeSuccess(date)
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
                val view: LoginContract.View? = view
                ViewUtils.runOnUiThread{
                    view?.showError(strRes)
                }
            }

        })
    }

    /**
     * Passes only the state field of the returned State to getXmStateSuccess.
     */
    override fun getXmLoginState() {
        AccountHelper.getXmLoginState(object :DataSource.Callback<State>{
            override fun onDataLoaded(state: State) {
                val view: LoginContract.View? = view
                ViewUtils.runOnUiThread{
                    view?.getXmStateSuccess(state.state)
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
                val view: LoginContract.View? = view
                ViewUtils.runOnUiThread{
                    view?.showError(strRes)
                }
            }

        })
    }

    override fun getPhoneVerificationCode(phoneNumber: String?) {
        SMSSDK.getVerificationCode("86", phoneNumber);
    }

    override fun checkEmail(email: String?): Boolean {
        return RegexUtils.isEmail(email)
    }

    /*model 就是TokenRspModel,登录成功后才会调用到这个方法。*/
    override fun onDataLoaded(model: TokenRspModel) {
        // Every login route lands here on success. An empty loginToken is treated as a failure, so
        // nothing is stored and no account info is fetched. Otherwise the token and login date are
        // saved before UserHelper.getAccountInfo runs.
        if (TextUtils.isEmpty(model.loginToken)) {
            ViewUtils.runOnUiThread {
                view?.showError(R.string.rsp_error_login_token)
            }
            return
        }
        //保存用户信息
        Account.setLoginToken(model.loginToken)
        Account.setLoginDate(model.loginDate)
        if (!TextUtils.isEmpty(email))
            Account.setLastEmail(email)
        if (!TextUtils.isEmpty(password))
            Account.setLastPassword(password)

        //拉取用户信息
        UserHelper.getAccountInfo()

        //小米自动登录成功
        if (model.errno != null && model.errno == 0) {
            // An errno of 0 marks the Xm automatic login. Its access token, refresh token and
            // device id are saved, and the method returns early, skipping both loginSuccess and
            // the splash-ad request. A null errno falls through.
            Account.setXmAccountInfo(model.accessToken,model.refreshToken,model.deviceId)
            ViewUtils.runOnUiThread{
                view?.XmAutoLoginSuccess()
            }
            return;
        }
        //用户登录成功，根据用户的loginType，判断 loginType==1 去补充用户信息
        if (model.loginType != null && model.loginType == 1){
            // A loginType of 1 asks the user to fill in profile details instead of calling
            // loginSuccess. Any other value, including null, calls loginSuccess with the whole
            // model. Either way, the splash-ad map is then requested and handed to DownloadHelper.
            ViewUtils.runOnUiThread {
                //输入完善用户信息
                view?.UserInfoSupply()
            }
        }else {
            ViewUtils.runOnUiThread{
                view?.loginSuccess(model)
            }
        }
        //请求开屏广告信息
        AppHelper.getSplashAds(DataSource.SuccessCallback<Map<String, String>> {
            //得到最新的广告数据后开启下载
            DownloadHelper.downloadSplashFile(it)
        })


    }
    override fun onDataNotAvailable(strRes: Int) {
        ViewUtils.runOnUiThread{
            view?.showError(strRes)
        }

    }
}
