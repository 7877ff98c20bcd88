/*
 * Lets the user change their password. The save button checks that the new and confirmation fields
 * are both filled and identical, then hands the current and new password to a
 * ChangePasswordPresenter and shows a waiting dialog. The presenter answers through the contract's
 * View callbacks. passwordUpdateSuccess closes the dialog and finishes the hosting activity, while
 * showError lets the base class handle the message and then closes the dialog.
 */
package com.melderel.wearbuds.frags.user

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.presenter.account.ChangePasswordContract
import com.melderel.com.factory.presenter.account.ChangePasswordPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentChangePasswordBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class ChangePasswordFragment :
    PresenterFragment<FragmentChangePasswordBinding, ChangePasswordContract.Presenter>(),
    ChangePasswordContract.View {

    /**
     * Built on first access, so the dialog object does not exist until something first shows or
     * dismisses it.
     */
    private val waitDialog: WaitingDialog by lazy {
        WaitingDialog(context)
    }

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?)
            : FragmentChangePasswordBinding {
        return FragmentChangePasswordBinding.inflate(inflater, container, false)
    }

    override fun initPresenter(): ChangePasswordContract.Presenter {
        return ChangePasswordPresenter(this)
    }

    override fun passwordUpdateSuccess() {
        waitDialog.dismiss()
        // Finishes the whole activity, not only this fragment, so the screen closes after a
        // successful change.
        requireActivity().finish()
    }

    override fun showLoading() {
        super.showLoading()
        LogUtils.d("showLoading运行了")
    }

    override fun showError(messageId: Int) {
        super.showError(messageId)
        waitDialog.dismiss()
    }

    override fun initClick() {

        binding.btnSave.setOnClickListener {

            // If either field is empty, the save stops here and the presenter is never called. The
            // equality check below runs only when both fields hold text.
            if (StringUtils.isEmpty(binding.edtNewPassword.getText().toString())
                || StringUtils.isEmpty(binding.edtConfirmPassword.getText().toString())
            ) {
                ToastUtils.showShort(
                    StringUtils.getString(R.string.error_passwords_don_t_match)
                )
                return@setOnClickListener
            }

            // Compares the exact strings, so "abc" and "abc " count as different and nothing is
            // sent.
            if (!StringUtils.equals(
                    binding.edtNewPassword.getText().toString(),
                    binding.edtConfirmPassword.getText().toString()
                )
            ) {
                ToastUtils.showShort(StringUtils.getString(R.string.error_passwords_don_t_match))
                return@setOnClickListener
            }

            // Only the new password goes through the checks above. The current password is
            // forwarded as typed.
            presenter?.changePassword(
                binding.edtCurrentPassword.getText().toString(),
                binding.edtNewPassword.getText().toString()
            )

            // Once shown, the dialog closes only through passwordUpdateSuccess or showError.
            waitDialog.show()
        }
    }
}
