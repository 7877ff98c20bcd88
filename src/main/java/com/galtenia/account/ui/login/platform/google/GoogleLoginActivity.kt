/*
 * Opens Google's sign-in screen once the activity is first set up and handles the result in
 * onActivityResult under its own request code. The ID token and account id from the result go to
 * GoogleLoginViewModel. The choice between login and bind depends only on whether a login token is
 * stored, and the activity closes in the view model's callback or when sign-in throws.
 */
package com.galtenia.account.ui.login.platform.google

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
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Shows a waiting message while Google's sign-in page runs, then signs in with the account's ID
 * token and subject, or binds them to the current account when a login token is stored. Every path
 * ends by finishing the activity.
 */
class GoogleLoginActivity : ComposeActivity() {
    private val viewModel by viewModels<GoogleLoginViewModel>()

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
        // Requesting an ID token with the web client id is what makes the signed-in account carry
        // one; without this call idToken comes back null.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, REQUEST_GOOGLE_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the base class call above.
        if (requestCode != REQUEST_GOOGLE_LOGIN) return
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which leads to
            // the catch.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            // A missing token or id is passed on as an empty string rather than null.
            val idToken = account.idToken ?: ""
            val sub = account.id ?: ""
            // An empty stored login token selects login; any other value selects bind.
            if (Account.getLoginToken().isEmpty()) {
                viewModel.login(idToken, sub) { success, hasEmail ->
                    PlatformHelper.pageJump(success, hasEmail, this)
                    finish()
                }
            } else {
                viewModel.bind(idToken, sub) {
                    ToastUtils.showShort(if (it) R.string.success else R.string.failed)
                    finish()
                }
            }
        } catch (e: ApiException) {
            LogUtils.d("Google登录失败", e.statusCode)
            finish()
        }
    }

    companion object {
        /**
         * Request code that ties the sign-in result back to this activity in onActivityResult.
         */
        private const val REQUEST_GOOGLE_LOGIN = 9001
    }
}
