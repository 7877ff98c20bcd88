/*
 * Wraps an inflated layout that holds a left image, a text input and a right image, and configures
 * it from EditTextWithImg XML attributes. The constructor reads the attributes and applies the
 * background, enabled state, hint and IME options. It then wires the right image's click handler
 * and sets the input type from the type code. The type field is shared: the click handler reads it
 * on every tap, so the right image clears the text for types 1 and 3 and toggles text visibility
 * for type 2.
 */
package com.melderel.com.common.widget.edittext

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout

import com.melderel.com.common.R
import com.melderel.com.common.databinding.ViewEdittextWithImgBinding

class EditTextWithImg : RelativeLayout {
    private val binding: ViewEdittextWithImgBinding
    /**
     * Read once from attributes in the constructor; values other than 1 to 3 leave the input type
     * as the layout defines it and make right-image taps do nothing.
     */
    private var type = 1// 默认是1 type 1，普通输入框 2，密码输入框 3.搜索类型的输入框

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewEdittextWithImgBinding.inflate(LayoutInflater.from(context))
            .also { addView(it.root) }
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.EditTextWithImg,
            defStyleAttr,
            R.style.Widget_AppCompat_EditText
        )
        val imgLeft = typedArray.getResourceId(R.styleable.EditTextWithImg_left_img, 0)
        val imgRight = typedArray.getResourceId(R.styleable.EditTextWithImg_right_img, 0)
        val bg = typedArray.getResourceId(R.styleable.EditTextWithImg_background
            , R.drawable.edt_radiu_80_bg)
        val enable = typedArray.getBoolean(R.styleable.EditTextWithImg_enable
            , true)
        val hint = typedArray.getString(R.styleable.EditTextWithImg_hint)
        type = typedArray.getInt(R.styleable.EditTextWithImg_type, 1)
        val imeOptions = typedArray.getInt(R.styleable.EditTextWithImg_imeOptions, EditorInfo.IME_ACTION_NONE)
        binding.layMain.setBackgroundResource(bg)
        setEnable(enable)
        binding.edtInput.setHint(hint)
        binding.edtInput.setImeOptions(imeOptions)
        typedArray.recycle()
        initClicked()
        setType(type)
        if (imgLeft == 0) {
            binding.imvLeft.setVisibility(View.GONE)
        } else {
            binding.imvLeft.setImageResource(imgLeft)
        }
        if (imgRight == 0) {
            // With no right image given, type 2 starts with the eye icon and every other type with
            // the clear icon; a custom image keeps the same tap behaviour, and for type 2 the
            // first tap replaces it with an eye icon.
            binding.imvRight.setImageResource(if (type == 2) R.drawable.log_in_eye_sel else R.drawable.btn_canser)
        } else {
            binding.imvRight.setImageResource(imgRight)
        }
    }

    private fun initClicked() {
        binding.imvRight.setOnClickListener {
            when (type) {
                1, 3 -> binding.edtInput.setText("")
                // setType(2) starts the field at 129, so the first tap switches it to 145 with the
                // other eye icon; any value other than 145 goes to 145.
                2 -> if (binding.edtInput.getInputType() == 145) {
                    binding.edtInput.setInputType(129)
                    binding.imvRight.setImageResource(R.drawable.log_in_eye_sel)
                } else {
                    binding.edtInput.setInputType(145)
                    binding.imvRight.setImageResource(R.drawable.log_in_eye_nor)
                }
                else -> {
                }
            }
        }
    }

    fun setText(value: CharSequence) {
        binding.edtInput.setText(value)
    }

    fun getText(): Editable {
        return binding.edtInput.getText()
    }

    fun setEnable(enable:Boolean){
        binding.edtInput.setEnabled(enable)
        binding.imvLeft.isEnabled = enable
        binding.imvRight.isEnabled = enable
    }

    private fun setType(type: Int) {
        when (type) {
            1 -> binding.edtInput.setInputType(33)
            2 -> binding.edtInput.setInputType(129)
            3 -> binding.edtInput.setInputType(2)
            else -> {
            }
        }
    }

}
