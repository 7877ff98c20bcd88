/*
 * Runs the email verification screen that follows sign-up: the user types a code, the presenter
 * checks it, and on success the screen logs in with the email and password it was started with.
 * Its inputs all come from the "email", "password" and "sendCode" extras that the companion show()
 * puts on the Intent. A Handler drives a 120-step resend countdown on btnResendEmail by posting
 * message 291 to itself once a second. The presenter reports back through the
 * IsActivatedContract.View callbacks: activation success, activation failure, and auto-login
 * success.
 */
package com.melderel.wearbuds.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.View
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterActivity
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.widget.VerifyCodeView
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.presenter.account.IsActivatePresenter
import com.melderel.com.factory.presenter.account.IsActivatedContract
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.ActivityVerifyEmailBinding
import com.melderel.wearbuds.frags.account.LoginFragment
import com.melderel.wearbuds.frags.account.SupplyAccountInfoFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.lang.ref.WeakReference

class VerifyEmailActivity : PresenterActivity<IsActivatedContract.Presenter?>(), IsActivatedContract.View {
    private lateinit var binding:ActivityVerifyEmailBinding
    /**
     * Created with the activity and shared by initWidget() and resendCode(). It holds the
     * countdown state in its second field.
     */
    private val handler:VerifyEmailActivity.MyHandler = MyHandler(this)
    override fun getContentLayout(): View {
        binding = ActivityVerifyEmailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initWidget() {
        super.initWidget()
        // Starts the countdown as soon as the screen is built, so the resend button is locked at
        // first. The first tick shows "119s".
        handler.sendEmptyMessage(291)
    }

    /**
     * 进来发送验证码
     */
    override fun onFirstInit() {
        super.onFirstInit()
        // Only when the caller passed sendCode = true is a fresh code requested on entry.
        // resendCode() then restarts the countdown at 120.
        if (intent.getBooleanExtra("sendCode", false)){
            resendCode()
        }
    }

    override fun initPresenter(): IsActivatedContract.Presenter? {
        return IsActivatePresenter(this)
    }

    override fun onBackPressed() {
        // Going back always opens the login screen and closes this one, rather than returning to
        // whatever screen was under it.
        BaseActivity.show(this, LoginFragment::class.java)
        finish()
    }

    override fun initClick(){
        binding.actionBar.setOnActionBarIconClickListener {
            // Returning true tells the action bar that the left icon click has been handled.
            onLeftClicked {
                onBackPressed()
                return@onLeftClicked true
            }
        }
        binding.clToast.setOnClickListener {
            // Tapping clToast only shows clToast2. Nothing in this file hides it again.
            binding.clToast2.visibility = View.VISIBLE
        }
        binding.btnResendEmail.setOnClickListener {
            resendCode()
        }
        binding.verifyCodeView.setInputCompleteListener(object:VerifyCodeView.InputCompleteListener{
            override fun inputComplete() {
                // The view reports a complete code, so Continue becomes tappable and switches to
                // its active background.
                binding.btnContinue.isEnabled = true
                binding.btnContinue.setBackgroundResource(R.drawable.but_next_select)
            }

            override fun invalidContent() {
                // When the view reports the content as invalid, Continue goes back to its disabled
                // state, so a partial code cannot be submitted.
                binding.btnContinue.isEnabled = false
                binding.btnContinue.setBackgroundResource(R.drawable.log_in_ic_next_dis)
            }

        })
        binding.btnContinue.setOnClickListener {
            verifyCode()
        }
    }

    /**
     * 验证码校验
     */
    private fun verifyCode(){
        val email = intent.getStringExtra("email")
        // With no email extra, nothing is sent. Otherwise the presenter must already exist,
        // because the !! throws if getPresenter() returns null.
        email?.let {
            var presenter:IsActivatedContract.Presenter? = getPresenter();
            presenter!!.verificationCode(email,binding.verifyCodeView.editContent)
        }
    }

    /**
     * 重新发邮件
     */
   private fun resendCode(){
       val email = intent.getStringExtra("email")
       email?.let {
           var presenter:IsActivatedContract.Presenter? = getPresenter();
           // The 3 is passed to the presenter as it stands.
           presenter!!.reSendActivateEmail(email, 3)
           // Clearing any pending 291 message first keeps a single countdown chain running.
           // Without this, each resend would add another chain and the seconds would drop faster.
           handler.removeMessages(291)
           handler.second = 120
           handler.sendEmptyMessage(291)
       }
   }


    override fun activatingSuccess() {
        ToastUtils.showShort(R.string.verification_succeed_welcome_to_use_wearbuds)
        // Activation alone does not sign the user in, so login runs next with the stored
        // credentials.
        autoLogin()
    }

    override fun autoLoginSuccess(model: TokenRspModel) {
        // Once logged in, the screen opens the hosting activity for SupplyAccountInfoFragment.
        // This activity is not finished here.
        BaseActivity.show(
            this,
            SupplyAccountInfoFragment::class.java
        )
    }

    override fun activatingFail(stringCode: Int) {
            // Only these two failure codes open a dialog. Any other stringCode is ignored without
            // feedback.
            if (stringCode== R.string.error_invalid_verification_code){//验证码错误
                showVerificationCodeErrorDia()
            }else if (stringCode== R.string.error_code_expired_please_request_a_new_one){//验证码过期
                showVerificationCodeTimeOutDia()
            }
    }

    /**
     * 自动登录
     */
    private fun autoLogin(){
        val email = intent.getStringExtra("email")
        val password = intent.getStringExtra("password")
        // The device's Settings.Secure ANDROID_ID is sent as clientSn. email and password may be
        // null if the extras were missing.
        val clientSn = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID);
        getPresenter()?.autoLogin(email, password, clientSn, 2)

    }



