/*
 * Declares the contract between the feedback screen and its presenter: the presenter sends a
 * feedback model, and the view is told when sending succeeds.
 */
package com.melderel.com.factory.presenter.app.feedback

import com.melderel.com.factory.model.api.app.FeedbackModel
import com.melderel.com.factory.presenter.BaseContract

interface FeedbackContract {
    interface View : BaseContract.View<Presenter>{
        /**
         * 反馈发送成功
         */
        fun sendSuccess()
    }
    interface Presenter : BaseContract.Presenter<View>{
        fun sendFeedback(model: FeedbackModel)
    }
}
