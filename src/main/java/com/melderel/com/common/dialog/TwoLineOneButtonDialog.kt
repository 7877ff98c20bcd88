/*
 * Builds a fixed-size, centred modal dialog with a title, a content line and one button, and shows
 * it as soon as it is constructed. Because the views already exist by then, the text setters can
 * be called afterwards to fill in the visible dialog. The button closes the dialog and then runs
 * the caller's Runnable.
 */
package com.melderel.com.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView

import com.melderel.com.common.R
import com.blankj.utilcode.util.SizeUtils

class TwoLineOneButtonDialog(context: Context, onFirstButton: Runnable) : Dialog(context, R.style.DialogTheme) {
    private var mContext: Context? = null
    fun setTitleText(title: String) {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
    }

    fun setContentText(content: String) {
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent.text = content
    }

    fun setButtonText(button: String) {
        val tvButton1 = findViewById<TextView>(R.id.tvButton1)
        tvButton1.text = button
    }

    private fun initView(onFirstButton: Runnable) {
        val tvButton1 = findViewById<TextView>(R.id.tvButton1)
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        tvButton1.setOnClickListener {
            dismiss()
            onFirstButton.run()
        }
    }

    init {
        // This must come before initView, since findViewById looks up views in the layout set
        // here.
        setContentView(R.layout.two_line_one_but_dia_style)
        mContext = context
        initView(onFirstButton)
        // 272 by 141 dp are converted to pixels for the screen density, so the dialog keeps the
        // same physical size on different screens.
        val dWidth = SizeUtils.dp2px(272f)
        val dHeight = SizeUtils.dp2px(141f)
        mContext = context
        val window = window
        val attr = window!!.getAttributes()
        attr.gravity = Gravity.CENTER
        attr.width = dWidth
        attr.height = dHeight
        window.setAttributes(attr)
        setCancelable(false) // false：不可以用“返回键”取消
        setCanceledOnTouchOutside(false) //false：用户不能通过点击Dialog之外的区域（边界外）来关闭Dialog
        // Shown from the constructor, so callers do not call show() themselves.
        show()
    }
}