    companion object {

        /**
         * Every value this activity reads comes from these three extras. sendCode defaults to
         * false, so no code is sent on entry unless the caller asks for one.
         */
        fun show(context:Context,email:String?,password:String?,sendCode:Boolean = false){
            val intent = Intent()
            intent.putExtra("email",email)
            intent.putExtra("password",password)
            intent.putExtra("sendCode",sendCode)
            intent.setClass(context, VerifyEmailActivity::class.java)
            context.startActivity(intent)
        }


    }

    private class MyHandler(activity: VerifyEmailActivity) :
        Handler() {
        /**
         * A weak reference lets a delayed message outlive the activity without keeping it alive.
         * Ticks that arrive after it is collected do nothing.
         */
        private val weakReference: WeakReference<VerifyEmailActivity> = WeakReference(activity);
        var second = 120
        override fun handleMessage(msg: Message) {
            if (msg.what == 291){
                // The count drops before the activity check, so a tick uses up a second even when
                // the activity is gone.
                second--
                if (weakReference.get()==null) {
                    return
                }
                // While the count is positive, the button shows e.g. "45s", stays disabled, and
                // queues the next tick one second later. At 0 no tick is queued, which ends the
                // chain.
                if (second>0){
                    weakReference.get()!!.binding.btnResendEmail.setText("${second}s")
                    weakReference.get()!!.binding.btnResendEmail.setTextColor(Color.parseColor("#FF666666"));
                    weakReference.get()!!.binding.btnResendEmail.isEnabled = false
                    sendEmptyMessageDelayed(291,1000)
                }else{
                    weakReference.get()!!.binding.btnResendEmail.setText(
                        StringUtils.getString(R.string.resend)
                    )
                    weakReference.get()!!.binding.btnResendEmail.setTextColor(Color.parseColor("#FF00C9AE"));
                    weakReference.get()!!.binding.btnResendEmail.isEnabled = true
                    // Resetting to 120 lets the next countdown start from the full value even if
                    // resendCode() did not set it.
                    second = 120
                }
            }
        }

    }

    // 验证码超时弹框
    private fun showVerificationCodeTimeOutDia() {
        // The dialog has only a confirm button with no click action. Dismissing it leaves the
        // entered code in place.
        val tipsDialogFragment = TipsDialogFragment().setTitle(
            getString(R.string.the_verification_code_has_expired)
        )
            .setContent(getString(R.string.retry))
            .setOnlyEnter(true)
            .setOnEnterClick(getString(R.string.ok), null)
            .setOnlyEnterButtonTextColor(
                ColorUtils.getColor(
                    R.color.colorPrimaryText
                )
            )
        tipsDialogFragment.show(
            supportFragmentManager,
            TipsDialogFragment::class.java.name
        )
    }

    // 验证码错误弹框
    private fun showVerificationCodeErrorDia() {
        val tipsDialogFragment = TipsDialogFragment().setTitle(
            getString(R.string.the_verification_code_is_wrong)
        )
            .setContent(getString(R.string.please_re_enter))
            .setOnlyEnter(true)
            .setOnEnterClick(getString(R.string.ok), null)
            .setOnlyEnterButtonTextColor(
                ColorUtils.getColor(
                    R.color.colorPrimaryText
                )
            )
        tipsDialogFragment.show(
            supportFragmentManager,
            TipsDialogFragment::class.java.name
        )
    }

    override fun autoLoginFail() {

    }


}
