/*
 * Collects a feedback message and sends it through the presenter. On first init the email field is
 * prefilled from the last account email if it passes an email check. A submit click copies the
 * three fields into a FeedbackModel for the presenter. When the presenter reports success through
 * sendSuccess, a toast is shown and the hosting activity closes.
 */
package com.melderel.wearbuds.frags.user

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.model.api.app.FeedbackModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.app.feedback.FeedbackContract
import com.melderel.com.factory.presenter.app.feedback.FeedbackPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentFeedbackBinding
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class FeedbackFragment: PresenterFragment<FragmentFeedbackBinding, FeedbackContract.Presenter>(), FeedbackContract.View {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentFeedbackBinding {
        return FragmentFeedbackBinding.inflate(inflater,container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // A stored value that fails the email regex is not shown, so the field keeps its layout
        // default.
        if(RegexUtils.isEmail(Account.getLastEmail())){
            binding.edtEmail.setText(Account.getLastEmail())
        }
    }

    override fun initPresenter(): FeedbackContract.Presenter {
        return FeedbackPresenter(this)
    }

    override fun initClick() {
        binding.btnSubmit.setOnClickListener {
            val feedbackModel = FeedbackModel().apply {
                fbSubject = binding.edtSubject.text.toString()
                // Only the email is trimmed; subject and content are sent exactly as typed.
                fbEmail = binding.edtEmail.text.toString().trim()
                fbContext = binding.edtContent.text.toString()
            }
            // If presenter is null, the click builds the model but sends nothing.
            presenter?.sendFeedback(feedbackModel)
        }
    }

    override fun sendSuccess() {
        ToastUtils.showShort(StringUtils.getString(R.string.submitted_successfully))
        // The toast always shows, but the activity is finished only while this fragment is
        // visible.
        if(isVisible){
            requireActivity().finish()
        }
    }
}
