/*
 * A bottom-anchored, full-width height picker. initData loads a custom scale view with values from
 * 10.0 to 250.0 in 0.1 steps and jumps to the value set by setValue when that value is non-empty.
 * The view's change listener keeps currentSelectValue and the formatted label in step with the
 * scale. OK passes currentSelectValue to the listener as a Double.
 */
package com.melderel.com.common.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.common.R
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.databinding.FragmentTallSettingDialogBinding
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

class TallSettingDialogFragment constructor() :
    DialogFragment<FragmentTallSettingDialogBinding>() {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTallSettingDialogBinding {
        return FragmentTallSettingDialogBinding.inflate(inflater, container, false)
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)

        val lp = window.attributes
        lp.width = ScreenUtils.getAppScreenWidth()
        window.attributes = lp
    }

    private var value: String? = null

    private var mListener: ((Double) -> Unit)? = null

    /**
     * Stays 0.0 until the scale's change listener fires.
     */
    private var currentSelectValue: Double = 0.000

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewTall.setOnViewChangeListener {
            currentSelectValue = it.toDouble()
            // Formats the value to one decimal, puts it with the centimetre unit into the
            // tall_show string, then HTML-decodes the result so entities in that resource show as
            // text.
            binding.tvTall.text =
                EncodeUtils.htmlDecode(
                    String.format(
                        getString(R.string.tall_show),
                        String.format(Locale.CHINA, "%.01f", it),
                        StringUtils.getString(R.string.cm)
                    )
                )
        }
    }

    override fun initData() {
        super.initData()
        val values = ArrayList<String>()
        // Tenths from 100 to 2500 give 2401 entries, from "10.0" to "250.0", as produced by
        // Float.toString.
        for (i in 100..2500) {
            values.add((i.toFloat() / 10).toString())
        }
        binding.viewTall.initData(values)
        // The value string is passed to jump unchanged; null or empty skips the jump.
        if (!TextUtils.isEmpty(value)) {
            binding.viewTall.jump(value!!)
        }
    }

    override fun initClick() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvOk.setOnClickListener {
            mListener?.invoke(currentSelectValue)
            dismiss()
        }
    }

    fun setValue(value: String?): TallSettingDialogFragment {
        this.value = value
        return this
    }

    fun setOnSubmitClick(listener: ((Double) -> Unit)?): TallSettingDialogFragment {
        this.mListener = listener
        return this
    }

}
