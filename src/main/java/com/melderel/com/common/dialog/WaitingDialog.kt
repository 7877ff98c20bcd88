/*
 * A non-cancelable waiting dialog that shows a message and dismisses itself after a timeout. Each
 * call to show restarts a coroutine timer on the Default dispatcher, and dismiss cancels that
 * timer.
 */
package com.melderel.com.common.dialog

import android.app.Dialog
import android.content.Context
import com.melderel.com.common.R
import com.blankj.utilcode.util.Utils
import com.melderel.com.common.databinding.DialogWaitingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * With a null context, the dialog is built on the application returned by Utils.getApp().
 */
class WaitingDialog(context: Context?) :
    Dialog(context ?: Utils.getApp(), R.style.TranslateDialog) {

    private val binding = DialogWaitingBinding.inflate(layoutInflater)

    private var launch: Job? = null

    init {

        setContentView(binding.root)
        setCancelable(false)
    }

    fun show(content: String) {
        binding.tvContent.text = content
        show()
    }

    private var delayTime:Long =8000L

    fun show(content: String,delayTime:Long) {
        binding.tvContent.text = content
        // The new delay is stored in the field, so later calls to show(content) reuse it instead
        // of the 8000 ms default.
        this.delayTime=delayTime
        show()
    }

    override fun show() {
        super.show()
        // Cancelling the earlier timer lets a repeated show restart the countdown, so an older
        // timer cannot close the dialog early.
        launch?.cancel()
        launch=null
        launch = CoroutineScope(Dispatchers.Default).launch {
            delay(delayTime)
            // The check skips dismiss when the dialog has already been closed.
            if (this@WaitingDialog.isShowing) dismiss()
        }
    }


    override fun dismiss() {
        super.dismiss()
        launch?.cancel()
    }


}
