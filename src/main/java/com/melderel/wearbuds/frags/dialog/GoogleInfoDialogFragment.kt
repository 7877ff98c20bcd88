/*
 * Dialog that, once its widgets are set up, immediately runs one of two Google flows chosen by
 * isGoogleLogin. One is a sign-in that requests email and an ID token; the other is a Google Fit
 * permission request. Callers chain isGoogleLogin and setResultListener before initWidget runs,
 * because that is where the flag is read. Each flow reports through onActivityResult to the
 * listener's success or fail callback, and the dialog then dismisses itself.
 */
package com.melderel.wearbuds.frags.dialog

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.common.app.DialogFragment
import com.melderel.com.factory.data.helper.GoogleFitHelper
import com.melderel.wearbuds.databinding.FragmentGoogleLoginDialogBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException

/**
 * 使用说明：
 *      GoogleInfoDialogFragment().setResultListener {
 *          onSuccess {
 *            成功时回调
 *          }
 *          onFail {
 *            失败时回调，参数为 GoogleSignInStatusCodes 的状态码字符串
 *          }
 *       }
 */
class GoogleInfoDialogFragment : DialogFragment<FragmentGoogleLoginDialogBinding>() {
    /**
     * Stays null until setResultListener is called; without it, results still dismiss the dialog
     * but reach no callback.
     */
    private var mListener: ResultListenerBuilder? = null
    /**
     * The two request codes tell the flows apart in onActivityResult, and any other code is
     * ignored there.
     */
    private val REQUEST_GOOGLE_LOGIN_ID = 273 // google 登录时的请求码
    private val REQUEST_GOOGLE_FIT_PERMISSION = 546 // googleFit 授权的请求码
    /**
     * Defaults to sign-in; false switches initWidget to the Google Fit permission request.
     */
    private var isGoogleLogin = true
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGoogleLoginDialogBinding = FragmentGoogleLoginDialogBinding.inflate(
        inflater, container, false
    )
    /**
     * Setter that returns this for chaining; it only has an effect if called before initWidget
     * runs.
     */
    fun isGoogleLogin(isGoogleLogin: Boolean): GoogleInfoDialogFragment {
        this.isGoogleLogin = isGoogleLogin
        return this
    }
    override fun initWidget(root: View) {
        super.initWidget(root)
        // The chosen flow starts without any user tap, and its result comes back to this
        // fragment's onActivityResult.
        if (isGoogleLogin){
            // 配置登录需要的相关信息
            val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("------------")
                .build()
            // 创建客户端
            val client = GoogleSignIn.getClient(requireContext(), gso)
            // 弹出登录选择框
            startActivityForResult(client.signInIntent, REQUEST_GOOGLE_LOGIN_ID)
        }else{
            GoogleFitHelper.getGoogleFitPermission(this,REQUEST_GOOGLE_FIT_PERMISSION)
        }

    }

    /**
     * 获取错误信息构造器
     *  1. 完成注册： onFail{     },
     *  2.  完成注册 onSuccess { },
     */
    fun setResultListener(build: ResultListenerBuilder.() -> Unit): GoogleInfoDialogFragment {
        // Runs the caller's block on a fresh builder, so each call replaces any earlier listener
        // instead of merging with it; callbacks left unset stay null.
        val listenerBuilder = ResultListenerBuilder()
        listenerBuilder.build()
        mListener = listenerBuilder
        return this
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GOOGLE_LOGIN_ID) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult(ApiException::class.java) rethrows a failed sign-in as ApiException,
                // whose statusCode feeds the toast, the log and onFail; the returned account
                // itself is discarded.
                task.getResult(ApiException::class.java)
                mListener?.successListener?.invoke()
            } catch (e: ApiException) {
                ToastUtils.showShort(
                    "signInResult:failed code=" + e.statusCode + ", " +
                            GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
                )
                // Google Sign In failed
                LogUtils.e(
                    "TAG",
                    "signInResult:failed code=" + e.statusCode + ", " +
                            GoogleSignInStatusCodes.getStatusCodeString(e.statusCode),
                    Exception()
                )
                // onFail receives the status-code string from GoogleSignInStatusCodes rather than
                // the number.
                mListener?.failListener?.invoke(
                    GoogleSignInStatusCodes.getStatusCodeString(
                        e.statusCode
                    )
                )
            }finally {
                // The finally block dismisses whether sign-in succeeded or threw, after the
                // listener has run.
                dismiss()
            }
        }else if (requestCode == REQUEST_GOOGLE_FIT_PERMISSION){
            // Only a granted permission reaches onSuccess; otherwise onFail gets the cancelled status.
            if (resultCode == Activity.RESULT_OK) {
                mListener?.successListener?.invoke()
            } else {
                mListener?.failListener?.invoke(
                    GoogleSignInStatusCodes.getStatusCodeString(
                        GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    )
                )
            }
            // Dismissal comes after the callback and outside any finally, so a listener that
            // throws leaves the dialog open.
            dismiss()
        }
    }
    /**
     * Inner class tied to one dialog instance. onSuccess and onFail only store their lambdas for
     * onActivityResult to invoke later, and calling either twice keeps only the last block.
     */
    inner class ResultListenerBuilder {
        internal var successListener: (() -> Unit)? = null
        internal var failListener: ((errorInfo: String) -> Unit)? = null
        fun onSuccess(build: () -> Unit) {
            successListener = build
        }
        fun onFail(build: (errorInfo: String) -> Unit) {
            failListener = build
        }
    }
}
