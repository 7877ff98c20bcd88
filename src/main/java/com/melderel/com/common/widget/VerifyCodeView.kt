package com.melderel.com.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.melderel.com.common.databinding.ViewVerifyCodeBinding

/**
 * A six-digit code input: the digits typed into the (invisible) edit text show one per box.
 * The listener hears inputComplete when all six are in, invalidContent when one is deleted.
 */
class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface InputCompleteListener {
        fun inputComplete()
        fun invalidContent()
    }

    private val binding = ViewVerifyCodeBinding.inflate(LayoutInflater.from(context), this, true)

    private val boxes = with(binding) { listOf(tv0, tv1, tv2, tv3, tv4, tv5) }

    private var inputCompleteListener: InputCompleteListener? = null

    /**
     * The code typed so far.
     */
    val editContent: String get() = binding.editTextView.text?.toString() ?: ""

    init {
        binding.editTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                boxes.forEachIndexed { i, box -> box.text = code.getOrNull(i)?.toString() ?: "" }
                if (code.length == boxes.size) inputCompleteListener?.inputComplete()
                else inputCompleteListener?.invalidContent()
            }
        })
    }

    fun setInputCompleteListener(listener: InputCompleteListener?) {
        inputCompleteListener = listener
    }
}
