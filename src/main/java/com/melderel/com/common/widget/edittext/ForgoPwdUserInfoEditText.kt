/*
 * A compound input row that inflates a layout holding an EditText and a right-hand icon, and
 * configures both from EditTextWithImg attributes. The type value picks the input class in setType
 * and decides what the icon does in initClicked: for types 1 and 3 it clears the text, for type 2
 * it toggles between hidden and visible password. A text watcher and a focus listener show the
 * icon while the field has text and focus and hide it otherwise, forwarding events to mlistener
 * when one is present. setPwdType switches an instance to password behaviour after construction.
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
import com.melderel.com.common.R

class ForgoPwdUserInfoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val layMain: RelativeLayout
    private val input: EditText
    private val imvRight: ImageView
    private var mlistener: NewEditTextWithImg.MyFocusChangeListener? = null

    private var type = 1 // 1 邮箱地址  2输入框为密码  3输入框只能输入数字


    init {
        LayoutInflater.from(context).inflate(R.layout.forgot_pwd_user_info_edittext, this, true)

        layMain = findViewById(R.id.lay_main)
        input = findViewById(R.id.edt_input)
        imvRight = findViewById(R.id.imv_right)

        // Attributes resolve from the layout, then defStyleAttr, then the AppCompat EditText
        // style; enable defaults to true and type to 1.
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.EditTextWithImg,
            defStyleAttr,
            R.style.Widget_AppCompat_EditText
        )
        setEnable(array.getBoolean(R.styleable.EditTextWithImg_enable, true))
        input.hint = array.getString(R.styleable.EditTextWithImg_hint)
        input.imeOptions = array.getInt(R.styleable.EditTextWithImg_imeOptions, 1)
        type = array.getInt(R.styleable.EditTextWithImg_type, 1)
        // Type 2 starts with the eye icon; every other type shows the close icon, which acts as a
        // clear button.
        imvRight.setImageResource(if (type == 2) R.drawable.log_in_eye_sel else R.drawable.log_in_close)
        setType(type)
        initClicked()
        inputEditStatusListener()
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

    private fun setType(type: Int) {
        when (type) {
            // Type 1 sets the text class with the email variation; values other than 1 to 3
            // leave the layout's input type unchanged.
            1 -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            2 -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD                              //输入框是密码
            3 -> {
                input.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
    }

    private fun initClicked() {

        imvRight.setOnClickListener {
            when (type) {
                1, 3 -> input.setText("")
                // The first tap after init finds text-plus-password, not
                // text-plus-visible-password, so it takes the else branch and reveals the text;
                // the next tap masks it again and swaps the icon back.
                2 -> {
                    input.setSelection(input.text.length)
                    if (input.inputType == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                        input.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                        imvRight.setImageResource(R.drawable.log_in_eye_sel)
                    } else {
                        input.inputType = (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                or InputType.TYPE_CLASS_TEXT)
                        // Replaces the password mask so the characters show as typed.
                        input.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        input.setSelection(input.text.length)
                        imvRight.setImageResource(R.drawable.log_in_eye_nor)
                    }
                }
            }

        }
    }

    /**
     * Changes the mask, typeface, icon and type but not inputType, so the first icon tap still
     * takes the reveal branch because inputType is not the visible-password combination.
     */
    fun setPwdType() {
        input.typeface = Typeface.DEFAULT
        input.transformationMethod = PasswordTransformationMethod()
        imvRight.setImageResource(R.drawable.log_in_eye_sel)
        type = 2
    }

    private fun inputEditStatusListener(){
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    imvRight.visibility = View.VISIBLE
                }
            }

            // The final state follows the text: non-empty shows the icon, while empty makes it
            // INVISIBLE, which keeps its space in the layout.
            override fun afterTextChanged(s: Editable) {
                mlistener?.editTextChangedListener()
                if (s.isNotEmpty()) {
                    imvRight.visibility = View.VISIBLE
                } else {
                    imvRight.visibility = View.INVISIBLE
                }
            }
        })
        // Gaining focus moves the cursor to the end and shows the icon only if there is text;
        // losing focus always hides it and notifies mlistener.
        input.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus){
                if (input.text.isNotEmpty()) {
                    input.setSelection(input.text.length)
                    imvRight.visibility = View.VISIBLE
                }
            } else {
                mlistener?.editTextOnFocusChangeListener()
                imvRight.visibility = View.INVISIBLE
            }
        }
    }

}
