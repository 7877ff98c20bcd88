/*
 * A Compose confirmation dialog that shows a centered bold title above centered content text, and
 * gives its ComposeDialog base the labels and click actions for an enter button and a cancel
 * button. Callers set it up through chained setters that each return the same instance. The
 * setters store the title, content, button labels, listeners and the only-enter flag in fields,
 * which the overrides read when the base calls them. Each button action runs the caller's
 * listener, if one is set, and then dismisses the dialog.
 */
package com.melderel.com.common.dialog

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melderel.com.common.R
import com.melderel.com.common.app.ComposeDialog

class TipsDialogFragment : ComposeDialog() {

    @Composable
    override fun InitView() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title or content is shown as an empty Text; the Text is not removed from the
            // column.
            Text(
                text = title ?: "",
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.Bold,
                ),
                textAlign = TextAlign.Center
            )
            Text(
                text = content ?: "",
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center
            )
        }
    }

    private var cancelTextColor: Int? = null
    private var enterTextColor: Int? = null

    private var onlyEnterTextColor: Int? = null

    private var enter: String? = null
    private var cancel:String?=null
    private var title:String?=null
    private var content:String?=null
    private var showOnly:Boolean =false
    override fun enterButton(): Pair<String, () -> Unit> {
        // The label falls back to the R.string.ok resource when no non-empty text was set. The
        // caller's listener runs before dismiss, so it still sees the dialog in place.
        return (enter ?: getString(R.string.ok)) to {
          mEnterListener?.invoke()

            dismiss()
        }
    }

    override fun cancelButton(): Pair<String, () -> Unit> {
        // This mirrors the enter button: the label falls back to R.string.cancel, and the listener
        // runs before the dialog dismisses.
        return (cancel ?: getString(R.string.cancel)) to {
            mCancelListener?.invoke()
            dismiss()
        }
    }

    /**
     * This is false unless setOnlyEnter(true) was called.
     */
    override fun onlyEnterButton(): Boolean {
        return showOnly
    }

    private var mCancelListener: (() -> Unit)? = null
    private var mEnterListener: (() -> Unit)? = null


    /**
     * 设置取消按钮
     */
    fun setOnCancelClick(text: String?, listener: (() -> Unit)?): TipsDialogFragment {
        // A null or empty text keeps the previous label, or the default one. The listener is
        // replaced in every case, so passing null clears a listener set earlier.
        if (!TextUtils.isEmpty(text)) cancel = text
        this.mCancelListener = listener
        return this
    }

    /**
     * 设置确定按钮
     */
    fun setOnEnterClick(text: String?, listener: (() -> Unit)?): TipsDialogFragment {
        if (!TextUtils.isEmpty(text)) enter = text
        this.mEnterListener = listener
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(text: String?): TipsDialogFragment {
        this.title = text
        return this
    }

    /**
     * 设置内容
     */
    fun setContent(text: String?): TipsDialogFragment {
        this.content = text
        return this
    }

    /**
     * 设置仅显示确定按钮
     */
    fun setOnlyEnter(onlyEnter: Boolean): TipsDialogFragment {
        this.showOnly = onlyEnter
        return this
    }

    /**
     * 设置取消按钮颜色
     */
    fun setCancelButtonTextColor(color: Int): TipsDialogFragment {
        this.cancelTextColor = color
        return this
    }

    /**
     * 设置确定按钮颜色
     */
    fun setEnterButtonTextColor(color: Int): TipsDialogFragment {
        this.enterTextColor = color
        return this
    }

    /**
     * 设置仅有确认的确定按钮颜色
     */
    fun setOnlyEnterButtonTextColor(color: Int): TipsDialogFragment {
        this.onlyEnterTextColor = color
        return this
    }


}
