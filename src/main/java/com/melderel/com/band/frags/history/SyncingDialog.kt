/*
 * A non-cancelable "syncing" dialog that closes itself two minutes after show if it is still open.
 * show starts a timer coroutine on Dispatchers.Default. dismiss cancels that coroutine, so closing
 * early stops the timer.
 */
package com.melderel.com.band.frags.history

import android.app.Dialog
import android.content.Context
import com.melderel.com.band.R
import com.melderel.com.band.databinding.DialogSyncingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 同步中的弹窗
 */
class SyncingDialog(context: Context) : Dialog(context, R.style.TranslateDialog) {
    private var binding: DialogSyncingBinding
    /**
     * Job of the auto-dismiss timer started in show.
     */
    private var launch: Job? = null

    init {
        binding = DialogSyncingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses cannot close the dialog; only dismiss or the timer does.
        setCancelable(false)
    }

    override fun show() {
        super.show()
        launch = CoroutineScope(Dispatchers.Default).launch {
            // 2 * 60 * 1000 = 120000 ms, two minutes.
            delay(2 * 60 * 1000L)
            // Skips the call when the dialog has already been closed.
            if (!isShowing) return@launch
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        launch?.cancel()
    }


}
