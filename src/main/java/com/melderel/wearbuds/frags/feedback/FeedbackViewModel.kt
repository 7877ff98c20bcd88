/*
 * Holds the state behind the feedback screens: a fixed catalogue of product series grouped under
 * localized headings, a stack of titles that grows and shrinks as the user moves through the
 * screens, and the sending of a feedback message. The outcome of each send is posted to
 * submitResult for observers, and a failure also shows a toast.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.model.api.app.FeedbackModel
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class FeedbackViewModel : ViewModel() {
    /**
     * mapOf keeps insertion order, so headings appear in the order written here. The keys are
     * resolved from string resources when the view model is built, and two headings that resolve
     * to the same text would collapse into one entry.
     */
    val seriesList = mapOf(
        StringUtils.getString(R.string.wearbuds_series) to listOf(
            SeriesBean(R.drawable.ic_feedback_w20, "Wearbuds"),
            SeriesBean(R.drawable.ic_feedback_w20l, "Wearbuds Lite"),
            SeriesBean(R.drawable.ic_feedback_w20p, "Wearbuds Pro"),
            SeriesBean(R.drawable.ic_feedback_w26, "Wearbuds Watch"),
        ),
        StringUtils.getString(R.string.headset_serie) to listOf(
            SeriesBean(R.drawable.ic_feedback_t10, "T10"),
            SeriesBean(R.drawable.ic_feedback_b33, "B33"),
        ),
        StringUtils.getString(R.string.smart_product_series) to listOf(
            SeriesBean(R.drawable.ic_feedback_rona, "RONA"),
            SeriesBean(R.drawable.ic_feedback_yd, "熨斗"),
        ),
    )

    /**
     * The list starts with the feedback heading as its only element, and each change assigns a new
     * list instead of mutating this one, so Compose sees every change.
     */
    var title by mutableStateOf(listOf(StringUtils.getString(R.string.feedback)))

    fun addToTitle(value: String) {
        title = title.toMutableList().apply {
            add(value)
        }
    }

    fun removeLastTitle() {
        title = title.toMutableList().apply {
            // The first entry is never removed: [feedback, A] becomes [feedback], and a further
            // call leaves [feedback] unchanged.
            if (size>1) removeAt(size-1)
        }
    }

    /**
     * Receives false for an empty message or a failed request, and true on success.
     */
    val submitResult = MutableLiveData<Boolean>()
    fun submitFeedback(title: String, email: String, message: String) {
        // An empty message posts false without sending anything and without a toast; title and
        // email are not checked.
        if (message.isEmpty()) {
            submitResult.postValue(false)
        } else {
            AppHelper.feedback(FeedbackModel().apply {
                this.fbSubject = title
                this.fbEmail = email
                this.fbContext = message
            }, object : DataSource.Callback<Any> {
                override fun onDataLoaded(t: Any?) {
                    // postValue hands the value over to the main thread, so the callback may run
                    // on any thread.
                    submitResult.postValue(true)
                }

                override fun onDataNotAvailable(strRes: Int) {
                    submitResult.postValue(false)
                    // strRes is the string resource id passed in by the failed request.
                    ToastUtils.showShort(strRes)
                }
            })
        }

    }


}
