/*
 * Logs a user in with a phone number and an SMS code. The number comes from the fragment
 * arguments, is shown in a locked field, and a code is requested at once; the resend button
 * repeats that request. Each request first checks the number against an 11-digit pattern, then
 * asks the presenter for a code and starts the handler's two-minute countdown on the resend
 * button. When the code view reports six characters, the presenter logs in. Its callbacks then
 * open the main screen or another account fragment.
 */
package com.melderel.wearbuds.frags.account

import android.os.Handler
import android.os.Message
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.widget.VerifyCodeView
import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.presenter.account.LoginContract
import com.melderel.com.factory.presenter.account.LoginPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.databinding.FragmentMsgLoginBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.lang.ref.WeakReference
import java.util.regex.Pattern

class MsgLoginFragment : PresenterFragment<FragmentMsgLoginBinding, LoginContract.Presenter>(), LoginContract.View {

    /**
     * Holds the fragment weakly, so a tick arriving after the fragment is gone returns early and
     * schedules nothing more.
     */
    private val handler = MyHandler(this)

    // Drives the once-a-second countdown on the resend button (message 291)
    private class MyHandler(fragment: MsgLoginFragment) :
        Handler() {
        private val weakReference: WeakReference<MsgLoginFragment> = WeakReference<MsgLoginFragment>(fragment)
        // Counts down from 120; the first tick shows 119, and at 0 the button is re-enabled and
        // the value is reset for the next request.
        var second : Int = 60*2
        override fun handleMessage(msg: Message) {
            when(msg.what){
                291->{
                    second--
                    weakReference.get() ?: return
                    if (second > 0) {
                        weakReference.get()!!.binding.btnResendNumber.text = "${second}s${StringUtils.getString(R.string.resend)}"
                        weakReference.get()!!.binding.btnResendNumber.setTextColor(Color.parseColor("#FF666666"))
                        weakReference.get()!!.binding.btnResendNumber.isEnabled = false
                        // Reschedules itself every 1000 ms while second is above zero.
                        sendEmptyMessageDelayed(291, 1000)
                    } else {
                        weakReference.get()!!.binding.btnResendNumber.text = StringUtils.getString(R.string.resend)
                        weakReference.get()!!.binding.btnResendNumber.setTextColor(Color.parseColor("#FF00C9AE"))
                        weakReference.get()!!.binding.btnResendNumber.isEnabled = true
                        second = 60*2
                    }
                }
            }
        }
    }
    /**
     * Filled from the arguments in initWidget, and stays empty when the fragment has no arguments.
     */
    private var phoneNumber : String = ""
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentMsgLoginBinding {
        return FragmentMsgLoginBinding.inflate(inflater,container,false)
    }

    override fun initPresenter(): LoginContract.Presenter = LoginPresenter(this)


    override fun initWidget(root: View) {
        super.initWidget(root)
        arguments?.run {
            // The string template turns a missing "phoneNumber" key into the text "null", which
            // fails judgePhoneNum, so sendMsgNumber only shows a toast.
            phoneNumber = "${getString("phoneNumber")}"
            binding.etPhoneNumber.setText(phoneNumber)
            // Locks the field so codes and login use the number passed in rather than an edited
            // one.
            binding.etPhoneNumber.isEnabled = false
            binding.etPhoneNumber.clearFocus()
            // Requests a code as soon as the view is set up, which also starts the countdown.
            // Without arguments, nothing is sent until resend is tapped.
            sendMsgNumber()
        }
    }

    override fun initClick() {
        super.initClick()
        binding.btnResendNumber.setOnClickListener {
            binding.etPhoneNumber.clearFocus()
            sendMsgNumber()
        }
        binding.verifyCodeView.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() {
                if (binding.verifyCodeView.editContent.isNotEmpty()) {
                    // Login fires only at exactly six characters. Other lengths are ignored and
                    // the user keeps typing.
                    if (binding.verifyCodeView.editContent.length == 6){
                        loginFromPhoneNumber()
                    }
                }
            }

            override fun invalidContent() {
            }
        })
    }

    /**
     * Opens MainActivity on success; this fragment does not close itself here.
     */
    override fun loginSuccess(model: TokenRspModel) {
        MainActivity.show(context)
    }


    /**
     * Other presenter outcomes open account fragments through BaseActivity.show instead of the
     * main screen.
     */
    override fun XmAutoLoginSuccess() {
        BaseActivity.show(context,XmlyAuthorizationFragment::class.java)
    }

    override fun UserInfoSupply() {
        BaseActivity.show(context,SupplyAccountInfoFragment::class.java)
    }

    override fun getAlipayAuthorizeSuccess(key: String) {

    }

    override fun getXmStateSuccess(key: String) {
    }


    private fun sendMsgNumber() {
        if (!judgePhoneNum(binding.etPhoneNumber.text.toString())){
            ToastUtils.showShort(R.string.phone_number_input_err)
        }else{
            getMsgNumber()
            // The countdown starts right after the request is issued, without waiting for a
            // presenter callback.
            handler.sendEmptyMessage(291)
        }
    }

    private fun loginFromPhoneNumber(){
        presenter?.let {
            it.loginFromPhoneNumberToXm(binding.etPhoneNumber.text.toString(),
                binding.verifyCodeView.editContent)
        }
    }

    private fun getMsgNumber(){
         presenter?.let {
             it.getPhoneVerificationCode(binding.etPhoneNumber.text.toString())
         }
    }

    /**
     * Both checks must pass. For example, "13812345678" passes, while "12345678901" has the right
     * length but fails the pattern because its second digit is 2.
     */
    private fun judgePhoneNum(phoneNum: String): Boolean {
        return isMatchLength(phoneNum, 11) && isMobileNO(phoneNum)
    }

    private fun isMatchLength(str: String, length: Int): Boolean {
        return !(str.isEmpty()) && str.length == length
    }

    /**
     * The pattern needs a leading 1, then a digit from 3 to 9, then nine more digits, eleven in
     * all. Pattern.matches requires the whole string to match.
     */
    private fun isMobileNO(mobileNum: String): Boolean {
        return !TextUtils.isEmpty(mobileNum) && Pattern.matches("[1]([3-9])[0-9]{9}", mobileNum)
    }
}
