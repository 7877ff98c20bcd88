/*
 * A compound input row with a left image taken from attributes, an EditText and a right-hand icon,
 * inflated from its own layout. The constructor reads the EditTextWithImg attributes, attaches the
 * text and focus listeners, wires the icon click and applies the input type last. The type value
 * drives both the input class and the icon action: types 1 and 3 clear the text, and type 2
 * toggles password visibility. Callers receive text-change and focus-loss events by registering a
 * MyFocusChangeListener through setListener.
 */
package com.melderel.com.common.widget.edittext

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melderel.com.common.R

@Suppress("PrivatePropertyName")
class NewEditTextWithImg @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val layMain: ConstraintLayout
    private val imvLeft: ImageView
    private val imvRight: ImageView
    private val input: EditText
    /**
     * Optional; while it is null, text and focus events are handled locally without notification.
     */
    private var mlistener: MyFocusChangeListener? = null
    private var type = 1 // 1 邮箱地址  2输入框为密码  3输入框只能输入数字



    init {
        LayoutInflater.from(context).inflate(R.layout.new_view_edittext_with_img, this, true)

        layMain = findViewById(R.id.lay_main)
        imvLeft = findViewById(R.id.imv_left)
        imvRight = findViewById(R.id.imv_right)
        input = findViewById(R.id.edt_input)

        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.EditTextWithImg,
            defStyleAttr,
            R.style.Widget_AppCompat_EditText
        )
        imvLeft.setImageResource(array.getResourceId(R.styleable.EditTextWithImg_left_img, 0))
        setEnable(array.getBoolean(R.styleable.EditTextWithImg_enable, true))
        input.hint = array.getString(R.styleable.EditTextWithImg_hint)
        type = array.getInt(R.styleable.EditTextWithImg_type, 1)
        input.imeOptions = array.getInt(R.styleable.EditTextWithImg_imeOptions, 1)
        // Recycled before setType runs; type has already been copied to the field, so the later
        // steps no longer need the TypedArray.
        array.recycle()


        // Chosen before setType: type 2 shows the eye icon, and any other value shows the close
        // icon that clears the field.
        imvRight.setImageResource(if (type == 2) R.drawable.log_in_eye_sel else R.drawable.log_in_close)
        inputEditStatusListener()
        initClicked()
        setType(type)
    }

    private fun inputEditStatusListener() {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    imvRight.visibility = View.VISIBLE
                }
            }

            // Unlike onTextChanged, this also hides the icon when the text becomes empty; GONE
            // takes the icon out of the layout, so the row can reflow.
            override fun afterTextChanged(s: Editable) {
                mlistener?.editTextChangedListener()
                if (s.isNotEmpty()) {
                    imvRight.visibility = View.VISIBLE
                } else {
                    imvRight.visibility = View.GONE
                }
            }
        })
        // On focus the cursor jumps to the end when there is text; on focus loss the listener is
        // told and the icon is removed.
        input.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus){
                if (input.text.isNotEmpty()) {
                    input.setSelection(input.text.length)
                    imvRight.visibility = View.VISIBLE
                }
            } else {
                mlistener?.editTextOnFocusChangeListener()
                imvRight.visibility = View.GONE
            }
        }
    }

    private fun initClicked() {

        imvRight.setOnClickListener {
            when (type) {
                1, 3 -> input.setText("")
                2 -> {
                    // Toggles by comparing the whole inputType: text-plus-visible-password goes
                    // back to masked with the eye icon, and anything else, including the initial
                    // text-plus-password, becomes visible. The cursor is put back at the end after
                    // each change.
                    if (input.inputType == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                        input.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                        imvRight.setImageResource(R.drawable.log_in_eye_sel)
                        input.setSelection(input.text.length)
                    } else {
                        input.inputType = (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                or InputType.TYPE_CLASS_TEXT)
                        input.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        imvRight.setImageResource(R.drawable.log_in_eye_nor)
                        input.setSelection(input.text.length)
                    }
                }
            }
        }
    }

    fun setText(value: CharSequence) {
        input.setText(value)
    }

    fun getText(): Editable {
        return input.text
    }

    /**
     * Disables the icons too, so a disabled row does not deliver clicks to the clear or toggle
     * action.
     */
    private fun setEnable(enable: Boolean) {
        input.isEnabled = enable
        imvLeft.isEnabled = enable
        imvRight.isEnabled = enable
    }

    fun setListener(listener: MyFocusChangeListener) {
        mlistener = listener
    }


    private fun setType(type: Int) {
        when (type) {
            1 -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            2 -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD                                    //输入框是密码
            3 -> {
                input.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
    }

    /**
     * Sets type to 2 so later icon taps toggle visibility; inputType is left as it was, so the
     * first tap reveals the text.
     */
    fun setPwdType() {
        input.typeface = Typeface.DEFAULT
        input.transformationMethod = PasswordTransformationMethod()
        imvRight.setImageResource(R.drawable.log_in_eye_sel)
        type = 2

    }

    /**
     * Callback pair: editTextChangedListener runs after every text change, and
     * editTextOnFocusChangeListener runs each time the field loses focus.
     */
    interface MyFocusChangeListener {
        fun editTextChangedListener()
        fun editTextOnFocusChangeListener()
    }
}
