/*
 * Runs the email and Google sign-in screen. It checks the email and password fields as they lose
 * focus, sends credentials to the presenter, and reacts to the presenter's success and error
 * callbacks. After the layout is inflated, the base fragment's init hooks set up Google sign-in,
 * the password field and the agreement text, fill in the last email (and the last password when
 * remember-me is on), and attach click handlers. Log in goes through emailLogin, gated by
 * isCheckOk; the Google button opens the Play services sign-in activity, whose result returns
 * through onActivityResult to the presenter's Google login. startWait and endWait lock and unlock
 * the inputs around each request.
 */
package com.melderel.wearbuds.frags.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.widget.edittext.NewEditTextWithImg
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.account.LoginContract
import com.melderel.com.factory.presenter.account.LoginPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.activity.VerifyEmailActivity
import com.melderel.wearbuds.databinding.FragmentLoginBinding
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class LoginFragment: PresenterFragment<FragmentLoginBinding, LoginContract.Presenter>(),
    LoginContract.View {
    /**
     * Stays null when Play services are unavailable or the server is CHINA, because
     * initGoogleSignIn returns early; the Google button is made invisible in both cases.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Request code for the Google sign-in activity; onActivityResult ignores results that carry
     * any other code.
     */
    private val REQUEST_GOOGLE_LOGIN_ID = 0x123
    /**
     * Gate read by emailLogin. It starts true, so login goes ahead until the password field's
     * focus listener judges a value invalid; the email check never touches it.
     */
    private var isCheckOk = true
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLoginBinding.inflate(inflater, container, false)

    override fun onFirstInit() {
        super.onFirstInit()
        // On the CHINA server this screen hands over to DomesticLoginFragment and closes its host
        // activity.
        if (Common.server == Server.CHINA)
        {
            BaseActivity.show(hostActivity,DomesticLoginFragment::class.java)
            hostActivity?.finish()
        }

    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        initThirdPartyLogin()
        edtPwdTypeInit()
        showH5link()
    }

    override fun initData() {
        super.initData()
        // Remember-me is written as true before it is read, so the last saved password is filled
        // in whenever the setting reads back true.
        Setting.setRememberMe(true)
        if (Setting.isRememberMe())
        {
            binding!!.edtPassword.setText(Account.getLastPassword())
        }
    }

    override fun initPresenter() = LoginPresenter(this)

    override fun initClick() {
        // Installs the focus-driven validation that updates isCheckOk, which the log-in handler
        // reads.
        checkInputString()
        binding!!.btnLogIn.setOnClickListener {
            emailLogin()
        }
        binding!!.tvCreateAccount.setOnClickListener {
            BaseActivity.show(hostActivity,RegisterFragment::class.java)
        }
        binding!!.tvForgetPassword.setOnClickListener {
            BaseActivity.show(hostActivity,ForgotPasswordFragment::class.java)
        }
        googleClicked()
    }

    override fun loginSuccess(model: TokenRspModel) {
        // Unlocks the inputs before moving on to the main screen.
        endWait()
        MainActivity.show(hostActivity)
    }

    override fun XmAutoLoginSuccess() {
        TODO("Not yet implemented")
    }

    override fun getAlipayAuthorizeSuccess(key: String) {

    }

    override fun getXmStateSuccess(key: String) {

    }

    override fun showLoading() {
        super.showLoading()
        // Every loading signal from the presenter locks the email and password fields; showError
        // and loginSuccess unlock them.
        startWait()
    }

    override fun showError(stringRes: Int) {
        // The three codes handled by dialogs below skip the toast, so the user sees either a toast
        // or a dialog, never both. For example, the incorrect-password code opens showPwdErrDialog
        // with no toast.
        if (stringRes != R.string.error_your_account_or_password_is_incorrect && stringRes != R.string.the_account_is_not_activated && stringRes != R.string.server_err_10007)
            ToastUtils.showShort(stringRes)
        when(stringRes){
            R.string.error_your_account_or_password_is_incorrect-> showPwdErrDialog()
            R.string.the_account_is_not_activated->showVerifyEmailDialog()
            R.string.server_err_10007->{
                showNoRegisterDialog()
            }
        }
        // Runs for every error code, so the form is usable again after any failed request.
        endWait()
    }

    override fun UserInfoSupply() {
        BaseActivity.show(hostActivity,SupplyAccountInfoFragment::class.java)
    }

    private fun showVerifyEmailDialog(){
        TipsDialogFragment().setTitle(getString(R.string.the_account_is_not_activated))
            .setContent(getString(R.string.verify_the_email_logging_in))
            .setOnCancelClick(getString(R.string.close),null)
            .setOnEnterClick(getString(R.string.activate)){
                hostActivity?.run {
                    // The activation screen gets the trimmed email and the untrimmed password, the
                    // same values emailLogin sends.
                    VerifyEmailActivity.show(this,binding!!.edtEmail.text.toString().trim(),binding!!.edtPassword.text.toString(),true)
                }
            }.show(childFragmentManager, TipsDialogFragment::class.java.name)
    }

    private fun showPwdErrDialog(){
        TipsDialogFragment().setTitle(getString(R.string.account_or_password_is_wrong))
            .setContent(getString(R.string.please_reenter_or_try_to_retrieve_the_password))
            .setOnCancelClick(getString(R.string.retrieve_password)){
                // In this dialog the cancel slot carries the retrieve-password action, and the
                // enter slot only closes it.
                BaseActivity.show(hostActivity,ForgotPasswordFragment::class.java)
            }
            .setOnEnterClick(getString(R.string.close),null)
            .show(childFragmentManager, TipsDialogFragment::class.java.name)

    }

    private fun showNoRegisterDialog(){
        TipsDialogFragment().setTitle(getString(R.string.the_account_is_not_activated))
            .setContent(getString(R.string.please_confirm_that_your_email_address_is_registered))
            .setOnlyEnter(true).setOnEnterClick(getString(R.string.close), null)
            .show(childFragmentManager, TipsDialogFragment::class.java.name)
    }

    private fun startWait(){
        binding!!.btnLogIn.start()
        binding!!.edtEmail.isEnabled = false
        binding!!.edtPassword.isEnabled = false
    }

    private fun endWait(){
        binding!!.btnLogIn.stop()
        binding!!.edtEmail.isEnabled = true
        binding!!.edtPassword.isEnabled = true
    }

    /**
     * 点击谷歌按钮触发动作
     */
    private fun googleClicked(){
        // Play services availability is checked again on each tap, so the !! on
        // mGoogleSignInClient is reached only after that check passes; when the client was never
        // built, the button is already invisible.
        binding!!.signInGoogle.setOnClickListener {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(hostActivity)
                != ConnectionResult.SUCCESS
            ) {
                ToastUtils.showShort("Your device does not support Google")
            } else {
                val signInIntent = mGoogleSignInClient!!.signInIntent
                startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN_ID)

            }
        }
    }
    /**
     * google 的登录脚手架
     */
    private fun initGoogleSignIn() {
        //先判断手机是否支持第三方
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(hostActivity)
            != ConnectionResult.SUCCESS
        ) {
            binding!!.signInGoogle.visibility = View.INVISIBLE
            return
        }
        //仅仅在地域goole为灰色
        if (Common.server === Server.CHINA) {
            binding!!.signInGoogle.visibility = View.INVISIBLE
            return
        }
        // Requests the email and an ID token for the web client id from resources;
        // googleLoginSuccess later sends only that ID token to the presenter.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()

        // Without a host activity the client stays null.
        if (hostActivity != null)
            mGoogleSignInClient = GoogleSignIn.getClient(hostActivity, gso)
    }

    //处理google登录回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are left to the superclass call above.
        if (requestCode == REQUEST_GOOGLE_LOGIN_ID) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws a failed sign-in as ApiException, which the catch below turns into
            // a toast and an error log carrying the status code and its name.
            val account = completedTask.getResult(
                ApiException::class.java
            )
            googleLoginSuccess(account!!)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            ToastUtils.showShort(
                "signInResult:failed code=" + e.statusCode
                        + ", " + GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
            )
            LogUtils.e(
                "TAG",
                "signInResult:failed code=" + e.statusCode
                        + ", " + GoogleSignInStatusCodes.getStatusCodeString(e.statusCode),
                Exception()
            )
        }
    }

    private fun googleLoginSuccess(account: GoogleSignInAccount) {
        // Despite its name, this holds the ID token requested in initGoogleSignIn. If it is null,
        // no request is sent and the screen stays as it is.
        val authCode = account.idToken
        //拿到谷歌的账户数据
        if (authCode != null) presenter?.loginFromGoogle(authCode)
    }

    private fun showH5link(){
        val agreeText = StringUtils.getString(R.string.i_agree_to_the_terms_of_service_and_privacy_policy)
        val list = agreeText.split("%s")

        SpanUtils.with(binding!!.tvAgreeTerms).append(list[0])
            .append(getString(R.string.terms_of_service)).setClickSpan(ColorUtils.getColor(R.color.colorPrimary),
                false
            ){
                val bundle = Bundle()
                // The terms link passes 5 under "type", and the privacy link below passes 4 to the
                // same ShowAgreementFragment.
                bundle.putInt("type", 5)
                BaseActivity.show(hostActivity, ShowAgreementFragment::class.java, bundle)
            }
            .append(list[1])
            .append(getString(R.string.privacy_policy)).setClickSpan(ColorUtils.getColor(R.color.colorPrimary), false) {
                val bundle = Bundle()
                bundle.putInt("type", 4)
                BaseActivity.show(hostActivity, ShowAgreementFragment::class.java,bundle)
            }
            .append(if (list.size>=3) list[2] else "")
            .create()
    }

    private fun checkInputString(){
        binding!!.edtEmail.setListener(object: NewEditTextWithImg.MyFocusChangeListener{
            override fun editTextChangedListener() {

            }

            override fun editTextOnFocusChangeListener() {
                val email = binding!!.edtEmail.text.toString()
                // Only shows or hides the email error label; an invalid email leaves isCheckOk
                // unchanged and does not block login.
                if (!RegexUtils.isEmail(email.trim()))
                {
                    showEmailErr()
                }
                else
                    showEmailTitle()

            }
        })

        binding!!.edtPassword.setListener(object :NewEditTextWithImg.MyFocusChangeListener {
            override fun editTextChangedListener() {

            }

            override fun editTextOnFocusChangeListener() {
                // An empty password shows the error and clears isCheckOk, so the login is blocked.
                if (binding!!.edtPassword.text.isEmpty())
                {
                    isCheckOk=false
                    showPwdErr(R.string.use_at_least_6_and_at_most_32_characters)
                    return
                }
                // Accepts lengths 6 through 50 inclusive: a 5-character password fails, 6 and 50
                // pass, and 51 fails.
                if (binding!!.edtPassword.text.toString().length >= 6 && binding!!.edtPassword.text.toString().length <=50)
                {
                    showPwdTitle()
                    isCheckOk=true
                    return
                }
                isCheckOk=false
                showPwdErr(R.string.use_at_least_6_and_at_most_32_characters)
            }
        })
    }

    private fun showPwdErr(toast: Int){
        // Swaps the field label for the error text and highlights the field background;
        // showPwdTitle undoes all three.
        binding!!.tvPassword.visibility=View.GONE
        binding!!.tvPasswordToast.visibility=View.VISIBLE
        binding!!.tvPasswordToast.setText(toast)
        binding!!.clPasswordBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showPwdTitle(){
        binding!!.tvPassword.visibility=View.VISIBLE
        binding!!.tvPasswordToast.visibility=View.GONE
        binding!!.clPasswordBg.setBackgroundColor(Color.parseColor("#FFFFFF"))

    }

    private fun showEmailErr(){
        // Same pattern for the email field, with a fixed format-error message.
        binding!!.tvAccount.visibility=View.GONE
        binding!!.tvAccountToast.visibility=View.VISIBLE
        binding!!.tvAccountToast.setText(R.string.email_format_error_please_re_enter)
        binding!!.clAccountBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showEmailTitle(){
        binding!!.tvAccount.visibility=View.VISIBLE
        binding!!.tvAccountToast.visibility=View.GONE
        binding!!.clAccountBg.setBackgroundColor(Color.parseColor("#FFFFFF"))
    }

    private fun emailLogin(){
        // Focus is cleared from both fields before isCheckOk is read; the password check that sets
        // isCheckOk runs from that field's focus-change listener.
        binding!!.edtEmail.clearFocus()
        binding!!.edtPassword.clearFocus()
        if (!isCheckOk)
            return
        // Named phone, but it carries the trimmed email; the password is sent untrimmed.
        val phone = binding!!.edtEmail.text.toString().trim()
        val password = binding!!.edtPassword.text.toString()
        // The device's ANDROID_ID is sent along with the credentials, and the fourth argument 2 is
        // passed as it stands.
        val android_id = Settings.Secure.getString(hostActivity?.contentResolver, Settings.Secure.ANDROID_ID)
        presenter?.login(phone, password, android_id, 2)
    }

    private fun initThirdPartyLogin(){
        // Google sign-in is set up only off the CHINA server; initGoogleSignIn also checks this
        // itself.
        if (Common.server !== Server.CHINA) {
            initGoogleSignIn()
        }
    }

    private fun edtPwdTypeInit()
    {
        // The email is then prefilled from the last saved login; the password is filled later in
        // initData, and only when remember-me is on.
        binding!!.edtPassword.setPwdType()
        // 获取上次登录的邮箱
        binding!!.edtEmail.setText(Account.getLastEmail())
    }
}
