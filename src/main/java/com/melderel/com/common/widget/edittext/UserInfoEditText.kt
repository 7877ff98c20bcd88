/*
 * A single EditText row whose background, enabled state, hint and IME options come from
 * EditTextWithImg attributes at construction. Text and hint pass straight through to the inner
 * EditText. Change notification is opt-in: setListener stores a callback and
 * setInputEditStatusListener attaches the watcher that calls it.
 */
package com.melderel.com.common.widget.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import com.melderel.com.common.R

class UserInfoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val layMain: RelativeLayout
    private val input: EditText
    private var mlistener: NewEditTextWithImg.MyFocusChangeListener? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.user_info_edittext, this, true)

        layMain = findViewById(R.id.lay_main)
        input = findViewById(R.id.edt_input)

        val array = context.obtainStyledAttributes(
            attrs, R.styleable.EditTextWithImg, defStyleAttr, R.style.Widget_AppCompat_EditText)
        // Falls back to edt_radiu_user_info_bg when the layout gives no background attribute.
        layMain.setBackgroundResource(array.getResourceId(
            R.styleable.EditTextWithImg_background,
            R.drawable.edt_radiu_user_info_bg
        ))
        setEnable(array.getBoolean(R.styleable.EditTextWithImg_enable, true))
        input.hint = array.getString(R.styleable.EditTextWithImg_hint)
        input.imeOptions = array.getInt(R.styleable.EditTextWithImg_imeOptions, 1)
        array.recycle()
    }

    fun setText(value: CharSequence) {
        input.setText(value)
    }

    fun getText(): Editable {
        return input.text
    }

    fun setEnable(enable: Boolean) {
        input.isEnabled = enable
    }

    fun setHint(value: CharSequence) {
        input.hint = value
    }

    fun getHint(): CharSequence? {
        return input.hint
    }

    /**
     * Each call adds another watcher, and each watcher calls editTextChangedListener three times
     * per edit: before, during and after. The listener is read at call time, so setListener may
     * come before or after this call.
     */
    fun setInputEditStatusListener() {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                mlistener?.editTextChangedListener()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mlistener?.editTextChangedListener()
            }

            override fun afterTextChanged(s: Editable) {
                mlistener?.editTextChangedListener()
            }
        })
    }

    fun setListener(listener: MyFocusChangeListener) {
        mlistener = listener
    }

    /**
     * Narrows setListener to this subtype; the listener is stored in a field of the parent type,
     * so its callbacks go through the parent interface.
     */
    interface MyFocusChangeListener : NewEditTextWithImg.MyFocusChangeListener {
        override fun editTextChangedListener()
        override fun editTextOnFocusChangeListener()
    }


}
