/*
 * Inflates a layout that holds an inner button and a spinner, reads android:text from XML into the
 * button, and routes click listeners to the inner button.
 */
package com.melderel.com.common.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melderel.com.common.databinding.ViewButtonWithLoadingBinding

/**
 * A button that shows a spinner in place of its text while a request runs: start() disables it
 * and shows the spinner, stop() brings the text back.
 */
class ButtonWithLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewButtonWithLoadingBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the button text between start() and stop().
     */
    private var text: CharSequence = ""

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        binding.btnLoading.text = a.getText(0) ?: ""
        a.recycle()
        binding.loading.visibility = GONE
    }

    fun start() {
        // Without this guard, a second start() would save the already blanked text, and stop()
        // would then restore an empty label.
        if (binding.loading.visibility == VISIBLE) return
        text = binding.btnLoading.text
        binding.btnLoading.text = ""
        binding.btnLoading.isEnabled = false
        binding.loading.visibility = VISIBLE
    }

    fun stop() {
        if (binding.loading.visibility != VISIBLE) return
        binding.loading.visibility = GONE
        binding.btnLoading.text = text
        binding.btnLoading.isEnabled = true
    }

    /**
     * Clicks go to the inner button, so disabling it in start() also blocks clicks while loading.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.btnLoading.setOnClickListener(l)
    }
}
