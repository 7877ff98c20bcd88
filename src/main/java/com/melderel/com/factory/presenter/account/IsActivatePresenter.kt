/*
 * Drives the activation screen: it requests a verification code, checks the code the user typed,
 * and then logs in with an email and password. Results from the asynchronous helpers are posted to
 * the view on the UI thread, and each callback reads the view again because it may be gone by
 * then. doLogin keeps the credentials in fields so that loginSuccess can store them once the
 * server returns a login token.
 */
package com.melderel.com.factory.presenter.account

import android.text.TextUtils
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.data.helper.CodeHelper
import com.melderel.com.factory.model.api.account.LoginModel
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ViewUtils

/**
 * 是否激活
 */
class IsActivatePresenter(view: IsActivatedContract.View) : BasePresenter<IsActivatedContract.View>(view), IsActivatedContract.Presenter {
    /**
     * Set by doLogin and read by loginSuccess; both stay empty until a login has been started.
     */
    private var email: String = ""
    private var password: String = ""

    override fun queryActivateState(email: String) {}
    override fun reSendActivateEmail(email: String, source: Int) {         //1.请求验证码
        // No callback is passed, so the view never learns whether this request succeeded.
        CodeHelper.getCode(email, 1, source, null)
    }

    override fun verificationCode(email: String, number: String) { //验证验证码
        CodeHelper.verificationCode(email, number, object : DataSource.Callback<Any> {
            override fun onDataLoaded(o: Any?) {
                // Helper callbacks can arrive on another thread, so view updates are posted to the
                // UI thread.
                ViewUtils.runOnUiThread {
                    val view = view
                    view?.activatingSuccess()
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
                ViewUtils.runOnUiThread {
                    val view = view
                    view?.activatingFail(strRes)
                }
            }
        })
    }

    /**
     * 登录
     * @param email    邮箱
     * @param password 密码
     */
    override fun autoLogin(email: String, password: String, clientSn: String, clientType: Int) {
        // With no view attached, the app is relaunched instead of logging in.
        val view = view ?: run {
            AppUtils.relaunchApp(true)
            return
        }
        start()
        // 调用登录
        if (!checkEmail(email)) {
            ViewUtils.runOnUiThread { view.showError(R.string.error_email_format) }
        } else if (TextUtils.isEmpty(password) || password.length < 6 || password.length > 50) {
            // The password must be 6 to 50 characters long; a 5-character password, for example,
            // stops here and no request is sent.
            ViewUtils.runOnUiThread { view.showError(R.string.use_at_least_6_and_at_most_32_characters) }
        } else {
            //登录判断完毕后 开始走登录
            doLogin(email, password, clientSn, clientType)
        }
    }

    /**
     * 检查登录邮箱是否规范
     * @param email    邮箱
     * @return boolean
     */
    override fun checkEmail(email: String): Boolean {
        return RegexUtils.isEmail(email)
    }

    /**
     * 登录
     * @param email    邮箱
     * @param password 密码
     */
    private fun doLogin(email: String, password: String, clientSn: String, clientType: Int) {
        // Kept for loginSuccess, which stores them only after the server accepts the login.
        this.email = email
        this.password = password
        val model = LoginModel(email, password, clientSn, clientType)
        AccountHelper.login(model, object : DataSource.Callback<TokenRspModel> {
            override fun onDataLoaded(tokenRspModel: TokenRspModel) {
                loginSuccess(tokenRspModel)
            }

            override fun onDataNotAvailable(strRes: Int) {
                val view = view
                view?.let { ViewUtils.runOnUiThread { it.showError(strRes) } }
            }
        })
    }

    private fun loginSuccess(model: TokenRspModel) {
        // If the view is gone, nothing is stored and the login result is dropped.
        val view = view ?: run { return }

        //判断返回的模型中的自定义token是否为空，为空则提示错误，不让登录
        if (TextUtils.isEmpty(model.loginToken)) {
            ViewUtils.runOnUiThread { view.showError(R.string.rsp_error_login_token) }
            return
        }
        //保存当前的储存的token信息到本地
        Account.setLoginToken(model.loginToken)
        val date = model.loginDate
        Account.setLoginDate(date)
        //保存实体信息,直接先存储
        if (!TextUtils.isEmpty(email)) {
            Account.setLastEmail(email)
        }
        if (!TextUtils.isEmpty(password)) {
            Account.setLastPassword(password)
        }
        ViewUtils.runOnUiThread { view.autoLoginSuccess(model) }
    }

}
