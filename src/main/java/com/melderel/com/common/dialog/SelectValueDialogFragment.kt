/*
 * A bottom-anchored, full-width dialog that shows a single wheel of strings supplied by the
 * caller. setDate, setCurrentSelect and setTitle are stored and only applied in initWidget, so
 * call them before the view is built. On OK, the listener receives the chosen entry parsed as an
 * Int, or the wheel index when the entry is not numeric.
 */
package com.melderel.com.common.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.databinding.FragmentSelectValueDialogBinding
import com.blankj.utilcode.util.ScreenUtils

class SelectValueDialogFragment constructor() :
    DialogFragment<FragmentSelectValueDialogBinding>() {

    private var mListener: ((selectedItem: Int) -> Unit)? = null

    private val values = ArrayList<String>()
    /**
     * Stays -1 unless setCurrentSelect is called.
     */
    private var currentSelect = -1
    private var titleValue: String? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectValueDialogBinding {
        return FragmentSelectValueDialogBinding.inflate(inflater, container, false)
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)

        val lp = window.attributes
        lp.width = ScreenUtils.getAppScreenWidth()
        window.attributes = lp
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        titleValue?.let {
            binding.tvTitle.text = it
        }
        // With no values, the picker is never given data, and the title is still applied.
        if (values.size == 0) return
        binding.pickerValue.setDatas(values)
        binding.pickerValue.currentItem =
            if (currentSelect == -1) currentSelect / 2 else currentSelect
    }

    fun setDate(value: List<String>): SelectValueDialogFragment {
        // Appends rather than replaces, so calling this twice accumulates both lists.
        values.addAll(value)
        return this
    }

    fun setCurrentSelect(index: Int): SelectValueDialogFragment {
        currentSelect = index
        return this
    }

    fun setTitle(value: String?): SelectValueDialogFragment {
        titleValue = value
        return this
    }

    fun setOnSubmitClick(listener: ((selectedItem: Int) -> Unit)?): SelectValueDialogFragment {
        this.mListener = listener
        return this
    }

    override fun initClick() {
        super.initClick()
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvOk.setOnClickListener {
            if (mListener != null) {
                // If the picker's item count differs from the values list, OK does nothing and the
                // dialog stays open.
                if (values.size != binding.pickerValue.itemsCount) {
                    return@setOnClickListener
                }
                // An entry of "170" gives 170, while an entry of "Male" fails to parse and gives
                // its index instead.
                val result = try {
                    values[binding.pickerValue.currentItem].toInt()
                } catch (e: NumberFormatException) {
                    binding.pickerValue.currentItem
                }
                mListener?.invoke(result)
            }
            dismiss()
        }
    }

}
