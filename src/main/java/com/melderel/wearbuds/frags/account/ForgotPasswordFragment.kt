/*
 * Runs the email password-reset screen. Tapping the send-code text asks the presenter for a code.
 * When the presenter answers through codeGain, the handler starts a countdown that keeps that text
 * disabled, and a tip dialog is shown. Submit checks that the passwords match, starts the button's
 * progress state and sends email, new password and code. The presenter answers through showError,
 * which stops that progress state, or through updateSuccess, which ends the screen.
 */
package com.melderel.wearbuds.frags.account

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.presenter.account.UpdatePasswordContract
import com.melderel.com.factory.presenter.account.UpdatePasswordPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentForgotPasswordBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.lang.ref.WeakReference

class ForgotPasswordFragment : PresenterFragment<FragmentForgotPasswordBinding, UpdatePasswordContract.Presenter>(), UpdatePasswordContract.View {

    /**
     * Holds the fragment only through a WeakReference, so a pending tick after the fragment is
     * gone ends the countdown without touching views.
     */
    private val handler = MyHandler(this)

    // Drives the once-a-second countdown on the send-code button (message 291)
    private class MyHandler(fragment: ForgotPasswordFragment) :
        Handler() {
        private val weakReference: WeakReference<ForgotPasswordFragment> = WeakReference<ForgotPasswordFragment>(fragment)
        // Starts at 120 and is set back to 120 when a countdown ends, so each countdown lasts
        // about two minutes.
        var second : Int = 60*2
        override fun handleMessage(msg: Message) {
            when(msg.what){
                291->{
                    // Decrementing before the check means the first tick shows 119 and the last
                    // shows 1. After 119 one-second ticks the value reaches 0 and the else branch
                    // re-enables the text.
                    second--
                    weakReference.get() ?: return
                    if (second > 0) {
                        weakReference.get()!!.binding.tvSendCode.text = "${second}s${StringUtils.getString(R.string.resend)}"
                        weakReference.get()!!.binding.tvSendCode.setTextColor(Color.parseColor("#FF666666"))
                        weakReference.get()!!.binding.tvSendCode.isEnabled = false
                        // Each tick schedules the next, so the chain stops once this branch is no
                        // longer reached.
                        sendEmptyMessageDelayed(291, 1000)
                    } else {
                        weakReference.get()!!.binding.tvSendCode.text = StringUtils.getString(R.string.resend)
                        weakReference.get()!!.binding.tvSendCode.setTextColor(Color.parseColor("#FF00C9AE"))
                        weakReference.get()!!.binding.tvSendCode.isEnabled = true
                        second = 60*2
                    }
                }
            }
        }
    }

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentForgotPasswordBinding {
        return FragmentForgotPasswordBinding.inflate(inflater,container,false)
    }

    override fun initPresenter(): UpdatePasswordContract.Presenter = UpdatePasswordPresenter(this)

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.edtPassword.setPwdType()
        binding.edtConfirmPassword.setPwdType()
    }

    override fun showError(resId: Int) {
        super.showError(resId)
        // Stops the progress state that the submit click started, so a failed request leaves the
        // button usable again.
        binding.btnSubmit.stop()
    }

    override fun initClick() {
        binding.btnSubmit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The two password fields are compared as plain text before anything is sent. On a
                // mismatch only a toast appears and no request is made.
                if (binding.edtPassword.text.toString() != binding.edtConfirmPassword.text.toString()) {
                    ToastUtils.showShort(StringUtils.getString(R.string.error_passwords_don_t_match))
                    return
                }
                binding.btnSubmit.start()
                presenter!!.updatePassword(
                    binding.edtEmail.text.toString().trim(),
                    binding.edtPassword.text.toString(),
                    binding.edtCode.text.toString()
                )
            }
        })
        binding.tvSendCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val email: String = binding.edtEmail.text.toString().trim()
                // The email is trimmed, so whitespace-only input counts as empty and shows the
                // email error instead of requesting a code.
                if (email.isNotEmpty()) {
                    presenter!!.getCode(email, 2, 1)

                } else {
                    showError(R.string.error_please_enter_your_email_address)
                }
            }
        })
    }

    override fun codeGain() {
        // The countdown starts only here, after the presenter reports that the code was sent, not
        // when the text is tapped.
        handler.sendEmptyMessage(291)
        var fragment = TipsDialogFragment().setContent(StringUtils.getString(R.string.we_have_send_a_verification_code_to_you_please_enter_the_code_and_create_your_new_password))
            .setOnlyEnter(true)
        fragment.show(childFragmentManager,"TAG")
    }

    override fun updateSuccess() {
        ToastUtils.showShort(R.string.successfully_saved)
        // Ends the reset flow by calling finish on context once the presenter confirms the new
        // password.
        context?.finish()
    }
}
