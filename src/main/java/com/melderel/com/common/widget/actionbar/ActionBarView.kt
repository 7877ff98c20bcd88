/*
 * Builds an action bar from an inflated layout and styled attributes: optional left and right
 * icons, optional right-side text, a title with its colour, and a background. init reads the
 * attributes into fields, then the make helpers and setTitle push them into the binding views. The
 * public setters change a field and rerun the matching helper. Clicks on the left and right
 * containers go through onClick to the callbacks registered with setOnActionBarIconClickListener.
 * A left click on a return icon that no callback consumes finishes the hosting Activity.
 */
package com.melderel.com.common.widget.actionbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.melderel.com.common.R
import com.melderel.com.common.databinding.ViewActionbarBinding

class ActionBarView : RelativeLayout , View.OnClickListener {

    constructor(context: Context): super(context) {
        mContext = context
        binding = ViewActionbarBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        binding = ViewActionbarBinding.inflate(LayoutInflater.from(context), this)
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        mContext = context
        binding = ViewActionbarBinding.inflate(LayoutInflater.from(context), this)
        init(attrs, defStyleAttr)
    }

    /**
     * Missing icon and title colour attributes come back as -1, which the helpers below treat as
     * not set. A missing background falls back to windowsBackground.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ActionBarView, defStyleAttr, 0)
        leftImgId =
            array.getResourceId(R.styleable.ActionBarView_left_button_drawable, -1)
        rightImgId =
            array.getResourceId(R.styleable.ActionBarView_right_button_drawable, -1)
        rightText = array.getString(R.styleable.ActionBarView_right_text)
        barBackgroundColor = array.getResourceId(
            R.styleable.ActionBarView_background_color,
                R.color.windowsBackground
        )
        titleTextColor = array.getResourceId(
            R.styleable.ActionBarView_title_text_color, -1
        )
        titleText = array.getString(R.styleable.ActionBarView_title_text)
        lineVisible = array.getBoolean(
            R.styleable.ActionBarView_bottom_line_visible,
                false
        )
        array.recycle()

        if (barBackgroundColor != -1) {
            setBackgroundColor(ContextCompat.getColor(context, barBackgroundColor))
        }
        makeLeftIcon()
        makeRightIcon()
        makeRightText()
        setTitle(titleText)
    }

    /**
     * Stays null until setOnActionBarIconClickListener is called, so clicks before that run no
     * callbacks.
     */
    private var mListener: ActionBarClickListenerBuilder? = null

    private var mContext: Context
    private val binding: ViewActionbarBinding

    private var barBackgroundColor = 0
    private var leftImgId = 0
    private var rightImgId = 0
    private var lineVisible = false
    private var titleText: String? = null
    private var rightText: String? = null
    /**
     * A colour resource id; -1 means the title keeps its current colour.
     */
    private var titleTextColor = -1

    fun setBarBackgroundColor(@ColorInt color: Int) {
        setBackgroundColor(color)
    }
    /**
     * Skipped for -1, so a bar with no left icon gets no left click handling.
     */
    private fun makeLeftIcon() {
        if (leftImgId != -1) {
            binding.layActionBarLeft.setOnClickListener(this)
            binding.layActionBarLeft.isClickable = true
            binding.layActionBarLeft.isFocusable = true
            binding.ivLeft.setImageResource(leftImgId)
        }
    }
    /**
     * Unlike the left side, this also makes ivRight visible, so a later setRightImg shows the icon
     * again even after showRightImage(false).
     */
    private fun makeRightIcon() {
        if (rightImgId != -1) {
            binding.layActionBarRight.setOnClickListener(this)
            binding.ivRight.visibility = View.VISIBLE
            binding.layActionBarRight.isClickable = true
            binding.layActionBarRight.isFocusable = true
            binding.ivRight.setImageResource(rightImgId)
        }
    }
    /**
     * The icon and this text share the right container, so either one routes right clicks to
     * onClick.
     */
    private fun makeRightText() {
        if (rightText != null) {
            binding.layActionBarRight.setOnClickListener(this)
            binding.tvSave.visibility = View.VISIBLE
            binding.tvSave.text = rightText
        }
    }
    /**
     * An empty string leaves the current title untouched, while null clears it. The stored title
     * colour is applied again on every call.
     */
    fun setTitle(text: String?) {
        if (text != "") {
            binding.tvActionBarTitle.text = text
        }
        if (titleTextColor != -1) {
            binding.tvActionBarTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    titleTextColor
                )
            )
        }
    }

    /**
     * Passing -1 is ignored, so this cannot clear a colour once it is set.
     */
    fun setTextColor(@ColorRes titleTextColor: Int) {
        if (titleTextColor != -1) {
            this.titleTextColor = titleTextColor
            binding.tvActionBarTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    this.titleTextColor
                )
            )
        }
    }

    fun setRightImg(resId:Int){
        rightImgId = resId
        makeRightIcon()
    }

    fun setLeftImg(resId:Int) {
        leftImgId = resId
        makeLeftIcon()
    }

    fun showLeftImage(show:Boolean){
        binding.ivLeft.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showRightImage(show:Boolean) {
        binding.ivRight.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Clicks are ignored while that side's icon is gone, but the right side still reacts when only
     * its text is shown.
     */
    override fun onClick(view: View) {
        var consumed = false
        if (view.id == R.id.lay_action_bar_left) {
            if (binding.ivLeft.visibility == View.GONE) return
            // With no listener or no left callback, consumed stays false.
            consumed = mListener?.onLeftClickedListener?.invoke()?:false
            // Only the two return drawables get the default back behaviour: the context kept at
            // construction is cast to Activity and finished unless the callback returned true.
            if (leftImgId == R.drawable.btn_return || leftImgId == R.drawable.btn_return_white) {
                if (!consumed)
                    (mContext as Activity).finish()
            }
        }
        if (view.id == R.id.lay_action_bar_right) {
            if (binding.ivRight.visibility == View.GONE && rightText == null) {
                return
            }
            mListener?.onRightClickedListener?.invoke()
        }
    }

    /**
     * The lambda runs once on a new builder, which it receives both as receiver and as argument.
     * The result replaces any earlier callbacks.
     */
    fun setOnActionBarIconClickListener(listener: ActionBarClickListenerBuilder.(ActionBarClickListenerBuilder) -> Unit) {
        val builder = ActionBarClickListenerBuilder().apply { listener(this) }
        mListener = builder
    }

    inner class ActionBarClickListenerBuilder {
        internal var onLeftClickedListener:(() -> Boolean) ? = null
        internal var onRightClickedListener:(() -> Unit)?= null
        fun onLeftClicked(listener: () -> Boolean) {
            onLeftClickedListener = listener
        }
        fun onRightClicked(listener: () -> Unit) {
            onRightClickedListener = listener
        }
    }

}
