/*
 * Runs an email-and-password sign-in screen: it prefills the fields from stored account data,
 * checks input when focus changes, and passes the credentials with the device's ANDROID_ID to a
 * LoginPresenter. The presenter answers through the LoginContract.View callbacks. showLoading
 * locks the form, and loginSuccess or showError unlock it. loginSuccess then opens MainActivity,
 * while showError shows either a toast or one of three dialogs. Password validity is held in
 * isCheckOk, which emailLogin reads before calling the presenter, and a spanned sentence below the
 * form links to the terms and privacy pages.
 */
package com.melderel.wearbuds.frags.account

import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.melderel.wearbuds.databinding.FragmentLoginEmailBinding
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class EmailLoginFragment : PresenterFragment<FragmentLoginEmailBinding, LoginContract.Presenter>(), LoginContract.View {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginEmailBinding {
        return FragmentLoginEmailBinding.inflate(inflater, container, false)
    }

    /**
     * Only touches views: it switches the password field to password mode, prefills the email,
     * then builds the agreement sentence.
     */
    override fun initWidget(root: View) {
        super.initWidget(root)
        edtPwdTypeInit()
        showH5link()
    }

    /**
     * Turns remember-me on, then fills the password with Account's last stored password whenever
     * the setting reads as enabled.
     */
    override fun initData() {
        super.initData()
        Setting.setRememberMe(true)
        if(Setting.isRememberMe()) binding.edtPassword.setText(Account.getLastPassword())
    }


    /**
     * The presenter gets this fragment as its view, which is how login results reach loginSuccess,
     * showError and UserInfoSupply.
     */
    override fun initPresenter(): LoginContract.Presenter {
        return LoginPresenter(this)
    }

    override fun initClick() {
        // Attaches the field validators; the login button itself does no checking beyond reading
        // isCheckOk.
        checkInputString()

        binding.btnLogIn.setOnClickListener { emailLogin() }
        binding.tvForgetPassword.setOnClickListener { BaseActivity.show(context, ForgotPasswordFragment::class.java) }
    }

    /**
     * Unlocks the form before opening MainActivity; the fragment does not close itself here.
     */
    override fun loginSuccess(model: TokenRspModel) {
        endWait()
        MainActivity.show(context)
    }

    override fun getXmStateSuccess(key: String) {
        TODO("Not yet implemented")
    }

    override fun XmAutoLoginSuccess() {
        TODO("Not yet implemented")
    }

    override fun showLoading() {
        // Locks the inputs and animates the button until showError or loginSuccess calls
        // endWait.
        super.showLoading()
        startWait()
    }

    /**
     * Three error strings get a dialog instead of a toast, and every other resource is only
     * toasted. For example, server_err_10007 skips the toast and opens the no-register dialog.
     * endWait runs in every case, so the form never stays locked after an error.
     */
    override fun showError(resId: Int) {
        if(resId != R.string.error_your_account_or_password_is_incorrect &&
            resId != R.string.the_account_is_not_activated &&
            resId != R.string.server_err_10007) ToastUtils.showShort(resId)

        when(resId){
            R.string.error_your_account_or_password_is_incorrect -> { showPwdErrDialog() }
            R.string.the_account_is_not_activated -> { showVerifyEmailDialog() }
            R.string.server_err_10007 -> { showNoRegisterDialog() }
        }

        endWait()
    }

    /**
     * The activate button reads the email and password fields when it is tapped, not when the
     * dialog opens, and passes them to VerifyEmailActivity. If the fragment has no context by
     * then, nothing happens.
     */
    private fun showVerifyEmailDialog(){
        TipsDialogFragment()
            .setTitle(getString(R.string.the_account_is_not_activated))
            .setContent(getString(R.string.verify_the_email_logging_in))
            .setOnCancelClick(getString(R.string.close),null)
            .setOnEnterClick(getString(R.string.activate)){
                context?.let {
                    VerifyEmailActivity.show(it, binding.edtEmail.text.toString(),binding.edtPassword.text.toString(),true)
                }
            }
            .show(childFragmentManager,TipsDialogFragment::class.java.name)
    }

    //密码错误弹窗
    private fun showPwdErrDialog(){
        // Here cancel is the retrieve-password action and enter only closes, the reverse of the
        // button roles in the verify dialog.
        TipsDialogFragment()
            .setTitle(getString(R.string.account_or_password_is_wrong))
            .setContent(getString(R.string.please_reenter_or_try_to_retrieve_the_password))
            .setOnCancelClick(getString(R.string.retrieve_password)){
                 BaseActivity.show(context, ForgotPasswordFragment::class.java)
            }
            .setOnEnterClick(getString(R.string.close),null)
            .show(childFragmentManager,TipsDialogFragment::class.java.name)
    }

    /**
     * A single close button with no navigation, since setOnlyEnter is set.
     */
    private fun showNoRegisterDialog(){
        TipsDialogFragment()
            .setTitle(getString(R.string.the_account_does_not_exist))
            .setContent(getString(R.string.please_confirm_that_your_email_address_is_registered))
            .setOnlyEnter(true)
            .setOnEnterClick(getString(R.string.close),null)
            .show(childFragmentManager,TipsDialogFragment::class.java.name)
    }

    /**
     * Called from the presenter; opens SupplyAccountInfoFragment.
     */
    override fun UserInfoSupply() {
        BaseActivity.show(context, SupplyAccountInfoFragment::class.java) //补全用户信息
    }

    override fun getAlipayAuthorizeSuccess(key: String) {
        TODO("Not yet implemented")
    }

    /**
     * Disables both fields while the button animates, so the inputs cannot change during the
     * request; endWait reverses exactly these three steps.
     */
    private fun startWait(){
        binding.btnLogIn.start()
        binding.edtEmail.isEnabled = false
        binding.edtPassword.isEnabled = false

    }

    private fun endWait(){
        binding.btnLogIn.stop()
        binding.edtEmail.isEnabled = true
        binding.edtPassword.isEnabled = true
    }

    //增加同意条款和隐私策略布局
    private fun showH5link() {
        val agreeText: String = StringUtils.getString(R.string.i_agree_to_the_terms_of_service_and_privacy_policy)

        // The resource is expected to hold two "%s" markers; fewer than one would make parts[1]
        // throw, and a missing third piece is replaced by an empty string.
        val parts: List<String> = agreeText.split("%s")
        // Builds prefix, terms link, middle text, privacy link and suffix. Both links open
        // ShowAgreementFragment and differ only in the "type" bundle value: 5 for terms and 4 for
        // privacy.
        SpanUtils.with(binding.tvAgreeTerms)
            .append(parts[0])
            .append(getString(R.string.terms_of_service))
            .setClickSpan(ColorUtils.getColor(R.color.colorPrimary), false)
            {
                val bundle = Bundle()
                bundle.putInt("type", 5)
                BaseActivity.show(context, ShowAgreementFragment::class.java, bundle)

            }
            .append(parts[1])
            .append(getString(R.string.privacy_policy))
            .setClickSpan(ColorUtils.getColor(R.color.colorPrimary), false) {
                val bundle = Bundle()
                bundle.putInt("type", 4)
                BaseActivity.show(context, ShowAgreementFragment::class.java, bundle)
            }
            .append(if (parts.size>=3) parts[2] else "")
            .create()
    }

    private fun checkInputString(){
        // The email check only swaps the label for the error text and tints the background. It
        // never sets isCheckOk, so a malformed email shows an error but does not block login.
        binding.edtEmail.setListener(object : NewEditTextWithImg.MyFocusChangeListener {
            override fun editTextOnFocusChangeListener() {
                if (!RegexUtils.isEmail(binding.edtEmail.text.toString())){
                    showEmailErr()
                }else{
                    showEmailTitle()
                }
            }

            override fun editTextChangedListener() {
            }
        })

        // Worked case: 5 characters shows the error and sets isCheckOk false, while 6 characters
        // restores the title and sets it true.
        binding.edtPassword.setListener(object : NewEditTextWithImg.MyFocusChangeListener {
            override fun editTextOnFocusChangeListener() {
                if (binding.edtPassword.text.isEmpty()) {
                    isCheckOk = false
                    showPwdErr(R.string.use_at_least_6_and_at_most_32_characters)
                }else{
                    // Accepts 6 to 50 characters even though the message shown says 6 to 32; an
                    // empty password shows the same message and also clears isCheckOk.
                    if (binding.edtPassword.text.length<6 || binding.edtPassword.text.length>50) {
                        isCheckOk = false
                        showPwdErr((R.string.use_at_least_6_and_at_most_32_characters))
                    }else{
                        showPwdTitle()
                        isCheckOk = true
                    }
                }
            }

            override fun editTextChangedListener() {
            }
        })
    }

    /**
     * Starts true, so login goes ahead until the password focus listener has run and rejected the
     * input.
     */
    private var isCheckOk = true
    /**
     * Hides the label, shows the message in its place and tints the background. showPwdTitle
     * undoes the visibility and resets the background to white but leaves the message text set.
     */
    private fun showPwdErr(toast: Int) {
        binding.tvPassword.visibility = View.GONE
        binding.tvPasswordToast.visibility = View.VISIBLE
        binding.tvPasswordToast.setText(toast)
        binding.clPasswordBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showPwdTitle() {
        binding.tvPassword.visibility = View.VISIBLE
        binding.tvPasswordToast.visibility = View.GONE
        binding.clPasswordBg.setBackgroundColor(Color.parseColor("#FFFFFF"))
    }
    /**
     * Same swap as showPwdErr, for the email field, with a fixed format-error message.
     */
    private fun showEmailErr() {
        binding.tvAccount.visibility = View.GONE
        binding.tvAccountToast.visibility = View.VISIBLE
        binding.tvAccountToast.setText(R.string.email_format_error_please_re_enter)
        binding.clAccountBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showEmailTitle() {
        binding.tvAccount.visibility = View.VISIBLE
        binding.tvAccountToast.visibility = View.GONE
        binding.clAccountBg.setBackgroundColor(Color.parseColor("#FFFFFF"))

    }

    /**
     * Focus is cleared before isCheckOk is read. The fields are then read exactly as typed,
     * without trimming.
     */
    private fun emailLogin(){
        binding.edtEmail.clearFocus()
        binding.edtPassword.clearFocus()
        if (!isCheckOk) return

        val account: String = binding.edtEmail.text.toString()
        val password: String = binding.edtPassword.text.toString()
        // ANDROID_ID is sent as clientSn; because of presenter?., nothing is sent when no
        // presenter exists.
        val clientSn = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)

        presenter?.login(account, password, clientSn, 2)
    }

    /**
     * Switches the password field to password input and prefills the email with Account's last
     * stored email.
     */
    private fun edtPwdTypeInit(){
        binding.edtPassword.setPwdType()
        binding.edtEmail.setText(Account.getLastEmail())
    }


}
