/*
 * A banner view that shows a connection state message, styled from XML attributes, with a
 * reconnect button and a body click that is passed to a caller-supplied callback. The reconnect
 * button asks Factory.bluetoothManager to connect to the MAC stored in
 * Setting.rememberNeedConnectMac. Attribute reading and listener setup happen only in init, which
 * the two constructors taking an AttributeSet call.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melderel.com.band.R
import com.melderel.com.band.databinding.ViewBandConnectTipBinding
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting

class ConnectStateTipView : FrameLayout {

    private val binding = ViewBandConnectTipBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * -1 is the sentinel for "no resource given"; init checks for it before applying the colour or
     * drawable.
     */
    private var background: Int = -1
    private var textColor: Int = -1
    private var text: String = ""

    /**
     * Set by onClickListener and read at click time, so it can be set after init; while null,
     * clicks on the banner do nothing.
     */
    private var onClickCallback: (() -> Unit)? = null

    /**
     * Does not call init, so no attributes are read, no click listeners are attached and the tip
     * keeps its layout text.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.ConnectStateTipView, defStyleAttr, 0
        )

        background = a.getResourceId(R.styleable.ConnectStateTipView_background_color, -1)
        // When no text attribute is given, the tip falls back to the "disconnected" string.
        text = a.getString(R.styleable.ConnectStateTipView_text) ?: resources.getString(R.string.disconnected)
        textColor = a.getResourceId(R.styleable.ConnectStateTipView_text_color, -1)
        val flagIsTrain = a.getBoolean(R.styleable.ConnectStateTipView_isTrain, false)
        // The TypedArray is recycled only after every attribute has been read into local state.
        a.recycle()

        if (background != -1) {
            binding.layMain.background = ContextCompat.getDrawable(context, background)
        }
        if (textColor != -1) {
            binding.tvTip.setTextColor(ContextCompat.getColor(context, textColor))
        }
        // In train mode the reconnect button is hidden and the help icon is replaced with the
        // "more" drawable.
        if (flagIsTrain) {
            binding.btReConnect.visibility = GONE
            binding.imvHelp.background = ResourcesCompat.getDrawable(resources, R.drawable.home_ic_more, null)
        }
        binding.tvTip.text = text

        binding.layMain.setOnClickListener {
            onClickCallback?.invoke()
        }

        binding.btReConnect.setOnClickListener {
            // The MAC is read from Setting on each click, so the latest stored address is used.
            Factory.bluetoothManager.connect(Setting.rememberNeedConnectMac)
        }
    }

    /**
     * Changes only the displayed text; the text field keeps its value from the attributes.
     */
    fun setText(value: String) {
        binding.tvTip.text = value
    }

    fun onClickListener(callback: () -> Unit) {
        onClickCallback = callback
    }

}
