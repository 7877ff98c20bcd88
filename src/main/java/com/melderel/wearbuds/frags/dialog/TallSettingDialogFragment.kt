/*
 * Shows a bottom-anchored, full-width dialog with a horizontal scale of heights from 10.0 to 250.0
 * in steps of 0.1. Each scale change updates currentSelectValue and the formatted label, and the
 * OK button passes that number to the optional listener. A string given through setValue is stored
 * and applied in initData by jumping the scale to it.
 */
package com.melderel.wearbuds.frags.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.widget.SlidingHorizontalScaleView
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentTallSettingDialogBinding
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils

import java.util.ArrayList
import java.util.Locale

class TallSettingDialogFragment : DialogFragment<FragmentTallSettingDialogBinding>() {

    private var value: String? = null
    /**
     * This changes only in the scale's change callback; until that callback fires it stays 0.0.
     */
    private var currentSelectValue = 0.0
    private var mListener: ((Double) -> Unit)? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTallSettingDialogBinding {
        return FragmentTallSettingDialogBinding.inflate(inflater, container, false)
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ScreenUtils.getScreenWidth()
        window.attributes = lp
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewTall.setOnViewChangeListener(object :
            SlidingHorizontalScaleView.OnValueChangeListener {
            override fun onViewChange(value: Float) {
                currentSelectValue = value.toDouble()
                // The formatted tall_show text goes through htmlDecode, so HTML in that resource
                // is rendered rather than shown literally.
                binding.tvTall.text = EncodeUtils.htmlDecode(
                    String.format(
                        getString(R.string.tall_show),
                        String.format(Locale.CHINA, "%.01f", value),
                        StringUtils.getString(R.string.cm)
                    )
                )
            }
        })
    }

    override fun initData() {
        super.initData()
        val data: MutableList<String> = ArrayList<String>()
        // Counting integers from 100 to 2500 and dividing by 10 gives 2401 labels from "10.0" to
        // "250.0", which avoids the drift that adding 0.1 to a float would build up.
        var i = 100
        while (i <= 2500) {
            data.add((i.toFloat() / 10).toString())
            i++
        }
        binding.viewTall.initData(data)
        // Only a non-empty value moves the scale.
        if (!TextUtils.isEmpty(value)) {
            binding.viewTall.jump(value)
        }
    }

    override fun initClick() {
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvOk.setOnClickListener {
            // The listener is nullable, so with none set OK just dismisses.
            mListener?.invoke(currentSelectValue)
            dismiss()
        }
    }

    /**
     * The value is stored here and used in initData, so call this before the dialog is shown.
     */
    fun setValue(value: String?): TallSettingDialogFragment {
        this.value = value

        return this
    }

    fun setOnSubmitClick(listener: ((Double) -> Unit)?): TallSettingDialogFragment {
        mListener = listener
        return this
    }
}
