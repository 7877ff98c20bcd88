/*
 * Shows a bottom-anchored, full-width dialog with a title and two radio choices, and reports which
 * choice was confirmed. The caller chains setTitle, setItem and setOnSubmitClick before showing
 * it, because initWidget copies the stored texts into the views only when the view is built. OK
 * passes 0 or 1 to the listener and closes; Cancel just closes.
 */
package com.melderel.com.band.frags.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentUtilSettingDialogBinding
import com.melderel.com.common.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils

class UtilSettingDialogFragment : DialogFragment<FragmentUtilSettingDialogBinding>() {
    private var mListener: ((Int) -> Unit)? = null
    private var title: String? = null
    private var first: String? = null
    private var second: String? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUtilSettingDialogBinding {
        return FragmentUtilSettingDialogBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.tvTitle.text = title
        binding.rb1.text = first
        binding.rb2.text = second
    }

    override fun initClick() {
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvOk.setOnClickListener {
            // Any state other than rb_1 being checked, including no selection at all, reports 1.
            mListener?.invoke(if (binding.rgUtil.checkedRadioButtonId == R.id.rb_1) 0 else 1)
            dismiss()
        }
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        // The width is set to the app screen width so the dialog spans the whole screen.
        window.attributes = window.attributes.apply {
            width = ScreenUtils.getAppScreenWidth()
        }
    }

    fun setTitle(title: String) = apply { this.title = title }

    fun setItem(first: String, second: String) = apply {
        this.first = first
        this.second = second
    }

    fun setOnSubmitClick(listener: (Int) -> Unit) = apply {
        mListener = listener
    }
}
