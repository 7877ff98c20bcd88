/*
 * Runs a registration screen that collects an email, a password and a confirmation of it, checks
 * them locally and passes them to a RegisterPresenter. initWidget sets up the password fields, the
 * agreement text with its two links and the per-field listeners, and initClick wires the continue
 * button. Each field's focus callback shows or clears an inline error, and each text change
 * re-decides whether the continue button is enabled. While the presenter works, showLoading locks
 * the inputs; registerSuccess, registerFail and showError unlock them, with success opening email
 * verification and failure offering login.
 */
package com.melderel.wearbuds.frags.account

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.widget.edittext.NewEditTextWithImg
import com.melderel.com.factory.presenter.account.RegisterContract
import com.melderel.com.factory.presenter.account.RegisterPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.activity.VerifyEmailActivity
import com.melderel.wearbuds.databinding.FragmentRegisterBinding
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class RegisterFragment :
    PresenterFragment<FragmentRegisterBinding, RegisterContract.Presenter?>(),
    RegisterContract.View {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRegisterBinding {
        // attachToParent is false, so the container only supplies layout params and the root is
        // not added to it here.
        return FragmentRegisterBinding.inflate(inflater, container, false)
    }

    override fun initPresenter(): RegisterContract.Presenter {
        // The presenter gets this fragment as its view, so its results come back through
        // registerSuccess, registerFail, showLoading and showError.
        return RegisterPresenter(this)
    }

    /**
     * The base setup runs first, then the password masking, the agreement links and the field
     * listeners.
     */
    override fun initWidget(root: View) {
        super.initWidget(root)
        // init view
        initPwdView()
        // init link
        initH5Link()
        initInputListener()
    }

    /**
     * sendCode is not read here; it is handed unchanged to the verification screen.
     */
    override fun registerSuccess(sendCode: Boolean) {
        ToastUtils.showShort(R.string.registered_successfully)
        stopWait()
        hostActivity?.let {
            // The email is trimmed and the password is not, the same way register sent them, so
            // the verification screen gets the exact credentials that were submitted.
            VerifyEmailActivity.show(
                it,
                binding.edtEmail.text.toString().trim(),
                binding.edtPassword.text.toString(),
                sendCode
            )
        }
        // Finishing the host activity removes the registration form from the back stack once
        // verification starts.
        hostActivity?.finish()
    }


    /**
     * The dialog's cancel button, labelled as log in, opens LoginFragment, and its enter button,
     * labelled close, has no action beyond closing.
     */
    override fun registerFail() {
        stopWait()
        // tips dialog
        val fragment = TipsDialogFragment()
            .setTitle(getString(R.string.error_account_already_exists_))
            .setContent(getString(R.string.please_do_not_double_register))
            .setCancelButtonTextColor(ColorUtils.getColor(R.color.colorPrimary))
            .setEnterButtonTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
            .setOnCancelClick(getString(R.string.log_in)) {
                BaseActivity.show(hostActivity, LoginFragment::class.java)
            }
            .setOnEnterClick(getString(R.string.close), null)
        // The dialog is shown through childFragmentManager, so it belongs to this fragment, and
        // the class name is its tag.
        fragment.show(
            childFragmentManager,
            TipsDialogFragment::class.java.name
        )
    }

    override fun showLoading() {
        super.showLoading()
        // The inputs are locked right after the base loading state, so nothing can be edited or
        // submitted twice while the request runs.
        startWait()
    }

    override fun initClick() {
        // The touch listener is set before the click handler; both just register listeners, so
        // their order has no effect on behaviour.
        doSetOnTouchListener()
        binding.btnContinue.setOnClickListener {
            binding.edtEmail.clearFocus()
            binding.edtPassword.clearFocus()
            binding.edtConfirmPassword.clearFocus()
            // The compare is exact and untrimmed, so "abc123 " against "abc123" fails. This path
            // returns before the presenter is called, and the inputs stay unlocked.
            if (binding.edtPassword.text.toString() != binding.edtConfirmPassword.text.toString()) {
                ToastUtils.showShort(
                    StringUtils.getString(R.string.error_passwords_don_t_match)
                )
                return@setOnClickListener
            }
            // Only the email is trimmed; spaces inside or around the password are kept.
            presenter?.register(
                binding.edtEmail.text.toString().trim(),
                binding.edtPassword.text.toString(), ""
            )
        }
    }

    // region start wait
    private fun startWait() {
        // Every input and the button are disabled until stopWait runs from registerSuccess,
        // registerFail or showError.
        binding.edtEmail.isEnabled = false
        binding.edtPassword.isEnabled = false
        binding.edtConfirmPassword.isEnabled = false
        binding.btnContinue.isEnabled = false
    }
    // endregion

    override fun showError(resId: Int) {
        super.showError(resId)
        stopWait()
    }

    private fun stopWait() {
        // This reverses startWait. The button is enabled without the non-empty check that
        // showSelectStatus makes.
        binding.edtEmail.isEnabled = true
        binding.edtPassword.isEnabled = true
        binding.edtConfirmPassword.isEnabled = true
        binding.btnContinue.isEnabled = true
    }

    // region init listener

    private fun initInputListener() {
        binding.edtEmail.setListener(object : NewEditTextWithImg.MyFocusChangeListener {
            override fun editTextOnFocusChangeListener() {
                // The format check runs on the trimmed text each time focus changes.
                if (!RegexUtils.isEmail(binding.edtEmail.text.toString().trim())) {
                    showEmailErr()
                } else {
                    showEmailTitle()
                }
            }

            override fun editTextChangedListener() {
                // Every text change in any of the three fields goes through showSelectStatus, so
                // the button tracks all three fields together.
                showSelectStatus()
            }

        })

        binding.edtPassword.setListener(object : NewEditTextWithImg.MyFocusChangeListener {
            override fun editTextOnFocusChangeListener() {
                // The length is checked inclusively in characters: 5 shows the error, and both 6
                // and 50 pass.
                if (binding.edtPassword.text.length >= 6 && binding.edtPassword.text.length <= 50
                ) {
                    showPwdTitle()
                } else {
                    showPwdErr()
                }
            }

            override fun editTextChangedListener() {
                showSelectStatus()
            }

        })

        binding.edtConfirmPassword.setListener(object : NewEditTextWithImg.MyFocusChangeListener {
            override fun editTextOnFocusChangeListener() {
                // An empty password gives message type 2, and a password that differs from the
                // confirmation gives type 1.
                if (binding.edtPassword.text.toString().isNotEmpty()) {
                    if (binding.edtPassword.text.toString() == binding.edtConfirmPassword.text.toString()) {
                        showConfigPwdTitle()
                    } else {
                        showConfigPwdErr(1)
                    }
                } else {
                    showConfigPwdErr(2)
                }
            }

            override fun editTextChangedListener() {
                showSelectStatus()
            }

        })
        // Only checking the box acts. It repeats the confirm-password check and enables the button
        // when all three fields are non-empty. Unchecking changes nothing, and the button is not
        // disabled again.
        binding.cbAcceptEmail.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (binding.edtPassword.text.toString().isNotEmpty()) {
                    if (binding.edtPassword.text.toString() == binding.edtConfirmPassword.text.toString()) {
                        showConfigPwdTitle()
                    } else {
                        showConfigPwdErr(1)
                    }
                } else {
                    showConfigPwdErr(2)
                }

                if (binding.edtEmail.text.toString().trim().isNotEmpty() &&
                    binding.edtPassword.text.toString().isNotEmpty() &&
                    binding.edtConfirmPassword.text.toString().isNotEmpty()
                ) {
                    showSelectOnClickStatus()
                }
            }
        }

    }
    // endregion

    // region 隐藏软键盘

    @SuppressLint("ClickableViewAccessibility")
    private fun doSetOnTouchListener() {
        // Focus is cleared on ACTION_DOWN, once per gesture, before the checkbox toggles.
        binding.cbAcceptEmail.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.edtEmail.clearFocus()
                    binding.edtPassword.clearFocus()
                    binding.edtConfirmPassword.clearFocus()
                }
                // Returning false leaves the event unconsumed, so the checkbox still handles the
                // tap and toggles.
                return false
            }
        })
    }
    // endregion

    // region user H5 link

    private fun initH5Link() {
        //  文件要包涵%s
        val originStr =
            StringUtils.getString(R.string.i_agree_to_the_terms_of_service_and_privacy_policy)
        val result = originStr.split("%s")

        SpanUtils.with(binding.tvIAgree).append(result[0])
            .append(getString(R.string.terms_of_service))
            .setClickSpan(ColorUtils.getColor(R.color.colorPrimary), false) {
                val bundle = Bundle()

                // The terms link passes 5 under the key "type".
                bundle.putInt("type", 5)
                BaseActivity.show(hostActivity, ShowAgreementFragment::class.java, bundle)
            }
            .append(result[1])
            .append(getString(R.string.privacy_policy))
            .setClickSpan(ColorUtils.getColor(R.color.colorPrimary), false) {
                val bundle = Bundle()

                // The privacy link passes 4 under the same key.
                bundle.putInt("type", 4)
                BaseActivity.show(hostActivity, ShowAgreementFragment::class.java, bundle)
            }
            .append(
                if (result.size >= 3) {
                    // The third piece is optional, so a resource with only one "%s" still builds.
                    result[2]
                } else {
                    ""
                }
            )
            .create()
    }

    // endregion

    // region user operate methods

    /**
     * 可点击成登录
     */
    private fun showSelectOnClickStatus() {
        // The button is enabled and its background is set to match the enabled state.
        binding.btnContinue.isEnabled = true
        binding.btnContinue.setBackgroundResource(R.drawable.but_next_select)
    }

    /**
     * 不可点击成登录
     */
    private fun hideSelectOnClickStatus() {
        // The button is disabled and gets the disabled background.
        binding.btnContinue.isEnabled = false
        binding.btnContinue.setBackgroundResource(R.drawable.log_in_ic_next_dis)
    }

    /**
     * 选择当前状态
     */
    private fun showSelectStatus() {
        // Only emptiness is tested, not format or match. The email is trimmed, so an email of only
        // spaces counts as empty.
        if (binding.edtConfirmPassword.text.toString().isNotEmpty() &&
            binding.edtPassword.text.toString().isNotEmpty() &&
            binding.edtEmail.text.toString().trim().isNotEmpty()
        ) {
            showSelectOnClickStatus()
        } else {
            hideSelectOnClickStatus()
        }
    }

    private fun showEmailErr() {
        // The error and title helpers each swap one field's label and toast visibility and set
        // that field's background colour.
        binding.tvAccount.visibility = View.GONE
        binding.tvAccountToast.visibility = View.VISIBLE
        binding.tvAccountToast.setText(R.string.email_format_error_please_re_enter)
        binding.clAccountBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showEmailTitle() {
        binding.tvAccount.visibility = View.VISIBLE
        binding.tvAccountToast.visibility = View.GONE
        binding.clAccountBg.setBackgroundColor(Color.parseColor("#FFFCFCFD"))

    }

    private fun showPwdErr() {
        binding.tvPassword.visibility = View.GONE
        binding.tvPasswordToast.visibility = View.VISIBLE
        binding.tvPasswordToast.setText(R.string.use_at_least_6_and_at_most_32_characters)
        binding.clPasswordBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showPwdTitle() {
        binding.tvPassword.visibility = View.VISIBLE
        binding.tvPasswordToast.visibility = View.GONE
        binding.clPasswordBg.setBackgroundColor(Color.parseColor("#FFFCFCFD"))
    }

    private fun showConfigPwdErr(type: Int) {
        binding.tvConfirmPassword.visibility = View.GONE
        binding.tvConfirmPasswordToast.visibility = View.VISIBLE
        // Type 1 shows the mismatch message; any other value asks for the password to be entered
        // again.
        if (type == 1) {
            binding.tvConfirmPasswordToast.setText(R.string.please_keep_the_same_password)
        } else {
            binding.tvConfirmPasswordToast.setText(R.string.please_re_enter_the_password)
        }
        binding.clConfirmPasswordBg.setBackgroundColor(Color.parseColor("#FFFFE8E8"))
    }

    private fun showConfigPwdTitle() {
        binding.tvConfirmPassword.visibility = View.VISIBLE
        binding.tvConfirmPasswordToast.visibility = View.GONE
        binding.clConfirmPasswordBg.setBackgroundColor(Color.parseColor("#FFFCFCFD"))
    }

    /**
     * 设置密码输入框
     */
    private fun initPwdView() {
        // Both password fields are switched to password input through the widget's own setPwdType.
        binding.edtPassword.setPwdType()
        binding.edtConfirmPassword.setPwdType()

    }

    // endregion user operate methods
}
