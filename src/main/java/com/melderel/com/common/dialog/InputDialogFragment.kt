/*
 * Shows a dialog with a title, a text field and cancel and submit buttons, and hands the entered
 * text to a callback. Callers chain setTitle, setContent, setHint and setOnSubmitClick before the
 * view is built. initWidget fills in the default label, then createWidget copies the stored fields
 * into the views once. onClick closes the dialog on either button and calls the callback only for
 * non-blank input.
 */
package com.melderel.com.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melderel.com.common.R
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.databinding.FragmentInputDialogBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class InputDialogFragment : DialogFragment<FragmentInputDialogBinding>(),
    View.OnClickListener {
    /**
     * Submit button label; it stays null until setOnSubmitClick gives one and is replaced by the
     * ok string in initWidget.
     */
    private var enter: String? = null
    private var title: String = "Be careful";
    private var content: String = "";
    private var hint: String = "";
    private var mListener: ((String) -> Unit)? = null

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentInputDialogBinding {
        return FragmentInputDialogBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Falls back to the "ok" string only when setOnSubmitClick has not
        // supplied a submit label before this point.
        if (enter == null) enter = StringUtils.getString(R.string.ok);
        createWidget(root)
    }

    /**
     * The fields are read only here, so a setter called after the view is created changes nothing
     * on screen.
     */
    private fun createWidget(root: View) {
        root.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener(this)
        root.findViewById<TextView>(R.id.tv_dialog_enter).setOnClickListener(this)

        val txtTitle = root.findViewById<TextView>(R.id.tv_dialog_title)
        val txtEnter = root.findViewById<TextView>(R.id.tv_dialog_enter)

        val edtInput = binding.edtInput
        edtInput.hint = hint
        edtInput.setText(content)
        txtTitle.text = title
        txtEnter.text = enter
    }

    /**
     * A null listener makes submit only close the dialog, with no toast and no callback.
     */
    fun setOnSubmitClick(enter: String?, listener: ((String) -> Unit)?): InputDialogFragment {
        this.enter = enter
        this.mListener = listener
        return this
    }

    fun setTitle(title: String): InputDialogFragment {
        this.title = title
        return this
    }

    fun setContent(content: String): InputDialogFragment {
        this.content = content
        return this
    }

    fun setHint(hint: String): InputDialogFragment {
        this.hint = hint
        return this
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_dialog_cancel) {
            dismiss()
        }
        if (id == R.id.tv_dialog_enter) {
            if (mListener != null) {
                // Empty or whitespace-only input shows the error toast instead of calling the
                // listener; the dialog still closes below.
                if (StringUtils.isTrimEmpty(binding.edtInput.text.toString()) || StringUtils.isSpace(binding.edtInput.text.toString())) {
                    ToastUtils.showShort(StringUtils.getString(R.string.error_failed_to_save_changes))
                }
                else {
                    mListener?.invoke(binding.edtInput.text.toString())
                }
            }
            dismiss()
        }
    }
}
