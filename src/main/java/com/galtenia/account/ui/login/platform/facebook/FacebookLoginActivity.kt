/*
 * Runs a Facebook sign-in behind a waiting screen, then passes the access token to the app's
 * account service. onFirstInit registers a login callback, then reuses a current unexpired token
 * or starts a login for email and public profile. Each token goes to loginToService, which logs in
 * or binds. Cancel, error and every service reply finish the activity.
 */
package com.galtenia.account.ui.login.platform.facebook

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.PlatformHelper
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginActivity : ComposeActivity() {
    /**
     * Assigned only in onFirstInit. onActivityResult reads it, so that method must run first.
     */
    private lateinit var callbackManager: CallbackManager
    private val viewModel by viewModels<FacebookLoginViewModel>()

    @Composable
    override fun InitView() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.please_wait),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        callbackManager = CallbackManager.Factory.create()
        // Registered before logInWithReadPermissions so the callback is already in place when the
        // login result comes back.
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                LogUtils.d("Facebook登录成功", result?.accessToken?.userId)
                // If the result is null nothing is called, and the activity stays open on the
                // waiting screen.
                result?.let { loginToService(it.accessToken) }
            }

            override fun onCancel() {
                LogUtils.d("Facebook手动取消")
                finish()
            }

            override fun onError(error: FacebookException?) {
                LogUtils.d("Facebook登录异常", error?.message)
                finish()
            }
        })

        val accessToken = AccessToken.getCurrentAccessToken()
        // An expired token is not sent to the service. It falls through to a fresh login instead.
        if (null != accessToken && !accessToken.isExpired) {
            LogUtils.d("Facebook登录成功", accessToken.userId)
            loginToService(accessToken)
        } else
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this@FacebookLoginActivity, arrayListOf("email", "public_profile")
                )
    }

    // Without a stored login token this signs in; otherwise the Facebook account is bound to the current user.
    private fun loginToService(accessToken: AccessToken) = Account.getLoginToken().let {
        if (it.isEmpty()) {
            // The reply's isNew and isForceQuit flags go to PlatformHelper.pageJump before this
            // screen closes.
            viewModel.login(accessToken.token, accessToken.userId) { isNew, isForceQuit ->
                PlatformHelper.pageJump(isNew, isForceQuit, this@FacebookLoginActivity)
                finish()
            }
        } else {
            viewModel.bind(accessToken.token, accessToken.userId) {
                // The bind reply's boolean selects the success or failed toast.
                ToastUtils.showShort(if (it) R.string.success else R.string.failed)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding the result lets the Facebook SDK hand the login outcome to the callback
        // registered in onFirstInit.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
